package com.mm.android.devicemodule.devicemanager_base.mvp.model;

import android.os.Handler;

import com.mm.android.mobilecommon.entity.doorbell.RingsInfo;

import java.util.List;

/**
 * The ring sounds of a doorbell. Results come back on the handler under 20000.
 */
public interface RingSoundModel {

    void getRingSounds(String deviceId, Handler handler);

    void setRingSound(String deviceId, int index, Handler handler);

    /** Sets the sound at position of ringList. */
    void setRingSound(String deviceId, int position, List<RingsInfo> ringList, Handler handler);
}
