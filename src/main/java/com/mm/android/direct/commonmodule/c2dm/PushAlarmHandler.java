/*
 * Handles door-call and alarm pushes. parseHolder splits a raw message into a PushMsgHolder and
 * decides whether it belongs to a known device. The raw message is "::"-separated fields,
 * optionally followed by "::||" and a JSON tail. parseContent turns the held fields into a record
 * stored in the "door_pushMessages" preferences. showNotification or showQuietNotification then
 * posts a notification or opens a screen. The instance flags noAnswerCall and hasExtendedInfo are
 * set by parseHolder and read by the later methods, so those depend on parseHolder having run for
 * the same message.
 */
package com.mm.android.direct.commonmodule.c2dm;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mm.android.base.utils.AppUtils;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.R;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.dmss.message.MessageReceiveEvent;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.utils.StringUtility;
import com.mm.db.PushMsgHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门铃 / 报警推送处理
 */
public class PushAlarmHandler extends BasePushHandler {
    /**
     * Lazily created singleton; getInstance is synchronized, so concurrent first calls still
     * produce one instance.
     */
    private static PushAlarmHandler instance = null;
    /**
     * Cleared at the start of every parseHolder and set true for NoAnswerCall or CallNoAnswered
     * types, or for cloud CallBellEvent/CallEvent; it selects the door-call branch in both show
     * methods.
     */
    private boolean noAnswerCall = false;
    /**
     * Set true when the JSON tail carries SupportPaas, LockNum, TCPPort or IsEncryptedStream;
     * nothing in this class sets it back to false, so once set it stays true for later messages.
     */
    private boolean hasExtendedInfo = false;

    public static synchronized PushAlarmHandler getInstance() {
        if (null == instance) {
            instance = new PushAlarmHandler();
        }
        return instance;
    }

