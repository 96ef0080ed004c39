/*
 * Turns the doorbell ring calls into the inherited loadRings and saveRingSetting with a fixed
 * type. The chime test is run here on its own background thread instead, and its result is posted
 * to the caller's handler.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.model;

import android.os.Handler;

import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.sdk.ProviderRouter;

import java.util.List;

/**
 * The ring sounds of a doorbell (cloud type 6), read and set through the doorbell rings model, and
 * rung on the chimes related to it.
 */
public class RingSoundModelImpl extends DoorbellRingsModel implements RingSoundModel {

    /**
     * Passed as the first argument of both inherited calls, so every read and save here targets
     * this one type.
     */
    private static final int DOORBELL = 6;

    @Override
    public void getRingSounds(String deviceId, Handler handler) {
        loadRings(DOORBELL, deviceId, handler);
    }

    @Override
    public void setRingSound(String deviceId, int index, Handler handler) {
        saveRingSetting(DOORBELL, deviceId, index, handler);
    }

    @Override
    public void setRingSound(String deviceId, final int position, final List<String> bellIds, Handler handler) {
        new RxThread().createThread(new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                // Runs on the worker thread; 10000 is handed to the provider as its wait limit,
                // and the call blocks until the provider returns.
                boolean rung = ProviderRouter.getSaasProvider().testBellRing(position, bellIds, 10000);
                // Success posts what 20000, the same code the inherited calls use, and failure
                // posts 2. obj holds the boolean either way, so a caller can branch on what alone.
                getHander().obtainMessage(rung ? 20000 : 2, rung).sendToTarget();
            }
        });
    }
}
