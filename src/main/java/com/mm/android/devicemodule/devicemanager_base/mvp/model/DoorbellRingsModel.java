/*
 * Reads and stores a doorbell's ring choice through the SaaS provider, on the RxThread shared by
 * this instance. Replies go out under what 20000 when the task's handler is still present. Both
 * methods act only when type is 6.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.model;

import android.os.Handler;

import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.entity.doorbell.RingsInfo;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;

import java.util.List;

public class DoorbellRingsModel implements DoorbellRingsContract {
    private RxThread rxThread;

    public DoorbellRingsModel() {
        this.rxThread = new RxThread();
    }

    @Override
    public void loadRings(final int type, final String deviceId, Handler handler) {
        BaseRxOnSubscribe iRxThread = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                // Other types post nothing. The provider's list is sent as is, so obj is null
                // whenever the provider returns null.
                if (type == 6) {
                    List<RingsInfo> lists = ProviderRouter.getSaasProvider().getRingsList(deviceId, 10000);

                    Handler h = getHander();
                    if (h != null) {
                        h.obtainMessage(20000, lists).sendToTarget();
                    }
                }
            }
        };
        rxThread.createThread(iRxThread);
    }

    @Override
    public void saveRingSetting(final int type, final String deviceId, final int position, Handler handler) {
        BaseRxOnSubscribe iRxThread = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                if (type == 6) {
                    // position is passed to setRing unchanged, and the receiver gets the boolean
                    // result.
                    boolean reSuccess = ProviderRouter.getSaasProvider().setRing(deviceId, position, 10000);
                    Handler h = getHander();
                    if (h != null) {
                        h.obtainMessage(20000, reSuccess).sendToTarget();
                    }
                }
            }
        };
        rxThread.createThread(iRxThread);
    }
}
