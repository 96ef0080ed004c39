/*
 * Receives Firebase push messages and routes each one to the handler that owns its format. A
 * message without a notification body is treated as data. A system-message payload is shown
 * directly, and a "msg" data string is passed in turn to DmssPushCenter, PushAlarmHandler and
 * AlarmBoxDataCenter. A body whose JSON has "from" google and a "msg" is forwarded the same way.
 * Other bodies are tried in this order: siren and light messages, notification messages, system
 * messages, upgrade and online state messages, personal message types. Anything else is rebuilt as
 * a "::" alarm string and sent to all three handlers, together with the device JSON and a
 * notification bean. Every handler path closes the shared DBHelper in a finally block.
 */
package com.mm.android.direct.commonmodule.c2dm;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.cloud.buss.task.DeviceListTask;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.mm.android.base.utils.AppUtils;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.R;
import com.mm.android.mobilecommon.common.AppNotificationBean;
import com.mm.android.mobilecommon.entity.message.UniAlarmMessageType;
import com.mm.android.mobilecommon.eventbus.event.message.UniMessageEvent;
import com.mm.android.mobilecommon.mm.db.DBHelper;
import com.mm.android.mobilecommon.utils.DssConfigPreferencesUtils;
import com.mm.android.mobilecommon.utils.TimeUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceivePushMsgService extends FirebaseMessagingService {
    /**
     * Services are created on the main thread, so this handler posts to the main looper. The
     * personal-message branch uses it to start DeviceListTask there rather than on the thread
     * delivering pushes.
     */
    public Handler handler = new Handler();

    @TargetApi(16)
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        LogHelper.i("C2DM", "onMessageReceived: ", null);
        if (remoteMessage == null) {
            return;
        }
        // The body is null when the push carries only a data payload. That routes it to the data
        // handling below.
        String notificationContent = remoteMessage.getNotification() == null ? null : remoteMessage.getNotification().getBody();

        if (notificationContent == null || "".equals(notificationContent)) {
            // System messages in the data map are re-serialized to JSON with Gson before display.
            if (SystemMessageHelper.isSystemMessage(remoteMessage)) {
                // 系统消息
                LogHelper.i("C2DM", "remoteMessage.getData() -> " + new Gson().toJson(remoteMessage.getData()), null);
                SystemMessageHelper.showSystemMessage(getApplicationContext(), new Gson().toJson(remoteMessage.getData()));
                return;
            }


            // The same string goes to all three handlers, each of which decides whether the
            // message is its own. Because they share one try, an exception in one skips the rest,
            // though the database is still closed.
            String msg = remoteMessage.getData().get("msg");
            if (msg != null && !"".equals(msg)) {
                try {
                    LogHelper.i("C2DM", "C2DMReceiver message : " + msg, null);
                    DmssPushCenter.getInstance().onMessageReceived(getApplicationContext(), msg);
                    PushAlarmHandler.getInstance().onMessageReceived(getApplicationContext(), msg);

                    AlarmBoxDataCenter.getInstance().onMessageReceived(getApplicationContext(), msg);
                } catch (Exception e) {
                    LogHelper.i("C2DM", "deal push message error", null);
                    e.printStackTrace();
                } finally {
                    DBHelper.instance().close();
                }
            }


            return;
        }
        try {
            LogHelper.i("C2DM", "C2DMReceiver message 2: " + notificationContent, null);
            try {
                JSONObject jsonObject = new JSONObject(notificationContent);

                // A notification body that wraps a raw "msg" string from google is unwrapped and
                // sent to the handlers like a data push.
                if (jsonObject.has("msg") && jsonObject.has("from")) {
                    String zoreBelong = jsonObject.getString("from");
                    if ("google".equalsIgnoreCase(zoreBelong)) {
                        String zoreMsg = jsonObject.getString("msg");
                        // Only strings with a non-empty field after a "::" are forwarded. Anything
                        // shorter falls through to the JSON routing below.
                        if (zoreMsg.split("::").length > 1) {
                            try {
                                DmssPushCenter.getInstance().onMessageReceived(getApplicationContext(), zoreMsg);
                                PushAlarmHandler.getInstance().onMessageReceived(
                                        getApplicationContext(), zoreMsg);
                                AlarmBoxDataCenter.getInstance().onMessageReceived(
                                        getApplicationContext(), zoreMsg);
                                return;
                            } catch (Exception e) {
                                LogHelper.i("C2DM", "deal push message error", null);
                                e.printStackTrace();
                                return;
                            } finally {
                                DBHelper.instance().close();
                            }
                        }
                    }

                }
                // Siren and light messages are handled even when no user is logged in. The
                // notification and system-message branches after it require a user token.
                if (handleAlarmMessage(jsonObject, notificationContent)) {
                    return;
                } else if (NotificationHelper.isNotificationMessage(notificationContent) && !TextUtils.isEmpty(ProviderRouter.getUserProvider().getToken())) {
                    NotificationHelper.showNotification(getApplicationContext(), notificationContent);
                    return;
                } else if (SystemMessageHelper.isSystemMessageJson(notificationContent)
                        && !TextUtils.isEmpty(ProviderRouter.getUserProvider().getToken())) {
                    SystemMessageHelper.showSystemMessage(getApplicationContext(), notificationContent);
                    return;
                }
                // Upgrade-complete and online/offline messages go to their own handlers. Storage
                // and whiteLightOff types are dropped without a notification.
                if (jsonObject.has("msgType")) {
                    String msgType = jsonObject.getString("msgType");

                    if ("upgrade_complete".equals(msgType) || "access_upgrade_complete".equals(msgType)) {
                        UpgradeMessageHandler.getInstance().handleUpgradeMessage(getApplicationContext(), notificationContent);
                        return;
                    }
                    if ("online".equals(msgType) || "offline".equals(msgType)) {
                        DeviceStateMessageCenter.getInstance().handleMessage(getApplicationContext(), notificationContent);
                        return;
                    }
                    if ("Storage".equals(msgType) || "whiteLightOff".equalsIgnoreCase(msgType)) {
                        return;
                    }
                }

                // Only these fixed type codes, and only with a logged-in user, are shown as
                // personal messages. Matching codes always return here, even without an "alert"
                // object. A missing "msgType" or "msgId" throws a JSONException, which the catch
                // below swallows.
                if (jsonObject.has("type") && !TextUtils.isEmpty(ProviderRouter.getUserProvider().getToken())) {
                    String type = jsonObject.getString("type");
                    if ("70".equals(type) || "75".equals(type) || "76".equals(type) ||
                            "1000".equals(type) || "1001".equals(type) || "1002".equals(type) || "1003".equals(type)
                            || "1004".equals(type) || "1005".equals(type)) {
                        String title = jsonObject.getString("msgType");
                        if (jsonObject.has("alert")) {
                            JSONObject alert = jsonObject.getJSONObject("alert");
                            String content = alert.getString("body");
                            NotificationManager notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
                            Notification.Builder builder = new Notification.Builder(this);
                            builder.setTicker(title)
                                    .setDefaults(Notification.DEFAULT_SOUND)
                                    .setVibrate(new long[]{100L, 250L, 100L, 500L})
                                    .setAutoCancel(true);

                            int smallIcon = R.drawable.small_base_icon;
                            builder.setSmallIcon(smallIcon);
							Intent intent = new Intent();
								   // The extras mark the tap as a system push and carry the
								   // message ID, so the main activity can open that message.
								   intent.putExtra("sys_push", true);
								   intent.putExtra("msgId", jsonObject.getString("msgId"));
							       intent.setClass(this, ProviderRouter.getDMSSCompatibleProvider().getMainActivityClass());
							Notification notification = builder.setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
											.setContentTitle(title).setContentText(content).build();
                            // Uses the same "<app name>Alarm" high-importance channel as the alarm
                            // notifications on API 26 and above.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                                notificationManager.createNotificationChannel(new NotificationChannel(AppUtils.getAppName(this) + "Alarm", AppUtils.getAppName(this) + "Alarm", NotificationManager.IMPORTANCE_HIGH));
                                notification = builder.setChannelId(AppUtils.getAppName(this) + "Alarm").build();
                            }
                            notificationManager.notify(AppUtils.getNotificationId(this), notification);

							// After a personal message, the device list is refreshed with the
							// current account name and token, from the main thread.
							handler.post(new Runnable() {
								@Override
								public void run() {
									String serviceName = ProviderRouter.getApiAccountCustomProvider().getUsername(3);
									String token = ProviderRouter.getUserProvider().getToken();
									DeviceListTask mDeviceListTask = new DeviceListTask(ReceivePushMsgService.this, serviceName, token, null);
									mDeviceListTask.execute("");
								}
							});

                            EventBus.getDefault().post(new UniMessageEvent("event_message_new_personal_message"));
                        }

                        return;
                    }
                }

                //报警消息组装
                String notiAsString = jsonObject.getString("msgDeviceName") + "::"
                        + jsonObject.getString("msgDeviceId") + "::"
                        + jsonObject.getString("msgChannelId") + "::"
                        + jsonObject.getString("msgType") + "::"
                        + TimeUtils.long2String(jsonObject.getLong("msgDeviceTime"));
                // The string assembled above follows the field order that parseHolder reads. For
                // example, name Gate, ID SN1, channel 0 and type X give
                // "Gate::SN1::0::X::<formatted time>". A missing field throws a JSONException, and
                // the message is dropped.
                LogHelper.i("blue", "receive msgId =" + jsonObject.getString("msgId"), null);
                // The cloud message ID is stored in preferences before the handlers run.
                DssConfigPreferencesUtils.getInstance(getApplicationContext()).setCloudMsgID(jsonObject.getString("msgId"));
                AppNotificationBean bean = buildNotificationBean(jsonObject);


                // Each handler is given the full JSON body as its device ID before it receives the
                // alarm string. AlarmBoxDataCenter also gets the bean, which its notification text
                // uses for cloud devices.
                DmssPushCenter.getInstance().setDeviceId(notificationContent);

                DmssPushCenter.getInstance().onMessageReceived(getApplicationContext(), notiAsString);
                PushAlarmHandler.getInstance().setDeviceId(notificationContent);
                PushAlarmHandler.getInstance().onMessageReceived(getApplicationContext(), notiAsString);
                AlarmBoxDataCenter.getInstance().setDeviceId(notificationContent);
                AlarmBoxDataCenter.getInstance().setNotificationBean(bean);
                AlarmBoxDataCenter.getInstance().onMessageReceived(getApplicationContext(), notiAsString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            LogHelper.i("C2DM", "deal push message error2", null);
            e.printStackTrace();
        } finally {
            DBHelper.instance().close();
        }
    }

    /**
     * Returns true once the message has been handed to SirenLightMessageHandler. The match is
     * case-insensitive against the six siren and light enum names, and a missing "msgType" leaves
     * the text empty so nothing matches.
     */
    private boolean handleAlarmMessage(JSONObject jsonObject, String notificationContent) {
        String msgType = "";
        if (jsonObject.has("msgType")) {
            msgType = jsonObject.optString("msgType");
        }

        if (UniAlarmMessageType.whiteLightOn.name().equalsIgnoreCase(msgType) || UniAlarmMessageType.whiteLightOff.name().equalsIgnoreCase(msgType)
                || UniAlarmMessageType.sirenOn.name().equalsIgnoreCase(msgType) || UniAlarmMessageType.sirenOff.name().equalsIgnoreCase(msgType)
                || UniAlarmMessageType.searchLightOn.name().equalsIgnoreCase(msgType) || UniAlarmMessageType.searchLightOff.name().equalsIgnoreCase(msgType)) {
            SirenLightMessageHandler.getInstance().handleSirenLightMessage(getApplicationContext(), notificationContent);
            return true;
        }
        return false;
    }

    /**
     * Copies only the fields present in the push, so absent ones stay at the bean's defaults. The
     * device time is converted from its long form to text, and a non-numeric value throws a
     * JSONException to the caller.
     */
    private AppNotificationBean buildNotificationBean(JSONObject jsonObject) throws JSONException {
        AppNotificationBean bean = new AppNotificationBean();
        if (jsonObject.has("msgDeviceName")) {
            bean.setMsgDeviceName(jsonObject.getString("msgDeviceName"));
        }
        if (jsonObject.has("msgDeviceId")) {
            bean.setMsgDeviceId(jsonObject.getString("msgDeviceId"));
        }
        if (jsonObject.has("msgChannelId")) {
            bean.setMsgChannelId(jsonObject.getString("msgChannelId"));
        }
        if (jsonObject.has("msgType")) {
            bean.setMsgType(jsonObject.getString("msgType"));
        }
        if (jsonObject.has("msgDeviceTime")) {
            bean.setMsgDeviceTime(TimeUtils.long2String(jsonObject.getLong("msgDeviceTime")));
        }
        if (jsonObject.has("msgNickName")) {
            bean.setMsgNickName(jsonObject.getString("msgNickName"));
        }
        if (jsonObject.has("msgSensorName")) {
            bean.setMsgSensorName(jsonObject.getString("msgSensorName"));
        }
        if (jsonObject.has("msgAreaName")) {
            bean.setMsgAreaName(jsonObject.getString("msgAreaName"));
        }
        if (jsonObject.has("msgSensorSN")) {
            bean.setMsgSensorSN(jsonObject.getString("msgSensorSN"));
        }
        return bean;
    }
}
