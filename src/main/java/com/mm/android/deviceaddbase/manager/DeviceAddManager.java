/*
 * Keeps the state of one device-add flow in a single static AddDeviceInfo and runs the steps
 * around it. It queries a serial number's add info and status, sets up a device over its own hot
 * spot, builds a local Device record, and stores it with its channels. It also pushes password,
 * summer time, time, channel name and ring settings. Background work runs as BaseRxOnSubscribe
 * tasks on RxThread, and each result comes back as a Handler message: what holds a code and obj
 * holds the data. The hot-spot calls must run in order, because getSoftApWifiList stores the login
 * handle that setSoftApWifi later uses and then logs out.
 */
package com.mm.android.deviceaddbase.manager;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_OUT_WLAN_ACCESSPOINT;
import com.company.NetSDK.NET_WLAN_CONNECT_INFO;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.deviceaddbase.bean.AddDeviceInfo;
import com.mm.android.deviceaddbase.bean.DeviceSearchInfo;
import com.mm.android.deviceaddbase.helper.CityHelper;
import com.mm.android.deviceaddbase.helper.DeviceInfoJsonHelper;
import com.mm.android.resources.R;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.channelname.ChannelNameModule;
import com.mm.android.mobilecommon.cloud.commonmodule.LoginSAASModule;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.cloud.db.dao.AlarmPartDao;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.dmss.event.DMSSCommonEvent;
import com.mm.android.mobilecommon.entity.CountryBean;
import com.mm.android.mobilecommon.entity.SummerTimeInfo;
import com.mm.android.mobilecommon.entity.cloud.AlarmPartEntity;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.db.Channel;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.entity.deviceadd.DeviceAddInfo;
import com.mm.android.mobilecommon.entity.doorbell.RingsInfo;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.login.LoginHandle;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.mm.db.AlarmBoxDevice;
import com.mm.android.mobilecommon.mm.db.AlarmChannelManager;
import com.mm.android.mobilecommon.mm.db.ChannelManager;
import com.mm.android.mobilecommon.mm.db.DBHelper;
import com.mm.android.mobilecommon.mm.db.DoorDevice;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.mobilecommon.utils.CommonHelper;
import com.mm.android.mobilecommon.utils.TimeUtils;
import com.mm.easy4IpApi.Easy4IpComponentApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Most instance methods read and write the static add state rather than instance fields, so every
 * DeviceAddManager instance and the static helpers work on one shared flow.
 */
public class DeviceAddManager implements DeviceAddService {
    public static String MODEL_ARC2000E = "ARC2000E";
    public static String MODEL_ADC2W = "ADC2W";
    public static String MODEL_IPC_C26E = "IPC-C26E";
    public static String MODEL_IPC_L26 = "IPC-L26";
    public static String MODEL_ARC5402 = "ARC5402";
    public static String MODEL_VTO2101E = "VTO2101E";
    public static String MODEL_VTO3211D = "VTO3211D";
    public static String MODEL_VTO3221E = "VTO3221E";
    public static String VTO_PREFIX = "VTO";
    public static String ASI_PREFIX = "ASI";
    public static String ASC_PREFIX = "ASC";
    public static String MODEL_ARC3000H = "ARC3000H";
    public static String MODEL_VTO7541G = "VTO7541G";
    public static String MODEL_ARD323 = "ARD323";
    public static String MODEL_ARD1233 = "ARD1233";
    public static String MODEL_ARA12 = "ARA12";
    public static String MODEL_ARA24 = "ARA24";

    /**
     * Shared add state for the whole process. It is created lazily by getAddInfo, dropped by
     * clearAddInfo, and rebuilt with a few kept fields by refreshAddInfo.
     */
    private static AddDeviceInfo cachedAddInfo;

    /**
     * Runs the background tasks of most methods here; syncSummerTime creates a fresh RxThread for
     * each call instead.
     */
    RxThread rxThread = new RxThread();
    public static int MODE_0 = 0;
    public static int MODE_1 = 1;
    public static int MODE_2 = 2;
    public static int MODE_3 = 3;
    public static int MODE_4 = 4;
    /**
     * The named modes are aliases of the numbered ones. createDevice turns the add mode into a
     * stored device type: MODE_1 gives 2, MODE_2 gives 1, MODE_0 gives 3, and any other mode gives
     * 4 or 0 depending on the P2P type.
     */
    public static int MODE_IP = MODE_0;
    public static int MODE_VENDOR = MODE_1;
    public static int MODE_QUICK = MODE_2;
    public static int MODE_P2P = MODE_3;
    /**
     * getDeviceKindCode returns these same numbers as literals (10, 11, 12), so a change here must
     * be mirrored there.
     */
    public static int KIND_CAMERA = 10;
    public static int KIND_NVR = 11;
    public static int KIND_ALARM_BOX = 12;

    /**
     * The type keys are matched with contains rather than equals throughout this class, so a
     * stored device type only has to include a key as a substring.
     */
    public static String WIRELESS_CAMERA = "wirelesscamera";
    public static String WIRED_CAMERA = "wiredcamera";
    public static String NVR_DEVICES = "nvrdevices";
    public static String DVR_XVR_DEVICES = "dvrxvrdevices";
    public static String DOOR_DEVICES = "doordevices";
    public static String DOORBELL = "doorbell";
    public static String BELL_RING = "bellring";
    public static String ALARM_HOST = "alarmhost";
    public static String ALARM_BOX = "alarmbox";
    public static String MODEL_L26 = "L26";
    public static String MODEL_C26 = "C26";
    public static String IVSS = "ivss";
    public static String DOOR_ACCESS = "doorAccess";
    public static String IPC_PREFIX = "IPC";
    public static String MODEL_DB11 = "DB11";
    public static String MODEL_DS11 = "DS11";
    public static String MODEL_ZL = "ZL";
    public static String MODEL_ARC2000B = "ARC2000B";
    public static String MODEL_CAMERA = "Camera";
    public static String ALARM_GATEWAY = "alarmgateway";
    /**
     * Set once in the constructor from the app provider. It is used for the Wi-Fi service, the
     * resources, the assets and the DAOs.
     */
    Context appContext;

