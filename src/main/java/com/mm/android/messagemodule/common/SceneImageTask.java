/*
 * Subclass of DevicePicTask that passes its arguments up to the base task with the tag "scene". It
 * forwards the base task's onLoaded result code and file path to an optional listener.
 */
package com.mm.android.messagemodule.common;

import com.mm.android.mobilecommon.entity.db.Device;

/**
 * The scene picture of a body-temperature alarm, downloaded from the device.
 */
public class SceneImageTask extends DevicePicTask {
    private final SceneImageListener listener;

    public interface SceneImageListener {
        void onSceneImageResult(int result, String path);
    }

    public SceneImageTask(Device device, int deviceId, String remoteFile, String dateTime, SceneImageListener listener) {
        // The last base-class argument is fixed to "scene" for every instance.
        super(device, deviceId, remoteFile, dateTime, "scene");
        this.listener = listener;
    }

    @Override
    protected void onLoaded(int ret, String file) {
        // A null listener is allowed, and the result code and path are then dropped.
        if (listener != null) {
            listener.onSceneImageResult(ret, file);
        }
    }
}
