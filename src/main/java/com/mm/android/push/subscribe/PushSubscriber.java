/*
 * Subscribes and unsubscribes this app for alarm push notifications from door stations, alarm
 * boxes and access-control devices, and reports each outcome as a MessageCenterEvent whose bundle
 * carries the device id. Cloud door ids go through subscribeDoor: it checks the push registration
 * id, sends the push id once if needed, then sets the channel ability status and saves the result
 * to the channel and device DAOs. Local devices follow one order on a background thread: get a
 * login handle, read the register id, build a map of event names to channel or room numbers, push
 * it to the device with setPushAlarm or setPushConfig, release the login, update the stored
 * subscribe flag and fire the event. Which call is used depends on whether the device's pusher
 * capabilities report bAddNotification or bDelNotification. The buildXxxMap helpers are public, so
 * callers can build a map themselves and pass it to subscribeDoorAccess.
 */
package com.mm.android.push.subscribe;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.cloud.buss.ability.DeviceAbilityTaskServer;
import com.cloud.buss.ability.SetChannelListAbilityStatusTask;
import com.cloud.buss.task.SendPushIdTask;
import com.company.NetSDK.NET_OUT_GET_MOBILE_PUSHER_CAPS;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.messagemodule.common.PushClient;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.cloud.db.dao.ChannelDao;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.dmss.message.MessageCenterEvent;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.login.LoginHandle;
import com.mm.android.mobilecommon.login.LoginManager;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.mm.db.AlarmBoxDevice;
import com.mm.android.mobilecommon.mm.db.ChannelManager;
import com.mm.android.mobilecommon.mm.db.DoorDevice;
import com.mm.android.mobilecommon.mm.params.IN_PushAlarm;
import com.mm.android.mobilecommon.nosaas.oem.OEMMoudle;
import com.mm.android.mobilecommon.utils.TimeUtils;
import com.mm.android.sdk.ProviderRouter;
import com.mm.buss.commonmodule.push.MobilePushHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Has no fields of its own, so any instance behaves the same; the state it reads and writes lives
 * in the ProviderRouter providers, DeviceManager, the DAOs and the login singletons.
 */
public class PushSubscriber {

    public PushSubscriber() {
    }

