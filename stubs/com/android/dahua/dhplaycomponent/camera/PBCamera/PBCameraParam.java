package com.android.dahua.dhplaycomponent.camera.PBCamera;

import com.android.dahua.dhplaycomponent.camera.inner.CameraParam;

/** Stand-in for the player's playback settings shared by recording cameras (the player is a native renderer, not here). */
public class PBCameraParam extends CameraParam {
    private int offsetTime;
    private int speed = 1;

    public void setOffsetTime(int offsetTime) { this.offsetTime = offsetTime; }
    public int getOffsetTime() { return offsetTime; }
    public void setSpeed(int speed) { this.speed = speed; }
    public int getSpeed() { return speed; }
}
