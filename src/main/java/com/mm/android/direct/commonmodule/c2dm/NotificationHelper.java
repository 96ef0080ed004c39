/*
 * Recognises faultNotification push messages and turns those with an alert into a system
 * notification. isNotificationMessage lets a caller route a message here, and showNotification
 * first posts a new-system-message event and then builds the notification. Tapping the
 * notification opens the main activity with the message ID.
 */
package com.mm.android.direct.commonmodule.c2dm;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.mm.android.sdk.ProviderRouter;
import com.mm.android.base.utils.AppUtils;
import com.mm.android.mobilecommon.R;
import com.mm.android.mobilecommon.eventbus.event.message.UniMessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationHelper {

    /**
     * Returns true only for valid JSON whose msgType equals faultNotification, ignoring case;
     * malformed JSON is printed and yields false.
     */
    public static boolean isNotificationMessage(String message) {
        try {
            JSONObject notification = new JSONObject(message);
            boolean isNotificationMessage = notification.has("msgType") && "faultNotification".equalsIgnoreCase(notification.getString("msgType"));
            return isNotificationMessage;
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        }
        return false;
    }

    @SuppressLint("NewApi")
    public static void showNotification(Context context, String message) {
        try {
            // Posted before any parsing, so subscribers hear of the message even when it has no
            // alert or later parsing fails.
            EventBus.getDefault().post(new UniMessageEvent("event_message_new_system_message"));
            JSONObject notification = new JSONObject(message);
            String msgType = notification.getString("msgType");
            // No notification is shown without an alert object. With one, alert.body and msgId are
            // required, and a missing key throws JSONException, which is caught below.
            if (notification.has("alert")) {
                JSONObject object = notification.getJSONObject("alert");
                String description = object.getString("body");
                NotificationManager localNotificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                Notification.Builder localBuilder = new Notification.Builder(context).setTicker(msgType)
                        .setDefaults(Notification.DEFAULT_SOUND)
                        .setVibrate(new long[]{100, 250, 100, 500}).setAutoCancel(true);
                localBuilder.setSmallIcon(R.drawable.small_base_icon);
                Intent intent = new Intent();
                // The main activity is launched with break_push set and the msgId extra.
                intent.putExtra("break_push", true);
                intent.putExtra("msgId", notification.getString("msgId"));
                intent.setClass(context, ProviderRouter.getDMSSCompatibleProvider().getMainActivityClass());
                PendingIntent actionIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                Notification localNotification = localBuilder.setContentIntent(actionIntent).setContentTitle(msgType)
                        .setContentText(description).build();
                // From API 26 the notification must sit in a channel, so the shared Alarm channel
                // is created and the notification is rebuilt with it.
                if(Build.VERSION.SDK_INT>25){
                    NotificationChannel localNotificationChannel = new NotificationChannel(AppUtils.getChannelPrefix(context) + "Alarm", AppUtils.getChannelPrefix(context) + "Alarm", NotificationManager.IMPORTANCE_HIGH);
                    localNotificationManager.createNotificationChannel(localNotificationChannel);
                    localNotification = localBuilder.setChannelId(AppUtils.getChannelPrefix(context) + "Alarm").build();
                }
                localNotificationManager.notify(AppUtils.getNotificationId(context), localNotification);
            }
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        }
    }
}
