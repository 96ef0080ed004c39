package com.mm.android.mobilecommon.entity;

import java.io.Serializable;

public class DeviceRelateEncryptInfo implements Serializable {
    private boolean sn;
    private boolean pswRst;

    public boolean getSn() {
        return sn;
    }

    public boolean getPswRst() {
        return pswRst;
    }
}
