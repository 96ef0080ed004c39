/*
 * Keeps one eagerly built shared instance whose answer is read from the OEM module on every call,
 * so a change to the cloud-account setting shows at the next query.
 */
package com.mm.android.devicemodule.devicebase.helper;

import com.mm.android.mobilecommon.nosaas.oem.OEMMoudle;

/**
 * Tells whether the account-bound (cloud) devices take part in the device lists.
 */
public class CloudDeviceHelper {

    private static final CloudDeviceHelper INSTANCE = new CloudDeviceHelper();

    public static CloudDeviceHelper getInstance() {
        return INSTANCE;
    }

    /** Cloud devices are left out when this build needs no cloud account. */
    public boolean isCloudDeviceDisabled() {
        return !OEMMoudle.instance().isNeedCloudAccount();
    }
}
