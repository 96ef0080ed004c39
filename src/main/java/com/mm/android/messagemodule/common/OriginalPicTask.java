/*
 * Downloads the original picture of an alarm through DevicePicTask, saving it with the "original"
 * suffix, and passes the result code and local path to its callback.
 */
package com.mm.android.messagemodule.common;

import com.mm.android.mobilecommon.entity.db.Device;

/**
 * The original picture of a face alarm, downloaded from the device.
 */
public class OriginalPicTask extends DevicePicTask {
    private final OriginalPicCallback callback;

    public interface OriginalPicCallback {
        void onOriginalPicLoaded(int ret, String localFile);
    }

    /**
     * The suffix keeps this file apart from the capture and database pictures of the same alarm.
     */
    public OriginalPicTask(Device device, int alarmKey, String remoteFile, String eventKey, OriginalPicCallback callback) {
        super(device, alarmKey, remoteFile, eventKey, "original");
        this.callback = callback;
    }

    @Override
    protected void onLoaded(int ret, String file) {
        if (callback != null) {
            callback.onOriginalPicLoaded(ret, file);
        }
    }
}
