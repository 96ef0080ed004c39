/*
 * Downloads the capture picture of an alarm through DevicePicTask, saving it with the "capture"
 * suffix, and passes the result code and local path to its callback.
 */
package com.mm.android.messagemodule.common;

import com.mm.android.mobilecommon.entity.db.Device;

/**
 * The capture picture of a face alarm, downloaded from the device.
 */
public class CapturePicTask extends DevicePicTask {
    private final CapturePicCallback callback;

    public interface CapturePicCallback {
        void onCapturePicLoaded(int ret, String localFile);
    }

    /**
     * The suffix keeps this file apart from the database and original pictures of the same alarm.
     */
    public CapturePicTask(Device device, int alarmKey, String remoteFile, String eventKey, CapturePicCallback callback) {
        super(device, alarmKey, remoteFile, eventKey, "capture");
        this.callback = callback;
    }

    @Override
    protected void onLoaded(int ret, String file) {
        if (callback != null) {
            callback.onCapturePicLoaded(ret, file);
        }
    }
}
