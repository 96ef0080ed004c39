/*
 * Video message that adds a picture URL, a device serial code and a public channel name to
 * UniMessageInfo.
 */
package com.mm.android.mobilecommon.entity.message;

import java.io.Serializable;

public class VideoMessageInfo extends UniMessageInfo {
    private String picUrl;
    private String deviceSnCode;
    public String mChannelName;

    public String getPicUrl() {
        return picUrl;
    }

    public String getDeviceSnCode() {
        return deviceSnCode;
    }
}
