/*
 * Receives the values that DeviceUpgradeManager.requestUpgradeState forwards unchanged from its
 * task: result code, status text, progress text and version.
 */
package com.mm.android.devicemodule.devicemanager_base.upgrade;

import com.mm.android.mobilecommon.cloud.bean.DeviceVersion;

/**
 * Hears the version and upgrade state of a cloud device; result 20000 is success.
 */
public interface UpgradeCallback {

    void onUpgradeStateResult(int result, String upgradeStatus, String upgradePrecent, DeviceVersion deviceVersion);
}
