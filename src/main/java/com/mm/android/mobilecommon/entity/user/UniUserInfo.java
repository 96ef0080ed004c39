package com.mm.android.mobilecommon.entity.user;

import java.io.Serializable;

public class UniUserInfo implements Serializable {
}
