/*
 * Push handler for cameras. parseHolder splits the raw message into a PushMsgHolder and decides,
 * by looking up the device, whether the push belongs here. parseContent rebuilds the alarm string
 * with the device's database id in place of the uid. showNotification and showQuietNotification
 * post a notification with or without sound. parseContent and notify read msgHolder, so they rely
 * on it holding the holder parsed from the same message. One lazily created instance is shared.
 */
package com.mm.android.direct.commonmodule.c2dm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.mm.android.base.utils.AppUtils;
import com.mm.android.mobilecommon.R;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.dmss.message.MessageReceiveEvent;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.utils.StringUtility;
import com.mm.android.sdk.ProviderRouter;
import com.mm.db.PushMsgHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * Push handler of cameras (device type 0): a message "name::uid::channel::type::time[::||event JSON]"
 * becomes a notification that opens the main screen on the alarm ("type" and "msg"
 * name::deviceId::channel::type::time, as the other handlers give it), which opens its events. Door stations and alarm boxes are left to PushAlarmHandler and
 * AlarmBoxDataCenter.
 */
public class DmssPushCenter extends BasePushHandler {
    private static DmssPushCenter instance = null;

    /**
     * synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized DmssPushCenter getInstance() {
        if (null == instance) {
            instance = new DmssPushCenter();
        }
        return instance;
    }

    @Override
    protected PushMsgHolder parseHolder(String message) {
        PushMsgHolder holder = new PushMsgHolder();
        // The pipes are escaped because in a regex they mean alternation. Example:
        // "cam::ABC::3::motion::t::||{...}" splits into the five fields and the JSON, and a
        // message without the marker gives one part, the whole message.
        String[] parts = message.split("::\\|\\|");
        String[] data = parts[0].split("::");
        // Rejected before any field is read, so a short message cannot index past the end. Fields
        // beyond the fifth are ignored.
        if (data.length < 5) {
            holder.mIsBelong = false;
            return holder;
        }
        holder.mStrDevName = data[0];
        holder.mStrUID = data[1];
        holder.mStrChnNum = data[2];
        holder.mStrAlarmType = data[3];
        holder.mStrDateTime = data[4];
        // the event's JSON (a plate, a temperature, its pictures), which the detail screens read
        if (parts.length > 1) {
            holder.mEventDetail = parts[1];
        }
        // A channel that is not a number, such as "A1", falls back to 0 while mStrChnNum keeps the
        // text as sent.
        try {
            holder.mRealChannelNum = Integer.parseInt(holder.mStrChnNum);
        } catch (NumberFormatException e) {
            holder.mRealChannelNum = 0;
        }
        // The in-memory device cache is tried first, then the account's stored device table,
        // looked up by serial.
        Device device = DeviceManager.instance().getDeviceByUID(holder.mStrUID);
        if (device == null) {
            DeviceEntity entity = DeviceDao.getInstance(ProviderRouter.getAppProvider().getAppContext(),
                    ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getDeviceBySN(holder.mStrUID);
            device = entity == null ? null : entity.toDevice();
        }
        // Unknown devices, and any device whose type is not 0, are marked as not belonging and
        // left for the other handlers.
        if (device == null || device.getType() != 0) {
            holder.mIsBelong = false;
            return holder;
        }
        holder.mIsBelong = true;
        holder.mDeviceId = device.getId();
        // The stored device name replaces the name that came in the push.
        holder.mStrDevName = device.getDeviceName();
        if (device.isFromCloud()) {
            // Cloud cameras push through the cloud, which needs its token.
            holder.mIsCloud = true;
            // Without a cloud token the push is dropped, even though the device matched.
            holder.mIsBelong = !TextUtils.isEmpty(ProviderRouter.getCloudProvider().getCloudToken());
        }
        return holder;
    }

    /**
     * The alarm in the form that the events screen reads.
     */
    @Override
    protected String parseContent(Context context) {
        // Example: a push "cam::ABC::3::motion::t" for device id 12 becomes
        // "cam::12::3::motion::t". The event JSON is not carried into this string.
        return msgHolder.mStrDevName + "::" + msgHolder.mDeviceId + "::" + msgHolder.mStrChnNum + "::"
                + msgHolder.mStrAlarmType + "::" + msgHolder.mStrDateTime;
    }

    @Override
    protected void showNotification(Context context, String string) {
        notify(context, string, true);
    }

    @Override
    protected void showQuietNotification(Context context, String string) {
        notify(context, string, false);
    }

    private void notify(Context context, String alarmMessage, boolean ring) {
        String title = StringUtility.getAlarmStringByType(context, msgHolder.mStrAlarmType) + "    " + msgHolder.mStrDevName;
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("type", true);
        intent.putExtra("msg", alarmMessage);
        intent.setClass(context, ProviderRouter.getAppProvider().getMainActivityClass());
        // The message hash serves as both the PendingIntent request code and the notification id,
        // so each distinct alarm gets its own tap target and notification, and an identical
        // message replaces the earlier one.
        Notification.Builder builder = new Notification.Builder(context).setTicker(title).setSmallIcon(R.drawable.small_base_icon)
                .setContentTitle(title).setContentText(msgHolder.mStrDateTime).setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, alarmMessage.hashCode(), intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        if (ring) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only on Android 8.0 and later, the level after N_MR1.
        // Recreating a channel that already exists leaves its importance as first set.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            // Sounding and quiet alarms need separate channels, because on these versions sound
            // follows the channel's importance, not setDefaults.
            String channelId = AppUtils.getNotificationChannelPrefix(context) + (ring ? "Alarm" : "AlarmQuiet");
            manager.createNotificationChannel(new NotificationChannel(channelId, channelId,
                    ring ? NotificationManager.IMPORTANCE_DEFAULT : NotificationManager.IMPORTANCE_LOW));
            builder.setChannelId(channelId);
        }
        manager.notify(alarmMessage.hashCode(), builder.build());
        // Listeners and the event bus are told only after the notification has been posted.
        for (PushListener listener : listeners) {
            listener.onUpdate();
        }
        EventBus.getDefault().post(new MessageReceiveEvent(null));
    }
}
