package com.mm.android.mobilecommon.entity.message;

import java.io.Serializable;

public class UniMessageInfo implements Serializable {
}
