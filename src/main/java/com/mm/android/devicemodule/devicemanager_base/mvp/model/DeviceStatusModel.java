/*
 * Implements ChimeModel by running each SaaS provider call through one RxThread, created in the
 * constructor and shared by every call on this instance. Each task reads its handler back with
 * getHander and skips the reply when that is null, but the provider call still runs.
 * setDeviceUsers replies with what 20000; status reads and writes reply with what 1.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.model;

import android.os.Handler;

import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;

import java.util.List;

public class DeviceStatusModel implements ChimeModel {
    private RxThread rxThread;

    public DeviceStatusModel() {
        this.rxThread = new RxThread();
    }

    @Override
    public void setDeviceUsers(final String deviceId, final List<String> userList, Handler handler) {

        BaseRxOnSubscribe iRxThread = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                // The value -5 is passed through as the last argument, where the status methods
                // pass 60 * 1000.
                boolean reSuccess = ProviderRouter.getSaasProvider().setDeviceUsers(deviceId, userList, -5);
                Handler h = getHander();
                if (h != null) {
                    h.obtainMessage(20000, reSuccess).sendToTarget();
                }
            }
        };
        rxThread.createThread(iRxThread);
    }


    @Override
    public void getDeviceStatus(final String deviceId, Handler handler) {
        BaseRxOnSubscribe iRxThread = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                // The int status is boxed into an Integer as the message obj, so the receiver
                // reads it back as an Integer.
                int status = ProviderRouter.getSaasProvider().getDeviceStatus(deviceId, 60 * 1000);

                Handler h = getHander();
                if (h != null) {
                    h.obtainMessage(1, status).sendToTarget();
                }
            }
        };
        rxThread.createThread(iRxThread);

    }

    @Override
    public void setDeviceStatus(final String deviceId, final int status, Handler handler) {
        BaseRxOnSubscribe iRxThread = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                // The boolean is posted under what 1, the same code getDeviceStatus uses. A
                // receiver handling both must tell them apart by the obj type or by which call it
                // made.
                boolean success = ProviderRouter.getSaasProvider().setDeviceStatus(deviceId, status, 60 * 1000);

                Handler h = getHander();
                if (h != null) {
                    h.obtainMessage(1, success).sendToTarget();
                }
            }
        };
        rxThread.createThread(iRxThread);
    }
}
