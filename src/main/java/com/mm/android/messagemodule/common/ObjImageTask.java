/*
 * Downloads the obj picture of a body-temperature alarm through DevicePicTask with the "obj"
 * suffix and passes the result code and path to its listener.
 */
package com.mm.android.messagemodule.common;

import com.mm.android.mobilecommon.entity.db.Device;

/**
 * The obj picture of a body-temperature alarm, downloaded from the device.
 */
public class ObjImageTask extends DevicePicTask {
    private final ObjImageListener listener;

    public interface ObjImageListener {
        void onObjImageResult(int result, String path);
    }

    /**
     * deviceId and dateTime fill the alarm key and event key slots, so the file name is built from
     * them.
     */
    public ObjImageTask(Device device, int deviceId, String remoteFile, String dateTime, ObjImageListener listener) {
        super(device, deviceId, remoteFile, dateTime, "obj");
        this.listener = listener;
    }

    @Override
    protected void onLoaded(int ret, String file) {
        if (listener != null) {
            listener.onObjImageResult(ret, file);
        }
    }
}
