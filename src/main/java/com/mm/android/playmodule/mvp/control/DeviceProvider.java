package com.mm.android.playmodule.mvp.control;

import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.db.Device;

/** Where the play screens find the devices of their channels. */
public interface DeviceProvider {
    /** The local device of a channel id. */
    Device getDevice(int channelId);

    /** The cloud device of a cloud channel's row id. */
    DeviceEntity getCloudDevice(int channelId);
}
