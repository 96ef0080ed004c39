/*
 * Downloads the database picture of an alarm through DevicePicTask, saving it with the "database"
 * suffix, and passes the result code and local path to its callback.
 */
package com.mm.android.messagemodule.common;

import com.mm.android.mobilecommon.entity.db.Device;

/**
 * The database picture of a face alarm, downloaded from the device.
 */
public class DatabasePicTask extends DevicePicTask {
    private final DatabasePicCallback callback;

    public interface DatabasePicCallback {
        void onDatabasePicLoaded(int ret, String localFile);
    }

    /**
     * The suffix keeps this file apart from the capture and original pictures of the same alarm.
     */
    public DatabasePicTask(Device device, int alarmKey, String remoteFile, String eventKey, DatabasePicCallback callback) {
        super(device, alarmKey, remoteFile, eventKey, "database");
        this.callback = callback;
    }

    @Override
    protected void onLoaded(int ret, String file) {
        if (callback != null) {
            callback.onDatabasePicLoaded(ret, file);
        }
    }
}
