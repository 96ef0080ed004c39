package com.android.dahua.dhplaycomponent.camera.PBCamera;

import com.android.dahua.dhplaycomponent.camera.inner.Camera;

/** Stand-in for the player's camera of this kind (the player is a native renderer, not here). */
public class HttpPBCamera extends Camera {
    public HttpPBCamera(HttpPBCameraParam param) {
        super(param);
    }

    public HttpPBCameraParam getCameraParam() {
        return (HttpPBCameraParam) param;
    }

    @Override
    public boolean isPlayback() {
        return true;
    }
}
