package com.mm.android.sdk.device;

/**
 * The device cache as the cloud module declares it; the contract is DeviceCacheProvider.
 */
public interface IDeviceCacheProvider extends DeviceCacheProvider {
    /** childCode is "sn$channelNumber$childType". */
    boolean isChildExist(String childCode);
}
