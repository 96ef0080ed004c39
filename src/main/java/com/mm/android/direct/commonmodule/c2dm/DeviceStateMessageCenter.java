/*
 * Turns device online/offline push JSON into device-state updates, an EventBus event and, for
 * offline, a system notification. handleMessage hands the text to parseMessage, which drops
 * messages lacking a device ID or msgId. An AP offline message updates the provider directly;
 * other online/offline messages go through updateDeviceState, which decides by channel count and
 * channel ID. Multi-channel devices with no channel named are also synced on a background thread.
 * One shared instance is created lazily through double-checked locking.
 */
package com.mm.android.direct.commonmodule.c2dm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.mm.android.sdk.ProviderRouter;
import com.mm.android.base.utils.AppUtils;
import com.mm.android.mobilecommon.R;
import com.mm.android.mobilecommon.common.AppNotificationTag;
import com.mm.android.mobilecommon.dmss.event.DMSSCommonEvent;
import com.mm.android.mobilecommon.entity.message.UniAlarmMessageInfo;
import com.mm.android.mobilecommon.entity.message.UniMessageInfo;
import com.mm.android.mobilecommon.utils.LogUtil;
import com.mm.android.mobilecommon.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class DeviceStateMessageCenter {
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile DeviceStateMessageCenter instance;

    public static DeviceStateMessageCenter getInstance() {
        if (instance == null) {
            synchronized (DeviceStateMessageCenter.class) {
                if (instance == null) {
                    instance = new DeviceStateMessageCenter();
                }
            }
        }
        return instance;
    }

    public void handleMessage(Context context, String msg, int... flags) {
        // Delegates to parseMessage and discards its result.
        parseMessage(context, msg);
    }

    /**
     * 显示消息推送 离线
     */
    private void showOfflineNotification(Context context, Bundle bundle) {
        // The device ID becomes the notification text; the title and ticker are the fixed word
        // offline.
        String stringExtra = bundle.getString("deviceId");
        NotificationManager localNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Android vibration pattern in milliseconds: wait 100, vibrate 250, pause 100, vibrate
        // 500.
        Notification.Builder localBuilder = new Notification.Builder(context).setTicker("offline")
                .setDefaults(Notification.DEFAULT_SOUND)
                .setVibrate(new long[]{100, 250, 100, 500}).setAutoCancel(true);
        localBuilder.setSmallIcon(R.drawable.small_base_icon);
        Intent intent = new Intent("push_alarm");
        intent.setComponent(new ComponentName("com.mm.android.direct.gdmssphone", "com.mm.android.base.devicemain.AlarmReceiver"));
        intent.putExtra("msg", "alarm");
        PendingIntent actionIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification localNotification = localBuilder.setContentIntent(actionIntent).setContentTitle("offline")
                .setContentText(stringExtra).build();
        // From API 26 a notification needs a channel, so the Alarm channel is created (recreating
        // an existing one has no effect) and the notification is rebuilt with that channel ID.
        if(Build.VERSION.SDK_INT>25) {
            NotificationChannel localNotificationChannel = new NotificationChannel(AppUtils.getChannelPrefix(context) + "Alarm", AppUtils.getChannelPrefix(context) + "Alarm", NotificationManager.IMPORTANCE_HIGH);
            localNotificationManager.createNotificationChannel(localNotificationChannel);
            localNotification = localBuilder.setChannelId(AppUtils.getChannelPrefix(context) + "Alarm").build();
        }
        // Android replaces a shown notification that has the same ID, so whether getNotificationId
        // repeats decides between stacking and replacing.
        localNotificationManager.notify(AppUtils.getNotificationId(context), localNotification);
    }

    /**
     * 处理 AP 设备状态 offline online
     */
    protected UniMessageInfo parseMessage(Context context, String message) {
        LogUtil.d("DeviceStateMessageCenter", "parseMessage is enter msg:" + message);
        try {
            JSONObject observer = new JSONObject(message);
            String msgType = observer.optString("msgType");
            String msgDeviceId = "";
            int channelId = -1;
            boolean isAppMsg = false;
            // msgSource is compared case-insensitively with the AP enum name; without the key the
            // message is treated as non-AP.
            if (observer.has("msgSource")) {
                isAppMsg = AppNotificationTag.MsgSourceType.AP.name()
                        .equalsIgnoreCase(observer.getString("msgSource"));
            }
            if (observer.has("msgDeviceId")) {
                msgDeviceId = observer.getString("msgDeviceId");
            }
            // For AP messages channelId stays -1. Otherwise the value must be a decimal string,
            // and a non-numeric one throws NumberFormatException, which is caught below and
            // abandons the whole message.
            if (observer.has("msgChannelId")) {
                if (isAppMsg) {
                    observer.getString("msgChannelId");
                } else {
                    channelId = Integer.parseInt(observer.getString("msgChannelId"));
                }

            }
            // Messages without a device ID or msgId are dropped before any state change, event or
            // notification.
            if (TextUtils.isEmpty(msgDeviceId)) {
                return null;
            }
            if (!observer.has("msgId")) {
                return null;
            }
            UniAlarmMessageInfo uimessageinfo = new UniAlarmMessageInfo();
            uimessageinfo.setDeviceId(msgDeviceId);
            if (observer.has("msgType")) {
                uimessageinfo.setAlarmMessageType(observer.getString("msgType"));
            }
            if (observer.has("msgId")) {
                uimessageinfo.setId(Long.valueOf(observer.getString("msgId")));
            }
            // msgDeviceTime holds seconds: "1700000000" becomes 1700000000000 ms, is formatted in
            // UTC and then parsed back through TimeUtils.stringToDate to give the stored time.
            if (observer.has("msgDeviceTime")) {
                SimpleDateFormat simpleDateFormat = TimeUtils.getDateFormatWithUS("yyyy-MM-dd HH:mm:ss");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                uimessageinfo.setTime(TimeUtils.stringToDate(
                        simpleDateFormat.format(new Date(Long.valueOf(observer.getString("msgDeviceTime")) * 1000)),
                        "yyyy-MM-dd HH:mm:ss").getTime());

            }
            if (observer.has("alert")) {
                uimessageinfo.setHasAlert(observer.has("alert"));
                JSONObject alert = observer.getJSONObject("alert");
                if (alert.has("launch-image")) {
                    uimessageinfo.setAlertLaunchImage(alert.getString("launch-image"));
                }
                if (alert.has("body")) {
                    uimessageinfo.setAlertBody(alert.getString("body"));
                }
            }
            // Only an AP offline message skips the channel-count logic; AP online and all non-AP
            // online/offline messages go through updateDeviceState.
            if (isAppMsg && "offline".equalsIgnoreCase(msgType)) {
                boolean isOnline = "online".equalsIgnoreCase(msgType);
                //更新设备列表状态为离线
                ProviderRouter.getDeviceProvider()
                        .updateDeviceOnlineState(msgDeviceId, String.valueOf(isOnline));
            } else if (isDeviceStateMessage(msgType)) {

                updateDeviceState(msgDeviceId, msgType, channelId, observer.toString());

            }
            // The event is posted for every accepted message, even one whose type is neither
            // online nor offline, in which case isOnlineStr is "false".
            boolean isOnline = "online".equalsIgnoreCase(msgType);
            Bundle bundle = new Bundle();
            bundle.putString("deviceId", msgDeviceId);
            bundle.putString("isOnlineStr", String.valueOf(isOnline));

            //发送设备上下线变化消息
            DMSSCommonEvent event = new DMSSCommonEvent(DMSSCommonEvent.DEVICE_ONLINE_OFFLINE_ACTION);
            event.setBundle(bundle);
            EventBus.getDefault().post(event);

            // This check is case-sensitive, unlike those above, so only the exact lowercase
            // offline shows the notification.
            if ("offline".equals(msgType)) {
                showOfflineNotification(context, bundle);
            }


        } catch (Exception localException) {
            // Parse and provider failures are printed and swallowed; the method returns null on
            // every path.
            localException.printStackTrace();
        }
        return null;
    }

    private boolean isDeviceStateMessage(String msgType) {
        return "offline".equalsIgnoreCase(msgType)
                || "online".equalsIgnoreCase(msgType);
    }

    /**
     * Devices with 0 or 1 channel are updated directly. Multi-channel devices are updated only
     * when the push names no channel (channelId -1), and are then also synced in the background.
     * For example, a 4-channel device with msgChannelId "2" is left unchanged here.
     */
    private void updateDeviceState(String deviceId, String msgType, int channelId, String msg) {
        int channelCount = ProviderRouter.getDeviceProvider().getDevice(deviceId)
                .getChannelCount();
        if (("online".equalsIgnoreCase(msgType)
                || "offline".equalsIgnoreCase(msgType)) && (channelCount == 1 || channelCount == 0)) {
            // 单通道，直接更新状态
            boolean isOnline = "online".equalsIgnoreCase(msgType);
            ProviderRouter.getDeviceProvider()
                    .updateDeviceOnlineState(deviceId, String.valueOf(isOnline));
        } else if ("online".equalsIgnoreCase(msgType)
                || "offline".equalsIgnoreCase(msgType)) {
            if (channelId == -1) {
                boolean isOnline = "online".equalsIgnoreCase(msgType);
                ProviderRouter.getDeviceProvider()
                        .updateDeviceOnlineState(deviceId, String.valueOf(isOnline));
                updateDeviceStateAsync(deviceId, String.valueOf(isOnline));
            }
        }
    }

    /**
     * Starts a new thread for each call; nothing waits for it or sees its outcome.
     */
    private void updateDeviceStateAsync(final String deviceId, final String state) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ProviderRouter.getDeviceProvider().syncDeviceOnlineState(deviceId, state);
            }
        }).start();
    }



}
