/*
 * Serializable holder for three byte counts that are set and read exactly as given. Nothing here
 * checks that used plus free equals total, and all three start at 0 until set.
 */
package com.mm.android.devicemodule.devicemanager_phone.bean;

import java.io.Serializable;

/**
 * The storage of a single-channel device, in bytes.
 */
public class SingleChannelDisk implements Serializable {

    private long totalSpace;
    private long usedSpace;
    private long freeSpace;

    public long getTotalSpace() {
        return totalSpace;
    }

    public void setTotalSpace(long totalSpace) {
        this.totalSpace = totalSpace;
    }

    public long getUsedSpace() {
        return usedSpace;
    }

    public void setUsedSpace(long usedSpace) {
        this.usedSpace = usedSpace;
    }

    public long getFreeSpace() {
        return freeSpace;
    }

    public void setFreeSpace(long freeSpace) {
        this.freeSpace = freeSpace;
    }
}
