/*
 * Builds the channel list for a device id, drawing on one of two local sources chosen by the id's
 * range. Ids at or above 1000000 are cloud devices, read through DeviceDao and ChannelDao for the
 * current account and converted with toChannel. Lower ids come from ChannelManager.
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

public class ChannelModelImpl implements ChannelModel {
    /**
     * The application context is taken once, when the instance is created, and reused for every
     * DAO lookup.
     */
    Context context = ProviderRouter.getAppProvider().getAppContext();

    @Override
    public List<Channel> getChannels(int deviceId) {
        List<Channel> list = new ArrayList<Channel>();
        // Subtracting the 1000000 offset gives the DeviceDao id; for example, 1000042 looks up
        // device 42.
        if (deviceId >= 1000000) {
            DeviceEntity deviceEntity = DeviceDao.getInstance(context, ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getDeviceById(deviceId - 1000000);
            if (deviceEntity != null) {
                List<ChannelEntity> entities = ChannelDao.getInstance(context, ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getChannelListBySN(deviceEntity.getSN());
                // A missing device or an empty channel list leaves the result as the empty list
                // created above, never null.
                if (entities != null && entities.size() > 0) {
                    for (ChannelEntity channelEntity : entities) {
                        list.add(channelEntity.toChannel());
                    }
                }
            }
        } else {
            // This branch replaces the list with whatever ChannelManager returns for the id.
            list = ChannelManager.instance().getNormalChannelsByDid(deviceId);
        }
        return list;
    }


}
