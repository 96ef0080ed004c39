/*
 * Downloads a list of remote image files from one device through the NetSDK into a local folder
 * for that device, then tells the UI by EventBus. doInBackground calls download, which looks up
 * the device and its login handle, checks for an SD card, sets up the folder and then runs
 * downloadRemoteFiles. onPostExecute passes the result to postResult, which posts
 * "leave_word_img_update" whatever the result was. savePath is reassigned during a run, which
 * works because an AsyncTask runs only once.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_leaveword;

import android.os.AsyncTask;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.SDK_IN_DOWNLOAD_REMOTE_FILE;
import com.company.NetSDK.SDK_OUT_DOWNLOAD_REMOTE_FILE;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.dmss.devicemanager.DeviceManagerCommonEvent;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.login.LoginHandle;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.utils.LogUtil;
import com.mm.android.mobilecommon.utils.MD5Helper;
import com.mm.android.mobilecommon.utils.SDCardUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 资讯获取图片的异步任务
 */
public class LeaveWordImageTask extends AsyncTask {
    private final String TAG = LeaveWordImageTask.class.getSimpleName();

    private int deviceId;
    private ArrayList<String> paths;

    //资讯图片的保存路径
    private String savePath = ProviderRouter.getDMSSLocalDataProvider().getSaasProvider();

    @Override
    protected Object doInBackground(Object[] objects) {
        // The arguments are passed on, but download does not read them; the paths come from the
        // constructor.
        return download((String[])objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        postResult((Integer) o);
    }

    public LeaveWordImageTask(int deviceID, ArrayList<String> paths) {
        this.deviceId = deviceID;
        this.paths = paths;
        LogUtil.d(TAG, "mDeviceId:" + deviceId + "--path:" + paths);
    }

    /**
     * Returns 0 when the device is unknown, the login error code when the handle is 0, -1 when
     * there is no SD card, and otherwise the result of downloadRemoteFiles.
     */
    protected Integer download(String... strings) {
        Device device = DeviceManager.instance().getDeviceByID(deviceId);
        if (device == null) {
            return 0;
        }

        LoginHandle loginHandle = LoginModule.instance().getLoginHandle(device);
        long handle = loginHandle.handle;
        if (handle == 0L) {
            return loginHandle.errorCode;
        }

        if (!SDCardUtil.hasSDCardExist()) {
            return -1;
        }

        // Hashing the IP gives each device its own folder under the base.
        savePath = savePath + MD5Helper.encode(device.getIp());

        //文件夹不存在，则创建
        File dir = new File(savePath);
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }

        int src = downloadRemoteFiles(paths, handle);
        LogUtil.d(TAG, "goDownLoad:" + src);

        return src;
    }

    protected void postResult(Integer o) {
        super.onPostExecute(o);

        //更新UI
        EventBus.getDefault().post(new DeviceManagerCommonEvent("leave_word_img_update"));
    }

    /**
     * 创建文件
     */
    private void createFile(String filePath) {
        try {
            // Takes the parent folder from the last "/". A path without "/" makes substring throw,
            // the catch swallows it, and no file is made.
            File file = new File(filePath.substring(0, filePath.lastIndexOf("/")));
            if (!file.exists()) {
                file.mkdirs();
            }

            // 在指定的文件夹中创建文件
            File file2 = new File(filePath);
            file2.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Canonical paths resolve ".." and links before the check. The added separator stops a sibling
     * folder such as base + "2" from passing as being inside base. An IOException counts as
     * outside, so that file is skipped.
     */
    private boolean isInsideSaveDir(String filePath) {
        try {
            String base = new File(savePath).getCanonicalPath();
            String target = new File(filePath).getCanonicalPath();
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private int downloadRemoteFiles(ArrayList<String> paths, long handle) {
        if (paths != null) {
            for (int i = 0; i < paths.size(); i++) {
                String leaveWordImg = "";
                // Keeps only the part after the first "LeaveMsg". Example: "/mnt/LeaveMsg/2/a.jpg"
                // gives "/2/a.jpg", which is appended to savePath. If "LeaveMsg" is missing or
                // ends the path, the part stays empty and the target is savePath itself.
                if (paths.get(i).contains("LeaveMsg")) {
                    String[] leaveWordImgArray = paths.get(i).split("LeaveMsg");
                    if (leaveWordImgArray != null && 1 < leaveWordImgArray.length) {
                        leaveWordImg = leaveWordImgArray[1];
                    }
                }
                String downloadCapturePath = savePath + leaveWordImg;
                if (!isInsideSaveDir(downloadCapturePath)) {
                    LogUtil.d(TAG, "skip path outside save dir:" + paths.get(i));
                    continue;
                }

                LogUtil.d(TAG, "downloadCapturePath:" + downloadCapturePath
                        + "--path:" + paths.get(i)
                        + "--" + downloadCapturePath.substring(0, downloadCapturePath.lastIndexOf("/")));

                // 先创建空文件
                createFile(downloadCapturePath);

                SDK_IN_DOWNLOAD_REMOTE_FILE stuIn = new SDK_IN_DOWNLOAD_REMOTE_FILE();
                stuIn.pszFileDst = new String(downloadCapturePath);
                stuIn.pszFileName = new String(paths.get(i));
                SDK_OUT_DOWNLOAD_REMOTE_FILE stuOut = new SDK_OUT_DOWNLOAD_REMOTE_FILE();
                // A blocking call, which is acceptable here because it runs on the task's worker
                // thread.
                boolean goDownLoadingRet = INetSDK.DownloadRemoteFile(handle, stuIn, stuOut, 20000);
                LogUtil.d(TAG, "goDownLoad result = " + goDownLoadingRet + "--i:" + i + "--path:" + paths.get(i)
                        + "--:" + INetSDK.GetLastError());

                // Removes the empty file made by createFile so that a failed download leaves
                // nothing behind.
                if (!goDownLoadingRet) {
                    File file = new File(downloadCapturePath);
                    file.delete();
                }
            }
        }
        // Returns 0 whatever happened to each file.
        return 0;
    }

}
