package com.mm.android.sdk.channel;

import com.mm.android.mobilecommon.base.IBaseProvider;

/**
 * The channels of the account's cloud devices, by device serial number and channel id.
 */
public interface ChannelCacheProvider extends IBaseProvider {
    Object getChannelInfo(String deviceId, String channelId);

    Object getChannel(String deviceId, String channelId);
}
