package com.android.dahua.dhplaycomponent.camera.RTCamera;

import com.android.dahua.dhplaycomponent.camera.inner.Camera;

/** Stand-in for the player's camera of this kind (the player is a native renderer, not here). */
public class RTSPRTCamera extends Camera {
    public RTSPRTCamera(RTSPRTCameraParam param) {
        super(param);
    }

    public RTSPRTCameraParam getCameraParam() {
        return (RTSPRTCameraParam) param;
    }

    @Override
    public boolean isPlayback() {
        return false;
    }
}
