/*
 * Turns raw alarm-box push strings into stored alarm records and system notifications, as a lazily
 * created singleton that fills in the hooks of BasePushHandler. parseHolder splits a
 * "name::uid::channel::type::time" string, which may carry a "::||" JSON tail. It resolves the
 * device locally or from the cloud device table and marks the holder as not belonging unless the
 * device is type 2 or 3 and flagged as an alarm device. When saving is enabled it inserts a
 * Messages row. parseContent and showNotification read the inherited msgHolder and
 * notificationBean. showNotification posts the alert, then notifies the listeners and EventBus.
 */
package com.mm.android.direct.commonmodule.c2dm;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.mm.android.base.utils.AppUtils;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.R;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.dmss.message.MessageReceiveEvent;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mm.db.AlarmPart;
import com.mm.android.mobilecommon.mm.db.DBHelper;
import com.mm.android.mobilecommon.utils.StringUtility;
import com.mm.db.AlarmDbHelper;
import com.mm.db.Messages;
import com.mm.db.PushMsgHolder;
import com.mm.db.ZoneDbHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AlarmBoxDataCenter extends BasePushHandler {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static AlarmBoxDataCenter instance;
    private Object lock = new Object();

    private AlarmBoxDataCenter() {
        LogHelper.d("C2DM", "AlarmBoxDataCenter()", null);
    }

    /**
     * Synchronized, so threads calling this at the same time for the first time still share one
     * instance.
     */
    public static synchronized AlarmBoxDataCenter getInstance() {
        if (null == instance) {
            instance = new AlarmBoxDataCenter();
        }
        return instance;
    }

    @Override
    protected String parseContent(Context context) {
        // Joins the holder fields back with "::" and appends the saved message ID. For example,
        // name Box, UID SN1, channel 0, type AlarmLocal, time T and ID 7 give
        // "Box::SN1::0::AlarmLocal::T::7".
        return msgHolder.mStrDevName + "::" + msgHolder.mStrUID + "::"
                + msgHolder.mStrChnNum + "::" + msgHolder.mStrAlarmType + "::"
                + msgHolder.mStrDateTime + "::" + msgHolder.mMessageID;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void showNotification(Context context, String msg) {
        // Cloud alarms take their text from notificationBean, which ReceivePushMsgService sets
        // before it calls onMessageReceived. Every other alarm builds its text from the holder.
        String noticeText = "";
        if (msgHolder.mIsCloud) {
            noticeText = StringUtility.arcMsgStr(context, notificationBean, true);
        } else {
            // mMeans is only set by parseHolder for type 3 devices whose JSON tail has an
            // EventDetail. Area and zone are then appended, for example "<alarm text>    Box
            // Area1    Zone4".
            if (null != msgHolder.mMeans) {
                noticeText = StringUtility.getAlarmStringByType(context, msgHolder.mStrAlarmType) + "    "
                        + msgHolder.mStrDevName + "    " + "Area" + msgHolder.mAreaNo + "    " + "Zone" + msgHolder.mZoneNo;
            } else {
                // AlarmLocal uses the fixed invade string instead of the per-type lookup.
                if ("AlarmLocal".equals(msgHolder.mStrAlarmType)) {
                    noticeText = context.getString(R.string.push_type_alarmbox_invade) + "    " + msgHolder.mStrDevName;
                } else {
                    noticeText = StringUtility.getAlarmStringByType(context, msgHolder.mStrAlarmType) + "    " + msgHolder.mStrDevName;
                }
            }

            // Only type 2 devices look up a part name, keyed by the device IP and the numeric
            // channel. The cloud branch above never reaches this.
            String naviStr1 = "";
            Device device = DeviceManager.instance().getDeviceByUID(msgHolder.mStrUID);
			if (device != null && device.getType() == 2) {
                AlarmPart part = AlarmDbHelper.getInstance().getAlarmPart(device.getIp(), Integer.valueOf(msgHolder.mStrChnNum).intValue());
                if (part != null) {
                    naviStr1 = part.getName();
                }
            }

            // The part name is appended as "-name" only when it is non-empty and is not the
            // literal text "null".
            if (!"".equals(naviStr1) && !"null".equals(naviStr1) && null != naviStr1) {
                noticeText = noticeText + "-" + naviStr1;
            }
        }

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification.Builder builder = new Notification.Builder(context);

        builder.setTicker(noticeText)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setVibrate(new long[]{100L, 250L, 100L, 500L})
                .setAutoCancel(true);

        int smallIcon = R.drawable.small_base_icon;
        builder.setSmallIcon(smallIcon);

        Intent intent = new Intent();

        intent.putExtra("appNotificationBean", notificationBean);
        intent.putExtra("type", true);
        intent.putExtra("msg", msg);
        intent.putExtra("source", 10);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(context, ProviderRouter.getDMSSCompatibleProvider().getMainActivityClass());

        // The request code is always 0 and the target class is always the same. With
        // FLAG_UPDATE_CURRENT, each new alert therefore replaces the extras of an earlier pending
        // intent, so older alerts open with the newest extras.
        Notification notification = builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setContentTitle(noticeText).setContentText(msgHolder.mStrDateTime).build();
        // On API 26 and above a channel is required. Creating a channel with an existing ID leaves
        // it in place, so the builder is rebuilt with the channel ID on each call.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            notificationManager.createNotificationChannel(new NotificationChannel(AppUtils.getAppName(context) + "Alarm", AppUtils.getAppName(context) + "Alarm", NotificationManager.IMPORTANCE_HIGH));
            notification = builder.setChannelId(AppUtils.getAppName(context) + "Alarm").build();
        }
        notificationManager.notify(AppUtils.getNotificationId(context), notification);


		// Any stored old user ID other than 0 or 3 is reset to 0 after each alert.
		int oldUserId = ProviderRouter.getAppProvider().getOldUserId();
		if(oldUserId != 0 && oldUserId != 3){
			ProviderRouter.getAppProvider().setOldUserId(0);
		}
        //need to update alarm info
        for (PushListener listener : listeners) {
            listener.onUpdate();
        }
        EventBus.getDefault().post(new MessageReceiveEvent(null));
    }

    @Override
    protected PushMsgHolder parseHolder(String msg) {
        LogHelper.e("msg", msg, null);
        PushMsgHolder holder = new PushMsgHolder();
        // For example, "Box::SN1::0::AlarmLocal::T::||{...}" splits into the field part and a JSON
        // part. Without "::||" there is one element, and the JSON handling below is skipped.
        String zoreStr[] = msg.split("::\\|\\|");

        // This expects at least five fields: name, UID, channel or area, alarm type and time.
        String str[] = zoreStr[0].split("::");

        // If the UID is unknown locally, the cloud device table for the current account is
        // searched by serial number.
        Device device = DeviceManager.instance().getDeviceByUID(str[1]);
        if (null == device) {
            DeviceEntity userDevice = DeviceDao.getInstance(ProviderRouter.getAppProvider().getAppContext(),
					ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getDeviceBySN(str[1]);

            // A cloud device of type 11 is wrapped as a type 2 alarm device whose ID is offset by
            // 1000000, so cloud ID 5 becomes 1000005. mIsCloud makes showNotification use the
            // cloud bean text.
            if (null != userDevice && userDevice.getDeviceType() == 11) {
                device = new Device();
                device.setIp(userDevice.getSN());
                device.setType(2);
                device.setId(userDevice.getId() + 1000000);
                device.setAlarm(true);
                device.setFromCloud(true);
                holder.mIsCloud = true;
            }
        }
        // Unknown devices, and devices of any type except 2 or 3, return a holder with mIsBelong
        // false and no other fields set.
        if (null == device || (device.getType() != 2 && device.getType() != 3)) {
            LogHelper.i("info", "message is null or not belong", null);
            holder.mIsBelong = false;
            return holder;
        }

        if (device.isAlarm()) {
            LogHelper.i("alarmbox", msg, null);

            Messages messages = new Messages();
            messages.setDeviceSN(device.getIp());
            messages.setDeviceName(str[0]);
            messages.setUid(str[1]);

            // For type 3 devices the JSON tail supplies the means and zone index. A malformed tail
            // is logged, and parsing continues.
            if (device.getType() == 3) {
                if (zoreStr.length == 2) {
                    try {
                        JSONObject obj = new JSONObject(zoreStr[1]);
                        JSONObject eventDetail = obj.getJSONObject("EventDetail");
                        if (null != eventDetail) {
                            holder.mMeans = eventDetail.getString("Means");
                            holder.mZoneNo = eventDetail.getInt("Index");
                        }
                    } catch (JSONException e) {
                        holder.mIsBelong = false;
                        e.printStackTrace();
                        LogHelper.d("C2DM", "json error", null);
                    }
                }

                // The area field is zero-based, so "0" becomes area 1.
                holder.mAreaNo = Integer.valueOf(str[2]).intValue() + 1;

                messages.setAreaNo(holder.mAreaNo);
                messages.setZoneNo(holder.mZoneNo);
                messages.setMeans(holder.mMeans);
            } else if (device.getType() == 2) {
                messages.setChannelNum(Integer.valueOf(str[2]));
            }

            messages.setAlarmType(str[3]);
            messages.setAlarmTime(str[4]);

			// The message ID comes from the "messages" sequence after the insert, so parseContent
			// can carry it. When saving is off, mMessageID is left unset.
			if (ProviderRouter.getDMSSCompatibleProvider().shouldSaveMessages()) {
                ZoneDbHelper.getInstance().insertMessage(messages);
                holder.mMessageID = DBHelper.instance().getSequence("messages");
            }

            holder.mStrDevName = str[0];
            holder.mStrUID = str[1];
            holder.mStrChnNum = str[2];
            holder.mDeviceId = device.getId();
            holder.mRealChannelNum = Integer.valueOf(str[2]);
            holder.mStrAlarmType = str[3];
            holder.mStrDateTime = str[4];
            holder.mIsBelong = true;

            // Cloud-sourced devices only belong while a user token is present, so alerts are
            // suppressed after logout.
            if (device.isFromCloud()) {
				if(!TextUtils.isEmpty(ProviderRouter.getUserProvider().getToken())){
					holder.mIsBelong = true;
                } else {
                    holder.mIsBelong = false;
                }
            }
            return holder;
        } else {
            holder.mIsBelong = false;
            return holder;
        }
    }

    @Override
    protected void showQuietNotification(Context context, String notificationContent) {

    }

}
