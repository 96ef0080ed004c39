package com.mm.android.mobilecommon.entity.cloud;

import java.io.Serializable;

/**
 * An account that a cloud device is shared with.
 */
public class SharedAccountEntity implements Serializable {
}
