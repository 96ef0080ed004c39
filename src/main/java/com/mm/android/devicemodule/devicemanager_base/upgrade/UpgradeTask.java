/*
 * Checks one device's upgrade state in two steps on a background thread and reports to a callback.
 * queryUpgrade first asks UpgradeManager to fill a fresh DeviceVersion. Only when that returns
 * 20000 does it keep the object and query the upgrade status, picking the provider call by
 * platform and device type. The status and percent are stored in fields and in the DeviceVersion,
 * and onPostExecute passes the code, status, progress and version to the callback.
 */
package com.mm.android.devicemodule.devicemanager_base.upgrade;

import android.os.AsyncTask;

import com.mm.android.mobilecommon.cloud.bean.DeviceVersion;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.things.UpgradeStatusInfo;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.utils.LogUtil;
import com.mm.android.sdk.ProviderRouter;

/**
 * 查询设备版本及升级状态
 */

public class UpgradeTask extends AsyncTask<String, Integer, Integer> {

    private String status;
    private String progress;
    private final int timeoutMs = 45000;
    private DeviceVersion deviceVersion;
    private DeviceEntity deviceEntity;
    private UpgradeCallback callback;

    public UpgradeTask(DeviceEntity deviceEntity, UpgradeCallback callback) {
        this.deviceEntity = deviceEntity;
        this.callback = callback;
    }

    @Override
    protected Integer doInBackground(String... strings) {
        return queryUpgrade(strings);
    }

    @Override
    protected void onPostExecute(Integer result) {
        notifyResult(result);
    }

    /**
     * 查询设备版本，成功后再查询升级状态
     */
    protected Integer queryUpgrade(String... strings) {
        DeviceVersion deviceVersion = new DeviceVersion();

        // A non-20000 code such as 60004 is returned unchanged, and the deviceVersion field stays
        // null, so the callback gets nulls for status, progress and version.
        int result = UpgradeManager.getInstance().queryDeviceVersion(deviceEntity.getSN(), deviceVersion);
        if (result == 20000) {
            this.deviceVersion = deviceVersion;

            try {
                UpgradeStatusInfo upgradeStatusInfo = null;
                // Platforms below 2 use the serial-only query. At 2 or above, device type -100
                // uses the query that also sends the user name. Example: platform 3 with type -100
                // takes queryUpgradeStatusByUser, while platform 1 with type -100 takes
                // queryUpgradeStatus.
                if (deviceEntity.getDevPlatform() < 2) {
                    upgradeStatusInfo = ProviderRouter.getSaasProvider().queryUpgradeStatus(deviceEntity.getSN(), timeoutMs);
                } else {
                    if (deviceEntity.getDeviceType() == -100) {
                        upgradeStatusInfo = ProviderRouter.getSaasProvider().queryUpgradeStatusByUser(deviceEntity.getSN(), deviceEntity.getUserName(), timeoutMs);
                    } else {
                        upgradeStatusInfo = ProviderRouter.getSaasProvider().queryUpgradeStatus(deviceEntity.getSN(), timeoutMs);
                    }
                }

                if (null != upgradeStatusInfo) {
                    status = upgradeStatusInfo.getStatus();
                    progress = upgradeStatusInfo.getPercent();
                    // The local deviceVersion is the same object stored in the field above, so the
                    // callback sees this status on it.
                    deviceVersion.setStatues(upgradeStatusInfo.getStatus());
                }
            } catch (BusinessException e) {
                e.printStackTrace();

                result = 60002;
            }

            // A null reply or an empty status turns the code into 60002 even though the version
            // step succeeded. After a BusinessException the status is still null, so this check
            // sets 60002 again.
            if (status == null || status.length() <= 0) {
                result = 60002;
            }
        }

        return result;
    }

    protected void notifyResult(Integer result) {
        if (null != callback) {
            LogUtil.d("devlog", "onPostExecute result:" + result + "--mStatue:" + status + "--mProgress:" + progress + "--mDeviceVersion:" + deviceVersion);
            callback.onUpgradeResult(result, status, progress, deviceVersion);
        }
    }

    public interface UpgradeCallback {

        void onUpgradeResult(int result, String status, String progress, DeviceVersion deviceVersion);
    }
}
