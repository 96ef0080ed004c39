/*
 * Holds a SIM slot's index and status text. index can be set but has no getter here, and status
 * stays null until set.
 */
package com.mm.android.mobilecommon.entity.alarmbox;

import java.io.Serializable;

public class SimInfoBean implements Serializable {
    private int index;
    private String status;

    public void setIndex(int index) {
        this.index = index;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
