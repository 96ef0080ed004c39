package com.mm.android.devicemodule.devicemanager_base.entity;

import java.io.Serializable;

/**
 * One door opening recorded by an access control device.
 */
public class AccessControlOpenRecord implements Serializable {
}
