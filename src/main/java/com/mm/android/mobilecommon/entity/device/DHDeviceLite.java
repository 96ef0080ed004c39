/*
 * Holds a light record of a bound device: its bind id, its device id, and the ids of its channels
 * and of its APs. Each id set is kept as one comma-separated string, and the list getters split it
 * only when called.
 */
package com.mm.android.mobilecommon.entity.device;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DHDeviceLite implements Serializable {
    private long bindId;
    private String deviceId;
    private String channelIds;
    private String apIds;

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

    /**
     * Splits on commas without trimming, so "3,7" gives ["3","7"] and "3, 7" gives ["3"," 7"], and
     * trailing commas are dropped. Null or empty text gives a new empty ArrayList; any other text
     * gives a fixed-size Arrays.asList list, whose add and remove throw.
     */
    public List<String> getApIdList() {
        return TextUtils.isEmpty(apIds) ? new ArrayList<String>() : Arrays.asList(apIds.split(","));
    }

    /**
     * Follows the same splitting and empty rule as getApIdList, applied to channelIds.
     */
    public List<String> getChannelIdList() {
        return TextUtils.isEmpty(channelIds) ? new ArrayList<String>() : Arrays.asList(channelIds.split(","));
    }
}
