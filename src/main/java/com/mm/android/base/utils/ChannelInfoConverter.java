/*
 * Builds a new UniChannelInfo carrying only the channel's name; no other field of the
 * ChannelEntity is copied.
 */
package com.mm.android.base.utils;

import com.mm.android.mobilecommon.entity.UniChannelInfo;
import com.mm.android.mobilecommon.entity.cloud.ChannelEntity;

/** A channel of the phone's database as the channel information that the other modules read. */
public class ChannelInfoConverter {

    public static UniChannelInfo toUniChannelInfo(ChannelEntity channel) {
        UniChannelInfo info = new UniChannelInfo();
        info.setName(channel.getName());
        return info;
    }
}
