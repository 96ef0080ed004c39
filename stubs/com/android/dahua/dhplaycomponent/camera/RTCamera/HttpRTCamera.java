package com.android.dahua.dhplaycomponent.camera.RTCamera;

import com.android.dahua.dhplaycomponent.camera.inner.Camera;

/** Stand-in for the player's camera of this kind (the player is a native renderer, not here). */
public class HttpRTCamera extends Camera {
    public HttpRTCamera(HttpRTCameraParam param) {
        super(param);
    }

    public HttpRTCameraParam getCameraParam() {
        return (HttpRTCameraParam) param;
    }

    @Override
    public boolean isPlayback() {
        return false;
    }
}
