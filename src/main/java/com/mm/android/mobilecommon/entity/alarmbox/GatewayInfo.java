package com.mm.android.mobilecommon.entity.alarmbox;

import java.io.Serializable;

public class GatewayInfo implements Serializable {
    private int type;
    private String name;
    private String sn;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getSn() {
        return sn;
    }
}
