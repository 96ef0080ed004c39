package com.mm.android.mobilecommon.entity.device;

import java.io.Serializable;

public class DHDeviceLite implements Serializable {
    private long bindId;
    private String deviceId;
    private String channelIds;
    private String apIds;
    private String apIdList;
    private String channelIdList;

    public long getBindId() {
        return bindId;
    }

    public void setBindId(long bindId) {
        this.bindId = bindId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getChannelIds() {
        return channelIds;
    }

    public void setChannelIds(String channelIds) {
        this.channelIds = channelIds;
    }

    public void setApIds(String apIds) {
        this.apIds = apIds;
    }

    public String getApIdList() {
        return apIdList;
    }

    public String getChannelIdList() {
        return channelIdList;
    }
}
