/*
 * Serializable value object whose fields mirror the searchhistory table of DBHelper: deviceId,
 * channelNUm, type, username and time, with id as the row key.
 */
package com.mm.android.mobilecommon.mm.db;

import java.io.Serializable;

/**
 * One entry of the device-list search history: a device (type 1) or a channel (type -1), the
 * account it was saved under ("" for local devices) and when it was last searched.
 */
public class SearchHistory implements Serializable {
    private int id;
    private int type;
    /**
     * A long, matching the INTEGER time column, which SQLite stores in up to 64 bits, so a long
     * value fits whole.
     */
    private long time;
    private String username;
    /**
     * Channel number for type -1 entries; a device entry of type 1 keeps whatever was set, 0 by
     * default.
     */
    private int channelNUm;
    private int deviceId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getChannelNUm() {
        return channelNUm;
    }

    public void setChannelNUm(int channelNUm) {
        this.channelNUm = channelNUm;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }
}
