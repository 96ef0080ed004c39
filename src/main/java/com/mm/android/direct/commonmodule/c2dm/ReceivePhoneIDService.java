/*
 * Reacts to Firebase token refreshes by registering the device for push with the account server.
 * onTokenRefresh passes a join point, built once in the static initializer, to
 * EventCollectionAspect so the call is recorded as an event collection. sendPushId holds the
 * registration logic, taking the service and join point the same way the args array passes them.
 * It starts a SendPushIdTask only when both a Firebase token and a user token exist. The task
 * reports back through onSendPushIdResult, which stores whether the upload succeeded.
 */
package com.mm.android.direct.commonmodule.c2dm;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.cloud.buss.task.SendPushIdTask;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.mm.android.base.utils.PushIdPreferences;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.sdk.eventcollect.aspect.EventCollection;
import com.mm.android.sdk.eventcollect.aspect.EventCollectionAspect;
import com.mm.android.messagemodule.common.AppTypeHelper;
import com.mm.android.mobilecommon.eventCollection.EventCollectionType;
import com.mm.android.mobilecommon.nosaas.oem.OEMMoudle;
import com.mm.android.mobilecommon.utils.TimeUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ReceivePhoneIDService extends FirebaseInstanceIdService implements
        SendPushIdTask.SendPushIdListener {
    /**
     * Shared static descriptor of the onTokenRefresh execution. Each call reuses it to make its
     * own join point.
     */
    private static JoinPoint.StaticPart joinPoint;

    static {
        initJoinPoints();
    }

    static final void sendPushId(ReceivePhoneIDService receivePhoneIDService, JoinPoint thisJoinPoint) {
        String token;
        // The Firebase token is only logged and used as a gate. The task receives the sender ID,
        // app type, UUID and time-zone offset instead.
        String registrationId = FirebaseInstanceId.getInstance().getToken();
        LogHelper.i("info", "registrationId=" + registrationId, null);
        token = ProviderRouter.getUserProvider().getToken();
        // Registration needs a non-empty Firebase token and a logged-in user. Otherwise nothing is
        // sent, and the uploaded flag is left as it was.
        if (registrationId != null && !"".equals(registrationId)
                && !TextUtils.isEmpty(token)) {
            String senderID = OEMMoudle.instance().getSenderID();

            String appType = AppTypeHelper.getInstance().getAppType(receivePhoneIDService);
            String uuid = ProviderRouter.getAppProvider().getUuid();
            // The long offset is narrowed to int for the task.
            int timeZoneOffset = (int) TimeUtils.getTimeOffset();

            SendPushIdTask task = new SendPushIdTask(senderID, appType, uuid, timeZoneOffset, receivePhoneIDService);
            task.execute("");
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ReceivePhoneIDService.java", ReceivePhoneIDService.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onTokenRefresh", "com.mm.android.direct.commonmodule.c2dm.ReceivePhoneIDService", "", "", "", "void"), 30);
    }

    @SuppressLint(value={"WrongThread"})
    @EventCollection(eventType = EventCollectionType.EventType.dm_config_getdeviceToken)
    @Override
    public void onTokenRefresh() {
        try {
            JoinPoint thisJoinPoint = Factory.makeJP(joinPoint, this, this);
            EventCollectionAspect aspect = EventCollectionAspect.aspectOf();
            Object[] args = new Object[]{this, thisJoinPoint};
            // The args array matches sendPushId's parameters, the service and this call's join
            // point.
            aspect.collectEvent(new ReceivePhoneIDServiceInvoker(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // The around advice can throw any Throwable. sneakyThrow rethrows it unchanged,
            // because onTokenRefresh cannot declare checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onSendPushIdResult(int n) {
        // Only a result of 1 counts as uploaded. Every other value clears the flag.
        if (n == 1) {
            PushIdPreferences.setPushIdUploaded(true);
        } else {
            PushIdPreferences.setPushIdUploaded(false);
        }
    }

    // rethrows checked throwables from the around advice without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
