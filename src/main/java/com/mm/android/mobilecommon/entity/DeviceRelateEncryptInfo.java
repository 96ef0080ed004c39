/*
 * Holds a serial number and a PswRstBean; only getters are declared, so nothing in this class
 * changes them once set.
 */
package com.mm.android.mobilecommon.entity;

import java.io.Serializable;

/**
 * What a device's relate QR code holds: its serial number and the encrypted reset information.
 */
public class DeviceRelateEncryptInfo implements Serializable {
    private String sn;
    private PswRstBean pswRst;

    public String getSn() {
        return sn;
    }

    public PswRstBean getPswRst() {
        return pswRst;
    }
}
