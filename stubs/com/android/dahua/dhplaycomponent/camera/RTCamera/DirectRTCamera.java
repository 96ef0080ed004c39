package com.android.dahua.dhplaycomponent.camera.RTCamera;

import com.android.dahua.dhplaycomponent.camera.inner.Camera;

/** Stand-in for the player's camera of this kind (the player is a native renderer, not here). */
public class DirectRTCamera extends Camera {
    public DirectRTCamera(DirectRTCameraParam param) {
        super(param);
    }

    public DirectRTCameraParam getCameraParam() {
        return (DirectRTCameraParam) param;
    }

    @Override
    public boolean isPlayback() {
        return false;
    }
}
