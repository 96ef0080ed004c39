/*
 * Declares the doorbell ring sound calls, none of which returns a value: every outcome is posted
 * later as a message to the handler the caller passes in.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.model;

import android.os.Handler;

import java.util.List;

/**
 * The ring sounds of a doorbell. Results come back on the handler under 20000.
 */
public interface RingSoundModel {

    void getRingSounds(String deviceId, Handler handler);

    void setRingSound(String deviceId, int index, Handler handler);

    /** Rings the sound at position on the related chimes (bellIds). */
    void setRingSound(String deviceId, int position, List<String> bellIds, Handler handler);
}
