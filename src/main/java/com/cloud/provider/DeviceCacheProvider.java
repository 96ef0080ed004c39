/*
 * Answers the SDK's device queries from the local database of the signed-in account. Each query
 * opens DeviceDao, keyed by the login name from getUsername(3), using the Context that init
 * stored; child checks also open ChannelDao or AlarmPartDao. List queries copy name and serial
 * into UniDeviceInfo objects, plus share state for the full list. isChildExist decodes a composite
 * child code, then checks the device and its channel or alarm part. The remaining lookups return
 * null, false or an empty list.
 */
package com.cloud.provider;

import android.content.Context;

import com.mm.android.sdk.ProviderRouter;
import com.mm.android.sdk.device.IDeviceCacheProvider;
import com.mm.android.mobilecommon.cloud.db.dao.AlarmPartDao;
import com.mm.android.mobilecommon.cloud.db.dao.ChannelDao;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.entity.UniDeviceInfo;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.message.UniChannelLatestMessageInfo;
import com.mm.android.mobilecommon.exception.BusinessException;

import java.util.ArrayList;
import java.util.List;

public class DeviceCacheProvider implements IDeviceCacheProvider {

    /**
     * Set by init and used by every DAO lookup; it is null until init runs.
     */
    private Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
    }


    @Override
    public List<UniDeviceInfo> getCCTVDevices(boolean includeShareOrBind, boolean needChannel) {
        DeviceDao devicedao = DeviceDao.getInstance(mContext, ProviderRouter.getApiAccountCustomProvider().getUsername(3));
        List<DeviceEntity> deviceList = devicedao.getDeviceList();
        List<UniDeviceInfo> res = new ArrayList<UniDeviceInfo>();
        if (null == deviceList) {
            return res;
        }
        for (DeviceEntity lDevice : deviceList) {
            UniDeviceInfo dinfo = new UniDeviceInfo();
            dinfo.setName(lDevice.getDeviceName());
            dinfo.setSnCode(lDevice.getSN());
            res.add(dinfo);
        }
        return res;
    }

    @Override
    public List<UniDeviceInfo> getDBDevices(boolean includeShareOrBind, boolean needChannel) {
        DeviceDao devicedao = DeviceDao.getInstance(mContext, ProviderRouter.getApiAccountCustomProvider().getUsername(3));
        List<DeviceEntity> deviceList = devicedao.getDoorDeviceList();
        List<UniDeviceInfo> res = new ArrayList<UniDeviceInfo>();
        if (null == deviceList) {
            return res;
        }
        for (DeviceEntity lDevice : deviceList) {
            UniDeviceInfo dinfo = new UniDeviceInfo();
            dinfo.setName(lDevice.getDeviceName());
            dinfo.setSnCode(lDevice.getSN());
            res.add(dinfo);
        }
        return res;
    }

    @Override
    public List<UniDeviceInfo> getAllDevices(boolean includeShareOrBind, boolean needChannel) {
        DeviceDao devicedao = DeviceDao.getInstance(mContext, ProviderRouter.getApiAccountCustomProvider().getUsername(3));
        List<DeviceEntity> deviceList = devicedao.getALLDeviceList();
        List<UniDeviceInfo> res = new ArrayList<UniDeviceInfo>();
        if (null == deviceList) {
            return res;
        }
        for (DeviceEntity lDevice : deviceList) {
            UniDeviceInfo dinfo = new UniDeviceInfo();
            dinfo.setName(lDevice.getDeviceName());
            dinfo.setSnCode(lDevice.getSN());
            dinfo.setShareState(lDevice.getIsShared());
            res.add(dinfo);
        }
        return res;
    }

    @Override
    public List<UniDeviceInfo> getBoxDevices(boolean includeShareOrBind, boolean needChannel) {

        // A new empty list on every call.
        List<UniDeviceInfo> res = new ArrayList<UniDeviceInfo>();
        return res;
    }



    @Override
    public boolean isChildExist(String childCode) {
        // childCode is "sn$channelNumber$childType"
        String[] codes = childCode.split("\\$");

        // Fewer than three parts, for example "ABC$1", gives false before any database access;
        // parts after the third are ignored.
        if(codes.length < 3) {
            return false;
        }

        String sn = codes[0];
        String channeNumber = codes[1];
        String childType = codes[2];

        DeviceDao devicedao = DeviceDao.getInstance(mContext, ProviderRouter.getApiAccountCustomProvider().getUsername(3));
        ChannelDao channelDao = ChannelDao.getInstance(mContext, ProviderRouter.getApiAccountCustomProvider().getUsername(3));

        if (devicedao.getDeviceBySN(sn) == null) return false;

        // A child type or channel number that is not an integer makes parseInt throw
        // NumberFormatException to the caller. Child types other than Channel pass as soon as the
        // device exists.
        if(UniChannelLatestMessageInfo.ChildType.Channel.ordinal() == Integer.parseInt(childType)) {
            // Channel "-1" passes without a channel lookup.
            if("-1".equals(channeNumber)) return true;
            // devices of type 11 keep their channels as alarm parts
            if(devicedao.getDeviceBySN(sn).getDeviceType() == 11) {
                // The device is queried again here. Channel number 0 is looked up as short address
                // 1, channel 5 as 6.
                return AlarmPartDao.getInstance(mContext, ProviderRouter.getApiAccountCustomProvider().getUsername(3))
                        .isAlarmPartExistByShortAddr(Integer.parseInt(channeNumber) + 1);
            }
            if (channelDao.getChannelBySNAndNum(sn, Integer.parseInt(channeNumber)) == null) return false;
        }

        return true;
    }


    public Object getDeviceInfo(String deviceId) throws BusinessException {
        return null;
    }

    public void setDeviceCacheRTSPAuthUsername(String s, String s1) {

    }

    public void setDeviceCacheRTSPAuthPassword(String s, String s1) {
    }

    @Override
    public Object getDeviceInfoBySnCode(String snCode) throws BusinessException {
        return null;
    }

    public boolean isDeviceExist(String snCode) {
        return false;
    }

    @Override
    public boolean isCanLinkAp(UniDeviceInfo uniDeviceInfo) {
        return false;
    }

    @Override
    public void uninit() {
    }
}
