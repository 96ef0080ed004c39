package com.mm.android.devicemodule.devicemanager_base.mvp.model;

import android.os.Handler;

import com.mm.android.mobilecommon.entity.doorbell.RingsInfo;

import java.util.List;

/**
 * The ring sounds of a doorbell (cloud type 6), read and set through the doorbell rings model.
 */
public class RingSoundModelImpl extends DoorbellRingsModel implements RingSoundModel {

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
    public void setRingSound(String deviceId, int position, List<RingsInfo> ringList, Handler handler) {
        saveRingSetting(DOORBELL, deviceId, ringList.get(position).getIndex(), handler);
    }
}
