/*
 * Looks up the account's cloud device channels by device and channel id, and builds the query
 * parameters for their latest messages.
 */
package com.mm.android.sdk.channel;

import com.mm.android.mobilecommon.base.IBaseProvider;
import com.mm.android.mobilecommon.entity.message.UniChannelLatestMessageParams;
import com.mm.android.mobilecommon.exception.BusinessException;

/**
 * The channels of the account's cloud devices, by device serial number and channel id.
 */
public interface ChannelCacheProvider extends IBaseProvider {
    /**
     * Returns Object and declares no checked exception, unlike getChannel.
     */
    Object getChannelInfo(String deviceId, String channelId);

    /**
     * Same key pair as getChannelInfo, but failures are reported by throwing BusinessException.
     */
    Object getChannel(String deviceId, String channelId) throws BusinessException;

    /**
     * The query parameters for the latest messages of the device's channels (and its access
     * peripherals when canLinkAp).
     */
    UniChannelLatestMessageParams createLatestMessageParams(String deviceSn, boolean canLinkAp);
}
