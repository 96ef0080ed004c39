/*
 * Declares the device-adding entry points that ProviderRouter.getDeviceAddProvider resolves at the
 * lower-case /deviceaddmodule route.
 */
package com.mm.android.routing.contract;

import android.app.Activity;
import android.os.Bundle;

import com.mm.android.mobilecommon.base.IBaseProvider;

public interface DeviceAddProvider extends IBaseProvider {
    void openAddDevicePage(Activity activity, int mode);

    /**
     * This method and the next two share the (Activity, int requestCode, Bundle) signature, yet
     * each is a separate method an implementer must supply.
     */
    void startAddDevice(Activity activity, int requestCode, Bundle args);

    void startDeviceAdd(Activity activity, int requestCode, Bundle args);

    void startAddDeviceForResult(Activity activity, int requestCode, Bundle args);

    Class getWifiCheckActivityClass();
}