    @Override
    protected String parseContent(Context context) {
        // Records form an indexed list: key "last" is the next free slot and each record is stored
        // under its index as a string. For example, with last=4 the record goes under "4" and last
        // becomes 5.
        SharedPreferences settings = context.getSharedPreferences("door_pushMessages", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = null;
        String alarmMessage = "";
        int iLast = settings.getInt("last", 0);
        editor = settings.edit();
        // The label stays "call" unless the type contains ProfileAlarmTransmit, where the
        // localized text for the sense method is used instead.
        String curAlarmMsg = "call";
        if (msgHolder.mStrAlarmType.contains("ProfileAlarmTransmit")) {
            curAlarmMsg = StringUtility.getAlarmStringByType(context, msgHolder.mSenseMethod);
        }
        // Record layout: index::type::label::deviceId::callId::target::dateTime::0::cloudFlag. In
        // this branch mIsCloud is true, so the flag is always "true"; the local branch writes "0".
        if (msgHolder.mIsCloud) {
            alarmMessage = iLast + "::" + msgHolder.mStrAlarmType + "::" + curAlarmMsg + "::" + msgHolder.mDeviceId + "::"
                    + msgHolder.mCallID + "::" + msgHolder.mTarget + "::" + msgHolder.mStrDateTime + "::" + "0" + "::"
                    + (msgHolder.mIsCloud ? "true" : "false");
        } else {
            alarmMessage = iLast + "::" + msgHolder.mStrAlarmType + "::" + curAlarmMsg + "::" + msgHolder.mDeviceId + "::"
                    + msgHolder.mCallID + "::" + msgHolder.mTarget + "::" + msgHolder.mStrDateTime + "::" + "0" + "::"
                    + "0";
        }
        // Local devices with extended info get four more fields, e.g.
        // "...::0::true::2::37777::false" for support flag, lock count, TCP port and
        // encrypted-stream flag.
        if (hasExtendedInfo && !msgHolder.mIsCloud) {
            alarmMessage += "::" + (msgHolder.supportPass ? "true" : "false") + "::" + msgHolder.mLockNum + "::" + msgHolder.mTcpPort +
                    "::" + (msgHolder.isEncryptedStream ? "true" : "false");

            // A port of -1 means none was supplied, so the device record is only updated when a
            // real port arrived and the id is below 1000000.
            if (msgHolder.mTcpPort != -1 && msgHolder.mDeviceId < 1000000) {
                DeviceManager.instance().updateDevicePort(msgHolder.mDeviceId, msgHolder.mTcpPort);
            }
        }
        editor.putString(String.valueOf(iLast), alarmMessage);
        iLast++;
        // "first" is reset to 0 only when the very first record (index 0) is written.
        if (iLast == 1) {
            editor.putInt("first", 0);
        }
        editor.putInt("last", iLast);
        // Edits are committed only when logged in and the device id is below 1000000. Otherwise
        // nothing is saved, but the built string is still returned for display.
        if (ProviderRouter.getAppProvider().isLoggedIn() && msgHolder.mDeviceId < 1000000)
            editor.commit();// 提交

        return alarmMessage;
    }

    @Override
    protected void showQuietNotification(Context context, String alarmMessage) {
        // The notification title uses the alarm type, or the sense method for
        // ProfileAlarmTransmit, followed by four spaces and the device name.
        String tag = msgHolder.mStrAlarmType;
        String content = "";
        if (msgHolder.mStrAlarmType.contains("ProfileAlarmTransmit")) {
            tag = msgHolder.mSenseMethod;
        }
        content =  StringUtility.getAlarmStringByType(context, tag) + "    "+ msgHolder.mStrDevName;

        // Door-call messages are routed by process state; see handleSpecialAlarm for the codes 1,
        // 2 and 3.
        if(noAnswerCall){
            switch(handleSpecialAlarm(context)){
                // Codes 1 and 3 (app process not found, or in one of the listed importance levels)
                // open the main activity with door-call extras through startAlarmActivity.
                case 1:
                case 3:
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    intent.putExtra("source", 8);
                    intent.putExtra("type", true);
                    intent.putExtra("msg", alarmMessage);
                    intent.putExtra("NoAnswerCall", true);
                    intent.putExtra("status_background", true);
                    intent.putExtra("msg_notify_time", System.currentTimeMillis());
                    intent.putExtra("vto_push_flag", true);
                    intent.setClass(context, ProviderRouter.getAppProvider().getMainActivityClass());
                    startAlarmActivity(context, content, intent, true, alarmMessage);
                    break;
                // Code 2: with the app in the foreground and logged in, the home screen is shown
                // with position "5" and the message. Otherwise ARouter opens the door-calling
                // route directly.
                case 2:
                    if(ProviderRouter.getAppProvider().isAppInForeground() && ProviderRouter.getAppProvider().isLoggedIn()){
                        Bundle bundle = new Bundle();
                        bundle.putString("position", "5");
                        bundle.putString("msg", alarmMessage);
                        bundle.putBoolean("vto_push_flag", true);
                        ProviderRouter.getAppProvider().goHome(null, bundle);
                    }else{
                        Postcard postcard = ARouter.getInstance()
                                .build("/DMSSPlayModule/activity/ DoorCallingActivity")
                                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        postcard.withInt("source", 8)
                                .withBoolean("type", true)
                                .withString("msg", alarmMessage)
                                .withBoolean("NoAnswerCall", true)
                                .navigation();
                    }
                    break;
                default:
                    break;
            }
        }else{
            // Ordinary alarms open the main activity with "open" set and NoAnswerCall false, using
            // the default sound rather than the door ringtone.
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            intent.putExtra("source", 8);
            intent.putExtra("type", true);
            intent.putExtra("msg", alarmMessage);
            intent.putExtra("NoAnswerCall", false);
            intent.putExtra("open", true);
            intent.setClass(context, ProviderRouter.getAppProvider().getMainActivityClass());

            startAlarmActivity(context, content, intent, false, alarmMessage);

        }
        // Any alarm state other than 0 or 2 is reset to 0 after showing.
        int status = ProviderRouter.getCommonProvider().getAlarmState();
        if ((status != 0) && (status != 2)) {
            ProviderRouter.getCommonProvider().setAlarmState(0);
        }
        // Listeners are the base class's list; each is told to refresh before the app-wide
        // MessageReceiveEvent is posted.
        for (PushListener listener : listeners) {
            listener.onUpdate();
        }
        EventBus.getDefault().post(new MessageReceiveEvent(null));
    }

    /**
     * Same routing as showQuietNotification. The difference is that codes 1 and 3 and ordinary
     * alarms post a status-bar notification instead of starting the activity. Code 2 still
     * navigates immediately.
     */
    @Override
    protected void showNotification(Context context, String alarmMessage) {
        String content = "";
        String tag = msgHolder.mStrAlarmType;
        if (msgHolder.mStrAlarmType.contains("ProfileAlarmTransmit")) {
            tag = msgHolder.mSenseMethod;
        }

        content =  StringUtility.getAlarmStringByType(context, tag) + "    "+ msgHolder.mStrDevName;

        if(noAnswerCall){
            switch(handleSpecialAlarm(context)){
                case 1:
                case 3:
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    intent.putExtra("source", 8);
                    intent.putExtra("type", true);
                    intent.putExtra("msg", alarmMessage);
                    intent.putExtra("NoAnswerCall", true);
                    intent.putExtra("status_background", true);
                    intent.putExtra("msg_notify_time", System.currentTimeMillis());
                    intent.putExtra("vto_push_flag", true);
                    intent.setClass(context, ProviderRouter.getAppProvider().getMainActivityClass());
                    showAlarmNotification(context, content, intent, true, alarmMessage);
                    break;
                case 2:
                    if(ProviderRouter.getAppProvider().isAppInForeground() && ProviderRouter.getAppProvider().isLoggedIn()){
                        Bundle bundle = new Bundle();
                        bundle.putString("position", "5");
                        bundle.putString("msg", alarmMessage);
                        bundle.putBoolean("vto_push_flag", true);

                        ProviderRouter.getAppProvider().goHome(null, bundle);

                    }else{
                        Postcard postcard = ARouter.getInstance()
                                .build("/DMSSPlayModule/activity/ DoorCallingActivity")
                                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        postcard.withInt("source", 8)
                                .withBoolean("type", true)
                                .withString("msg", alarmMessage)
                                .withBoolean("NoAnswerCall", true)
                                .navigation();
                    }
                    break;
                default:
                    break;
            }
        }else{
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            intent.putExtra("source", 8);
            intent.putExtra("type", true);
            intent.putExtra("msg", alarmMessage);
            intent.putExtra("NoAnswerCall", false);
            intent.putExtra("open", true);
            intent.setClass(context, ProviderRouter.getAppProvider().getMainActivityClass());

            showAlarmNotification(context, content, intent, false, alarmMessage);

        }
        int status = ProviderRouter.getCommonProvider().getAlarmState();
        if ((status != 0) && (status != 2)) {
            ProviderRouter.getCommonProvider().setAlarmState(0);
        }
        for (PushListener listener : listeners) {
            listener.onUpdate();
        }
        EventBus.getDefault().post(new MessageReceiveEvent(null));
    }

    @Override
    protected PushMsgHolder parseHolder(String alarmMessage) {
        noAnswerCall = false;
        PushMsgHolder msgHolder = new PushMsgHolder();
        // The message is split at "::||" first: t[0] holds the positional fields and t[1], if
        // present, the JSON detail. A message with fewer than five fields in t[0] throws
        // ArrayIndexOutOfBoundsException.
        String[] t = alarmMessage.split("::\\|\\|");
        String[] data = t[0].split("::");
        msgHolder.mStrDevName = data[0];
        msgHolder.mStrUID = data[1];
        msgHolder.mStrChnNum = data[2];
        msgHolder.mStrAlarmType = data[3];
        msgHolder.mStrDateTime = data[4];

        // The device is looked up first among logged-in devices by UID, then in the per-user
        // database by serial number.
        final Device loginDevice = DeviceManager.instance().getDeviceByUID(msgHolder.mStrUID);
        Device device;
        if(loginDevice == null){
            device  = DeviceDao.getInstance(ProviderRouter.getCommonProvider().getAppContext(), ProviderRouter.getAccountProvider().getUsername(3)).getDeviceBySN(msgHolder.mStrUID).toDevice();
        }else{
            device = loginDevice;
        }
        // Only device types 1 and 4 are accepted. Any other type, or no device, leaves mIsBelong
        // false and skips all further parsing.
        if ((null != device) && (device.getType() == 1 || device.getType() == 4)) {
            msgHolder.mIsBelong = true;
            msgHolder.mDeviceId = device.getId();
            // The stored device name replaces the name sent in the push.
            msgHolder.mStrDevName = device.getDeviceName();
            if (t.length == 2) {
                try {
                    // getJSONObject throws when EventDetail is missing, which lands in the catch
                    // below rather than the null check.
                    JSONObject json = new JSONObject(t[1]);
                    JSONObject info = json.getJSONObject("EventDetail");
                    if (null != info) {
                        // NoAnswerCall takes its target from the sixth positional field. Both call
                        // types accept the call id under either "CallId" or "CallID", preferring
                        // "CallId".
                        if (msgHolder.mStrAlarmType.equals("NoAnswerCall")) {
                            noAnswerCall = true;
                            msgHolder.mTarget = data[5];
                            if (info.has("CallId")){
                                msgHolder.mCallID = info.getString("CallId");
                            }else if (info.has("CallID")){
                                msgHolder.mCallID = info.getString("CallID");
                            }
                        }else if (msgHolder.mStrAlarmType.equals("CallNoAnswered")) {
                            noAnswerCall = true;
                            msgHolder.mTarget = "NULL";
                            if (info.has("CallId")){
                                msgHolder.mCallID = info.getString("CallId");
                            }else if (info.has("CallID")){
                                msgHolder.mCallID = info.getString("CallID");
                            }
                        }else if (msgHolder.mStrAlarmType.contains("ProfileAlarmTransmit")) {
                            msgHolder.mSenseMethod = info.getString("SenseMethod");
                        }
                        // Each optional key that is present marks the message as carrying extended
                        // info for parseContent.
                        if (info.has("SupportPaas")) {
                            hasExtendedInfo = true;
                            msgHolder.supportPass = info.getBoolean("SupportPaas");
                        }
                        if (info.has("LockNum")) {
                            hasExtendedInfo = true;
                            msgHolder.mLockNum = info.getInt("LockNum");
                        }
                        if (info.has("TCPPort")) {
                            hasExtendedInfo = true;
                            msgHolder.mTcpPort = info.getInt("TCPPort");
                        }
                        if (info.has("IsEncryptedStream")) {
                            hasExtendedInfo = true;
                            msgHolder.isEncryptedStream = info.getBoolean("IsEncryptedStream");
                        }
                        // For this type the whole EventDetail object is kept as a raw JSON string.
                        if ("AnatomyTempDetectToPhone".equals(msgHolder.mStrAlarmType)) {
                            if (json.has("EventDetail")) {
                                msgHolder.mEventDetail = json.getString("EventDetail");
                            }
                        }
                    }

                } catch (JSONException e) {
                    // A JSON error marks the message as not belonging, but fields parsed before
                    // the failure stay set on the holder.
                    msgHolder.mIsBelong = false;
                    e.printStackTrace();
                }
            } else {
                // Without a JSON tail the ids are positional. NoAnswerCall needs at least seven
                // fields (target at index 5, call id at 6); CallNoAnswered needs six (call id at
                // 5).
                if (msgHolder.mStrAlarmType.equals("NoAnswerCall")) {
                    noAnswerCall = true;
                    msgHolder.mTarget = data[5];
                    msgHolder.mCallID = data[6];
                }else if (msgHolder.mStrAlarmType.equals("CallNoAnswered")) {
                    noAnswerCall = true;
                    msgHolder.mTarget = "NULL";
                    msgHolder.mCallID = data[5];
                }
            }

            String cloudtoken = ProviderRouter.getCloudProvider().getCloudToken();
            // Cloud devices belong only while a cloud token exists; with one, CallBellEvent and
            // CallEvent (any case) are also treated as door calls.
            if (device.isFromCloud()) {
                if (!TextUtils.isEmpty(cloudtoken)) {
                    if (msgHolder
                            .mStrAlarmType.equalsIgnoreCase("CallBellEvent")
                            || msgHolder
                            .mStrAlarmType.equalsIgnoreCase("CallEvent")) {
                        noAnswerCall = true;
                    }
                    msgHolder.mIsBelong = true;
                    msgHolder.mIsCloud = true;
                } else {
                    msgHolder.mIsBelong = false;
                }
            }
        } else {
            msgHolder.mIsBelong = false;
        }
        return msgHolder;
    }

    /**
     * Opens the intent immediately instead of posting a notification. On Android 8 and later it
     * also registers the "VTO" or "Alarm" channel with default importance.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void startAlarmActivity(Context context, String content, Intent intent, boolean vtoFlag, String alarmMessage) {
        String tag = msgHolder.mStrAlarmType;
        if (msgHolder.mStrAlarmType.contains("ProfileAlarmTransmit")) {
            tag = msgHolder.mSenseMethod;
        }
        StringUtility.getAlarmStringByType(context, tag);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context)
                .setTicker(content)
                .setVibrate(new long[] { 100L, 250L, 100L, 500L });
        builder.setSmallIcon(R.drawable.small_base_icon);
        // Door calls use the packaged ringtone resource; other alarms use the system default
        // sound.
        if (vtoFlag) {
            // 门铃提示音资源
            builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/2131230720"));
        }else {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        }
        // Request code 0 with FLAG_UPDATE_CURRENT means each new pending intent for the same
        // activity overwrites the extras of the previous one.
        Notification notification = builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setContentTitle(content)
                .setContentText(msgHolder.mStrDateTime).build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        // Channels exist only from API 26 (above N_MR1). Door calls use prefix + "VTO" with the
        // ringtone; everything else uses prefix + "Alarm".
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            String channelId = AppUtils.getNotificationChannelPrefix(context)+"VTO";
            String channelIdOld = AppUtils.getNotificationChannelPrefix(context)+"Alarm";
            NotificationChannel channel;
            if (vtoFlag) {
                 channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT);
                channel.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/2131230720"), Notification.AUDIO_ATTRIBUTES_DEFAULT);
                notification = builder
                     .setChannelId(channelId).build();
            }else {
                 channel = new NotificationChannel(channelIdOld, channelIdOld, NotificationManager.IMPORTANCE_DEFAULT);
                 notification = builder
                     .setChannelId(channelIdOld).build();
            }
            notificationManager.createNotificationChannel(channel);
        }
            context.startActivity(intent);
    }


    /**
     * @param vtoFlag true: 门铃   false: 普通报警
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showAlarmNotification(Context context, String content, Intent intent, boolean vtoFlag, String alarmMessage) {
        String tag = msgHolder.mStrAlarmType;
        if (msgHolder.mStrAlarmType.contains("ProfileAlarmTransmit")) {
            tag = msgHolder.mSenseMethod;
        }
        StringUtility.getAlarmStringByType(context, tag);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context)
                .setTicker(content)
                .setVibrate(new long[] { 100L, 250L, 100L, 500L });
        builder.setSmallIcon(R.drawable.small_base_icon);
        if (vtoFlag) {
			// 门铃提示音资源
			builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/2131230720"));
        }else {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        }
        Notification notification = builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setContentTitle(content)
                .setContentText(msgHolder.mStrDateTime).build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            String channelId = AppUtils.getNotificationChannelPrefix(context)+"VTO";
            String channelIdOld = AppUtils.getNotificationChannelPrefix(context)+"Alarm";
            NotificationChannel channel;
            if (vtoFlag) {
                // High importance here, versus default importance in startAlarmActivity; both
                // create the same channel ids.
                channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH);
                channel.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/2131230720"), Notification.AUDIO_ATTRIBUTES_DEFAULT);
                notification = builder
                        .setChannelId(channelId).build();
            }else {
                channel = new NotificationChannel(channelIdOld, channelIdOld, NotificationManager.IMPORTANCE_HIGH);
                notification = builder
                        .setChannelId(channelIdOld).build();
            }
            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify(AppUtils.getNotificationId(context), notification);
    }

    /**
     * Returns 1 when the process list is null or no process name ends with the package name. The
     * first matching process decides the rest: importance 400, 300, 125 or 200 gives 3, any other
     * value gives 2.
     */
    private int handleSpecialAlarm(Context context){
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = manager.getRunningAppProcesses();
        if(null != runningAppProcessInfoList){
            for(ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcessInfoList){
                if(runningAppProcessInfo.processName.endsWith(context.getPackageName())){
                    LogHelper.d("C2DM", "Door processName="+runningAppProcessInfo.processName +  ",importance=" + runningAppProcessInfo.importance , null);
                    if(runningAppProcessInfo.importance != 400 && runningAppProcessInfo.importance != 300
                            && runningAppProcessInfo.importance != 125 && runningAppProcessInfo.importance != 200){
                        return 2;
                    }else{
                        return 3;
                    }
                }
            }
        }
        return 1;
    }

}
