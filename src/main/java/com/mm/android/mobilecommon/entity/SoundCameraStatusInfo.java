/*
 * Collects a camera's countdown time, device id, white light and search light flags, and a client
 * local time. The class has setters only and no getters, so nothing here reads the values back.
 */
package com.mm.android.mobilecommon.entity;

import java.io.Serializable;

public class SoundCameraStatusInfo implements Serializable {
    /**
     * Defaults to 0, and nothing checks that it is non-negative.
     */
    private int countDownTime;
    private String deviceId;
    private boolean whiteLightOn;
    private boolean searchLightOn;

    public void setCountDownTime(int countDownTime) {
        this.countDownTime = countDownTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setWhiteLightOn(boolean whiteLightOn) {
        this.whiteLightOn = whiteLightOn;
    }

    public void setSearchLightOn(boolean searchLightOn) {
        this.searchLightOn = searchLightOn;
    }

    private long clientLocalTime;

    public void setClientLocalTime(long clientLocalTime) {
        this.clientLocalTime = clientLocalTime;
    }
}
