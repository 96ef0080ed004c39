/*
 * The constructor fixes the local path from the url. doTask, given a login handle by BaseTask,
 * calls the static download, and onPostExecute reports the code with both paths. download can also
 * be called on its own with any login handle and target path.
 */
package com.mm.buss.commonmodule.task;

import android.os.Environment;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.SDK_IN_DOWNLOAD_REMOTE_FILE;
import com.company.NetSDK.SDK_OUT_DOWNLOAD_REMOTE_FILE;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.login.LoginHandle;
import com.mm.android.mobilecommon.mm.base.BaseTask;

import java.io.File;

/**
 * Downloads a snapshot of an alarm from the device into the snapshot/perimeter folder, named after
 * the file's last path segment without ".jpg" and ":". The listener gets 0, the local file and the
 * url it was given, or the device's error code.
 */
public class DownloadImageTask extends BaseTask {
    private final String mUrl;
    private final String mLocalPath;
    private final DownloadListener2 mListener;

    public interface DownloadListener2 {
        void onDownloadResult(int result, String localPath, String url);
    }

    public DownloadImageTask(Device device, String url, DownloadListener2 listener) {
        mLoginDevice = device;
        mUrl = url;
        mListener = listener;
        // Example: a url ending in "/ch1/12:30:05.jpg" gives the file "123005" in the folder; two
        // urls whose last segments reduce to the same text share one file.
        String[] segments = url.split("/");
        mLocalPath = Environment.getExternalStorageDirectory().getPath() + "/snapshot/perimeter/"
                + segments[segments.length - 1].replace(".jpg", "").replace(":", "");
    }

    @Override
    protected Integer doTask(LoginHandle handle, String... params) {
        return download(handle.handle, mUrl, mLocalPath);
    }

    /** Downloads a file of the device into localPath: 0, or the device's error code. */
    public static int download(long loginHandle, String url, String localPath) {
        File file = new File(localPath);
        // Creates the folder on first use; localPath must include a directory, or getParentFile
        // returns null here.
        file.getParentFile().mkdirs();
        SDK_IN_DOWNLOAD_REMOTE_FILE inParam = new SDK_IN_DOWNLOAD_REMOTE_FILE();
        inParam.pszFileName = url;
        inParam.pszFileDst = localPath;
        // Blocks up to 20 seconds for the device.
        if (INetSDK.DownloadRemoteFile(loginHandle, inParam, new SDK_OUT_DOWNLOAD_REMOTE_FILE(), 20000)) {
            return 0;
        }
        // A failed download removes any partial file, so the file is present only after a success.
        file.delete();
        return INetSDK.GetLastError();
    }

    @Override
    protected void onPostExecute(Integer result) {
        if (mListener != null) {
            mListener.onDownloadResult(result, mLocalPath, mUrl);
        }
    }
}