    /**
     * Runs on the caller's thread up to the point where SendPushIdTask or the ability request is
     * handed off, so the success or failure event may arrive later from another thread. Every path
     * ends in exactly one subscribe or cancel event for this deviceId, except when no cloud device
     * matches, where it returns with no event.
     */
    public void subscribeDoor(final int deviceId, final boolean isSubscribe){
        Bundle bundle = new Bundle();
        bundle.putInt("deviceId", deviceId);
        // Ids at or above 1000000 are cloud devices, and the stored cloud id is the offset from
        // that base, e.g. 1000005 looks up device 5; lower ids go straight to the "not cloud door"
        // failure event.
        if (deviceId >= 1000000) {
            // The DAO is scoped to the account name from getUsername(3), so the same numeric id
            // can resolve differently when another account is logged in.
            final DeviceEntity deviceEntity = DeviceDao.getInstance(ProviderRouter.getAppProvider().getAppContext(), ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getDeviceById(deviceId - 1000000);
            // A missing cloud device ends the call quietly, with no event, unlike the other
            // failure paths.
            if (deviceEntity == null) {
                return;
            }

            String sn = deviceEntity.getSN();

            String registerId = ProviderRouter.getAppProvider().getRegisterId(ProviderRouter.getAppProvider().getAppContext());
            // Without a push registration id the device cannot be told where to deliver alerts, so
            // the request fails before any network call.
            if(TextUtils.isEmpty(registerId)) {
                LogHelper.d("blue", "subscribeDoorAsync registerId isEmpty", null);
                MessageCenterEvent me = new MessageCenterEvent(isSubscribe ? "message_subscribe_failed" : "message_cancel_subscribe_failed", bundle);
                me.notifyEvent();
                return;
            }
            // The push id has to be registered on the server before the channel ability is set;
            // the isPushIdSent flag makes this a one-time step, so later calls go straight to
            // subscribeCloudDoor.
            if (!ProviderRouter.getAppProvider().isPushIdSent()) {
                LogHelper.d("blue", "subscribeDoorAsync snedPushId", null);
                new SendPushIdTask(OEMMoudle.instance().getSenderID(), ProviderRouter.getAppProvider().getRegisterId(ProviderRouter.getAppProvider().getAppContext()), ProviderRouter.getAppProvider().getPushType(), (int) TimeUtils.getTimeOffset(), new SendPushIdTask.SendPushIdListener() {
                    @Override
                    public void onSendPushIdResult(int result) {
                        // Only result 1 counts as success; any other value fires the failure event
                        // and leaves the sent flag false, so the next call tries sending the push
                        // id again.
                        if (result == 1) {
                            LogHelper.d("blue", "subscribeDoorAsync snedPushId success", null);
                            // The flag is set before subscribing, so even if the later
                            // subscription fails the push id is not sent again.
                            ProviderRouter.getAppProvider().setPushIdSent(true);
                            subscribeCloudDoor(deviceEntity, isSubscribe, bundle);
                        } else {
                            LogHelper.d("blue", "subscribeDoorAsync snedPushId failde", null);
                            MessageCenterEvent me = new MessageCenterEvent(isSubscribe ? "message_subscribe_failed" : "message_cancel_subscribe_failed", bundle);
                            me.notifyEvent();
                        }
                    }
                }).execute("");
            } else {
                subscribeCloudDoor(deviceEntity, isSubscribe, bundle);
            }
        } else {
            // Local door stations are not handled here; they use subscribeDoorPush and
            // unsubscribeDoorPush instead.
            LogHelper.d("blue", "subscribeDoorAsync failed is not cloud door", null);
            MessageCenterEvent me = new MessageCenterEvent(isSubscribe ? "message_subscribe_failed" : "message_cancel_subscribe_failed", bundle);
            me.notifyEvent();
        }
    }

    // Only devices on platform 2 (PaaS) are subscribed through the cloud channel ability API
    private void subscribeCloudDoor(final DeviceEntity deviceEntity, final boolean isSubscribe, final Bundle bundle) {
        LogHelper.d("blue", "subscribeDoorAsync go cloud Subscribe", null);
        if (deviceEntity != null && deviceEntity.getDevPlatform() == 2) {
            // The request holds one channel, index 0, with one ability, "motionDetect", set to
            // true when subscribing and false when cancelling.
            HashMap<Integer, HashMap<String, Boolean>> channelListStatus = new HashMap<>();
            final HashMap<String, Boolean> subscribeStatusMap = new HashMap<>();
            subscribeStatusMap.put("motionDetect", isSubscribe);
            channelListStatus.put(0, subscribeStatusMap);
            // The result comes back through the listener, so the success or failure event is fired
            // from the callback, not from this method.
            DeviceAbilityTaskServer.instance().setChannelListAblityStatus(new SetChannelListAbilityStatusTask.SetChannelAbilityStatusListener(){
                @Override
                public void setChannelAbilityStatusResult(int i, String s, final HashMap<Integer, HashMap<String, Boolean>> data) {
                    // Only code 20000 is treated as success; any other code fires the failure
                    // event and leaves the DAOs untouched.
                    if (i == 20000) {
                        // The success event is fired before the local database is updated, so a
                        // listener that reads the DAOs at once may still see the old channel and
                        // subscribe values.
                        MessageCenterEvent me = new MessageCenterEvent(isSubscribe ? "message_subscribe_success" : "message_cancel_subscribe_success", bundle);
                        me.notifyEvent();
                        // The DAO writes run on a new thread, away from the callback thread; they
                        // use the data map returned by the server, not the request map.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                boolean isAlarm = false;
                                // For each channel, the abilities whose value is true become that
                                // channel's alarm list, e.g. {0:{motionDetect:true}} stores
                                // [motionDetect] for channel 0, and {0:{motionDetect:false}}
                                // stores an empty list.
                                for (Map.Entry<Integer, HashMap<String, Boolean>> entry : data.entrySet()) {
                                    List<String> abilityList = new ArrayList<>();
                                    for (Map.Entry<String, Boolean> entry1 : entry.getValue().entrySet()) {
                                        if (entry1.getValue()) {
                                            abilityList.add(entry1.getKey());
                                            isAlarm = true;
                                        }
                                    }
                                    ChannelDao.getInstance(ProviderRouter.getAppProvider().getAppContext(), ProviderRouter.getApiAccountCustomProvider().getUsername(3)).updateChannelAlarm(
                                            deviceEntity.getSN(), entry.getKey(), abilityList);
                                }
                                // The device is marked "1" if any ability on any returned channel
                                // was true, otherwise "0"; an empty data map therefore stores "0".
                                DeviceDao.getInstance(ProviderRouter.getAppProvider().getAppContext(), ProviderRouter.getApiAccountCustomProvider().getUsername(3)).updateDeviceSubscribe(deviceEntity.getSN(), isAlarm ? "1":"0");
                            }
                        }).start();
                    } else {
                        LogHelper.d("blue", "subscribeDoorAsync go cloud Subscribe failed", null);
                        MessageCenterEvent me = new MessageCenterEvent(isSubscribe ? "message_subscribe_failed" : "message_cancel_subscribe_failed", bundle);
                        me.notifyEvent();
                    }
                }
            }, deviceEntity.getSN(), channelListStatus);
        } else {
            LogHelper.d("blue", "subscribeDoorAsync is not paas", null);
            MessageCenterEvent me = new MessageCenterEvent(isSubscribe ? "message_subscribe_failed" : "message_cancel_subscribe_failed", bundle);
            me.notifyEvent();
        }
    }

    /**
     * Subscribes a local door station on a new thread. The caller must supply alarm with RPCCaps
     * filled in, because sendSubscribePush reads alarm.RPCCaps to pick the protocol and also
     * writes its fields.
     */
    public void subscribeDoorPush(final int deviceId, final IN_PushAlarm alarm, final String strRegisterId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putInt("deviceId", deviceId);
                // The id is cast to DoorDevice because sendSubscribePush reads the room number
                // from it.
                DoorDevice device = (DoorDevice) DeviceManager.instance().getDeviceByID(deviceId);
                boolean result = sendSubscribePush(device, ProviderRouter.getAppProvider().getAppContext(), alarm, strRegisterId);
                if (result) {
                    LogHelper.d("blue", "subscribeDoorAsync push success", null);
                    // Subscribe state 1 is stored and saved only after the device accepts the
                    // config; on failure the stored value stays unchanged.
                    device.setSubscribe(1);
                    DeviceManager.instance().updateDevice(device);
                    MessageCenterEvent me = new MessageCenterEvent("message_subscribe_success", bundle);
                    me.notifyEvent();
                } else {
                    LogHelper.d("blue", "subscribeDoorAsync push failed", null);
                    MessageCenterEvent me = new MessageCenterEvent("message_subscribe_failed", bundle);
                    me.notifyEvent();
                }
            }
        }).start();
    }

    /**
     * Mirror of subscribeDoorPush: same thread and event pattern, but it sends an empty push map
     * and stores subscribe state 0 on success.
     */
    public void unsubscribeDoorPush(final int deviceId, final IN_PushAlarm alarm) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putInt("deviceId", deviceId);
                DoorDevice device = (DoorDevice) DeviceManager.instance().getDeviceByID(deviceId);
                boolean result = sendUnsubscribePush(device, ProviderRouter.getAppProvider().getAppContext(), alarm);
                if (result) {
                    // The stored state is cleared only when the device accepted the empty config;
                    // a failed cancel leaves it at its previous value.
                    device.setSubscribe(0);
                    DeviceManager.instance().updateDevice(device);
                    LogHelper.d("blue", "cancel subscribeDoorAsync push success", null);
                    MessageCenterEvent me = new MessageCenterEvent("message_cancel_subscribe_success", bundle);
                    me.notifyEvent();
                } else {
                    LogHelper.d("blue", "cancel subscribeDoorAsync push failed", null);
                    MessageCenterEvent me = new MessageCenterEvent("message_cancel_subscribe_failed",bundle);
                    me.notifyEvent();
                }
            }
        }).start();
    }

    /**
     * Returns true only when a login handle was obtained, a register id exists and the device
     * accepted the config. It mutates the caller's alarm object on the bAddNotification path, so
     * the same object carries these values after the call.
     */
    private boolean sendSubscribePush(Device device, Context context, IN_PushAlarm alarm, String strRegisterId) {
        boolean result;
        // A handle of 0 means the login did not succeed, so nothing is sent.
        LoginHandle handle = LoginModule.instance().getLoginHandle(device);
        if (handle.handle == 0l) {
            LogHelper.d("blue", "subscribeDoorAsync login failed", null);
            return false;
        }
        String registerId = ProviderRouter.getAppProvider().getRegisterId(context);
        if(TextUtils.isEmpty(registerId)) {
            LogHelper.d("blue", "subscribeDoorAsync registerId isEmpty", null);
            return false;
        }
        // Devices that report bAddNotification take the structured IN_PushAlarm request with
        // protocol version 2; others take the older setPushConfig call with the same register id,
        // package and validity values.
        if (alarm.RPCCaps.bAddNotification) {
            // The config name joins the register id and the package name with a plus, e.g. "abc"
            // and "com.app" give "abc+com.app", so each app install on a phone gets its own entry
            // on the device.
            alarm.strConfigName = registerId + "+" + context.getPackageName();
            alarm.nProtocolVersion = 2;
            alarm.strRegisterId = registerId;
            alarm.strDeveloperEmail = OEMMoudle.instance().getApiKey();
            alarm.strDeveloperPassword = null;
            alarm.nPeriodOfValidity = 500654080L;
            // The map is built from the strRegisterId argument, not from the registerId read
            // above, and the room number comes from the DoorDevice.
            alarm.mapPushList = buildPushMap(((DoorDevice)device).getmRoomNo(), alarm.RPCCaps, strRegisterId);
            alarm.strDevID = device.getUid();
            alarm.strDevName = device.getDeviceName();
            alarm.strAppID = context.getPackageName();
            alarm.strBindingUserName = device.getUserName();
            result = PushClient.instance().setPushAlarm(handle.handle, alarm);
        } else {
            // A non-empty room number makes the device push events for that room; without one the
            // default map from PushClient is used.
            if((((DoorDevice)device).getmRoomNo()) != null && !"".equals(((DoorDevice)device).getmRoomNo())){
                result = PushClient.instance().setPushConfig(handle.handle,
                        registerId,
                        context.getPackageName(),
                        500654080L,
                        PushClient.instance().buildRoomPushMap(((DoorDevice)device).getmRoomNo()),
                        device.getUid(), device.getDeviceName(),
                        1);
            }else{
                result = PushClient.instance().setPushConfig(handle.handle,
                        registerId,
                        context.getPackageName(),
                        500654080L,
                        PushClient.instance().buildDefaultPushMap(),
                        device.getUid(), device.getDeviceName(),
                        1);
            }
        }
        // The login is released after sending, whether the call succeeded or not, keyed by the
        // device id as a string.
        LoginManager.instance().release(String.valueOf(device.getId()));
        if (!result) {
            LogHelper.d("blue", "subscribeDoorAsync push failed", null);
            return false;
        }
        return true;
    }

    /**
     * Same checks and protocol choice as sendSubscribePush, but driven by bDelNotification and
     * always sending an empty push map.
     */
    private boolean sendUnsubscribePush(Device device, Context context, IN_PushAlarm alarm) {
        boolean result;
        LoginHandle loginHandle = LoginModule.instance().getLoginHandle(device);
        if (loginHandle.handle == 0l) {
            LogHelper.d("blue", "cancel subscribeDoorAsync login failed", null);
            return false;
        }
        String registerId = ProviderRouter.getAppProvider().getRegisterId(context);
        if(TextUtils.isEmpty(registerId)) {
            LogHelper.d("blue", "cancel subscribeDoorAsync registerId isEmpty", null);
            return false;
        }
        // Unlike the subscribe path, this request does not set strBindingUserName.
        if (alarm.RPCCaps.bDelNotification) {
            alarm.strConfigName = registerId + "+" + context.getPackageName();
            alarm.nProtocolVersion = 2;
            alarm.strRegisterId = registerId;
            alarm.strDeveloperEmail = OEMMoudle.instance().getApiKey();
            alarm.strDeveloperPassword = null;
            // Cancelling re-registers the config with validity 1000 and an empty map, instead of
            // the subscribe validity and the full event list.
            alarm.nPeriodOfValidity = 1 * 1000;
            alarm.mapPushList = new HashMap<>();
            alarm.strDevID = device.getUid();
            alarm.strDevName = device.getDeviceName();
            alarm.strAppID = context.getPackageName();
            result = PushClient.instance().setPushAlarm(loginHandle.handle, alarm);
        } else {
            result = PushClient
                    .instance().setPushConfig(loginHandle.handle,
                            registerId,
                            context.getPackageName(),
                            1 * 1000,
                            new HashMap<String, ArrayList<Integer>>(),
                            device.getUid(), device.getDeviceName(),
                            1);
        }
        LoginManager.instance().release(String.valueOf(device.getId()));
        if (!result) {
            LogHelper.d("blue", "cancel subscribeDoorAsync push failed", null);
            return false;
        }
        return true;
    }

    /**
     * Builds the door-station map with the three keys CallNoAnswered, ProfileAlarmTransmit and
     * IgnoreInvite always present; the last two may map to null. Each key gets its own list, so
     * changing one does not affect the others. Example: roomNum "101" with ProfileAlarmTransmit
     * supported and an empty strRegisterId gives CallNoAnswered [101], ProfileAlarmTransmit [101],
     * IgnoreInvite [101].
     */
    public HashMap<String, ArrayList<Integer>> buildPushMap(String roomNum, NET_OUT_GET_MOBILE_PUSHER_CAPS caps, String strRegisterId){
        HashMap<String, ArrayList<Integer>> pushMap = new HashMap<>();
        ArrayList<Integer> alarmList = new ArrayList<>();
        ArrayList<Integer> alarmList1 = new ArrayList<>();
        ArrayList<Integer> alarmList2 = new ArrayList<>();
        //视频呼叫上报
        if (TextUtils.isEmpty(roomNum)) {
            alarmList.add(0);
        } else {
            // Room numbers must be decimal integer text; a value such as "1A" makes parseInt throw
            // NumberFormatException, which is not caught here.
            alarmList.add(Integer.parseInt(roomNum));
        }
        pushMap.put("CallNoAnswered", alarmList);
        //纯报警上报
        if (caps.stuChannelSubscribeEvent.bIsSupportProfileAlarmTransmit) {
            if (!TextUtils.isEmpty(roomNum)) {
                alarmList1.add(Integer.parseInt(roomNum));
            }
            if (!TextUtils.isEmpty(strRegisterId)) {
                alarmList1.add(Integer.parseInt(strRegisterId));
            }
            // Example: roomNum "" with a non-empty strRegisterId supplies a list holding only the
            // parsed register id value.
            if (!TextUtils.isEmpty(roomNum) || !TextUtils.isEmpty(strRegisterId)) {
                pushMap.put("ProfileAlarmTransmit", alarmList1);
            } else {
                pushMap.put("ProfileAlarmTransmit", null);
            }
        } else {
            pushMap.put("ProfileAlarmTransmit", null);
        }
        // IgnoreInvite has no fallback to 0, unlike CallNoAnswered; an empty room number leaves it
        // null.
        if (TextUtils.isEmpty(roomNum)) {
            pushMap.put("IgnoreInvite", null);
        } else {
            alarmList2.add(Integer.parseInt(roomNum));
            pushMap.put("IgnoreInvite", alarmList2);
        }
        // Only logs each key and list, with null printed as an empty string; the map is returned
        // unchanged.
        Iterator iter = pushMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String type = (String) entry.getKey();
            ArrayList<Integer> value = (ArrayList<Integer>) entry.getValue();
            LogHelper.d("blue", "vto push type = "+type+", list = "+ (value != null ? value.toString() : ""), null);
        }
        return pushMap;
    }

    /**
     * Subscribes an alarm box on a new thread and fires one subscribe event per call. On a device
     * error the stored alarm flag is set to false, not left as it was.
     */
    public void subscribeBox(final int deviceId) {
        final Context context = ProviderRouter.getAppProvider().getAppContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogHelper.d("blue", "deviceId = "+deviceId, null);
                Bundle bundle = new Bundle();
                bundle.putInt("deviceId", deviceId);
                // The cast expects the id to belong to an AlarmBoxDevice; a null lookup is handled
                // by the else branch that fires the failure event.
                AlarmBoxDevice device = (AlarmBoxDevice)DeviceManager.instance().getDeviceByID(deviceId);
                if (null != device) {
                    LoginHandle loginHandle = LoginModule.instance().getLoginHandle(device);
                    // A failed login (handle 0) fires the failure event without sending anything.
                    if (loginHandle.handle == 0l) {
                        LogHelper.d("blue", "subscribeBoxAsync login failed", null);
                        MessageCenterEvent me = new MessageCenterEvent("message_subscribe_failed", bundle);
                        me.notifyEvent();
                    } else {
                        String registerId = ProviderRouter.getAppProvider().getRegisterId(context);
                        if(TextUtils.isEmpty(registerId)) {
                            LogHelper.d("blue", "subscribeBoxAsync registerId isEmpty", null);
                            MessageCenterEvent me = new MessageCenterEvent("message_subscribe_failed", bundle);
                            me.notifyEvent();
                            return;
                        }

                        // The event map depends on the device type from buildBoxAlarmMap; types
                        // other than 2 and 3 send an empty map.
                        HashMap<String, ArrayList<Integer>> alarmMap = buildBoxAlarmMap(device);
                        boolean result = PushClient.instance().setPushConfig(loginHandle.handle,
                                                        registerId, context.getPackageName().replace("", "_")+"_alarmbox",
                                                        500654080L,
                                                        alarmMap,
                                                        device.getUid(), device.getDeviceName(),
                                                        2);
                        // Released before the stored flag and events are updated, so the login is
                        // not held while listeners run.
                        LoginManager.instance().release(String.valueOf(device.getId()));
                        if (result) {
                            LogHelper.d("blue", "subscribeBoxAsync push success", null);
                            // The stored alarm flag follows the device's reply: true on success,
                            // false on failure.
                            DeviceManager.instance().updateDeviceAlarm(deviceId, true);
                            MessageCenterEvent me = new MessageCenterEvent("message_subscribe_success", bundle);
                            me.notifyEvent();
                        } else {
                            LogHelper.d("blue", "subscribeBoxAsync push failed", null);
                            DeviceManager.instance().updateDeviceAlarm(deviceId, false);
                            MessageCenterEvent me = new MessageCenterEvent("message_subscribe_failed", bundle);
                            me.notifyEvent();
                        }
                    }
                } else {
                    LogHelper.d("blue", "subscribeBoxAsync device null", null);
                    MessageCenterEvent me = new MessageCenterEvent("message_subscribe_failed", bundle);
                    me.notifyEvent();
                }
            }
        }).start();
    }

    /**
     * Cancel for alarm boxes; it sends an empty map with validity 1000 and the same config name
     * and last argument 2 as subscribeBox.
     */
    public void unsubscribeBox(final int deviceId) {
        final Context context = ProviderRouter.getAppProvider().getAppContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putInt("deviceId", deviceId);
                AlarmBoxDevice device = (AlarmBoxDevice)DeviceManager.instance().getDeviceByID(deviceId);
                if (null != device) {
                    LoginHandle loginHandle = LoginModule.instance().getLoginHandle(device);
                    if (loginHandle.handle == 0l) {
                        LogHelper.d("blue", "subscribeBoxAsync login failed", null);
                        MessageCenterEvent me = new MessageCenterEvent("message_cancel_subscribe_failed", bundle);
                        me.notifyEvent();
                    } else {
                        String registerId = ProviderRouter.getAppProvider().getRegisterId(context);
                        if(TextUtils.isEmpty(registerId)) {
                            LogHelper.d("blue", "cancel subscribeBoxAsync registerId isEmpty", null);
                            MessageCenterEvent me = new MessageCenterEvent("message_cancel_subscribe_failed", bundle);
                            me.notifyEvent();
                            return;
                        }
                        // Config name and last argument must match subscribeBox, so that this
                        // request replaces the same entry on the device.
                        boolean result = PushClient.instance().setPushConfig(loginHandle.handle,
                                            registerId, context.getPackageName().replace("", "_")+"_alarmbox",
                                            1 * 1000,
                                            new HashMap<String, ArrayList<Integer>>(),
                                            device.getUid(), device.getDeviceName(),
                                            2);
                        LoginManager.instance().release(String.valueOf(device.getId()));
                        if (!result) {
                            LogHelper.d("blue", "cancel subscribeBoxAsync push failed", null);
                            MessageCenterEvent me = new MessageCenterEvent("message_cancel_subscribe_failed",
                                    bundle);
                            me.notifyEvent();
                        } else {
                            // The flag is cleared only on success; a failed cancel leaves the
                            // stored alarm state as it was.
                            DeviceManager.instance().updateDeviceAlarm(deviceId, false);
                            LogHelper.d("blue", "cancel subscribeBoxAsync push success", null);
                            MessageCenterEvent me = new MessageCenterEvent("message_cancel_subscribe_success",
                                    bundle);
                            me.notifyEvent();
                        }
                    }
                } else {
                    LogHelper.d("blue", "subscribeBoxAsync device null", null);
                    MessageCenterEvent me = new MessageCenterEvent("message_cancel_subscribe_failed", bundle);
                    me.notifyEvent();
                }
            }
        }).start();
    }

    /**
     * Every event key shares one list of channel indexes 0 to 79, so changing the list through one
     * key changes it for all keys.
     */
    public HashMap<String, ArrayList<Integer>> buildBoxAlarmMap(Device device) {
        HashMap<String, ArrayList<Integer>> alarmMap = new HashMap<>();
        ArrayList<Integer> alarmList = new ArrayList<>();
        for (int i = 0; i < 80; i++) {
            alarmList.add(i);
        }

        if (alarmList.size() > 0){
            // Type 2 gets six wired-host event names and type 3 gets five Wi-Fi-host names; since
            // the checks are independent, any other type returns an empty map.
            if (device.getType() == 2) {
                //报警主机
                alarmMap.put("AlarmLocal", alarmList);
                alarmMap.put("RCEmergencyCall", alarmList);
                alarmMap.put("WireLessDevLowPower", alarmList);
                alarmMap.put("SensorAbnormal", alarmList);
                alarmMap.put("ModuleLost", alarmList);
                alarmMap.put("PartsSelfCheck", alarmList);
            }

            if (device.getType() == 3) {
                //wifi报警主机
                alarmMap.put("AreaAlarm", alarmList);
                alarmMap.put("SystemTamper", alarmList);
                alarmMap.put("ZoneModuleLost", alarmList);
                alarmMap.put("ACLoss", alarmList);
                alarmMap.put("LowSystemBattery", alarmList);
            }
        }
        return alarmMap;
    }

    /**
     * Subscribes an access-control device on a new thread. A null alarmMap means the default map
     * from buildDoorAccessMap; a caller-supplied map is sent as is. The success or failure event
     * uses the dooraccess event names.
     */
    public void subscribeDoorAccess(final int deviceId, final HashMap<String, ArrayList<Integer>> alarmMap) {
        final Context context = ProviderRouter.getAppProvider().getAppContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogHelper.d("blue", "deviceId = "+deviceId, null);
                Bundle bundle = new Bundle();
                bundle.putInt("deviceId", deviceId);
                Device device = DeviceManager.instance().getDeviceByID(deviceId);
                if (null != device) {
                    LoginHandle loginHandle = LoginModule.instance().getLoginHandle(device);
                    if (loginHandle.handle == 0l) {
                        LogHelper.d("blue", "subscribeDoorAccessAsync login failed", null);
                        MessageCenterEvent me = new MessageCenterEvent("message_dooraccess_subscribe_failed", bundle);
                        me.notifyEvent();
                    } else {
                        String registerId = ProviderRouter.getAppProvider().getRegisterId(context);
                        if(TextUtils.isEmpty(registerId)) {
                            LogHelper.d("blue", "subscribeDoorAccessAsync registerId isEmpty", null);
                            MessageCenterEvent me = new MessageCenterEvent("message_dooraccess_subscribe_failed", bundle);
                            me.notifyEvent();
                            return;
                        }

                        HashMap<String, ArrayList<Integer>> push_map;
                        // A null map is replaced by the channel-based default; an empty non-null
                        // map is not replaced and is sent as given.
                        if (alarmMap == null) {
                            push_map = buildDoorAccessMap(deviceId);
                        } else {
                            push_map = alarmMap;
                        }
                        boolean result;
                        NET_OUT_GET_MOBILE_PUSHER_CAPS caps;
                        // Capabilities are queried from the device on each call over the login
                        // handle, not taken from the caller, and set on the request as RPCCaps.
                        caps = MobilePushHelper.getInstance().getPusherCapsDetail(loginHandle.handle);
                        LogHelper.d("blue", "subscribeDoorAccessAsync caps.bAddNotification = "+caps.bAddNotification, null);
                        // With bAddNotification the structured request is used; it carries the
                        // same config name as the door-station path but sets no binding user name.
                        if (caps.bAddNotification) {// 门禁
                            IN_PushAlarm alarm = new IN_PushAlarm();
                            alarm.strConfigName = registerId + "+" + context.getPackageName();
                            alarm.nProtocolVersion = 2;
                            alarm.strRegisterId = registerId;
                            alarm.strDeveloperEmail = OEMMoudle.instance().getApiKey();
                            alarm.strDeveloperPassword = null;
                            alarm.nPeriodOfValidity = 500654080L;
                            alarm.mapPushList = push_map;
                            alarm.strDevID = device.getUid();
                            alarm.strDevName = device.getDeviceName();
                            alarm.strAppID = context.getPackageName();
                            alarm.RPCCaps = caps;
                            result = PushClient.instance().setPushAlarm(loginHandle.handle, alarm);
                        } else {
                            // The legacy path passes 2 as the last argument, as the alarm-box
                            // calls do, while the door-station calls pass 1.
                            result = PushClient.instance().setPushConfig(loginHandle.handle, registerId, context.getPackageName(), 500654080L, push_map, device.getUid(), device.getDeviceName(), 2);
                        }
                        // The login is released before the stored flag is changed, on both the
                        // success and the failure path.
                        LoginManager.instance().release(String.valueOf(device.getId()));
                        if (result) {
                            LogHelper.d("blue", "subscribeDoorAccessAsync push success", null);
                            // As in subscribeBox, a failure sets the stored alarm flag to false
                            // instead of keeping the earlier value.
                            DeviceManager.instance().updateDeviceAlarm(deviceId, true);
                            MessageCenterEvent me = new MessageCenterEvent("message_dooraccess_subscribe_success",bundle);
                            me.notifyEvent();
                        } else {
                            LogHelper.d("blue", "subscribeDoorAccessAsync push failed", null);
                            DeviceManager.instance().updateDeviceAlarm(deviceId, false);
                            MessageCenterEvent me = new MessageCenterEvent("message_dooraccess_subscribe_failed", bundle);
                            me.notifyEvent();
                        }
                    }
                } else {
                    LogHelper.d("blue", "subscribeDoorAccessAsync device null", null);
                    MessageCenterEvent me = new MessageCenterEvent("message_dooraccess_subscribe_failed", bundle);
                    me.notifyEvent();
                }
            }
        }).start();

    }

    /**
     * Cancel for access-control devices: queries the capabilities again and sends an empty map
     * with validity 1000 through whichever call bDelNotification selects.
     */
    public void unsubscribeDoorAccess(final int deviceId) {
        final Context context = ProviderRouter.getAppProvider().getAppContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putInt("deviceId", deviceId);
                Device device = DeviceManager.instance().getDeviceByID(deviceId);
                if (null != device) {
                    LoginHandle loginHandle = LoginModule.instance().getLoginHandle(device);
                    if (loginHandle.handle == 0l) {
                        LogHelper.d("blue", "subscribeDoorAccessAsync login failed", null);
                        MessageCenterEvent me = new MessageCenterEvent("message_dooraccess_cancel_subscribe_failed", bundle);
                        me.notifyEvent();
                    } else {
                        String registerId = ProviderRouter.getAppProvider().getRegisterId(context);
                        if(TextUtils.isEmpty(registerId)) {
                            LogHelper.d("blue", "cancel subscribeDoorAccessAsync registerId isEmpty", null);
                            MessageCenterEvent me = new MessageCenterEvent("message_dooraccess_cancel_subscribe_failed", bundle);
                            me.notifyEvent();
                            return;
                        }
                        boolean result;
                        NET_OUT_GET_MOBILE_PUSHER_CAPS caps;
                        // The choice follows the device's current delete capability, which can
                        // differ from the add capability used when subscribing.
                        caps = MobilePushHelper.getInstance().getPusherCapsDetail(loginHandle.handle);
                        LogHelper.d("blue", "cancelSubscribeDoorAccessAsync caps.bDelNotification = "+caps.bDelNotification, null);
                        if (caps.bDelNotification) {// 门禁
                            IN_PushAlarm alarm = new IN_PushAlarm();
                            alarm.strConfigName = registerId + "+" + context.getPackageName();
                            alarm.nProtocolVersion = 2;
                            alarm.strRegisterId = registerId;
                            alarm.strDeveloperEmail = OEMMoudle.instance().getApiKey();
                            alarm.strDeveloperPassword = null;
                            alarm.nPeriodOfValidity = 1 * 1000;
                            alarm.mapPushList = new HashMap<>();
                            alarm.strDevID = device.getUid();
                            alarm.strDevName = device.getDeviceName();
                            alarm.strAppID = context.getPackageName();
                            alarm.RPCCaps = caps;
                            result = PushClient.instance().setPushAlarm(loginHandle.handle, alarm);
                        } else {
                            // The legacy cancel uses the plain package name as config name and 2
                            // as the last argument, matching the legacy path of
                            // subscribeDoorAccess.
                            result = PushClient.instance().setPushConfig(loginHandle.handle,
                                    registerId, context.getPackageName(),
                                    1 * 1000,
                                    new HashMap<String, ArrayList<Integer>>(),
                                    device.getUid(), device.getDeviceName(),
                                    2);
                        }
                        LoginManager.instance().release(String.valueOf(device.getId()));
                        if (!result) {
                            LogHelper.d("blue", "cancel subscribeDoorAccessAsync push failed", null);
                            MessageCenterEvent me = new MessageCenterEvent("message_dooraccess_cancel_subscribe_failed",bundle);
                            me.notifyEvent();
                        } else {
                            // Only a successful cancel clears the stored alarm flag; on failure
                            // only the failure event is fired.
                            DeviceManager.instance().updateDeviceAlarm(deviceId, false);
                            LogHelper.d("blue", "cancel subscribeDoorAccessAsync push success", null);
                            MessageCenterEvent me = new MessageCenterEvent("message_dooraccess_cancel_subscribe_success", bundle);
                            me.notifyEvent();
                        }
                    }
                } else {
                    LogHelper.d("blue", "subscribeDoorAccessAsync device null", null);
                    MessageCenterEvent me = new MessageCenterEvent("message_dooraccess_cancel_subscribe_failed", bundle);
                    me.notifyEvent();
                }
            }
        }).start();
    }

    /**
     * The channel count of the device in ChannelManager sets the indexes, e.g. 2 channels give [0,
     * 1] under each key.
     */
    public HashMap<String, ArrayList<Integer>> buildDoorAccessMap(int deviceId){
        int channelCount = ChannelManager.instance().getChannelCountByDid(deviceId);
        LogHelper.d("blue", "subscribeDoorAccessAsync channelCount ="+channelCount, null);
        HashMap<String, ArrayList<Integer>> map = new HashMap<>();
        ArrayList<Integer> alarmList = new ArrayList<>();

        // A count of 0 or less adds nothing, so the size check below returns an empty map and no
        // events are requested.
        for (int i = 0; i < channelCount; i++) {
            alarmList.add(i);
        }

        // All eight keys, including the thermal key, share the one alarmList instance, so changing
        // the list through one key changes every key.
        if (alarmList.size() > 0){
            //门禁
            map.put("Duress" , alarmList);
            map.put("DoorNotClosed" , alarmList);
            map.put("BreakIn" , alarmList);
            map.put("ChassisIntruded" , alarmList);
            map.put("AccessControlBlacklist", alarmList);
            map.put("MaliciousAccessControl" , alarmList);
            map.put("AccessControl", alarmList);
            //热成像
            map.put("AnatomyTempDetectToPhone", alarmList);
        }
        return map;

    }
}
