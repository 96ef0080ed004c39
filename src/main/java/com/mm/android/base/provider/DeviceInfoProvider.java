/*
 * Serves device data and device settings to the SDK from two sources. Lookups and local state
 * changes use the device and channel tables of the current account (user name mode 3), reached
 * anew on each call through the application context. Remote operations go to the SaaS provider
 * from ProviderRouter, or to one of two cloud services resolved by ARouter path; these throw
 * BusinessException on failure. Many interface methods only forward to helper methods in this
 * class, so getDeviceId calls getDeviceRequestCode. init creates the RxThread; uninit releases it
 * and clears the field.
 */
package com.mm.android.base.provider;

import android.content.Context;
import android.os.Handler;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mm.android.cloud.CloudDeviceService;
import com.mm.android.cloud.CloudServiceImpl;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.sdk.device.DeviceProvider;
import com.mm.android.mobilecommon.cloud.db.dao.ChannelDao;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.entity.UniDeviceInfo;
import com.mm.android.mobilecommon.entity.VerifyEncryptInfo;
import com.mm.android.mobilecommon.entity.arc.ArcPartInfo;
import com.mm.android.mobilecommon.entity.arc.ArcTimeDefenceBean;
import com.mm.android.mobilecommon.entity.arc.ArcWiredNetWorkBean;
import com.mm.android.mobilecommon.entity.cloud.ChannelEntity;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.deviceadd.DeviceAddInfo;
import com.mm.android.mobilecommon.entity.doorbell.RingsInfo;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.thread.RxThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeviceInfoProvider implements DeviceProvider<UniDeviceInfo> {

    private RxThread thread;

    @Override
    public void init(Context context) {
        // uninit sets this field to null, so any later use needs a fresh init first.
        thread = new RxThread();
    }

    @Override
    public void uninit() {
        thread.uninit();
        thread = null;
    }


    /**
     * Returns the stored cloud-free password, or "" when no device row has this serial number.
     */
    public String getCloudFreePwd(String sn) {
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
        // The result is the row id plus one million, so id 7 gives 1000007; getDeviceId returns it
        // as a string.
        return deviceEntity.getId() + 1000000;
    }

    public boolean isSpecialDevice(String sn) {
        boolean flag = false;
        DeviceEntity deviceEntity = DeviceDao.getInstance(ProviderRouter.getAppProvider().getContext(), ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getDeviceBySN(sn);
        // Only device types 5 and 12 give true; isDoorDevice returns this result.
        if (deviceEntity.getDeviceType() == 5 || deviceEntity.getDeviceType() == 12) {
            flag = true;
        }
        return flag;
    }

    public boolean isSharedDevice(String sn){
        DeviceEntity deviceEntity = DeviceDao.getInstance(ProviderRouter.getAppProvider().getContext(), ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getDeviceBySN(sn);
        // A missing device counts as not shared, and only the value 1 marks it shared.
        return deviceEntity != null && deviceEntity.getIsShared() == 1;
    }

    public void setDeviceOnline(String sn,String status){
        DeviceDao deviceDao = DeviceDao.getInstance(ProviderRouter.getAppProvider().getContext(), ProviderRouter.getApiAccountCustomProvider().getUsername(3));
        DeviceEntity deviceEntity = deviceDao.getDeviceBySN(sn);
        // The status string is stored as given, with no conversion, unlike the per-channel flag
        // below.
        deviceEntity.setIsOnline(status);
        deviceDao.updateDevice(deviceEntity);
    }

    @Override
    public DeviceEntity getDevice(String sn) {
        return DeviceDao.getInstance(ProviderRouter.getAppProvider().getContext(), ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getDeviceBySN(sn);
    }

    public void setChannelsOnline(String sn, String status) {
        ChannelDao channelDao = ChannelDao.getInstance(ProviderRouter.getAppProvider().getContext(), ProviderRouter.getApiAccountCustomProvider().getUsername(3));
        // Each channel's status is written back to the database.
        List<ChannelEntity> channelList = channelDao.getChannelListBySN(sn);
        if (channelList != null && channelList.size() > 0) {
            for (ChannelEntity channelEntity : channelList) {
                // Only the exact string "true" marks a channel online (1). Any other value,
                // including "TRUE" or null, writes 0.
                channelEntity.setOnlineStatus("true".equals(status) ? 1 : 0);
                channelDao.updateChannel(channelEntity);
            }
        }
    }


    @Override
    public UniDeviceInfo getDeviceInfoBySnCode(String sn) throws BusinessException {
        // The cache result is cast to UniDeviceInfo; a null result passes through as null.
        return (UniDeviceInfo) ProviderRouter.getDeviceCacheProvider().getDeviceInfoBySnCode(sn);
    }

    @Override
    public String getDeviceId(String sn) {
        return String.valueOf(getDeviceRequestCode(sn));
    }

    @Override
    public String getDevicePassword(String sn) {
        return getCloudFreePwd(sn);
    }

    @Override
    public boolean isDoorDevice(String sn) {
        return isSpecialDevice(sn);
    }

    @Override
    public boolean isDeviceLocked(String sn) {
        // Locked and message-delete-forbidden both reduce to the shared flag, so a shared device
        // is reported as both.
        return isMessageDeleteForbidden(sn);
    }

    @Override
    public boolean isMessageDeleteForbidden(String sn) {
        return isSharedDevice(sn);
    }

    @Override
    public void syncDeviceOnlineState(String sn, String state) {
        // Writes the status to the device row; updateDeviceOnlineState writes each channel row
        // instead.
        setDeviceOnline(sn, state);
    }

    @Override
    public void updateDeviceOnlineState(String sn, String online) {
        setChannelsOnline(sn, online);
    }

    @Override
    public HashMap<String, ArrayList<Integer>> getChannelMap() {
        // Groups every channel row of the account by device serial, keeping row order. Rows
        // (S1,0), (S1,1), (S2,0) give {S1=[0,1], S2=[0]}, and a null or empty table gives an empty
        // map.
        HashMap<String, ArrayList<Integer>> channelMap = new HashMap<>();
        List<ChannelEntity> channelList = ChannelDao.getInstance(ProviderRouter.getAppProvider().getContext(), ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getChannelList();
        if (channelList != null) {
            for (ChannelEntity channelEntity : channelList) {
                ArrayList<Integer> nums = channelMap.get(channelEntity.getDeviceSN());
                if (nums == null) {
                    nums = new ArrayList<>();
                    channelMap.put(channelEntity.getDeviceSN(), nums);
                }
                nums.add(channelEntity.getNum());
            }
        }
        return channelMap;
    }

    @Override
    public VerifyEncryptInfo verifyEncryptPassword(String sn, String encryptPassword, int timeout) throws BusinessException {
        // Passed to the SaaS provider with the serial, password and timeout unchanged.
        return ProviderRouter.getSaasProvider().getEncryptInfo(sn, encryptPassword, timeout);
    }

    @Override
    public DeviceAddInfo getDeviceAddInfo(String sn, String deviceCodeModel, String deviceModelName, String imeiCode,
                                          String deviceAddType, int timeout) throws BusinessException {
        // Forwarded as is. The device code model, model name, IMEI code and add type select what
        // the SaaS provider returns.
        return ProviderRouter.getSaasProvider().getDeviceAddInfo(sn, deviceCodeModel, deviceModelName, imeiCode, deviceAddType, timeout);
    }

    @Override
    public DeviceAddInfo getDeviceAddInfoByLan(String sn, int timeout) throws BusinessException {
        // The LAN variant needs only the serial and timeout and uses the provider's bind lookup.
        return ProviderRouter.getSaasProvider().getDeviceInfoForBind(sn, timeout);
    }

    @Override
    public boolean setSummerTime(String sn, String areaIndex, String timeZone, String beginSumTime, String endSumTime,
                                 int timeout) throws BusinessException {
        // Sent through the service from saasCloud; the argument order is kept as received.
        return saasCloud().setPartText(sn, areaIndex, timeZone, beginSumTime, endSumTime, timeout);
    }

    @Override
    public boolean setSummerTimeByWeek(String sn, String areaIndex, String timeZone, String beginSumTime, String endSumTime,
                                       int timeout) throws BusinessException {
        return saasCloud().setPartCode(sn, areaIndex, timeZone, beginSumTime, endSumTime, timeout);
    }

    /** The time settings are kept on the device's row: the mode is its time zone. */
    @Override
    public boolean setDeviceTimeSettings(String sn, int mode, int timeout) throws BusinessException {
        DeviceDao deviceDao = DeviceDao.getInstance(ProviderRouter.getAppProvider().getContext(), ProviderRouter.getApiAccountCustomProvider().getUsername(3));
        DeviceEntity deviceEntity = deviceDao.getDeviceBySN(sn);
        if (deviceEntity == null) {
            return false;
        }
        // The change is local to the device row, and a missing serial returns false without any
        // remote call.
        deviceEntity.setTimeZone(mode);
        deviceDao.updateDevice(deviceEntity);
        return true;
    }

    /** Removes the summer time kept on the device's row. */
    @Override
    public boolean removeDeviceSetting(String sn, int mode, int timeout) throws BusinessException {
        DeviceDao deviceDao = DeviceDao.getInstance(ProviderRouter.getAppProvider().getContext(), ProviderRouter.getApiAccountCustomProvider().getUsername(3));
        DeviceEntity deviceEntity = deviceDao.getDeviceBySN(sn);
        if (deviceEntity == null) {
            return false;
        }
        // Both summer time fields are cleared to empty strings rather than null.
        deviceEntity.setBeginSunTime("");
        deviceEntity.setEndSumTime("");
        deviceDao.updateDevice(deviceEntity);
        return true;
    }

    @Override
    public boolean setChannelNames(String sn, List<String> names, int timeout) throws BusinessException {
        // The names become an array in list order. true is returned once the update call returns
        // without throwing.
        ChannelDao.getInstance(ProviderRouter.getAppProvider().getContext(), ProviderRouter.getApiAccountCustomProvider().getUsername(3))
                .updateChannelNames(sn, names.toArray(new String[0]));
        return true;
    }

    @Override
    public List<RingsInfo> getRingsInfo(String sn, int timeout) throws BusinessException {
        // The rings list comes straight from the SaaS provider.
        return ProviderRouter.getSaasProvider().getRingsList(sn, timeout);
    }

    @Override
    public ArrayList<ArcTimeDefenceBean> getTimeDefences(String sn, String user, String password, int timeout) throws BusinessException {
        // The alarm hub calls below pass the serial, user, password and timeout to hubCloud
        // unchanged and return its result as is.
        return hubCloud().getTimeDefenceList(sn, user, password, timeout);
    }

    @Override
    public boolean setTimeDefence(String sn, String user, String password, ArcTimeDefenceBean timeDefence, int timeout) throws BusinessException {
        return hubCloud().modifyTimeDefence(sn, user, password, timeDefence, timeout);
    }

    @Override
    public boolean deleteTimeDefence(String sn, String user, String password, int timeProfileId, int timeout) throws BusinessException {
        return hubCloud().setItemRange(sn, user, password, timeProfileId, timeout);
    }

    @Override
    public ArcWiredNetWorkBean getWiredNetwork(String sn, String user, String password, int timeout) throws BusinessException {
        return hubCloud().getWiredNetwork(sn, user, password, timeout);
    }

    @Override
    public boolean setWiredNetwork(String sn, String user, String password, ArcWiredNetWorkBean wired, int timeout) throws BusinessException {
        return hubCloud().setWiredNetwork(sn, user, password, wired, timeout);
    }

    @Override
    public ArcPartInfo getArcPartInfo(String sn, String user, String password, String partSn, int timeout) throws BusinessException {
        return hubCloud().getPartInfo(sn, user, password, partSn, timeout);
    }

    @Override
    public boolean setArcPartConfig(String sn, String user, String password, int partIndex, int highlight, int timeout) throws BusinessException {
        return hubCloud().updateGateway(sn, user, password, partIndex, highlight, timeout);
    }

    @Override
    public boolean getSoundEnabled(String sn, String user, String password, int timeout) throws BusinessException {
        return hubCloud().setWifiMode(sn, user, password, timeout);
    }

    @Override
    public boolean setSoundEnabled(String sn, String user, String password, boolean enable, int timeout) throws BusinessException {
        return hubCloud().setPartCodeEnabled(sn, user, password, enable, timeout);
    }

    @Override
    public boolean getVibrateEnabled(String sn, String user, String password, int timeout) throws BusinessException {
        return hubCloud().setWifiFlag(sn, user, password, timeout);
    }

    @Override
    public boolean setVibrateEnabled(String sn, String user, String password, boolean enable, int timeout) throws BusinessException {
        return hubCloud().setPartFlagByName(sn, user, password, enable, timeout);
    }

    @Override
    public boolean getNotifyEnabled(String sn, String user, String password, int timeout) throws BusinessException {
        return hubCloud().setUpgradeFlag(sn, user, password, timeout);
    }

    @Override
    public boolean setNotifyEnabled(String sn, String user, String password, boolean enable, int timeout) throws BusinessException {
        return hubCloud().setPartSwitchFlag(sn, user, password, enable, timeout);
    }

    /** The alarm hub settings are sent by the device cloud service, under its own method names. */
    private static CloudDeviceService hubCloud() {
        // Each call makes a new ARouter lookup by path and casts the result; this class keeps no
        // cached instance.
        return (CloudDeviceService) ARouter.getInstance().build("/SaasModule/provider/DCloudProvider").navigation();
    }

    /** The summer time and part settings are sent by the cloud service, under its own method names. */
    private static CloudServiceImpl saasCloud() {
        // Resolved the same way as hubCloud, but by the SaaS provider path.
        return (CloudServiceImpl) ARouter.getInstance().build("/SaasModule/provider/SaasProvider").navigation();
    }

}
