package com.android.dahua.dhplaycomponent.camera.PBCamera;

import com.android.dahua.dhplaycomponent.camera.inner.Camera;

/** Stand-in for the player's camera of this kind (the player is a native renderer, not here). */
public class FileCamera extends Camera {
    public FileCamera(FileCameraParam param) {
        super(param);
    }

    public FileCameraParam getCameraParam() {
        return (FileCameraParam) param;
    }

    @Override
    public boolean isPlayback() {
        return true;
    }
}
