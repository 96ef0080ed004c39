package com.mm.android.mobilecommon.mm.params;

import java.io.Serializable;

public class F6CommonResponse implements Serializable {

    // TODO Deserialize(byte[])  com/mm/buss/commonmodule/push/MobilePushHelper.java:407 : cResponse.Deserialize(strJsonOut);
}
