/*
 * Asks the SaaS provider to upgrade one device by serial number and password on a background
 * thread, then reports a result code to a callback. executeUpgrade returns 20000 only when
 * upgradeDevice returns true. A false return or a BusinessException leaves -1. onPostExecute
 * forwards the code through notifyResult, which skips the call when no callback was given.
 */
package com.mm.android.devicemodule.devicemanager_base.upgrade;

import android.os.AsyncTask;

import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.utils.LogUtil;
import com.mm.android.sdk.ProviderRouter;

/**
 * 升级
 */

public class UpgradeDeviceTask extends AsyncTask<String, Integer, Integer> {

    private String sn;
    private String password;
    private UpgradeResultCallback callback;

    public UpgradeDeviceTask(UpgradeResultCallback callback, String sn, String password) {
        this.callback = callback;
        this.sn = sn;
        this.password = password;
    }

    @Override
    protected Integer doInBackground(String... strings) {
        return executeUpgrade(strings);
    }

    @Override
    protected void onPostExecute(Integer result) {
        notifyResult(result);
    }

    /**
     * 设备升级
     */
    protected Integer executeUpgrade(String... strings) {

        int result = -1;

        try {
            boolean upgradeResult;

            // 15000 is the timeout argument given to upgradeDevice.
            upgradeResult = ProviderRouter.getSaasProvider().upgradeDevice(sn, password, 15000);

            LogUtil.d("devlog", "UpgradeDeviceTask upgradeExecute:" + upgradeResult);

            if(upgradeResult){
                result = 20000;
            }
        } catch (BusinessException e) {
            e.printStackTrace();
        }

        return result;
    }

    protected void notifyResult(Integer result) {
        if (null != callback) {
            callback.onResult(result);
        }
    }

    public interface UpgradeResultCallback {
        void onResult(int result);
    }
}
