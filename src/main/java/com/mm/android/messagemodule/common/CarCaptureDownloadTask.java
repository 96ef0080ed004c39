/*
 * Downloads one capture image from a device into a local cache folder on a background thread and
 * reports the outcome to a listener. doInBackground runs downloadCapture, which builds the file
 * name from the event time and channel and returns at once when that file is already cached.
 * Otherwise it logs in through the shared login module and fetches the remote file with an SDK
 * call that waits up to 20 seconds. The outcome is kept in the result field and filePath, and
 * onPostExecute passes both to the listener; the listener never sees the Integer returned by the
 * background step.
 */
package com.mm.android.messagemodule.common;

import android.os.AsyncTask;
import android.os.Environment;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.SDK_IN_DOWNLOAD_REMOTE_FILE;
import com.company.NetSDK.SDK_OUT_DOWNLOAD_REMOTE_FILE;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.login.LoginHandle;
import com.mm.android.mobilecommon.login.LoginModule;

import java.io.File;

public class CarCaptureDownloadTask extends AsyncTask<String, Integer, Integer> {
    private final String storageDir;
    private final String snapshotDir;
    private String remoteFilePath;
    private String filePath;
    private String timeStamp;
    private boolean fileExists = false;
    private Device device;
    private int channelId = -1;
    private CarDownloadListener listener;
    /**
     * Outcome sent to the listener: 0 for a cached or downloaded file, the login error code (or -1
     * when that code is 0) when there is no login handle, or the SDK's last error when the
     * download fails.
     */
    private int result;

    public CarCaptureDownloadTask(Device device, int channelId, String remoteFilePath, String timeStamp, CarDownloadListener listener) {
        this.storageDir = Environment.getExternalStorageDirectory().getPath();
        this.snapshotDir = this.storageDir + "/snapshot/car";
        this.device = device;
        this.remoteFilePath = remoteFilePath;
        this.channelId = channelId;
        this.timeStamp = timeStamp;
        this.listener = listener;
    }

    protected Integer downloadCapture(String... monitors) {
        // Spaces, colons and hyphens are removed so the time can form part of a file name; for
        // example, timeStamp "1-2 3:4" with channel 5 gives "12345capture.jpg".
        this.timeStamp = this.timeStamp.replace(" ", "");
        this.timeStamp = this.timeStamp.replace(":", "");
        this.timeStamp = this.timeStamp.replace("-", "");
        String fileName = this.timeStamp + this.channelId + "capture" + ".jpg";
        this.filePath = this.snapshotDir + "/" + fileName;
        LogHelper.d("blue", "downloadCapturePath = " + this.filePath, (StackTraceElement)null);
        File lastCapture = new File(this.snapshotDir);
        // mkdirs also creates the "snapshot" parent if it does not
        // exist yet.
        if(!lastCapture.exists() || !lastCapture.isDirectory()) {
            lastCapture.mkdirs();
        }

        String[] fileList = lastCapture.list();
        if(fileList != null && fileList.length > 0) {
            String[] files = fileList;
            int count = fileList.length;

            for(int index = 0; index < count; ++index) {
                String aFileList = files[index];
                // Only a file with exactly the generated name counts, so other images in the
                // shared folder are ignored; a match means the cached copy is used and no login
                // happens.
                if((aFileList.contains(".jpg") || aFileList.contains(".png")) && aFileList.equals(fileName)) {
                    this.result = 0;
                    this.fileExists = true;
                }
            }
        }

        if(this.fileExists) {
            return Integer.valueOf(0);
        } else {
            LoginHandle handle = LoginModule.instance().getLoginHandle(this.device);
            // A zero handle means there is no login; the error becomes -1 when the login module
            // supplies no code.
            if(handle.handle == 0L) {
                if(!this.fileExists) {
                    this.result = handle.errorCode == 0?-1:handle.errorCode;
                }

                return Integer.valueOf(handle.errorCode == 0?-1:handle.errorCode);
            } else {
                // For an empty folder the download is tried here, and an exception thrown before
                // the return falls through to the second attempt below. Either way the method
                // returns 0, and the real outcome is only in result.
                if(fileList == null || fileList.length == 0) {
                    try {
                        this.createFile(this.filePath);
                        this.result = this.downloadFile(this.remoteFilePath, this.filePath, handle.handle);
                        return Integer.valueOf(0);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                if(!this.fileExists) {
                    this.createFile(this.filePath);
                    this.result = this.downloadFile(this.remoteFilePath, this.filePath, handle.handle);
                }

                return Integer.valueOf(0);
            }
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        this.notifyResult(result);
    }

    /**
     * Sends the result field set during the background step, not the argument.
     */
    protected void notifyResult(Integer result) {
        if(this.listener != null) {
            this.listener.onResult2(this.result, this.filePath);
        }

    }

    @Override
    protected Integer doInBackground(String... params) {
        return this.downloadCapture(params);
    }

    private void createFile(String filePathTmp) {
        try {
            File file = new File(filePathTmp);
            file.createNewFile();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private int downloadFile(String strRemoteFileName, String strLocalFileName, long handle) {
        SDK_IN_DOWNLOAD_REMOTE_FILE inParam = new SDK_IN_DOWNLOAD_REMOTE_FILE();
        inParam.pszFileDst = new String(strLocalFileName);
        inParam.pszFileName = new String(strRemoteFileName);
        File outFile = new File(strLocalFileName);
        if(!outFile.exists()) {
            try {
                outFile.createNewFile();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        SDK_OUT_DOWNLOAD_REMOTE_FILE outParam = new SDK_OUT_DOWNLOAD_REMOTE_FILE();
        LogHelper.d("blue", "CarDownLoadTask goDownLoad", (StackTraceElement)null);
        // Waits up to 20000 ms; on failure the local file is deleted, so a later run does not find
        // it by name and treat it as cached.
        boolean result = INetSDK.DownloadRemoteFile(handle, inParam, outParam, 20000);
        LogHelper.d("blue", "CarDownLoadTask goDownLoad result = " + result, (StackTraceElement)null);
        if(result) {
            return 0;
        } else {
            File file = new File(strLocalFileName);
            file.delete();
            return INetSDK.GetLastError();
        }
    }

    public interface CarDownloadListener {
        void onResult2(int result, String filePath);
    }
}
