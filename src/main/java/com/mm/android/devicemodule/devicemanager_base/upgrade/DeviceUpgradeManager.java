/*
 * Eagerly built single instance that starts the upgrade work for device screens. Each method
 * builds a new task or hands off to UpgradeManager, so no state is kept between calls and several
 * requests may run at once. requestUpgradeState adapts the task's own callback type to the
 * module's UpgradeCallback and passes every value through unchanged.
 */
package com.mm.android.devicemodule.devicemanager_base.upgrade;

import com.mm.android.mobilecommon.cloud.bean.DeviceVersion;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.easy4IpApi.IAppListener;

/**
 * Entry to the firmware upgrade of cloud devices: the state query and the two ways to upgrade.
 */
public class DeviceUpgradeManager {

    /**
     * Created when the class loads, so getInstance needs no lock and always returns this one
     * object.
     */
    private static final DeviceUpgradeManager INSTANCE = new DeviceUpgradeManager();

    public static DeviceUpgradeManager getInstance() {
        return INSTANCE;
    }

    /** Queries the version, then the upgrade state, and hands both to the callback on the main thread. */
    public void requestUpgradeState(DeviceEntity deviceEntity, final UpgradeCallback callback) {
        // The outer callback is called without a null check, so callers must pass one.
        new UpgradeTask(deviceEntity, new UpgradeTask.UpgradeCallback() {
            @Override
            public void onUpgradeResult(int result, String status, String progress, DeviceVersion deviceVersion) {
                callback.onUpgradeStateResult(result, status, progress, deviceVersion);
            }
        }).execute();
    }

    /** Has the cloud upgrade a platform 2 device from the package at upgradeUrl. */
    public void upgradeByUrl(UpgradeDeviceTask.UpgradeResultCallback callback, String sn, String upgradeUrl) {
        new UpgradeDeviceTask(callback, sn, upgradeUrl).execute();
    }

    /** Asks the cloud how far the upgrade of a device has come. */
    public void queryProgress(QueryProgressTask.ProgressCallback callback, String sn) {
        new QueryProgressTask(callback, sn).execute();
    }

    /** Upgrades the device through the device component, which reports to the listener. */
    public void upgradeDevice(DeviceEntity deviceEntity, String upgradeBuild, IAppListener listener) {
        UpgradeManager.getInstance().startDeviceUpgrade(deviceEntity, upgradeBuild, listener);
    }
}
