package com.android.dahua.dhplaycomponent.camera.PBCamera;

import com.android.dahua.dhplaycomponent.camera.inner.Camera;

/** Stand-in for the player's camera of this kind (the player is a native renderer, not here). */
public class DirectPBCamera extends Camera {
    public DirectPBCamera(DirectPBCameraParam param) {
        super(param);
    }

    public DirectPBCameraParam getCameraParam() {
        return (DirectPBCameraParam) param;
    }

    @Override
    public boolean isPlayback() {
        return true;
    }
}
