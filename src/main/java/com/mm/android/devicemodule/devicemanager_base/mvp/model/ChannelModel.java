/*
 * Declares one lookup that returns a device's channels directly. Unlike the handler-based models,
 * the caller receives the list itself.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.model;

import android.content.Context;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.cloud.db.dao.ChannelDao;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.entity.cloud.ChannelEntity;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.db.Channel;
import com.mm.android.mobilecommon.mm.db.ChannelManager;
import java.util.ArrayList;
import java.util.List;

/**
 * The operations of ChannelModelImpl.
 */
public interface ChannelModel {

    /**
     * The device is identified by an int id here, while the other models take a String deviceId.
     */
    List<Channel> getChannels(int deviceId);
}
