package com.mm.android.mobilecommon.entity.message;

import java.io.Serializable;

public class VideoMessageInfo implements Serializable {
    private boolean id;
    private String time;
    private String picUrl;
    private String deviceSnCode;
    public String mChannelName;

    public boolean getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getDeviceSnCode() {
        return deviceSnCode;
    }
}
