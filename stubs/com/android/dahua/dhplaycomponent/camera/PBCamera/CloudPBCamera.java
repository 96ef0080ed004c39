package com.android.dahua.dhplaycomponent.camera.PBCamera;

import com.android.dahua.dhplaycomponent.camera.inner.Camera;

/** Stand-in for the player's camera of this kind (the player is a native renderer, not here). */
public class CloudPBCamera extends Camera {
    public CloudPBCamera(CloudPBCameraParam param) {
        super(param);
    }

    public CloudPBCameraParam getCameraParam() {
        return (CloudPBCameraParam) param;
    }

    @Override
    public boolean isPlayback() {
        return true;
    }
}
