/*
 * Immutable search row fixed at construction: a device, a channel, a position index and the
 * keyword that matched. Neither reference is checked for null, so a row may carry only one of
 * them.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_home.model;

import com.mm.android.mobilecommon.entity.db.Channel;
import com.mm.android.mobilecommon.entity.db.Device;

/**
 * A device or channel row of the home search result list, with the keyword that found it.
 */
public class SearchResultItem {

    private final Device device;
    private final Channel channel;
    /**
     * Stored exactly as the caller gives it; nothing checks it against any list size.
     */
    private final int index;
    private final String keyword;

    public SearchResultItem(Device device, Channel channel, int index, String keyword) {
        this.device = device;
        this.channel = channel;
        this.index = index;
        this.keyword = keyword;
    }

    public Device getDevice() {
        return device;
    }

    public Channel getChannel() {
        return channel;
    }

    public int getIndex() {
        return index;
    }

    public String getKeyword() {
        return keyword;
    }
}
