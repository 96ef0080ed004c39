/*
 * Runs off the main thread. doInBackground builds one JSON settings object and hands it, with the
 * device id, to Easy4IpComponentApi.ModifyDeviceInfo, whose boolean becomes 0 or -1. onPostExecute
 * then passes that code to the callback on the main thread. The four settings are fixed at
 * construction, so one task serves one device.
 */
package com.mm.buss.commonmodule.cloud;

import android.os.AsyncTask;

import com.mm.android.sdk.ProviderRouter;
import com.mm.easy4IpApi.Easy4IpComponentApi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens a new device's cloud access: sends the device (params: its id, the user name, the
 * password) its account, whether it pushes notices, whether it runs on battery and its video
 * format (1 PAL, 2 NTSC). The callback gets 0 when the device took them, -1 otherwise.
 */
public class CloudAccessTask extends AsyncTask<String, Integer, Integer> {

    private final boolean noticeInfoEnable;
    private final boolean isPowerBatteryDevices;
    private final int videoFormat;
    private final CloudAccessCallback callback;

    public CloudAccessTask(boolean noticeInfoEnable, boolean isPowerBatteryDevices, int videoFormat,
                           CloudAccessCallback callback) {
        this.noticeInfoEnable = noticeInfoEnable;
        this.isPowerBatteryDevices = isPowerBatteryDevices;
        this.videoFormat = videoFormat;
        this.callback = callback;
    }

    @Override
    protected Integer doInBackground(String... params) {
        // Fewer than three params, or no device id, fail at once with -1, before anything is sent.
        if (params == null || params.length < 3 || params[0] == null) {
            return -1;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("cloudAccess", true);
            json.put("userName", params[1]);
            // The password is not sent as typed: it is first AES-encrypted with the signed-in
            // user's encrypt key.
            json.put("password", Easy4IpComponentApi.instance().AesEncrypt(
                    ProviderRouter.getUserProvider().getEncryptKey(), params[2]));
            json.put("noticeInfo", noticeInfoEnable);
            json.put("powerBattery", isPowerBatteryDevices);
            // Only 2 gives NTSC; 1, 0 or any other value gives PAL.
            json.put("videoFormat", videoFormat == 2 ? "NTSC" : "PAL");
        } catch (JSONException e) {
            return -1;
        }
        return Easy4IpComponentApi.instance().ModifyDeviceInfo(params[0], json.toString()) ? 0 : -1;
    }

    @Override
    protected void onPostExecute(Integer result) {
        // A null callback is allowed; the result is then dropped.
        if (callback != null) {
            callback.onCloudAccessResult(result);
        }
    }
}
