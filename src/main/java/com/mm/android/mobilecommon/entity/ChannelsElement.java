/*
 * Serializable bean that pairs a channel id with its list of TimeSlice rules, both filled through
 * setters.
 */
package com.mm.android.mobilecommon.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The time rules of one channel.
 */
public class ChannelsElement implements Serializable {
    private int channelId;
    /**
     * Holds the very list passed to setRules, and is null until that setter is called.
     */
    private List<TimeSlice> rules;

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public List<TimeSlice> getRules() {
        return rules;
    }

    public void setRules(List<TimeSlice> rules) {
        this.rules = rules;
    }
}
