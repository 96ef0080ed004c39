/*
 * Serializable holder for one period. Both fields start unset, so a new bean has a null time and
 * open 0, which means off.
 */
package com.mm.android.devicemodule.devicemanager_phone.bean;

import java.io.Serializable;

/**
 * A detection time period: its "HH:mm - HH:mm" text and whether it is on (1) or off (0).
 */
public class DetectWeekTimeBean implements Serializable {

    private String time;
    private int open;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getOpen() {
        return open;
    }

    public void setOpen(int open) {
        this.open = open;
    }
}