    public DeviceAddManager() {
        appContext = ProviderRouter.getAppProvider().getAppContext();
    }

    /**
     * Never returns null. After clearAddInfo, the next call hands out a fresh, empty
     * AddDeviceInfo.
     */
    public static AddDeviceInfo getAddInfo() {
        if (cachedAddInfo == null) {
            cachedAddInfo = new AddDeviceInfo();
        }
        return cachedAddInfo;
    }

    public static void clearAddInfo() {
        cachedAddInfo = null;
    }

    /**
     * Starts a new add state but carries over the serial, add way, input-SN flag and device
     * entity. The device type is carried over only when it is a generic type. For example,
     * "ARC5402" contains none of the category keys and is kept, while "doorbell" is dropped.
     */
    public static void refreshAddInfo() {
        String tempStr = getAddInfo().getSn();
        int addWay = getAddInfo().getAddWay();
        boolean inputSn = getAddInfo().isInputSN();
        String deviceType = getAddInfo().getDeviceType();
        // Read every value to keep before the reset below, because after it getAddInfo returns a
        // new object whose fields are all unset.
        boolean isAllowToSaveGenericType = !TextUtils.isEmpty(deviceType) && !deviceType.contains(WIRELESS_CAMERA)
                && !deviceType.contains(WIRED_CAMERA) && !deviceType.contains(NVR_DEVICES)
                && !deviceType.contains(DVR_XVR_DEVICES) && !deviceType.contains(DOOR_DEVICES)
                && !deviceType.contains(DOORBELL) && !deviceType.contains(BELL_RING)
                && !deviceType.contains(ALARM_BOX) && !deviceType.contains(ALARM_HOST)
                && !deviceType.contains(MODEL_L26) && !deviceType.contains(MODEL_C26)
                && !deviceType.contains(IVSS) && !deviceType.contains(DOOR_ACCESS);
        DeviceEntity deviceEntity = getAddInfo().getDeviceEntity();
        // Nulling the cache makes the next getAddInfo build a new object, so every field not
        // copied back is reset.
        cachedAddInfo = null;
        getAddInfo().setSn(tempStr);
        getAddInfo().setAddWay(addWay);
        getAddInfo().setInputSN(inputSn);
        getAddInfo().setDeviceEntity(deviceEntity);
        if (isAllowToSaveGenericType) {
            getAddInfo().setDeviceType(deviceType);
        }
    }

