/*
 * Base of the picture tasks. The constructor fixes the local path. doInBackground either finds the
 * file already there or logs in and downloads it. onPostExecute then hands the result to the
 * subclass's onLoaded on the main thread.
 */
package com.mm.android.messagemodule.common;

import android.os.AsyncTask;
import android.os.Environment;

import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.login.LoginHandle;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.buss.commonmodule.task.DownloadImageTask;

import java.io.File;

/**
 * Downloads one picture of an alarm from the device into the snapshot/face folder, named after the
 * alarm key, the event time and the kind of picture; a picture already there is not fetched again.
 * The result is 0 with the local file, or the device's error code.
 */
public abstract class DevicePicTask extends AsyncTask<String, Integer, Integer> {
    private final Device device;
    private final String remoteFile;
    protected final String localFile;

    protected DevicePicTask(Device device, int alarmKey, String remoteFile, String eventKey, String kind) {
        this.device = device;
        this.remoteFile = remoteFile;
        // Example: alarm key 12, event key "ev-7" and kind "capture" give "12ev-7", which is
        // stripped to "12ev7" and becomes "12ev7capture.jpg".
        String name = (alarmKey + eventKey).replaceAll("[^0-9A-Za-z_]", "") + kind + ".jpg";
        this.localFile = Environment.getExternalStorageDirectory().getPath() + "/snapshot/face/" + name;
    }

    @Override
    protected Integer doInBackground(String... params) {
        File file = new File(localFile);
        // An existing non-empty file counts as done, so a repeated request costs no download; an
        // empty leftover file is fetched again.
        if (file.exists() && file.length() > 0) {
            return 0;
        }
        if (device == null) {
            return -1;
        }
        LoginHandle handle = LoginModule.instance().getLoginHandle(device);
        if (handle.handle == 0L) {
            // A failed login never returns 0: an error code of 0 becomes -1, so it is not read as
            // success.
            return handle.errorCode == 0 ? -1 : handle.errorCode;
        }
        return DownloadImageTask.download(handle.handle, remoteFile, localFile);
    }

    @Override
    protected void onPostExecute(Integer result) {
        // The path is passed only for result 0; on any error the subclass gets null.
        onLoaded(result, result == 0 ? localFile : null);
    }

    protected abstract void onLoaded(int ret, String file);
}
