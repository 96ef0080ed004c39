package com.mm.android.base.provider;

import android.content.Context;
import android.os.Handler;

import com.mm.android.sdk.ProviderRouter;
import com.mm.android.sdk.device.DeviceProvider;
import com.mm.android.mobilecommon.cloud.db.dao.ChannelDao;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.entity.UniDeviceInfo;
import com.mm.android.mobilecommon.entity.cloud.ChannelEntity;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.thread.RxThread;

import java.util.List;

/**
 * Device lookups use the local database for the account returned by getUsername(3).
 */
public class DeviceInfoProvider implements DeviceProvider<UniDeviceInfo> {

    private RxThread thread;

    @Override
    public void init(Context context) {
        thread = new RxThread();
    }

    @Override
    public void uninit() {
        thread.uninit();
        thread = null;
    }


    public String getCloudFreePwd(String sn) {
        // An unknown serial gives an empty password rather than null.
        DeviceEntity deviceEntity = DeviceDao.getInstance(ProviderRouter.getAppProvider().getContext(), ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getDeviceBySN(sn);
        if (null != deviceEntity) {
            return deviceEntity.getCloudFreePwd();
        }
        return "";
    }

    public boolean syncDevices() throws BusinessException {
        return false;
    }

    public boolean updateDeviceInfo(UniDeviceInfo uniDeviceInfo) {
        return false;
    }

    public void requestDeviceState(String sn, boolean z, Handler handler) {
    }

    public void changeDeviceState(String sn, boolean z, Handler handler) {
    }

    public int getDeviceRequestCode(String sn) {
        DeviceEntity deviceEntity = DeviceDao.getInstance(ProviderRouter.getAppProvider().getContext(), ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getDeviceBySN(sn);
        // The request code is the row id offset by one million; for example id 7 gives 1000007. An
        // unknown serial throws NullPointerException.
        return deviceEntity.getId() + 1000000;
    }

    public boolean isSpecialDevice(String sn) {
        boolean flag = false;
        DeviceEntity deviceEntity = DeviceDao.getInstance(ProviderRouter.getAppProvider().getContext(), ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getDeviceBySN(sn);
        // Types 5 and 12 count as special. Like getDeviceRequestCode, this needs the device to
        // exist.
        if (deviceEntity.getDeviceType() == 5 || deviceEntity.getDeviceType() == 12) {
            flag = true;
        }
        return flag;
    }

    public boolean isSharedDevice(String sn){
        DeviceEntity deviceEntity = DeviceDao.getInstance(ProviderRouter.getAppProvider().getContext(), ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getDeviceBySN(sn);
        // An unknown serial counts as not shared.
        return deviceEntity != null && deviceEntity.getIsShared() == 1;
    }

    public void setDeviceOnline(String sn,String status){
        DeviceDao deviceDao = DeviceDao.getInstance(ProviderRouter.getAppProvider().getContext(), ProviderRouter.getApiAccountCustomProvider().getUsername(3));
        // The device must exist; the status is written back to the database right away.
        DeviceEntity deviceEntity = deviceDao.getDeviceBySN(sn);
        deviceEntity.setIsOnline(status);
        deviceDao.updateDevice(deviceEntity);
    }

    @Override
    public DeviceEntity getDevice(String sn) {
        return DeviceDao.getInstance(ProviderRouter.getAppProvider().getContext(), ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getDeviceBySN(sn);
    }

    public void setChannelsOnline(String sn, String status) {
        ChannelDao channelDao = ChannelDao.getInstance(ProviderRouter.getAppProvider().getContext(), ProviderRouter.getApiAccountCustomProvider().getUsername(3));
        // Only the loaded entities are updated; nothing here writes the change back to the
        // database.
        List<ChannelEntity> channelList = channelDao.getChannelListBySN(sn);
        if (channelList != null && channelList.size() > 0) {
            for (ChannelEntity channelEntity : channelList) {
                // Only the exact string "true" means online; any other value, including null, sets
                // 0.
                channelEntity.setOnlineStatus("true".equals(status) ? 1 : 0);
            }
        }
    }

}
