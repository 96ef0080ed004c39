/*
 * Answers channel lookups for the SDK from the local channel and device tables of the current
 * account (user name mode 3). queryChannelInfo combines a channel row with its device row and
 * merges the device's ability list into the channel's before conversion. getChannelInfo and
 * getChannel wrap it and turn a BusinessException into null. createLatestMessageParams gathers a
 * device's channel numbers, a "-1" entry and, for device type 11, its alarm parts as ids for a
 * latest-message request. init must run first because the DAOs use the stored Context.
 */
package com.mm.android.base.provider;

import android.content.Context;

import com.mm.android.base.utils.ChannelInfoConverter;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.sdk.channel.ChannelCacheProvider;
import com.mm.android.mobilecommon.cloud.db.dao.ChannelDao;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.entity.UniChannelInfo;
import com.mm.android.mobilecommon.entity.cloud.AlarmPartEntity;
import com.mm.android.mobilecommon.entity.cloud.ChannelEntity;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.message.UniChannelLatestMessageParams;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.db.AlarmDbHelper;

import java.util.ArrayList;
import java.util.List;

public class ChannelInfoProvider implements ChannelCacheProvider {

    Context context;

    @Override
    public void init(Context context){
        this.context = context;
    }

    @Override
    public void uninit(){
    }

    public UniChannelInfo queryChannelInfo(String deviceSN, String channelNo) throws BusinessException {
        // channelNo goes through Integer.valueOf, so a non-numeric string throws
        // NumberFormatException, which is not a BusinessException.
        ChannelEntity channel = ChannelDao.getInstance(context, ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getChannelBySNAndNum(deviceSN, Integer.valueOf(channelNo));
        DeviceEntity device = DeviceDao.getInstance(context, ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getDeviceBySN(deviceSN);
        // Channel "-1" with a known device but no channel row yields an info that carries only the
        // device name.
        if (null != device && null == channel && "-1".equals(channelNo)) {
            UniChannelInfo uniChannelInfo = new UniChannelInfo();
            uniChannelInfo.setName(device.getDeviceName());
            return uniChannelInfo;
        }
        // A full result needs both rows; any other combination returns null.
        if (null != channel && null != device) {
            if(null != device.getAbility()) {
                // Each comma-separated device ability not found in the channel's string is
                // appended, so device "A,B" and channel "A" give "A,B". The test is a substring
                // match, a null channel ability stops the merge, and the change stays on the
                // loaded entity.
                String[] abilityArr = device.getAbility().split(",");
                for(String str : abilityArr) {
                    if(null == channel.getAbility()) {
                        break;
                    }
                    if(!channel.getAbility().contains(str)) {
                        channel.setAbility(channel.getAbility() + "," + str);
                    }
                }
            }
            return ChannelInfoConverter.toUniChannelInfo(channel);
        }
        return null;
    }

    public UniChannelInfo getChannelInfoByIndex(String deviceId,  int index) {
        return null;
    }


    @Override
    public Object getChannelInfo(String deviceId, String channelCode) {
        try {
            return queryChannelInfo(deviceId, channelCode);
        } catch (BusinessException e) {
            return null;
        }
    }

    @Override
    public Object getChannel(String deviceId, String channelId) {
        // channelId is used as the channel number, so it is parsed the same way as in
        // queryChannelInfo.
        return getChannelInfo(deviceId, channelId);
    }


    @Override
    public UniChannelLatestMessageParams createLatestMessageParams(String deviceId, boolean needNodeCount){
        List<String> channelIdList = new ArrayList();
        UniChannelLatestMessageParams params = new UniChannelLatestMessageParams();
        params.setDeviceId(deviceId);
        List<ChannelEntity> channelList = ChannelDao.getInstance(context, ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getChannelListBySN(deviceId);
        // The "-1" entry is added only when the channel query returned a list, even an empty one.
        if (channelList != null) {
            for (ChannelEntity channelEntity : channelList) {
                // Channel numbers are sent as strings, so 0 becomes "0".
                channelIdList.add(String.valueOf(channelEntity.getNum()));
            }
            // "-1" stands for the device itself
            channelIdList.add("-1");
        }
        DeviceEntity device = DeviceDao.getInstance(context, ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getDeviceBySN(deviceId);
        // Alarm parts are added for type 11 whether or not channel rows were found. Each id is the
        // short address minus one, so short address 5 gives "4".
        if (device != null && device.getDeviceType() == 11) {
            List<AlarmPartEntity> list = AlarmDbHelper.getInstance().getAlarmParts(context, deviceId);
            if (list != null) {
                for (AlarmPartEntity alarmPartEntity : list) {
                    channelIdList.add(String.valueOf(alarmPartEntity.getShortAddr() - 1));
                }
            }
        }
        params.setChannelIds(channelIdList);
        return params;
    }
}
