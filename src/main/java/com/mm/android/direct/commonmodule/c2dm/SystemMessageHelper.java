/*
 * Recognises and shows system messages. isSystemMessage checks a Firebase data payload and
 * isSystemMessageJson checks a JSON string. showSystemMessage posts a UniMessageEvent and then a
 * notification whose tap opens the main activity with the message id.
 */
package com.mm.android.direct.commonmodule.c2dm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.firebase.messaging.RemoteMessage;
import com.mm.android.base.utils.AppUtils;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.R;
import com.mm.android.mobilecommon.common.AppNotificationTag;
import com.mm.android.mobilecommon.eventbus.event.message.UniMessageEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * C2DM 系统消息的扩展包
 */
public class SystemMessageHelper {

    public static boolean isSystemMessage(RemoteMessage remoteMessage){
        boolean flag = false;

        Map<String, String> mapData = remoteMessage.getData();
        // An empty data map, or a msgSource other than the SYSTEM tag name (compared ignoring
        // case), gives false.
        if(mapData.size() > 0){
            if(mapData.containsKey("msgSource")
                    && AppNotificationTag.MsgSourceType.SYSTEM.name().equalsIgnoreCase(mapData.get("msgSource"))){
                flag = true;
            }
        }

        return flag;
    }

    /**
     * Returns true only when msgType equals "systemMessage" ignoring case; text that is not JSON
     * prints the error and returns false.
     */
    public static boolean isSystemMessageJson(String message){
        boolean isSystemMsg = false;
        try {
            JSONObject json = new JSONObject(message);
            if (json.has("msgType")) {
                String msgType = json.getString("msgType");
                if ("systemMessage".equalsIgnoreCase(msgType)) {
                    isSystemMsg = true;
                }
            }
        }catch (JSONException jsonException){
            jsonException.printStackTrace();
        }
        return isSystemMsg;
    }

    public static void showSystemMessage(Context context, String message) {
        NotificationManager notificationManager;
        Notification notification;
        try {
            // The event is posted before parsing, so listeners hear of a new system message even
            // when the JSON below fails.
            EventBus.getDefault().post(new UniMessageEvent("event_message_new_system_message"));
            JSONObject json = new JSONObject(message);
            // getString throws if msgType, title or msgId is missing, which skips the notification
            // entirely.
            String msgType = json.getString("msgType");
            String title = json.getString("title");
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Notification.Builder builder = new Notification.Builder(context)
                    .setTicker(msgType)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setVibrate(new long[] { 100L, 250L, 100L, 500L })
                    .setAutoCancel(true);

            builder.setSmallIcon(R.drawable.small_base_icon);
            Intent intent = new Intent();
            intent.putExtra("sys_push_real", true);
            intent.putExtra("msgId",json.getString("msgId"));
            intent.setClass(context, ProviderRouter.getAppProvider().getMainActivityClass());
            // Request code 0 with FLAG_UPDATE_CURRENT means a newer system message replaces the
            // msgId extra of an earlier pending intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0 ,intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent)
                    .setContentTitle(msgType)
                    .setContentText(title);
            notification = builder.build();

            // On API 26 and later the notification goes to the shared prefix + "Alarm" channel,
            // the same id alarm notifications use, at high importance.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                NotificationChannel channel = new NotificationChannel(AppUtils.getNotificationChannelPrefix(context) + "Alarm", AppUtils.getNotificationChannelPrefix(context) + "Alarm", NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
                notification = builder.setChannelId(AppUtils.getNotificationChannelPrefix(context) + "Alarm").build();
            }

            notificationManager.notify(AppUtils.getNotificationId(context), notification);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
