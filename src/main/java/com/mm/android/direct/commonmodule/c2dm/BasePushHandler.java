/*
 * Template for handling one incoming push: a subclass parses the raw text into a PushMsgHolder and
 * builds the display text and notifications, while onMessageReceived runs the fixed sequence
 * around them. A message that does not belong to this handler, or an ignored call invite, stops
 * early; otherwise a quiet or normal notification is shown. Local (non-cloud) messages are saved
 * through AlarmKeyManager and passed to the message provider. Cloud messages pass only the device
 * ID set earlier through setDeviceId. Every message that reaches the end is broadcast as a
 * message-center event carrying the holder.
 */
package com.mm.android.direct.commonmodule.c2dm;

import android.content.Context;
import android.os.Bundle;

import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.direct.gdmssphone.MyApplication;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.common.AppNotificationBean;
import com.mm.android.mobilecommon.dmss.event.DMSSCommonEvent;
import com.mm.android.mobilecommon.dmss.message.MessageCenterEvent;
import com.mm.android.mobilecommon.utils.CommonHelper;
import com.mm.db.AlarmKeyManager;
import com.mm.db.PushMsgHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePushHandler {
    /**
     * Passed to the message provider instead of the holder when a cloud push arrives; it stays
     * null until setDeviceId is called.
     */
    private String deviceId;
    protected AppNotificationBean notificationBean;
    protected PushMsgHolder msgHolder = new PushMsgHolder();
    protected List<PushListener> listeners = new ArrayList ();

    public void setDeviceId(String id){
        this.deviceId = id;
    }

    public void setNotificationBean(AppNotificationBean bean){
        this.notificationBean = bean;
    }

    public void onMessageReceived(Context context, String message, int... parameters) {
        // Replaces the holder from the previous message, so handleSpecialAlarm and the
        // parameterless parseContent work from this message's fields; parseHolder must therefore
        // fill the holder completely.
        msgHolder = parseHolder(message);
        int raw = 0;
        if(!msgHolder.mIsBelong){
            return;
        }
        // An IgnoreInvite push stops here, with no notification, storage or message-center event;
        // CallNoAnswered only marks the call maps and carries on.
        if(handleSpecialAlarm(context)){
             return;
        }
        String string = parseContent(context);
        // Only the first extra parameter is read: 1 selects the quiet notification, while a null
        // array, no parameters or any other value gives the normal one.
        if(parameters!=null){
        if(parameters.length>0){
            raw = parameters[0];
        }}

        if(raw==1){
            this.showQuietNotification(context, string);
        }else{
            this.showNotification(context, string);
        }

        if(!msgHolder.ismIsCloud()){
            msgHolder.setmOriginalMsg(message);
            msgHolder.setmParseMsg(string);
            msgHolder.setmBelongType(DeviceManager.instance().getDeviceType(msgHolder.getmStrUID()));
            LogHelper.d("blue", "PushMsgManager channelEventsCount = " + AlarmKeyManager.getInstance().getChannelEventsCount(msgHolder.getmStrUID(), msgHolder.getmStrChnNum()) + "StrUID = " + msgHolder.getmStrUID() + "StrChnNum = " + msgHolder.getmStrChnNum(), null);

            // These alarm types, and devices whose belong type is 2 or 3, are saved under the
            // fixed channel value "-10000" instead of the channel sent in the push.
            if(msgHolder.getmStrAlarmType().equals("StorageNotExist")||msgHolder.getmStrAlarmType().equals("StorageLowSpace")||msgHolder.getmStrAlarmType().equals("StorageFailure")||msgHolder.getmStrAlarmType().equals("BatteryLowPower")||msgHolder.getmStrAlarmType().equals("AlarmBoxAlarm")||msgHolder.getmStrAlarmType().contains("ProfileAlarmTransmit")||msgHolder.getmStrAlarmType().equals("NoAnswerCall")||msgHolder.getmStrAlarmType().equals("CallNoAnswered")||msgHolder.getmStrAlarmType().equals("AlarmLocal")||msgHolder.getmBelongType() == 2 || msgHolder.getmBelongType() == 3) {
                msgHolder.setmStrChnNum("-10000");
            }
            AlarmKeyManager.getInstance().savePushMsg(msgHolder);
            // Provider failures are printed and swallowed so that the message-center event below
            // is still posted.
            try {
                ProviderRouter.getMessageProvider().onPushMessage(msgHolder);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        else{

            try {
                ProviderRouter.getMessageProvider().onCloudPushMessage((Object) deviceId);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("msgHolder", msgHolder);
        new MessageCenterEvent("message_center_receive_action", bundle).notifyEvent();

    }

    /**
     * Updates the application's call maps, keyed by device ID. It returns true only for
     * IgnoreInvite, which clears the unanswered flag and posts a hung-up event carrying the device
     * ID.
     */
    private boolean handleSpecialAlarm(Context context){
        LogHelper.i("nxw_type", msgHolder.mStrAlarmType, null);
        if (msgHolder.mStrAlarmType.equals("CallNoAnswered")) {
            MyApplication.getInstance().getCallingMap().put(msgHolder.mStrUID, false);
            MyApplication.getInstance().getUnansweredCallMap().put(msgHolder.mStrUID, true);
        }

        if(msgHolder.mStrAlarmType.equals("IgnoreInvite")){
            MyApplication.getInstance().getUnansweredCallMap().put(msgHolder.mStrUID, false);
            Bundle bundle= new Bundle();
            bundle.putString("deviceId", msgHolder.mStrUID);
            CommonHelper.notifyDMSSCommonEvent(DMSSCommonEvent.CALLING_HUNGUP_MSG_RECEIVED,bundle);
            return true;
        }
        return false;
    }

    protected abstract PushMsgHolder parseHolder(String message);

    protected abstract String parseContent(Context context);

    protected abstract void showNotification(Context context, String string);

    protected abstract void showQuietNotification(Context context, String string);
}
