/*
 * One shared instance keeps, under its lock, the ids of posted alarm and system notifications and
 * a map from device UID to that device's alarm ids. This lets clearing by kind, by device or by
 * single id cancel just those notifications. Every post goes through post, which builds a
 * notification that opens the main activity. The default sound is requested only when that kind's
 * notified flag was still false. The enabled flag gates posting only, and clearing works
 * regardless.
 */
package com.mm.android.push.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.mm.android.base.utils.AppUtils;
import com.mm.android.mobilecommon.R;
import com.mm.android.sdk.ProviderRouter;
import com.mm.db.PushMsgHolder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Posts and clears the app's message notifications. Alarm notifications are kept per device
 * (term) and per alarm; the first notification of a kind rings, later ones are quiet until the
 * kind's flag is reset.
 */
public class PushMessageManager {
    private static final PushMessageManager instance = new PushMessageManager();

    /**
     * Ids of posted alarm notifications. termIds groups the same ids by the device's UID.
     */
    private final Set<Integer> alarmIds = new HashSet<>();
    private final Set<Integer> systemIds = new HashSet<>();
    private final Map<String, Set<Integer>> termIds = new HashMap<>();
    /**
     * Becomes true once an alarm has rung, and later alarms post without the default sound until
     * setAlarmNotified(false). systemNotified works the same way for plain messages.
     */
    private boolean alarmNotified;
    private boolean systemNotified;
    private boolean userPushNotified;
    private boolean notificationEnabled = true;

    public static PushMessageManager getInstance() {
        return instance;
    }

    private static Context context() {
        return ProviderRouter.getAppProvider().getAppContext();
    }

    private static NotificationManager manager() {
        return (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public synchronized void showNotification(PushMsgHolder holder) {
        if (!notificationEnabled) {
            return;
        }
        // The device, channel and alarm type make up the id, so a repeat of the same alarm
        // replaces its earlier notification rather than adding one. Two different keys with the
        // same hash also replace each other.
        int id = (holder.getmStrUID() + "::" + holder.getmStrChnNum() + "::" + holder.getmStrAlarmType()).hashCode();
        post(id, holder.getmStrDevName(), holder.getmParseMsg(), !alarmNotified);
        alarmNotified = true;
        alarmIds.add(id);
        // Creates the device's set on first use. The set gathers every alarm id of that device for
        // clearTermNotification.
        Set<Integer> ids = termIds.get(holder.getmStrUID());
        if (ids == null) {
            ids = new HashSet<>();
            termIds.put(holder.getmStrUID(), ids);
        }
        ids.add(id);
    }

    public synchronized void showNotification(String message) {
        if (!notificationEnabled) {
            return;
        }
        // Identical text gives the same id, so a repeated message updates its notification. The
        // title is the app's label.
        int id = message.hashCode();
        post(id, context().getApplicationInfo().loadLabel(context().getPackageManager()).toString(), message, !systemNotified);
        systemNotified = true;
        systemIds.add(id);
    }

    private void post(int id, String title, String text, boolean ring) {
        Context context = context();
        Intent intent = new Intent(context, ProviderRouter.getDMSSCompatibleProvider().getMainActivityClass());
        // The notification id doubles as the request code, so each notification gets its own
        // pending intent instead of all of them sharing one.
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = new Notification.Builder(context).setSmallIcon(R.drawable.small_base_icon)
                .setContentTitle(title).setContentText(text).setAutoCancel(true).setContentIntent(contentIntent);
        if (ring) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        }
        // Notification channels exist from API 26 onwards. The channel is created again on every
        // post, and recreating an existing channel keeps its current user settings.
        if (Build.VERSION.SDK_INT > 25) {
            String channel = AppUtils.getChannelPrefix(context) + "Alarm";
            manager().createNotificationChannel(new NotificationChannel(channel, channel, NotificationManager.IMPORTANCE_HIGH));
            builder.setChannelId(channel);
        }
        manager().notify(id, builder.build());
    }

    public synchronized void clearAllNotifications() {
        // Cancels every notification of the app, tracked or not. The ringing flags are left as
        // they are.
        manager().cancelAll();
        alarmIds.clear();
        systemIds.clear();
        termIds.clear();
    }

    public synchronized void clearAlarmNotifications() {
        // termIds is emptied as well, since it only ever holds alarm ids.
        for (Integer id : alarmIds) {
            manager().cancel(id);
        }
        alarmIds.clear();
        termIds.clear();
    }

    public synchronized void clearSystemNotifications() {
        for (Integer id : systemIds) {
            manager().cancel(id);
        }
        systemIds.clear();
    }

    public synchronized void clearTermNotification(String termId) {
        // Removes the device's set first, then cancels each of its ids and drops them from
        // alarmIds. An unknown UID does nothing.
        Set<Integer> ids = termIds.remove(termId);
        if (ids == null) {
            return;
        }
        for (Integer id : ids) {
            manager().cancel(id);
            alarmIds.remove(id);
        }
    }

    public synchronized void clearAlarmNotification(String alarmId) {
        // The string must be a decimal notification id such as "-12345", because a non-number
        // makes parseInt throw. The id stays in its device's set in termIds.
        int id = Integer.parseInt(alarmId);
        manager().cancel(id);
        alarmIds.remove(id);
    }

    public boolean isNotificationShowing() {
        // Counts every active notification of the app, not only the tracked ones.
        return manager().getActiveNotifications().length > 0;
    }

    /**
     * Passing false lets the next alarm ring again.
     */
    public synchronized void setAlarmNotified(boolean notified) {
        alarmNotified = notified;
    }

    public synchronized void setSystemNotified(boolean notified) {
        systemNotified = notified;
    }

    public synchronized void setUserPushNotified(boolean notified) {
        userPushNotified = notified;
    }

    public synchronized void setNotificationEnabled(boolean enabled) {
        notificationEnabled = enabled;
    }

    public synchronized boolean isNotificationEnabled() {
        return notificationEnabled;
    }
}
