/*
 * Mutable Serializable holder of parameters: a device serial and channel, a long handle, count and
 * limit values, a type, a platform, a start value, an event type, start and end times, and a
 * record id.
 */
package com.mm.android.mobilecommon.entity;

import java.io.Serializable;

public class RecReqParams implements Serializable {
    private String deviceSn;
    /**
     * The channel is kept as text, not as an int.
     */
    private String channelNum;
    /**
     * A long handle, read and written only through getHandle and setHandle.
     */
    private long handle;
    private int count;
    /**
     * count and limit are independent fields; nothing here keeps one within the other.
     */
    private int limit;
    private String type;
    private int platform;
    private int start;
    private String recordEventType;
    /**
     * startTime and endTime are plain longs, and this class does not check that start comes before
     * end.
     */
    private long startTime;
    private long endTime;
    private String recordId;

    public String getDeviceSn() {
        return deviceSn;
    }

    public String getChannelNum() {
        return channelNum;
    }

    public long getHandle() {
        return handle;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getStart() {
        return start;
    }

    public String getRecordEventType() {
        return recordEventType;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setHandle(long handle) {
        this.handle = handle;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public void setChannelNum(String channelNum) {
        this.channelNum = channelNum;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
