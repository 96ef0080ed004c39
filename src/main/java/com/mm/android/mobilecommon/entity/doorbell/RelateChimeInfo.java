/*
 * Serializable link between a bell serial number and a doorbell id; only bellSN can be read back,
 * while doorbellId is only set.
 */
package com.mm.android.mobilecommon.entity.doorbell;

import java.io.Serializable;

public class RelateChimeInfo implements Serializable {
    private String bellSN;
    private String doorbellId;

    public String getBellSN() {
        return bellSN;
    }

    public void setBellSN(String bellSN) {
        this.bellSN = bellSN;
    }

    public void setDoorbellId(String doorbellId) {
        this.doorbellId = doorbellId;
    }
}
