/*
 * Downloads one remote image from a device into the same snapshot/car folder that capture images
 * use, on a background thread, and reports the result to a listener. downloadDataBase names the
 * local file from the event time and channel with a "dataBase" suffix, so it cannot share a name
 * with the "capture" files there. It skips all network work when that file already exists.
 * Otherwise it fetches the file through the device's login handle with an SDK download that waits
 * up to 20 seconds. onPostExecute hands the result field and path to the listener, not the
 * background step's return value.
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

public class DataBaseImageDownloadTask extends AsyncTask<String, Integer, Integer>{
    private final String storageDir;
    private final String snapshotDir;
    private String remoteFilePath;
    private String filePath;
    private String timeStamp;
    private boolean fileExists = false;
    private Device device;
    private int channelId = -1;
    private DataBaseImageDownloadTask.DataBaseDownloadListener listener;
    /**
     * 0 when the image is cached or downloaded, the login module's error code (or -1 when that
     * code is 0) when no handle is available, and otherwise the SDK's last error from
     * downloadFile.
     */
    private int result;

    public DataBaseImageDownloadTask(Device device, int channelId, String remoteFilePath, String timeStamp, DataBaseImageDownloadTask.DataBaseDownloadListener listener) {
        this.storageDir = Environment.getExternalStorageDirectory().getPath();
        this.snapshotDir = this.storageDir + "/snapshot/car";
        this.device = device;
        this.remoteFilePath = remoteFilePath;
        this.channelId = channelId;
        this.timeStamp = timeStamp;
        this.listener = listener;
    }

    protected Integer downloadDataBase(String... monitors) {
        this.timeStamp = this.timeStamp.replace(" ", "");
        this.timeStamp = this.timeStamp.replace(":", "");
        this.timeStamp = this.timeStamp.replace("-", "");
        // With hyphens, colons and spaces removed, timeStamp "1-2 3:4" and channel 5 produce
        // "12345dataBase.jpg".
        final String fileName = this.timeStamp + this.channelId + "dataBase" + ".jpg";
        this.filePath = this.snapshotDir + "/" + fileName;
        LogHelper.d("blue", "downloadDataBasePath = " + this.filePath, (StackTraceElement)null);
        File lastCapture = new File(this.snapshotDir);
        // mkdirs also creates a missing "snapshot" parent folder.
        if(!lastCapture.exists() || !lastCapture.isDirectory()) {
            lastCapture.mkdirs();
        }

        String[] fileList = lastCapture.list();
        if(fileList != null && fileList.length > 0) {
            String[] files = fileList;
            int count = fileList.length;

            for(int index = 0; index < count; ++index) {
                String aFileList = files[index];
                // Only an entry with exactly the generated name counts as cached; finding it sets
                // result to 0 and skips the login.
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
            // No handle means no login; a login error code of 0 is replaced by -1 so the listener
            // still sees a failure.
            if(handle.handle == 0L) {
                if(!this.fileExists) {
                    this.result = handle.errorCode == 0?-1:handle.errorCode;
                }

                return Integer.valueOf(handle.errorCode == 0?-1:handle.errorCode);
            } else {
                // An empty folder gets its download attempt here, and an exception skips to the
                // attempt below. Both paths return 0 whatever the download did, so callers must
                // read result instead.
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
     * The listener gets this.result, which can differ from the argument, because the background
     * step returns 0 even after a failed download.
     */
    protected void notifyResult(Integer result) {
        if(this.listener != null) {
            this.listener.onResult(this.result, this.filePath);
        }

    }

    @Override
    protected Integer doInBackground(String... params) {

        return this.downloadDataBase(params);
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
        // Blocks for up to 20000 ms; a failed download deletes the local file so the name check
        // above will not mistake it for a cached image.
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

    public interface DataBaseDownloadListener {
        void onResult(int result, String filePath);
    }
}
