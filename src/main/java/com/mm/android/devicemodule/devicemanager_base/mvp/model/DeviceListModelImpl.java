/*
 * Builds the device lists shown on the device screens and the alarm and gateway parts attached to
 * those devices. Devices come from the local device store and, when an account key is set and
 * cloud devices are enabled, from the current account's cloud tables; channels, gateway entries
 * and alarm parts are then attached. Public query methods run their work as one BaseRxOnSubscribe
 * task on RxThread and send the result to the caller's Handler as message code 1, with the list or
 * the device as the message object. Capability queries log into each device through LoginModule,
 * ask it over INetSDK which parts it has, and rewrite the matching AlarmDbHelper rows before
 * setting the result on the Device objects.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.model;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.company.NetSDK.CFG_CAP_LOWRATEWPAN;
import com.company.NetSDK.CFG_COMMGLOBAL_INFO;
import com.company.NetSDK.CFG_PRODUCT_DEFINITION_INFO;
import com.company.NetSDK.CFG_SCENE_INFO;
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_GET_WIRELESS_DEVICE_STATE;
import com.company.NetSDK.NET_IN_GET_REMOTELOWRATEWPAN_CAPS;
import com.company.NetSDK.NET_OUT_GET_REMOTELOWRATEWPAN_CAPS;
import com.company.NetSDK.NET_WIRELESS_DEVICE_INFO;
import com.google.gson.Gson;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicebase.helper.AlarmBoxHelper;
import com.mm.android.devicemodule.devicebase.helper.CloudDeviceHelper;
import com.mm.android.devicemodule.devicebase.helper.DeviceConstantHelper;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.cache.DeviceAbilityCache;
import com.mm.android.mobilecommon.cloud.commonmodule.DeviceLoginParams;
import com.mm.android.mobilecommon.cloud.commonmodule.LoginSAASModule;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.cloud.db.dao.ChannelDao;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.entity.NewMenuItem;
import com.mm.android.mobilecommon.entity.alarmbox.GatewayInfo;
import com.mm.android.mobilecommon.entity.arc.ArcDeviceInfo;
import com.mm.android.mobilecommon.entity.arc.ArcDeviceReq;
import com.mm.android.mobilecommon.entity.cloud.AlarmPartEntity;
import com.mm.android.mobilecommon.entity.cloud.ChannelEntity;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.db.Channel;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.eventbus.event.QueryDeviceListEvent;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.login.LoginHandle;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.mm.commonconfig.CommonConfigServer;
import com.mm.android.mobilecommon.mm.db.AlarmBoxDevice;
import com.mm.android.mobilecommon.mm.db.AlarmPart;
import com.mm.android.mobilecommon.mm.db.ChannelManager;
import com.mm.android.mobilecommon.mm.params.IN_GetNewDevConfig;
import com.mm.android.mobilecommon.mm.params.OUT_GetNewDevConfig;
import com.mm.android.mobilecommon.nosaas.oem.OEMMoudle;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.mobilecommon.utils.DssConfigPreferencesUtils;
import com.mm.android.mobilecommon.utils.LogUtil;
import com.mm.db.AlarmDbHelper;
import com.mm.easy4IpApi.Easy4IpComponentApi;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Every background task started here captures this instance, so context, rxThread and
 * cloudDeviceCount are shared by all calls and tasks.
 */
public class DeviceListModelImpl implements DeviceListModel {
    /**
     * Application context from the provider router, read once when the model is created and used
     * for DAO lookups, preferences and string resources.
     */
    Context context = ProviderRouter.getAppProvider().getAppContext();
    /**
     * Runner for the tasks below; each asynchronous method hands it exactly one task per call.
     */
    RxThread rxThread = new RxThread();
    /**
     * Size of the cloud part of the latest all query. For example, it becomes 3 after three cloud
     * devices were loaded; other device types leave it unchanged.
     */
    int cloudDeviceCount = 0;

