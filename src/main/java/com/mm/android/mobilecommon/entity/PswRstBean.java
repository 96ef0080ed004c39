/*
 * Serializable container pairing a KdInfoBean and a CryptInfoBean with a RelInfo string; setters
 * store the given objects by reference, and serializing it writes out both nested beans as well.
 */
package com.mm.android.mobilecommon.entity;

import java.io.Serializable;

public class PswRstBean implements Serializable {

    private KdInfoBean KdInfo;
    private CryptInfoBean CryptInfo;
    private String RelInfo;

    public KdInfoBean getKdInfo() {
        return KdInfo;
    }

    public void setKdInfo(KdInfoBean kdInfo) {
        this.KdInfo = kdInfo;
    }

    public CryptInfoBean getCryptInfo() {
        return CryptInfo;
    }

    public void setCryptInfo(CryptInfoBean cryptInfo) {
        this.CryptInfo = cryptInfo;
    }

    public String getRelInfo() {
        return RelInfo;
    }

    public void setRelInfo(String relInfo) {
        this.RelInfo = relInfo;
    }
}
