/*
 * Immutable pair of a matched channel and the keyword that matched it, both fixed at construction
 * and only read back; neither is checked for null.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_home.model;

import com.mm.android.mobilecommon.entity.db.Channel;

/**
 * A channel that matched a home search keyword.
 */
public class ChannelSearchResult {

    private final Channel channel;
    private final String keyword;

    public ChannelSearchResult(Channel channel, String keyword) {
        this.channel = channel;
        this.keyword = keyword;
    }

    public Channel getChannel() {
        return channel;
    }

    public String getKeyword() {
        return keyword;
    }
}