    /**
     * Loads devices of the given type off the calling thread and posts them as message 1.
     * addAccountData is passed through as isAddOEMAccount, so it decides whether the combined
     * types insert the placeholder entries with ids -1 and -2.
     */
    @Override
    public void queryDevicesByType(DeviceConstantHelper.DeviceType type, boolean addAccountData, Handler handler) {
        BaseRxOnSubscribe task = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() {
                List<Device> data = getDevicesByType(type, addAccountData);
                handler.obtainMessage(1, data).sendToTarget();
            }
        };
        rxThread.createThread(task);
    }

    /**
     * Fills channel lists first, then moves each device that matches a stored top-device record to
     * the front, copying the record's sort value and setting the top flag. The same list object,
     * reordered in place, is posted as message 1.
     */
    @Override
    public void markTopDevices(List<Device> devices, Handler handler) {
        BaseRxOnSubscribe task = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() {
                //加载通道信息
                fillChannelLists(devices);
                //置顶排序
                List<Device> allTopDevice = DeviceManager.instance().getAllTopDevice();
                // With no stored top devices, the list keeps its order but still gets its
                // channels.
                if (allTopDevice != null && allTopDevice.size() > 0) {
                    for (int i = 0; i < devices.size(); i++) {
                        for (int j = 0; j < allTopDevice.size(); j++) {
                            // A non-empty user name on the stored record marks it as
                            // account-bound, so only cloud-origin devices are compared with it, by
                            // IP alone.
                            if (allTopDevice.get(j).getUserName() != null && !allTopDevice.get(j).getUserName().isEmpty()) {
                                //账号绑定设备
                                if (devices.get(i).isFromCloud() && devices.get(i).getIp().equals(allTopDevice.get(j).getIp())) {
                                    LogUtil.d("jdoe", "cloud allTopDevice enter");
                                    Device device = devices.get(i);
                                    device.setSort(allTopDevice.get(j).getSort());
                                    device.setTopDevice(true);
                                    // Removing by reference and then adding at index 0 keeps the
                                    // list size the same; the devices that were ahead of the match
                                    // shift one place back.
                                    devices.remove(device);
                                    devices.add(0, device);
                                }
                            } else {
                                //没有绑定账号设备 信息一致
                                if (!devices.get(i).isFromCloud() && devices.get(i).getIp().equals(allTopDevice.get(j).getIp())
                                        && devices.get(i).getPort().equals(allTopDevice.get(j).getPort())
                                        && devices.get(i).getType() == allTopDevice.get(j).getType()) {
                                    LogUtil.d("jdoe", "local allTopDevice enter");
                                    Device device = devices.get(i);
                                    device.setSort(allTopDevice.get(j).getSort());
                                    device.setTopDevice(true);
                                    devices.remove(device);
                                    devices.add(0, device);
                                }
                            }
                        }
                    }
                }
                LogUtil.d("jdoe", "allTopDevice end:");
                LogUtil.d("jdoe", "devices:");
                handler.obtainMessage(1, devices).sendToTarget();
            }
        };
        rxThread.createThread(task);
    }

    /**
     * Builds the list for one type synchronously. Single types read DeviceManager by numeric
     * category for local devices, or DeviceDao for the current account's cloud devices. Combined
     * types call this method recursively and append the parts in a fixed order. isAddOEMAccount
     * matters only to combined types, where it adds placeholder devices with ids -1 and -2.
     */
    public List<Device> getDevicesByType(DeviceConstantHelper.DeviceType type, boolean isAddOEMAccount) {
        // Starts empty, so an unmatched type returns an empty list. Several branches replace it
        // outright with DeviceManager's list instead of filling it.
        List<Device> data = new ArrayList<>();
        List<Device> dataTemp = null;
        LogUtil.d("jdoe", "getDevicesByType is enter type:" + type + "--size:" + data.size());
        switch (type) {
            case local_common:
                data = DeviceManager.instance().getAllDevice(0);
                // Each local common device gets its camera and USB gateway entries reloaded from
                // AlarmDbHelper, keyed by its IP.
                for (int i = 0; i < data.size(); i++) {
                    ArrayList<GatewayInfo> gatewayCameraPartInfos = (ArrayList) AlarmDbHelper.getInstance().getGatewayInfos(data.get(i).getIp(), AlarmPart.CAMERACAP);
                    data.get(i).setGatewayCameraPartInfos(gatewayCameraPartInfos);
                    ArrayList<GatewayInfo> gatewayUsbPartInfos = (ArrayList) AlarmDbHelper.getInstance().getGatewayInfos(data.get(i).getIp(), AlarmPart.USBCAP);
                    data.get(i).setGatewayUsbPartInfos(gatewayUsbPartInfos);
                }
                break;

            case cloud_common:
                // Without an account key, or while cloud devices are disabled, the cloud branches
                // return the empty list.
                if (!TextUtils.isEmpty(ProviderRouter.getUserProvider().getAccountKey())) {
                    String userName = ProviderRouter.getApiAccountCustomProvider().getUsername(3);
                    if (!CloudDeviceHelper.getInstance().isCloudDeviceDisabled()) {
                        List<DeviceEntity> deviceList = DeviceDao.getInstance(context, userName).getDeviceList();
                        for (DeviceEntity item : deviceList) {
                            data.add(item.toDevice());
                        }
                    }
                }
                break;
            case local_door:
                data = DeviceManager.instance().getAllDevice(1);
                break;
            case cloud_door:
                if (!TextUtils.isEmpty(ProviderRouter.getUserProvider().getAccountKey())) {
                    String userName = ProviderRouter.getApiAccountCustomProvider().getUsername(3);
                    if (!CloudDeviceHelper.getInstance().isCloudDeviceDisabled()) {
                        List<DeviceEntity> deviceList = DeviceDao.getInstance(context, userName).getDoorDeviceList(); // 门禁类设备
                        for (DeviceEntity item : deviceList) {
                            data.add(item.toDevice());
                        }
                    }
                }

                break;
            case local_alarmbox:
                data = DeviceManager.instance().getAllDevice(2);
                // Every device in category 2 is cast to AlarmBoxDevice, so that category must hold
                // only alarm boxes. Their child parts come from AlarmDbHelper by the box's IP.
                for (int i = 0; i < data.size(); i++) {
                    ArrayList<AlarmPart> childParts = (ArrayList) AlarmDbHelper.getInstance().getAlarmParts(data.get(i).getIp());
                    ((AlarmBoxDevice) data.get(i)).setChildDevices(childParts);
                }
                break;
            case local_wired_alarm:
                data = DeviceManager.instance().getAllDevice(3);
                break;
            case local_door_access:
                data = DeviceManager.instance().getAllDevice(4);
                break;
            case cloud:
                if (!TextUtils.isEmpty(ProviderRouter.getUserProvider().getAccountKey())) {
                    String userName = ProviderRouter.getApiAccountCustomProvider().getUsername(3);
                    if (!CloudDeviceHelper.getInstance().isCloudDeviceDisabled()) {
                        // Loads every cloud device and registers P2P login parameters for all of
                        // them under the account key before converting them. Only devices whose
                        // cloud type code is 3 get gateway entries attached, so toDevice must
                        // always set a cloud entity.
                        List<DeviceEntity> remoteDevs = DeviceDao.getInstance(context, userName).getALLDeviceList();

                        List<DeviceLoginParams> paramsList
                                = LoginSAASModule.instance().getDeviceLoginParams(remoteDevs, ProviderRouter.getUserProvider().getAccountKey());
                        LoginSAASModule.instance().addP2PDevices(paramsList);
                        for (DeviceEntity remoteDev : remoteDevs) {
                            Device device = remoteDev.toDevice();
                            if (device.getCloudDevice().getDeviceType() == 3) {
                                ArrayList<GatewayInfo> gatewayCameraParts = (ArrayList) AlarmDbHelper.getInstance().getGatewayInfos(device.getIp(), AlarmPart.CAMERACAP);
                                device.setGatewayCameraPartInfos(gatewayCameraParts);
                                ArrayList<GatewayInfo> gatewayUsbParts = (ArrayList) AlarmDbHelper.getInstance().getGatewayInfos(device.getIp(), AlarmPart.USBCAP);
                                device.setGatewayUsbPartInfos(gatewayUsbParts);
                            }
                            data.add(device);
                        }
                    }
                }
                break;
            case all_alarm:
                // Alarm boxes come first, then wired alarm devices. The flag is passed along, but
                // these local branches do not use it.
                data.addAll(getDevicesByType(DeviceConstantHelper.DeviceType.local_alarmbox, isAddOEMAccount));
                data.addAll(getDevicesByType(DeviceConstantHelper.DeviceType.local_wired_alarm, isAddOEMAccount));
                break;
            case all_door:
                // With the OEM cloud-account option and the flag set, the order is: placeholder
                // -1, cloud door devices, placeholder -2, local door devices. For example, 2 cloud
                // and 3 local door devices give 7 entries, with the markers at indexes 0 and 3.
                if (OEMMoudle.instance().isNeedCloudAccount() && isAddOEMAccount) {
                    Device device = new Device();
                    device.setId(-1);
                    data.add(device);
                }
                dataTemp = getDevicesByType(DeviceConstantHelper.DeviceType.cloud_door, isAddOEMAccount);
                data.addAll(dataTemp);// 门禁类设备

                if (OEMMoudle.instance().isNeedCloudAccount() && isAddOEMAccount) {
                    Device device = new Device();
                    device.setId(-2);
                    data.add(device);
                }
                data.addAll(getDevicesByType(DeviceConstantHelper.DeviceType.local_door, isAddOEMAccount)); // 本地门禁类设备
                break;
            case all_common:
                // Same layout as all_door but with the common lists: -1, cloud common devices, -2,
                // then local common devices with their gateway entries.
                if (OEMMoudle.instance().isNeedCloudAccount() && isAddOEMAccount) {
                    Device device = new Device();
                    device.setId(-1);
                    data.add(device);
                }
                dataTemp = getDevicesByType(DeviceConstantHelper.DeviceType.cloud_common, isAddOEMAccount);
                data.addAll(dataTemp);
                if (OEMMoudle.instance().isNeedCloudAccount() && isAddOEMAccount) {
                    Device device = new Device();
                    device.setId(-2);
                    data.add(device);
                }
                data.addAll(getDevicesByType(DeviceConstantHelper.DeviceType.local_common, isAddOEMAccount));
                break;
            case all:
                //本地设备
                List<Device> local_data = new ArrayList<>();
                // All five local categories are collected first so their P2P login parameters can
                // be registered. They are appended to the result only after the cloud part.
                List<Device> local_data_temp = getDevicesByType(DeviceConstantHelper.DeviceType.local_common, isAddOEMAccount);
                local_data.addAll(local_data_temp);
                local_data.addAll(getDevicesByType(DeviceConstantHelper.DeviceType.local_door, isAddOEMAccount));
                local_data.addAll(getDevicesByType(DeviceConstantHelper.DeviceType.local_alarmbox, isAddOEMAccount));
                local_data.addAll(getDevicesByType(DeviceConstantHelper.DeviceType.local_wired_alarm, isAddOEMAccount));
                local_data.addAll(getDevicesByType(DeviceConstantHelper.DeviceType.local_door_access, isAddOEMAccount));

                // Skips the P2P registration when there are no local devices.
                if (local_data.size() > 0) {
                    List<DeviceLoginParams> paramsList = LoginSAASModule.instance().getDeviceLoginParamsForLocal(local_data);
                    LoginSAASModule.instance().addP2PDevices(paramsList);
                }

                // Result order: placeholder -1, every cloud device, placeholder -2, then local
                // common, door, alarm box, wired alarm and door access devices.
                if (OEMMoudle.instance().isNeedCloudAccount() && isAddOEMAccount) {
                    Device device = new Device();
                    device.setId(-1);
                    data.add(device);
                }
                // 远程设备
                dataTemp = getDevicesByType(DeviceConstantHelper.DeviceType.cloud, isAddOEMAccount);
                data.addAll(dataTemp);
                if (OEMMoudle.instance().isNeedCloudAccount() && isAddOEMAccount) {
                    Device device = new Device();
                    device.setId(-2);
                    data.add(device);
                }
                // Counts only real cloud devices, because the placeholders were added to data and
                // not to dataTemp.
                cloudDeviceCount = dataTemp.size();
                data.addAll(local_data);
                break;
            case common_with_door:
                // Concatenates the two combined lists, so with the flag each placeholder appears
                // twice: -1, cloud common, -2, local common, -1, cloud door, -2, local door.
                data.addAll(getDevicesByType(DeviceConstantHelper.DeviceType.all_common, isAddOEMAccount));
                data.addAll(getDevicesByType(DeviceConstantHelper.DeviceType.all_door, isAddOEMAccount));
                break;
            default:
                break;
        }
        return data;
    }

    /**
     * Replaces the channel list of every device. Cloud ids are offset back to find the
     * DeviceEntity, whose channels are then read by serial number; other ids load normal channels
     * from ChannelManager. A null list is ignored, and a cloud device with no entity or no
     * channels gets an empty list.
     */
    public void fillChannelLists(List<Device> devices) {
        if (null == devices) {
            return;
        }
        for (Device device : devices) {
            ArrayList<Channel> channelList = new ArrayList<>();
            int id = device.getId();
            // ids from 1000000 on belong to cloud devices
            if (id >= 1000000) {
                // For example, id 1000042 looks up cloud entity 42 in the current account's
                // tables.
                DeviceEntity deviceEntity = DeviceDao.getInstance(context, ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getDeviceById(id - 1000000);
                if (deviceEntity != null) {
                    List<ChannelEntity> channelEntities = ChannelDao.getInstance(context, ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getChannelListBySN(deviceEntity.getSN());
                    if (channelEntities != null && channelEntities.size() > 0) {
                        for (ChannelEntity item : channelEntities) {
                            channelList.add(item.toChannel());
                        }
                    }
                }
            } else {
                // The result is cast to ArrayList, so ChannelManager must return that type for
                // local ids.
                channelList = (ArrayList<Channel>) ChannelManager.instance().getNormalChannelsByDid(id);
            }
            device.setChannelList(channelList);
        }
    }

    /**
     * Loads the saved index menu, or, when none is saved, creates one item per entry of
     * withoutdoor_enumdatas with indexes 0 to length-1. Only the array length is used, not its
     * strings. Item index 4 is then kept present only while both the cloud storage and cloud
     * account options are on. The menu is saved and returned.
     */
    @Override
    public List<NewMenuItem> updateIndexMenu(final String[] withoutdoor_enumdatas) {
        List<NewMenuItem> menuList = DssConfigPreferencesUtils.getInstance(context).getIndexMenu();
        boolean isCloudDoorNeedAdd = true;
        if (menuList == null || menuList.size() <= 0) {
            menuList = new ArrayList<>();
            if (withoutdoor_enumdatas.length > 0) {
                for (int i = 0; i < withoutdoor_enumdatas.length; i++) {
                    menuList.add(new NewMenuItem(i));
                }
            }
        }
        // With both options on, any existing item with index 4 means nothing is added, so the item
        // is never duplicated.
        if (OEMMoudle.instance().isNeedCloudStorage() && OEMMoudle.instance().isNeedCloudAccount())
            for (NewMenuItem menuItem : menuList) {
                if (menuItem.getIndex() == 4) {
                    isCloudDoorNeedAdd = false;
                    break;
                }
            }
        // If either option is off, the first item with index 4 is removed. For example, a saved
        // menu [0, 1, 4] with cloud storage off becomes [0, 1].
        if (isCloudDoorNeedAdd && OEMMoudle.instance().isNeedCloudStorage() && OEMMoudle.instance().isNeedCloudAccount()) {
            menuList.add(new NewMenuItem(4));
        } else if (!OEMMoudle.instance().isNeedCloudStorage() || !OEMMoudle.instance().isNeedCloudAccount()) {
            Iterator<NewMenuItem> its = menuList.iterator();
            while (its.hasNext()) {
                NewMenuItem menuItem = its.next();
                if (menuItem.getIndex() == 4) {
                    its.remove();
                    break;
                }
            }
        }
        // The menu is written back on every call, even when it did not change.
        DssConfigPreferencesUtils.getInstance(context).seIndexMenu(menuList);
        return menuList;
    }

    /**
     * Flips the stored top state of one device in the background and posts the same device as
     * message 1. The Device object's own top flag is not changed here. Cloud devices (ids from
     * 1000000) are keyed by IP plus the current user name; local devices by IP alone.
     */
    @Override
    public void toggleTopDevice(final Device device, final Handler handler) {
        if (device == null) {
            return;
        }
        BaseRxOnSubscribe task = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                if (device.isTopDevice()) {
                    if (device.getId() >= 1000000) {
                        DeviceManager.instance().cancelDeviceByIpAndUserName(device.getIp(), ProviderRouter.getApiAccountCustomProvider().getUsername(3));
                    } else {
                        DeviceManager.instance().cancelDeviceByIp(device.getIp());
                    }
                } else {
                    if (device.getId() >= 1000000) {
                        DeviceManager.instance().clearAccountInsertToTopDevice(device, ProviderRouter.getApiAccountCustomProvider().getUsername(3));
                    } else {
                        // For a local device, clearAllTopDevice runs before the insert, so the
                        // stored top entries are reset first.
                        DeviceManager.instance().clearAllTopDevice();
                        DeviceManager.instance().insertToTopDevice(device, false, null);
                    }
                }
                handler.obtainMessage(1, device).sendToTarget();
            }
        };
        rxThread.createThread(task);
    }

    /**
     * For each device, works out its gateway or alarm parts, stores them and collects the updated
     * devices, then posts that list as message 1. A null or empty input returns early, so the
     * handler gets no message. Devices already marked in DeviceAbilityCache with AGUSB or AGCamera
     * skip the login and are not added to the posted list.
     */
    @Override
    public void queryIotCapabilities(final List<Device> devices, final Handler handler) {
        if (devices == null || devices.size() == 0) {
            return;
        }
        BaseRxOnSubscribe task = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                List<Device> indexDeviceList = new ArrayList<>();
                List<ArcDeviceReq> arcDeviceReqList = new ArrayList<>();
                for (Device item : devices) {
                    if (item.getId() >= 1000000) {
                        // Replaces each cloud device's stored password with its AES-256 decryption
                        // under the account key. The change stays on the caller's Device objects
                        // and is what is sent in the arc requests.
                        item.setPassWord(Easy4IpComponentApi.instance().AesDecrypt256(ProviderRouter.getUserProvider().getAccountKey(), item.getPassWord()));
                        if (item.getCloudDevice() != null) {
                            // Only cloud devices with type code 2, 3, 7, 8, 9 or 10 and more than
                            // one channel are queried. For example, type 3 with 4 channels is
                            // queried, but type 3 with 1 channel is not.
                            boolean condition = (item.getCloudDevice().getDeviceType() == 2
                                    || item.getCloudDevice().getDeviceType() == 3
                                    || item.getCloudDevice().getDeviceType() == 7
                                    || item.getCloudDevice().getDeviceType() == 8
                                    || item.getCloudDevice().getDeviceType() == 9
                                    || item.getCloudDevice().getDeviceType() == 10)
                                    && item.getCloudDevice().getChannelCount() > 1;
                            if (condition) {
                                if (DeviceAbilityCache.newInstance().hasAbility(item.getId(), "AGUSB") || DeviceAbilityCache.newInstance().hasAbility(item.getId(), "AGCamera")) {
                                    LogHelper.d("jdoe", "getIotCap cache", null);
                                } else {
                                    LogHelper.d("jdoe", "QueryIotCapTask is enter ", null);
                                    LoginHandle loginHandle = LoginModule.instance().getLoginHandle(item);
                                    // A zero handle means the login failed, and the device is then
                                    // left out of the posted list.
                                    if (loginHandle.handle != 0) {
                                        boolean isHasUsbCap = hasLowRateWpanCap(loginHandle);
                                        boolean isHasCameraCap = hasCoaxialAlarmCap(loginHandle);
                                        insertGatewayPartInfos(isHasCameraCap, isHasUsbCap, item, loginHandle);
                                        indexDeviceList.add(item);
                                    }
                                }
                            }

                            // Devices with type code 11 are gathered for one batched arc query
                            // after the loop, using the decrypted password.
                            if (item.getCloudDevice() != null && (item.getCloudDevice().getDeviceType() == 11)) {
                                arcDeviceReqList.add(new ArcDeviceReq(item.getCloudDevice().getSN(), item.getUserName(), item.getPassWord()));
                            }
                        }
                    } else {
                        // For local devices, type 0 with more than one channel gets the gateway
                        // query and type 2 gets its alarm box parts; a device matching neither is
                        // not posted.
                        if (item.getType() == 0 && item.getChannelCount() > 1) {
                            if (DeviceAbilityCache.newInstance().hasAbility(item.getId(), "AGUSB") || DeviceAbilityCache.newInstance().hasAbility(item.getId(), "AGCamera")) {
                                LogHelper.d("jdoe", "getIotCap cache", null);
                            } else {
                                LogHelper.d("jdoe", "QueryIotCapTask is enter ", null);
                                LoginHandle loginHandle = LoginModule.instance().getLoginHandle(item);
                                if (loginHandle.handle != 0) {
                                    boolean isHasUsbCap = hasLowRateWpanCap(loginHandle);
                                    boolean isHasCameraCap = hasCoaxialAlarmCap(loginHandle);
                                    insertGatewayPartInfos(isHasCameraCap, isHasUsbCap, item, loginHandle);
                                    indexDeviceList.add(item);
                                }
                            }
                        }
                        if (item.getType() == 2) {
                            insertAlarmBoxParts(item);
                            indexDeviceList.add(item);
                        }
                    }
                }
                // query arc devices; matching devices get their state and parts updated
                if (arcDeviceReqList.size() > 0) {
                    // Sends all arc requests in one call with a 30-second timeout.
                    List<ArcDeviceInfo> arcDeviceInfoList = ProviderRouter.getSaasProvider().queryArcDeviceInfos(arcDeviceReqList, 30 * 1000);
                    LogUtil.i("check arc device arcDeviceInfoList:" + arcDeviceInfoList);
                    if (arcDeviceInfoList != null && arcDeviceInfoList.size() > 0) {
                        // Each returned info is matched to the first device whose cloud serial
                        // equals its device id. That device's parts are rewritten and its state
                        // copied onto it before it is added to the posted list.
                        for (ArcDeviceInfo arcDeviceInfo : arcDeviceInfoList) {
                            for (Device device : devices) {
                                if (device != null && device.getCloudDevice() != null && arcDeviceInfo.getDeviceId().equals(String.valueOf(device.getCloudDevice().getSN()))) {
                                    LogUtil.i("check arc device arcGateWayPartInsert: " + arcDeviceInfo + "\n");
                                    insertGatewayAlarmParts(arcDeviceInfo);
                                    indexDeviceList.add(applyArcDeviceState(device, arcDeviceInfo));
                                    break;
                                }
                            }
                        }
                        // Posted once per non-empty reply, after all parts are stored, so
                        // listeners can reload the alarm parts.
                        EventBus.getDefault().post(new QueryDeviceListEvent("CODE_QUERY_ARC_ALRM_PARTS"));
                    }
                }

                handler.obtainMessage(1, indexDeviceList).sendToTarget();
            }
        };
        rxThread.createThread(task);
    }

    /**
     * Copies the battery, network and power fields from the arc reply onto the device's cloud
     * entity in place and returns the same device. The caller has already checked that the entity
     * is non-null.
     */
    private Device applyArcDeviceState(Device source, ArcDeviceInfo target) {
        DeviceEntity entity = source.getCloudDevice();
        entity.setBatteryPercent(target.getBatteryPercent());
        entity.setEthState(target.getEthState());
        entity.setWifiState(target.getWifiState());
        entity.setCellularState(target.getCellularState());
        entity.setWifiIntensity(target.getWifiIntensity());
        entity.setCellulIntensity(target.getCellulIntensity());
        entity.setPowerType(target.getPowerType());
        return source;
    }

    /**
     * Replaces the stored alarm parts of one arc device with those in the reply, carrying over the
     * channel id each part had in the database. For example, a stored part with serial S on
     * channel 5 gives channel 5 to the reply's part S before the rows are rewritten.
     */
    private void insertGatewayAlarmParts(ArcDeviceInfo arcDeviceInfo) {
        String deviceSN = arcDeviceInfo.getDeviceId();
        List<AlarmPartEntity> arcAlarmParts = arcDeviceInfo.getSystemInfoList();
        LogUtil.i("alarmPartEntities: " + arcAlarmParts);

        List<AlarmPartEntity> alarmPartsInDb = AlarmDbHelper.getInstance().getAlarmPartEntities(context, deviceSN);

        if (null != alarmPartsInDb
                && alarmPartsInDb.size() > 0
                && arcAlarmParts != null
                && arcAlarmParts.size() > 0) {
            for (int i = 0; i < alarmPartsInDb.size(); i++) {
                for (int j = 0; j < arcAlarmParts.size(); j++) {
                    if (alarmPartsInDb.get(i).getSn().equals(arcAlarmParts.get(j).getSn())) {
                        arcAlarmParts.get(j).setChannelId(alarmPartsInDb.get(i).getChannelId());
                    }
                }
            }
        }

        // Old rows are deleted even when the reply has no part list, which leaves the device with
        // no stored parts.
        AlarmDbHelper.getInstance().deleteAlarmPartEntities(context, deviceSN);
        if (arcAlarmParts == null) return;
        AlarmDbHelper.getInstance().insertAlarmPartEntities(context, arcAlarmParts);
    }

    /**
     * Queries LowRateWPAN caps over INetSDK into a 1024-char buffer with a 5-second timeout.
     * Returns true only when the query and the parse both succeed and n433GatewayCount is
     * non-zero; any failure gives false.
     */
    private boolean hasLowRateWpanCap(final LoginHandle loginHandle) {
        CFG_CAP_LOWRATEWPAN lowratewpan = new CFG_CAP_LOWRATEWPAN();
        char[] b = new char[1024];
        boolean isHasUsbCap = false;
        Integer integer = new Integer(0);
        boolean ret = INetSDK.QueryNewSystemInfo(loginHandle.handle, "LowRateWPAN.getCaps", 0, b, integer, 5000);
        if (ret) {
            boolean parseResult = INetSDK.ParseData("LowRateWPAN.getCaps", b, lowratewpan, null);
            if (parseResult) {
                if (lowratewpan.n433GatewayCount != 0) {
                    isHasUsbCap = true;
                    LogHelper.d("jdoe", "getUsbCap true", null);
                }
            }
        }
        return isHasUsbCap;
    }

    /**
     * Follows the same pattern with the product definition and an 8192-char buffer: true only when
     * the query and parse succeed and nCoaxialAlarmCount is above zero.
     */
    private boolean hasCoaxialAlarmCap(final LoginHandle loginHandle) {
        boolean isHasCameraCap = false;
        CFG_PRODUCT_DEFINITION_INFO product_definition_cap = new CFG_PRODUCT_DEFINITION_INFO();
        char[] b = new char[8192];
        Integer outputCLen = new Integer(0);
        boolean ret = INetSDK.QueryNewSystemInfo(loginHandle.handle, "magicBox.getProductDefinition", 0, b, outputCLen, 5000);
        if (ret) {
            boolean parseResult = INetSDK.ParseData("magicBox.getProductDefinition", b, product_definition_cap, null);
            if (parseResult) {
                if (product_definition_cap.nCoaxialAlarmCount > 0) {
                    isHasCameraCap = true;
                    LogHelper.d("jdoe", "getCameraCap true", null);
                }
            }
        }
        return isHasCameraCap;
    }

    /**
     * Rebuilds one device's gateway entries from the two capability flags. It makes one camera
     * entry per channel the device reports as supporting a wireless gateway, plus a single USB
     * entry when the USB flag is set. Both lists are set on the device and replace its stored
     * camera and USB rows, keyed by IP.
     */
    public void insertGatewayPartInfos(boolean isHasCameraCap, boolean isHasUsbCap, Device device, LoginHandle loginHandle) {
        if (device == null) {
            return;
        }
        LogUtil.d("jdoe", "HomeModel xvrGateWayPartInsert is enter cameraCap:" + isHasCameraCap + "--usbCap:" + isHasUsbCap);
        List<GatewayInfo> gatewayInfos = new LinkedList<>();
        if (isHasCameraCap) {
            ArrayList<GatewayInfo> gatewayCameraPartInfos = new ArrayList<>();
            NET_IN_GET_REMOTELOWRATEWPAN_CAPS camerainfo = new NET_IN_GET_REMOTELOWRATEWPAN_CAPS();
            // The request lists channels 0 to channelCount-1, so stChannels must be at least as
            // long as the channel count.
            camerainfo.nChannelCount = device.getChannelCount();
            for (int cameraId = 0; cameraId < device.getChannelCount(); cameraId++) {
                camerainfo.stChannels[cameraId] = cameraId;
            }
            NET_OUT_GET_REMOTELOWRATEWPAN_CAPS cameraout = new NET_OUT_GET_REMOTELOWRATEWPAN_CAPS();
            boolean isSuc = INetSDK.GetRemoteLowRateWPANCaps(loginHandle.handle, camerainfo, cameraout, 5000);
            // If the SDK call fails, the camera list stays empty, and the stored camera rows are
            // still deleted below.
            if (isSuc) {
                for (int cameraId = 0; cameraId < cameraout.nRetChannelCount; cameraId++) {
                    boolean hasCameraCap = cameraout.stCaps[cameraId].bSupportWirelessGateway;
                    if (hasCameraCap) {
                        // Names use the localized camera gateway label plus the one-based channel
                        // in two digits. For example, index 2 gives id "2" and the suffix 03.
                        GatewayInfo info = new GatewayInfo(cameraId + "", String.format(context.getApplicationContext().getString(AppResources.string.gateway_camera) + "%02d", (cameraId + 1)), 0, AlarmPart.CAMERACAP, device.getIp());
                        gatewayInfos.add(info);
                        gatewayCameraPartInfos.add(info);
                    }
                }
            }

            if (device != null) {
                device.setGatewayCameraPartInfos(gatewayCameraPartInfos);
            }
        } else {
            if (device != null) {
                device.setGatewayCameraPartInfos(new ArrayList<GatewayInfo>());
            }
        }

        if (isHasUsbCap) {
            // The USB gateway is always one entry with id "0" and the suffix 01.
            GatewayInfo info = new GatewayInfo("0", context.getApplicationContext().getString(AppResources.string.gateway_usb) + "01", 1, AlarmPart.USBCAP, device.getIp());
            gatewayInfos.add(info);
            ArrayList<GatewayInfo> gatewayUsbPartInfos = new ArrayList<>();
            gatewayUsbPartInfos.add(info);
            if (device != null) {
                device.setGatewayUsbPartInfos(gatewayUsbPartInfos);
            }
        } else {
            if (device != null) {
                device.setGatewayUsbPartInfos(new ArrayList<GatewayInfo>());
            }
        }

        // Old rows for this IP are deleted before the new ones are inserted, so a device with
        // neither capability ends up with no stored gateway rows.
        AlarmDbHelper.getInstance().deleteGatewayCameraInfos(device.getIp());
        AlarmDbHelper.getInstance().deleteGatewayUsbInfos(device.getIp());
        for (int i = 0; i < gatewayInfos.size(); i++) {
            AlarmDbHelper.getInstance().insertGatewayInfo(gatewayInfos.get(i));
        }
        LogUtil.d("jdoe", "HomeModel xvrGateWayPartInsert:" + new Gson().toJson(gatewayInfos));
    }

    /**
     * Reads the box's CommGlobal config, refreshes its wired parts and wireless part states, and
     * writes the merged list to AlarmDbHelper and to the device. Nothing changes when the config
     * read fails. The device must be an AlarmBoxDevice, because it is cast below.
     */
    public void insertAlarmBoxParts(Device device) {
        LoginHandle loginHandle = LoginModule.instance().getLoginHandle(device);
        // The config object is sized for 50 entries and requested with channel -1 and the
        // CommGlobal command.
        CFG_COMMGLOBAL_INFO commGlb = new CFG_COMMGLOBAL_INFO(50);
        IN_GetNewDevConfig in_getNewDevConfig = new IN_GetNewDevConfig();
        in_getNewDevConfig.nChannelID = -1;
        in_getNewDevConfig.nStrCommand = "CommGlobal";
        OUT_GetNewDevConfig out_getNewDevConfig = new OUT_GetNewDevConfig();
        out_getNewDevConfig.outData = commGlb;
        boolean isSuc = CommonConfigServer.instance().getNewDevConfig(loginHandle.handle, in_getNewDevConfig, out_getNewDevConfig);
        LogUtil.d("jdoe", "alarmBoxParInsert devConfig:" + isSuc);
        if (isSuc) {
            CFG_SCENE_INFO scene_info = null;
            LogUtil.d("jdoe", "alarmBoxParInsert info:" + new Gson().toJson(commGlb));
            // When the scene config is enabled, the current scene code picks one of the first
            // three scene entries: 2 gives entry 0, 1 and 5 give entry 1, 8 gives entry 2, and any
            // other code gives entry 0.
            if (commGlb.bEnable) {
                switch (commGlb.emCurrentScene) {
                    case 2:
                        scene_info = commGlb.stuScense[0];
                        break;
                    case 1:
                        scene_info = commGlb.stuScense[1];
                        break;
                    case 5:
                        scene_info = commGlb.stuScense[1];
                        break;
                    case 8:
                        scene_info = commGlb.stuScense[2];
                        break;
                    default:
                        scene_info = commGlb.stuScense[0];
                        break;
                }
            }
            Map<String, Boolean> stateMap = new HashMap<>();
            Context applicationContext = context.getApplicationContext();
            AlarmBoxDevice alarmBox = (AlarmBoxDevice) device;
            // Parts fetched from the device are stored at once, and their states are kept by
            // serial name for the wireless merge below.
            ArrayList<AlarmPart> apiList = AlarmBoxHelper.queryAlarmParts(applicationContext, loginHandle, alarmBox);
            LogUtil.d("jdoe", "alarmBoxParInsert HomeModel list:" + new Gson().toJson(apiList));
            if (apiList != null && apiList.size() > 0) {
                stateMap.clear();
                for (AlarmPart part : apiList) {
                    stateMap.put(part.getSnName(), part.getState());
                }
                AlarmDbHelper.getInstance().insertAlarmParts(apiList);
            }

            ArrayList<AlarmPart> list = new ArrayList<>();

            // Read after that insert, so the map reflects the stored rows keyed by serial name.
            Map<String, AlarmPart> allmap = AlarmDbHelper.getInstance().getAlarmPartMap(device.getIp());
            if (scene_info != null) {
                ArrayUtils.subarray(scene_info.pnAlarmInChannels, 0, scene_info.nRetAlarmInChannelsCount);
            }
            List<AlarmPart> partsList = AlarmDbHelper.getInstance().getAlarmParts(device.getIp());
            LogUtil.d("jdoe", "alarmBoxParInsert HomeModel partsList:");
            // Only stored parts of type 9 are taken here. With the scene config on, their enable
            // flag comes from isPartEnabled for the mode matching the scene code (2 home, 1
            // outside, 8 custom, anything else home); with it off, they are disabled.
            for (int i = 0; i < partsList.size(); i++) {
                AlarmPart part = partsList.get(i);
                if (partsList.get(i).getPartType() == 9) {
                    AlarmPart alarmPart = allmap.get(part.getSnName());
                    AlarmBoxHelper.AlarmBoxMode mode = AlarmBoxHelper.AlarmBoxMode.HOME;
                    if (commGlb.bEnable) {
                        switch (commGlb.emCurrentScene) {
                            case 2:
                                mode = AlarmBoxHelper.AlarmBoxMode.HOME;
                                break;
                            case 1:
                                mode = AlarmBoxHelper.AlarmBoxMode.OUTSIDE;
                                break;
                            case 8:
                                mode = AlarmBoxHelper.AlarmBoxMode.CUSTOM;
                                break;
                            default:
                                break;
                        }
                        if (alarmPart != null) {
                            alarmPart.setEnable(AlarmBoxHelper.isPartEnabled(mode, partsList.get(i)));
                        }
                    } else {
                        if (alarmPart != null) {
                            alarmPart.setEnable(false);
                        }
                    }
                    if (alarmPart != null)
                        alarmPart.setState(true);
                    list.add(alarmPart);
                }
            }
            /* ------- wireless ------- */

            List<NET_WIRELESS_DEVICE_INFO> wirelessDeviceInfos = queryWirelessDevices(loginHandle, 20);
            // Each reported wireless device whose serial matches a stored part is enabled when its
            // online state is 2 and marked powered when its power state is 2. It takes its alarm
            // state from the device query when one was returned.
            if (wirelessDeviceInfos != null) {
                for (int i = 0; i < wirelessDeviceInfos.size(); i++) {
                    NET_WIRELESS_DEVICE_INFO wirelessDeviceInfo = wirelessDeviceInfos.get(i);
                    String sn = "";
                    try {
                        // The serial is decoded from the raw bytes as UTF-8, and the map lookup
                        // needs an exact match with the stored serial name.
                        sn = new String(wirelessDeviceInfo.szSerialNumber, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    AlarmPart alarmPart = allmap.get(sn);
                    if (alarmPart != null) {
                        alarmPart.setEnable(wirelessDeviceInfo.emOnlineState == 2);
                        if (stateMap.containsKey(alarmPart.getSnName())) {
                            alarmPart.setState(stateMap.get(alarmPart.getSnName()));
                        }
                        alarmPart.setPowerState(wirelessDeviceInfo.emPowerState == 2);
                        list.add(alarmPart);
                    }
                }
            }
            // Stored parts not placed in list are deleted. The kept parts are then written back
            // and set as the box's children.
            for (AlarmPart alarmPart : allmap.values()) {
                if (!list.contains(alarmPart)) {
                    AlarmDbHelper.getInstance().deleteAlarmPart(alarmPart.getSnName(), alarmPart.getAlarmboxsn());
                }
            }
            AlarmDbHelper.getInstance().insertAlarmParts(list);
            alarmBox.setChildDevices(list);
            LogUtil.d("jdoe", "alarmBoxParInsert HomeModel data:");
        }
    }

    /**
     * Pages through the wireless device state query (command 5497, 10-second timeout) from index
     * 0, advancing by nQueryNum after each successful call. It stops when the start index reaches
     * 40 or a call fails, and returns null when the first call fails.
     */
    private List<NET_WIRELESS_DEVICE_INFO> queryWirelessDevices(LoginHandle loginHandle, int maxDeviceNum) {
        // The state structure holds up to 40 entries, the same limit at which the paging loop
        // stops.
        NET_GET_WIRELESS_DEVICE_STATE states = new NET_GET_WIRELESS_DEVICE_STATE(40);
        states.nStartIndex = 0;
        List<NET_WIRELESS_DEVICE_INFO> infoList = null;
        while (INetSDK.QueryDevState(loginHandle.handle, 5497, states, 10 * 1000)) {
            infoList = new ArrayList<>();
            for (int i = 0; i < states.nRetQueryNum; i++) {
                infoList.add(states.pstuDeviceInfo[i]);
            }
            states.nStartIndex += states.nQueryNum;
            if (states.nStartIndex >= 40) {
                break;
            }
        }
        return infoList;
    }

}
