/*
 * An immutable pair of a channel id and its stored text, Serializable so it can be put in an
 * Intent or Bundle.
 */
package com.mm.android.base.mvp.entity;

import java.io.Serializable;

/**
 * A channel of a favourite group: its id and the text the group keeps for it
 * ("device - channel - ..." fields separated by " - ").
 */
public class ChannelEntity2 implements Serializable {

    private final int channelId;
    private final String channelName;

    public ChannelEntity2(int channelId, String channelName) {
        this.channelId = channelId;
        this.channelName = channelName;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }
}
