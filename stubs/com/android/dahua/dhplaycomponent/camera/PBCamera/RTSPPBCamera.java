package com.android.dahua.dhplaycomponent.camera.PBCamera;

import com.android.dahua.dhplaycomponent.camera.inner.Camera;

/** Stand-in for the player's camera of this kind (the player is a native renderer, not here). */
public class RTSPPBCamera extends Camera {
    public RTSPPBCamera(RTSPPBCameraParam param) {
        super(param);
    }

    public RTSPPBCameraParam getCameraParam() {
        return (RTSPPBCameraParam) param;
    }

    @Override
    public boolean isPlayback() {
        return true;
    }
}
