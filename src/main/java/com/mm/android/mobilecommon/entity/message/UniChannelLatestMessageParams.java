/*
 * Serializable parameters naming one device plus lists of its channel ids and AP ids. The lists
 * are kept as passed, not copied, and apIds can only be read in this class.
 */
package com.mm.android.mobilecommon.entity.message;

import java.io.Serializable;
import java.util.*;

public class UniChannelLatestMessageParams implements Serializable {
    private String deviceId;
    private List<String> channelIds;
    private List<String> apIds;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public List<String> getChannelIds() {
        return channelIds;
    }

    public void setChannelIds(List<String> channelIds) {
        this.channelIds = channelIds;
    }

    public List<String> getApIds() {
        return apIds;
    }
}