    /**
     * Asks the device provider for the add info of the serial on a background task and reports
     * through the handler, which must not be null because it is used directly.
     */
    public void queryDeviceAddInfo(final String sn, Handler handler) {
        BaseRxOnSubscribe thread = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                // Only the serial is given; the other four string arguments are empty.
                DeviceAddInfo deviceAddInfo = ProviderRouter.getDeviceProvider().getDeviceAddInfo(sn, "", "", "", "", 15000);
                if (deviceAddInfo != null) {
                    LogHelper.d("blue", "deviceModel = "+ deviceAddInfo.getDeviceModel(), null);
                    Bundle bundle = new Bundle();
                    bundle.putString("BindStatus", deviceAddInfo.getBindStatus());
                    bundle.putString("BindAcount", deviceAddInfo.getBindAcount());
                    bundle.putString("deviceModel", deviceAddInfo.getDeviceModel());
                    Message msg = Message.obtain();
                    // Code 20000 carries the bind status, bind account and model under the bundle
                    // keys shown. The not-found branch below sends code 2 with no data.
                    msg.what = 20000;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                } else {
                    LogHelper.d("blue", "deviceAddInfo = null", null);
                    Message msg = Message.obtain();
                    msg.what = 2;
                    msg.setData(null);
                    handler.sendMessage(msg);
                }
            }
        };
        rxThread.createThread(thread);
    }

    public boolean isDeviceExistBySn(String sn) {
        return DeviceManager.instance().isDevExistBySN(sn);
    }

    @Override
    public boolean isDeviceExist(String deviceID, int channelCount) {
         // A device counts as present when it is found with either "0" or "37777" as the second
         // argument, checked in that order.
         return (DeviceManager.instance().isDevExist(deviceID, "0", channelCount)
                || DeviceManager.instance().isDevExist(deviceID, "37777", channelCount));
    }

    /**
     * Asks LoginSAASModule whether the current serial is online. Its return code becomes the
     * message code, and its text output becomes the obj.
     */
    public void checkDeviceOnline(Handler handler) {
        BaseRxOnSubscribe thread = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {

                byte[] buffer = new byte[1024];
                int res = LoginSAASModule.instance().isDeviceOnline(getAddInfo().getSn(),buffer);
                if (handler != null) {
                    // The buffer is decoded with the default charset and trimmed. String.trim also
                    // strips the zero bytes left after the text, since they are below the space
                    // character.
                    handler.obtainMessage(res,new String(buffer).trim()).sendToTarget();
                }
            }
        };
        rxThread.createThread(thread);
    }

    /**
     * Reports 0 when the device is usable for adding and 2 otherwise. The device is queried over
     * the LAN or through the regular request, as the existing comment says.
     */
    public void checkDeviceStatus(Handler handler) {
        BaseRxOnSubscribe thread = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                DeviceAddInfo deviceAddInfo = null;
                // For add way 104 in platform 101, the device is queried over the LAN. Every other
                // case goes through the regular device info request.
                if(getAddInfo().getAddWay() == 104 && ProviderRouter.getAppProvider().getPlatform() == 101)
                {
                    deviceAddInfo = ProviderRouter.getDeviceProvider().getDeviceAddInfoByLan(getAddInfo().getSn(),15000);
                }else {
                    deviceAddInfo = ProviderRouter.getDeviceProvider().getDeviceAddInfo(getAddInfo().getSn(), "", "", "",
                            "", 15000);
                }
                String status = deviceAddInfo.getStatus();
                // A missing status is handled as offline, so it then depends on the server and P2P
                // flags below.
                if (TextUtils.isEmpty(status)) {
                    status = DeviceAddInfo.Status.offline.name();
                }
                int res = 0;
                // Online, sleep and upgrading leave res at 0. Offline also gives 0 when the device
                // is both in the server and a P2P device. Any other status gives 2, as does
                // offline when either flag is false. For example, offline with inServer true and
                // P2P false gives 2.
                if (!DeviceAddInfo.Status.online.name().equals(status) && !DeviceAddInfo.Status.sleep.name().equals(status) && !DeviceAddInfo.Status.upgrading.name().equals(status)) {
                    if (!DeviceAddInfo.Status.offline.name().equals(status) || !deviceAddInfo.isDeviceInServer() || !deviceAddInfo.isP2PDev()) {
                        res = 2;
                    }
                }
                if (handler != null) {
                    // The obj is the overseas P2P server constant whatever the result.
                    handler.obtainMessage(res, LoginModule.P2P_SERVER_OVERSEAS).sendToTarget();
                }
            }
        };
        rxThread.createThread(thread);
    }

    /** The device query for the Wi-Fi networks that a device sees. */
    public static final int QUERY_WLAN_ACCESSPOINT = 0x21;

    /**
     * Logs in to the device on its hot spot (the phone's gateway there) with the user and password
     * of step 3 and reads the Wi-Fi networks that it sees: what 0 with them, else the SDK's error.
     */
    public void getSoftApWifiList(Handler handler) {
        BaseRxOnSubscribe thread = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                AddDeviceInfo info = getAddInfo();
                // Reads the gateway of the phone's current Wi-Fi DHCP lease;
                // Formatter.formatIpAddress turns that int into dotted form.
                WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
                info.setSoftapIp(Formatter.formatIpAddress(wifiManager.getDhcpInfo().gateway));
                info.setSoftapPort(LoginModule.DEFAULT_DEV_PORT);
                // The login handle is kept in the shared add state so that setSoftApWifi can reuse
                // it. A handle of 0 means the login failed.
                info.setSoftapLoginhandle(INetSDK.LoginEx2(info.getSoftapIp(), info.getSoftapPort(), info.getUserName(), info.getPwd(), 0, null, null, 0));
                NET_OUT_WLAN_ACCESSPOINT out = new NET_OUT_WLAN_ACCESSPOINT();
                // The && short-circuits, so QueryDevInfo is never called with a zero handle. Both
                // a failed login and a failed query end in the error branch.
                if (info.getSoftapLoginhandle() != 0 && INetSDK.QueryDevInfo(info.getSoftapLoginhandle(), QUERY_WLAN_ACCESSPOINT, null, out, null, 10000)) {
                    // The access-point list is stored in the add state as well as sent in the
                    // message.
                    info.setSoftapSsids(out);
                    handler.obtainMessage(0, out).sendToTarget();
                } else {
                    handler.obtainMessage(INetSDK.GetLastError()).sendToTarget();
                }
            }
        };
        rxThread.createThread(thread);
    }

    /**
     * Hands the device on its hot spot the Wi-Fi to join and its password: what 0 when it took
     * them, else the SDK's error.
     */
    public void setSoftApWifi(final String ssid, final String pwd, Handler handler) {
        BaseRxOnSubscribe thread = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                // Builds the WLan connect structure from the network name and password. It needs
                // the login handle stored earlier by getSoftApWifiList.
                NET_WLAN_CONNECT_INFO wlan = new NET_WLAN_CONNECT_INFO();
                byte[] name = ssid.getBytes();
                byte[] key = pwd.getBytes();
                // Copies at most length minus one bytes, so the last element of each array is
                // never written and longer names or passwords are cut. getBytes uses the platform
                // default charset.
                System.arraycopy(name, 0, wlan.szSSID, 0, Math.min(name.length, wlan.szSSID.length - 1));
                System.arraycopy(key, 0, wlan.szPassword, 0, Math.min(key.length, wlan.szPassword.length - 1));
                char[] buffer = new char[4096];
                long handle = getAddInfo().getSoftapLoginhandle();
                // PacketData first serializes the structure into the char buffer as a "WLan"
                // config. SetNewDevConfig then sends it, and it is only called when packing
                // succeeded.
                if (INetSDK.PacketData("WLan", wlan, buffer, buffer.length)
                        && INetSDK.SetNewDevConfig(handle, "WLan", -1, buffer, buffer.length, 0, 0, 10000)) {
                    // Logout happens only on success. After a failure the handle stays in the add
                    // state, so a retry can reuse it.
                    INetSDK.Logout(handle);
                    handler.obtainMessage(0).sendToTarget();
                } else {
                    handler.obtainMessage(INetSDK.GetLastError()).sendToTarget();
                }
            }
        };
        rxThread.createThread(thread);
    }

    @Override
    public boolean isDeviceNameExist(String deviceName, int devType) {
        return DeviceManager.instance().isNameExist(deviceName, devType);
    }

    /**
     * Builds an unsaved Device from the add state. The subclass and type come from
     * resolveDeviceCategory, and the stored device type comes from the add mode.
     */
    @Override
    public Device createDevice(String deviceName, String ip, String port, String userName,
                               String pwd, String roomNumShow) {
        UUID uuid = UUID.randomUUID();
        Device device = new Device();
        // Category 1 gives a DoorDevice, categories 2 and 3 give an AlarmBoxDevice, and any other
        // category gives a plain Device.
        if (getAddInfo().resolveDeviceCategory() == 1) {
            device = new DoorDevice();
        } else if(getAddInfo().resolveDeviceCategory() == 3
                || getAddInfo().resolveDeviceCategory() == 2){
            device = new AlarmBoxDevice();
        }
        // An unresolved category (-1) is stored as type 0.
        if (getAddInfo().resolveDeviceCategory() == -1) {
            device.setType(0);
        } else {
            device.setType(getAddInfo().resolveDeviceCategory());
        }
        // Takes the current "devices" sequence plus one as the id, which is the id the next insert
        // is expected to get.
        device.setId(DBHelper.instance().getSequence("devices") + 1);
        device.setDeviceName(deviceName);
        device.setIp(ip);
        device.setPort(port);
        device.setUserName(userName);
        device.setPassWord(pwd);
        device.setChannelCount(1);
        device.setUid(uuid.toString().trim());
        device.setPreviewType(1);
        device.setPlaybackType(2);
        if (getAddInfo().getAddMode() == MODE_1) {
            device.setDeviceType(2);
        } else if (getAddInfo().getAddMode() == MODE_2) {
            device.setDeviceType(1);
        } else if (getAddInfo().getAddMode() == MODE_0) {
            device.setDeviceType(3);
        } else {
            // For any other mode, the device type is 4 when the P2P type equals the China server
            // constant and 0 otherwise.
            device.setDeviceType(LoginModule.P2P_SERVER_CHINA.equals(getAddInfo().getP2pType()) ? 4 : 0);
        }
        if (getAddInfo().resolveDeviceCategory() == 1) {
            // The cast relies on resolveDeviceCategory still returning 1, as it did when the
            // DoorDevice was created above.
            DoorDevice doorDevice = (DoorDevice) device;
            doorDevice.setSubscribe(0);
            doorDevice.setSoundOnly(0);
            // A missing room number is stored as an empty string, while the shown room number is
            // taken as passed.
            doorDevice.setmRoomNo(getAddInfo().getRoomNum() == null ? "" : getAddInfo().getRoomNum());
            doorDevice.setmShowRoomNo(roomNumShow);
            return doorDevice;
        } else {
            if (getAddInfo().resolveDeviceCategory() == 3) {
                // For category 3 the stored user name is "admin" followed by the password.
                device.setUserName("admin" + pwd);
            }
            return device;
        }
    }

    @Override
    public int addDeviceAndChannels(Device device, Context context, LoginHandle loginHandle) {
        // Inserts the device, then reads the "devices" sequence as its new id, so no other device
        // insert may happen between these two calls.
        DeviceManager.instance().addDevice(device);
        int deviceId = DBHelper.instance().getSequence("devices");
        // An id of -1 skips the channel inserts: one remote channel and 20 alarm-out channels,
        // named from the string resources.
        if (deviceId != -1) {
            //增加1个通道
            ChannelManager.instance().insertChannelsByDid(deviceId, 1, context.getString(R.string.remote_chn_num));
            AlarmChannelManager.instance().insertAlarmChannelByDev(deviceId, 20,  context.getString(R.string.fun_alarm_out));
        }
        List<String> names = new ArrayList<>();
        // Reads the channel names over the login handle with channel -1. On error code 0 they
        // overwrite the stored names; on any other code the default names stay.
        int errorCode = ChannelNameModule.instance().getChannelNames(loginHandle, -1, names);
        if (errorCode == 0) {
            ChannelManager.instance().updateChannelNames(deviceId, names.toArray(new String[names.size()]));
        }
        return deviceId;
    }

    @Override
    public int addDevice2(Device device) {
        DeviceManager.instance().addDevice(device);
        int deviceId = DBHelper.instance().getSequence("devices");
        ChannelManager.instance().updateChannelNames(deviceId, new String[]{"Channel 01"});

        return deviceId;
    }

    @Override
    public int addDeviceAndGetId(Device device) {
        DeviceManager.instance().addDevice(device);
        int deviceId = DBHelper.instance().getSequence("devices");

        return deviceId;
    }

    @Override
    public int addDeviceAndChannelNames(Device device, Context context, LoginHandle loginHandle) {
        DeviceManager.instance().addDevice(device);
        int deviceId = DBHelper.instance().getSequence("devices");
        if (deviceId != -1) {
            device.setId(deviceId);
            LogHelper.d("blue", "deviceId != -1 , insertchannel", null);
            //增加1个通道
            ChannelManager.instance().insertChannelsByDid(deviceId, 1, context.getString(R.string.remote_chn_num));
        } else {
            LogHelper.d("blue", "deviceId == -1 , insertchannel", null);
        }

        List<String> names = new ArrayList<>();
        int errorCode = ChannelNameModule.instance().getChannelNames(loginHandle, -1, names);
        if (errorCode == 0) {
            LogHelper.d("blue", "getChannelNames success ", null);
            // If the list is empty, toArray returns the given one-element array holding null.
            ChannelManager.instance().updateChannelNames(deviceId, names.toArray(new String[1]));
        } else {
            LogHelper.d("blue", "getChannelNames failed ", null);
        }

        return deviceId;
    }

    @Override
    public ArrayList<Integer> getChannelIds(int deviceId) {
        ArrayList<Integer> channelIds = new ArrayList<>();
        List<Channel> mChannelList = ChannelManager.instance().getNormalChannelsByDid(deviceId);
        for (Channel channel : mChannelList) {
            channelIds.add(channel.getId());
        }
        return channelIds;
    }

    /**
     * Stores the password AES-256 encrypted with the user's key for the account from
     * getUsername(3). It then broadcasts DEVICE_PWD_MODIFY with the plain password.
     */
    public void updateDevicePassword(String deviceSn, String devPwd) {
        DeviceDao deviceDao = DeviceDao.getInstance(appContext, (ProviderRouter.getAccountProvider()).getUsername(3));
        deviceDao.updateDevicePwd(deviceSn, Easy4IpComponentApi.instance().AesEncrypt256((ProviderRouter.getUserProvider()).getEncryptKey(), devPwd));
        Bundle bundle = new Bundle();
        // The event id is the stored id plus 1000000, so a stored id of 5 is sent as 1000005.
        int deviceId = deviceDao.getDidByDeviceSn(deviceSn)+1000000;
        bundle.putInt("deviceId", deviceId);
        bundle.putString("devPassword", devPwd);
        CommonHelper.notifyDMSSCommonEvent(DMSSCommonEvent.DEVICE_PWD_MODIFY, bundle);
    }

    @Override
    public void modifyDevicePassword(final String deviceSn, String devPwd) {
        String aesStr = Easy4IpComponentApi.instance().AesEncrypt((ProviderRouter.getUserProvider()).getEncryptKey(), devPwd);
        final JSONObject jsonObject = DeviceInfoJsonHelper.buildPasswordJson(aesStr);
        // The task has no handler, so the result of the remote change is never reported.
        BaseRxOnSubscribe thread = new BaseRxOnSubscribe(null) {
            @Override
            public void doTask() throws BusinessException {
                Easy4IpComponentApi.instance().ModifyDeviceInfo(deviceSn, jsonObject.toString());
            }
        };
        rxThread.createThread(thread);
        // Runs right after starting the task without waiting for it, so the local password and
        // event change whether or not the remote call succeeds.
        updateDevicePassword(deviceSn, devPwd);
    }

    /**
     * Type 1 sends a date-based summer time range and type 2 a week-based one; any other type does
     * nothing and sends no message. A range that is too short is answered with code 99 and false,
     * and no request is made. Otherwise code 1 carries the provider's boolean.
     */
    public void syncSummerTime(Handler handler, final String startTime, final String endTime, int selectCityIndex, final int type, final String deviceSn, final boolean timeRangeSet) {
        final SummerTimeInfo summerTimeInfo = new SummerTimeInfo();
        // Drops the first three characters of the city's time zone, so the zone string needs at
        // least three. For example, "GMT+08:00" would become "+08:00".
        String zonePrefix = CityHelper.getHelper().getCityByIndex(appContext, selectCityIndex).getTimeZone().substring(3);
        List<CityHelper.Zone> zones = CityHelper.getHelper().getZoneList(appContext);
        for (CityHelper.Zone zone : zones) {
            // The first zone whose name contains that text supplies the zone id and area index. If
            // none matches, both stay unset.
            if (zone.getName().contains(zonePrefix)) {
                summerTimeInfo.setTimeZone(zone.getId());
                summerTimeInfo.setAreaIndex(selectCityIndex + "");
                break;
            }
        }

        if (type == 1) {
            if (timeRangeSet) {
                // The date-based times get ":00" appended as seconds.
                setSummerTimeRange(summerTimeInfo, startTime + ":00", endTime + ":00");
                long startUnixTime = TimeUtils.changeDateToUnix(startTime);
                long endUnixTime = TimeUtils.changeDateToUnix(endTime);
                // Math.abs makes the check independent of order: start and end within 60*60*1000
                // of each other are rejected either way.
                if (Math.abs(endUnixTime - startUnixTime) <= 60 * 60 * 1000) {
                    if (handler != null) {
                        handler.obtainMessage(99, false).sendToTarget();
                    }
                    return;
                }
            } else {
                // Without a range set, empty begin and end strings are sent.
                setSummerTimeRange(summerTimeInfo, "", "");
            }

            final BaseRxOnSubscribe thread = new BaseRxOnSubscribe(handler) {

                @Override
                public void doTask() throws BusinessException {
                    boolean onekeySumTall = ProviderRouter.getDeviceProvider().setSummerTime(deviceSn,summerTimeInfo.getAreaIndex(), summerTimeInfo.getTimeZone() + "", summerTimeInfo.getBeginSumTime(), summerTimeInfo.getEndSumTime(), 15 * 1000);
                    // getHander returns the handler this task was created with.
                    Handler rxHandler = getHander();
                    if (rxHandler != null) {
                        rxHandler.obtainMessage(1, onekeySumTall).sendToTarget();
                    }
                }
            };
            new RxThread().createThread(thread);

        } else if (type == 2) {
            if (timeRangeSet) {
                // The week-based times are first turned into numeric strings, then checked by
                // isTimeRangeOverlap.
                setSummerTimeRange(summerTimeInfo, TimeUtils.changeEngStrToNumStr(startTime), TimeUtils.changeEngStrToNumStr(endTime));
                if (isTimeRangeOverlap(summerTimeInfo.getBeginSumTime(), summerTimeInfo.getEndSumTime())) {
                    if (handler != null) {
                        handler.obtainMessage(99, false).sendToTarget();
                    }
                    return;
                }
            } else {
                setSummerTimeRange(summerTimeInfo, "", "");
            }

            final BaseRxOnSubscribe thread = new BaseRxOnSubscribe(handler) {

                @Override
                public void doTask() throws BusinessException {
                    boolean onekeySumTall =ProviderRouter.getDeviceProvider().setSummerTimeByWeek(deviceSn, summerTimeInfo.getAreaIndex(), summerTimeInfo.getTimeZone() + "", summerTimeInfo.getBeginSumTime(), summerTimeInfo.getEndSumTime(), 15 * 1000);
                    Handler rxHandler = getHander();
                    if (rxHandler != null) {
                        rxHandler.obtainMessage(1, onekeySumTall).sendToTarget();
                    }
                }
            };
            new RxThread().createThread(thread);
        }
    }

    @Override
    public void setDeviceTimeSettings(final String deviceSn, final int mode, Handler handler){
        BaseRxOnSubscribe thread = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                // The result is sent as code 1 with the provider's boolean.
                boolean res = ProviderRouter.getDeviceProvider().setDeviceTimeSettings(deviceSn,mode,60*1000);
                Handler rxHandler = getHander();
                if (rxHandler != null) {
                    rxHandler.obtainMessage(1, res).sendToTarget();
                }
            }
        };
        rxThread.createThread(thread);
    }

    @Override
    public void setChannelNameList(final String deviceSn, final List<String> list,Handler handler){
        BaseRxOnSubscribe thread = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                // The result is sent as code 20000 with the provider's boolean; -5 is passed
                // unchanged to the provider.
                boolean res = ProviderRouter.getDeviceProvider().setChannelNames(deviceSn,list,-5);
                Handler rxHandler = getHander();
                if (rxHandler != null) {
                    rxHandler.obtainMessage(20000, res).sendToTarget();
                }
            }
        };
        rxThread.createThread(thread);
    }

    @Override
    public void removeDeviceSetting(final String deviceSn, final int mode, Handler handler){
        BaseRxOnSubscribe thread = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                // Like setChannelNameList, this answers with code 20000 and the boolean result.
                boolean res = ProviderRouter.getDeviceProvider().removeDeviceSetting(deviceSn,mode,60*1000);
                Handler rxHandler = getHander();
                if (rxHandler != null) {
                    rxHandler.obtainMessage(20000, res).sendToTarget();
                }
            }
        };
        rxThread.createThread(thread);
    }

    @Override
    public void getDoorbellRings(final String deviceSn, Handler handler){
        BaseRxOnSubscribe thread = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                // The ring list is sent as the obj of a code 20000 message.
                List<RingsInfo> infos = ProviderRouter.getDeviceProvider().getRingsInfo(deviceSn,60*1000);
                Handler rxHandler = getHander();
                if (rxHandler != null) {
                    rxHandler.obtainMessage(20000, infos).sendToTarget();
                }
            }
        };
        rxThread.createThread(thread);
    }

    /**
     * 设置时间范围
     */
    public void setSummerTimeRange(SummerTimeInfo summerTimeInfo, String startTime, String endTime) {
        // Stores both strings unchanged, with no checks; empty strings mean no range.
        summerTimeInfo.setBeginSumTime(startTime);
        summerTimeInfo.setEndSumTime(endTime);
    }

    /**
     * 检测开始与结束时间间隔是否不足一小时
     */
    public boolean isTimeRangeOverlap(String startTimeString, String endTimeString) {
        // Each value must be "date time" separated by a space; if either has no space, the range
        // is accepted.
        if (!startTimeString.contains(" ") || !endTimeString.contains(" ")) {
            return false;
        }

        String[] startTimeArray = startTimeString.split(" ");
        String[] endTimeArray = endTimeString.split(" ");
        String startDateString = startTimeArray[0];
        String startTimeStr = startTimeArray[1];
        String endDateString = endTimeArray[0];
        String endTimeStr = endTimeArray[1];
        if (startDateString.equals(endDateString)) {
            int startSeconds = parseTimeToSeconds(startTimeStr);
            int endSeconds = parseTimeToSeconds(endTimeStr);
            // This is true when the end is less than an hour after the start on the same date. For
            // example, 10:00:00 to 11:00:00 gives 3599/3600 = 0, which is too short, while
            // 11:00:01 gives 1. An end before the start gives a negative result that is also below
            // 1, so it is flagged too.
            if ((endSeconds - startSeconds - 1) / 3600 < 1) {
                return true;
            } else {
                return false;
            }
        } else {
            if (isDateRangeOverlap(startDateString, endDateString, startTimeStr, endTimeStr)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Turns "H:M:S" into seconds. Text without a colon gives 0, and it needs three numeric parts.
     * For example, "01:02:03" gives 3723.
     */
    private int parseTimeToSeconds(String time) {
        if (!time.contains(":")) {
            return 0;
        }
        String[] timeArray = time.split(":");
        int hour = Integer.valueOf(timeArray[0]);
        int minute = Integer.valueOf(timeArray[1]);
        int seconds = Integer.valueOf(timeArray[2]);
        return 60 * 60 * hour + 60 * minute + seconds;
    }

    /**
     * Checks only ranges whose end date is exactly one day after the start. The overnight gap is
     * the end time plus 86400 minus the start time.
     */
    private boolean isDateRangeOverlap(String startDateString, String endDateString, String startTimeStr, String endTimeStr) {
        if (!startDateString.contains("-") || !endDateString.contains("-") || !startTimeStr.contains(":") || !endTimeStr.contains(":")) {
            return false;
        }

        //结束日期以0结尾时，将其中的0替换为7
        if (endDateString.endsWith("0")) {
            // replace swaps every '0', not just the last one. For example, "2-0" becomes "2-7", so
            // after the dashes are removed it compares as 27, one more than "2-6" at 26.
            endDateString = endDateString.replace("0", "7");
        }
        int startDays = Integer.valueOf(startDateString.replace("-", ""));
        int endDays = Integer.valueOf(endDateString.replace("-", ""));
        if (endDays - startDays == 1) {
            int startSeconds = parseTimeToSeconds(startTimeStr);
            int endSeconds = parseTimeToSeconds(endTimeStr);
            // For example, 23:30:00 to 00:20:00 gives 1200 + 86400 - 84600 - 1 = 2999, which is
            // under 3600, so the range is too short.
            if ((endSeconds + 24 * 60 * 60 - startSeconds - 1) / 3600 < 1) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Maps a search result to a type key by checking substrings of the device type in a fixed
     * order, so the first match wins. Both the device type and, in some branches, the detail type
     * must be non-null. The result is "" when nothing matches.
     */
    public static String getDeviceTypeKey(DeviceSearchInfo deviceSearchInfo) {
        String deviceTypeKey = "";
        if(deviceSearchInfo.getDeviceType().contains("IPC"))
        {
            if(deviceSearchInfo.getDetailType().contains("L26"))
           {
                deviceTypeKey = MODEL_L26;
            }else if(deviceSearchInfo.getDetailType().contains("C26")){
                deviceTypeKey = MODEL_C26;
            }else {
                deviceTypeKey = WIRED_CAMERA;
            }
        }else if(deviceSearchInfo.getDeviceType().contains("NVR")){
            deviceTypeKey = NVR_DEVICES;
        }else if(deviceSearchInfo.getDeviceType().contains("DVR")){
            deviceTypeKey = NVR_DEVICES;
        }else if(deviceSearchInfo.getDeviceType().contains("XVR")){
            deviceTypeKey = NVR_DEVICES;
        }else if(deviceSearchInfo.getDeviceType().contains("IVSS")){
            deviceTypeKey = NVR_DEVICES;
        }else if(deviceSearchInfo.getDeviceType().contains("HCVR")){
            deviceTypeKey = NVR_DEVICES;
        }else if(deviceSearchInfo.getDeviceType().contains("VTO")
                || deviceSearchInfo.getDeviceType().contains("VTH")){
            deviceTypeKey = DOOR_DEVICES;
        }else if(deviceSearchInfo.getDeviceType().contains("BSC"))
        {
            // A BSC device without ASI or ASC in its detail type, and an ARC device whose detail
            // type matches none of the checks below, keep the empty key.
            if(deviceSearchInfo.getDetailType().contains("ASI")
                    || deviceSearchInfo.getDetailType().contains("ASC"))
            {
                deviceTypeKey = DOOR_ACCESS;
            }
        }
        else if (deviceSearchInfo.getDeviceType().contains("DB") || deviceSearchInfo.getDeviceType().contains("DS"))
        {
            deviceTypeKey = DOORBELL;
        }
        else if (deviceSearchInfo.getDeviceType().contains("ARC")) {
            if (deviceSearchInfo.getDetailType().contains("G1")) {
                deviceTypeKey = ALARM_BOX;
            }else if(deviceSearchInfo.getDetailType().contains("ARC3008C")){
                deviceTypeKey = ALARM_HOST;
            }else if(deviceSearchInfo.getDetailType().contains("ARC3000H")){
                deviceTypeKey = MODEL_ARC3000H;
            }
        }else if (deviceSearchInfo.getDeviceType().contains("SD")){
            // "SD" is tested last, so a type that contains "DS" has already been taken as a
            // doorbell.
            deviceTypeKey = WIRED_CAMERA;
        }
        return deviceTypeKey;
    }

    /**
     * Returns 10 for cameras, 11 for recorders, 14 for door devices and bells, 12 for the alarm
     * box, 13 for the alarm host, 15 for door access and 16 for ARC3000H. Otherwise it returns -1,
     * which is also the result for the empty key.
     */
    public static int getDeviceKindCode(String deviceTypeKey) {
        if (deviceTypeKey.contains(WIRELESS_CAMERA) || deviceTypeKey.contains(WIRED_CAMERA) || deviceTypeKey.contains(MODEL_L26)
                || deviceTypeKey.contains(MODEL_C26)) {
            return 10;
        } else if (deviceTypeKey.contains(NVR_DEVICES) || deviceTypeKey.contains(DVR_XVR_DEVICES) || deviceTypeKey.contains(IVSS)) {
            return 11;
        } else if (deviceTypeKey.contains(DOOR_DEVICES) || deviceTypeKey.contains(DOORBELL) || deviceTypeKey.contains(BELL_RING)) {
            return 14;
        } else if (deviceTypeKey.contains(ALARM_BOX)) {
            return 12;
        } else if (deviceTypeKey.contains(ALARM_HOST)) {
            return 13;
        } else if (deviceTypeKey.contains(DOOR_ACCESS)) {
            return 15;
        } else if (deviceTypeKey.contains(MODEL_ARC3000H)) {
            return 16;
        }
        return -1;
    }

    /**
     * Picks a prefix for the serial from the shared device type, which must be non-null. DB11 and
     * any unmatched type get "Doorbell-", the listed camera models get "Camera_", and the alarm
     * box gets "AlarmStation-".
     */
    public static String getDefaultDeviceName() {
        if (getAddInfo().getDeviceType().contains(MODEL_DB11)) {
            return "Doorbell-" + getAddInfo().getSn();
        } else if (getAddInfo().getDeviceType().contains(MODEL_L26)
                || getAddInfo().getDeviceType().contains(MODEL_C26)
                || getAddInfo().getDeviceType().contains(MODEL_IPC_C26E)
                || getAddInfo().getDeviceType().contains(MODEL_IPC_L26)
                || getAddInfo().getDeviceType().contains(MODEL_ADC2W)) {
            return "Camera_" + getAddInfo().getSn();
        } else if (getAddInfo().getDeviceType().contains(ALARM_BOX)) {
            return "AlarmStation-" + getAddInfo().getSn();
        }
        return "Doorbell-" + getAddInfo().getSn();
    }

    /**
     * Walks the countries XML and compares the target with each item's text, not with its name
     * attribute. The name attribute is then passed on as the code. The result is "" when nothing
     * matches or on any error, and the parser is closed in every case.
     */
    public String getCountryNameByCode(String targetCountryCode) {
        String countryName = "";
        XmlResourceParser parser = appContext.getResources().getXml(R.xml.countries);
        if (parser == null) {
            return countryName;
        }
        try {
            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals("item")) {
                    String code = parser.getAttributeValue(null, "name");
                    // nextText leaves the parser on the item's end tag, and the next call below
                    // then moves past it.
                    String name = parser.nextText();
                    if (name.equals(targetCountryCode)) {
                        countryName = getLocalizedName(code, name);
                        break;
                    }
                }
                parser.next();
            }
            return countryName;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
        return countryName;
    }

    /**
     * An item whose text is "title", in any case, returns the code as it is. Otherwise the code is
     * used as the name of a string resource in the app package. A missing name gives id 0, whose
     * lookup throws, and the caller then returns "".
     */
    private String getLocalizedName(String code, String name) {
        if (name.equalsIgnoreCase("title")) {
            return code;
        }

        int resId = appContext.getResources().getIdentifier(code, "string", appContext.getPackageName());
        return appContext.getString(resId);
    }

    /**
     * Reads the asset line by line, joining the lines without separators, then parses them as a
     * JSON array of objects. Each object needs ShortName, FullName and Format.
     */
    public List<CountryBean> loadCountries(Context context) {
        List<CountryBean> countries = new ArrayList<>();

        // 读取JSON文件
        StringBuilder jsonString = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open("CountryProperties.json")));
            String line;
            try {
                while ((line = bf.readLine()) != null) {
                    jsonString.append(line);
                }
            } catch (IOException e) {
                // A read error is only logged, so whatever text was read so far is still parsed.
                e.printStackTrace();
            }finally {
                bf.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 解析JSON数据
        try {
            JSONArray jsonArray = new JSONArray(jsonString.toString());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                CountryBean country = new CountryBean();
                country.setShortName(jsonObject.getString("ShortName"));
                country.setFullName(jsonObject.getString("FullName"));
                country.setFormat(jsonObject.getString("Format"));
                countries.add(country);
            }
        } catch (JSONException e) {
            // A parse error ends the loop but keeps the countries already added. An empty asset
            // fails at once and gives an empty list.
            e.printStackTrace();
        }

        return countries;
    }

    /**
     * Looks up the country code from the settings in the loaded list; the first entry with the
     * same short name decides. NTSC gives 2, while PAL, any other format, no match or a null code
     * give 1.
     */
    public int getVideoFormat(Context context) {
        List<CountryBean> countryList = loadCountries(appContext);
        String countryCode = (ProviderRouter.getSettingProvider()).getCountryCode();
        if ((countryList == null) || (countryCode == null)) {
            return 1;
        }
        for (int i = 0; i < countryList.size(); i++) {
            if (countryCode.equals(countryList.get(i).getShortName())) {
                String format = countryList.get(i).getFormat();
                if ("PAL".equals(format)) {
                    return 1;
                } else if ("NTSC".equals(format)) {
                    return 2;
                } else {
                    return 1;
                }
            }
        }
        return 1;
    }

    /**
     * Reports whether the device has reached its part limits. The result is false when the user
     * has no encrypt key, and true at 150 or more gateway parts.
     */
    public boolean hasEnoughAlarmParts(String deviceSn) {
        if(TextUtils.isEmpty(ProviderRouter.getUserProvider().getEncryptKey())) {
            return false;
        }
        AlarmPartDao dao = AlarmPartDao.getInstance(appContext, (ProviderRouter.getAccountProvider()).getUsername(3));
        List<AlarmPartEntity> gatewayAlarmPartInfos = dao.getArcDeviceGateWayPartsByDeviceSn(deviceSn);
        if (gatewayAlarmPartInfos.size() >= 150) {
            return true;
        }
        String deviceType = getAddInfo().getDeviceType();
        // Only for a device type containing ARA12, ten parts of type AlarmBell (case-insensitive)
        // also count as enough, and the loop stops at the tenth. For example, 149 parts including
        // 10 bells give true on ARA12 but false on ARA24.
        if (deviceType != null && deviceType.contains(MODEL_ARA12)) {
            int sirenCount = 0;
            for (AlarmPartEntity alarmPartEntity: gatewayAlarmPartInfos) {

                if ("AlarmBell".equalsIgnoreCase(alarmPartEntity.getType())) {
                    sirenCount ++;
                    if (sirenCount >= 10) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
