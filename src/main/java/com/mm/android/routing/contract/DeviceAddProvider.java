package com.mm.android.routing.contract;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.mm.android.mobilecommon.base.IBaseProvider;

/**
 * Entry points to the device-add flow, resolved from the lower-case deviceaddmodule route.
 */
public interface DeviceAddProvider extends IBaseProvider {
    void openAddPage(Context context, int type);

    Class getAddActivityClass();

    /**
     * The requestCode suggests a result is expected back in the calling Activity.
     */
    void openAddActivity(Activity activity, int requestCode, Bundle args);
}
