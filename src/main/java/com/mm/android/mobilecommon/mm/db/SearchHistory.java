package com.mm.android.mobilecommon.mm.db;

import java.io.Serializable;

public class SearchHistory implements Serializable {
    private String id;
    private int type;
    private long time;
    private String username;
    private int channelNUm;
    private int deviceId;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTime(long time) {
        this.time = time;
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
