/*
 * Queries one device's upgrade status through the SaaS provider off the main thread and hands the
 * version, status and percent to a callback on the main thread. doInBackground runs queryProgress,
 * which saves the three strings in fields. It returns 20000 when the provider returns an object,
 * and -1 when the provider returns null or throws BusinessException. onPostExecute then hands that
 * code and the fields to notifyProgress. AsyncTask orders the background work before
 * onPostExecute, so the fields written in the background are visible there.
 */
package com.mm.android.devicemodule.devicemanager_base.upgrade;

import android.os.AsyncTask;

import com.mm.android.mobilecommon.entity.things.UpgradeStatusInfo;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.utils.LogUtil;
import com.mm.android.sdk.ProviderRouter;

/**
 * 查询升级进度
 */

public class QueryProgressTask extends AsyncTask<String, Integer, Integer> {

    private String sn;
    private String version;
    private String status;
    private String percent;
    /**
     * Passed as the timeout argument of queryUpgradeStatus.
     */
    private final int timeoutMs = 45000;
    private ProgressCallback callback;

    public QueryProgressTask(ProgressCallback callback, String sn) {
        this.callback = callback;
        this.sn = sn;
    }

    @Override
    protected Integer doInBackground(String... strings) {
        return queryProgress(strings);
    }

    @Override
    protected void onPostExecute(Integer result) {
        notifyProgress(result);
    }

    /**
     * 根据sn查询设备升级进度
     */
    protected Integer queryProgress(String... strings) {
        // Stays -1 unless a non-null status object arrives, so a null reply and a
        // BusinessException both report -1.
        int result = -1;

        try {
            UpgradeStatusInfo upgradeStatusInfo = ProviderRouter.getSaasProvider().queryUpgradeStatus(sn, timeoutMs);

            LogUtil.d("devlog", "QueryUpgradeProgressTask upgradeStatusInfo:" + upgradeStatusInfo);
            if (null != upgradeStatusInfo) {
                version = upgradeStatusInfo.getVersion();
                status = upgradeStatusInfo.getStatus();
                percent = upgradeStatusInfo.getPercent();
                result = 20000;
            }
        } catch (BusinessException e) {
            e.printStackTrace();
        }

        return result;
    }

    protected void notifyProgress(Integer result) {
        // With no callback the result is dropped.
        if (null != callback) {
            // On the -1 path the three fields were never assigned, so the callback receives nulls
            // for them.
            callback.onProgress(result, version, status, percent);
        }
    }

    public interface ProgressCallback {

        void onProgress(int result, String version, String status, String percent);
    }
}
