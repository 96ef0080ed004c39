/*
 * Three separate calls, all reading the shared add info. One passes the expected hot-spot name.
 * One shows or hides an element by whether the device is a cloud device. One checks the current
 * Wi-Fi and, when the phone is on the hot spot, sets the soft-AP flag before reporting.
 */
package com.mm.android.deviceaddbase.presenter;

import android.content.Context;
import android.view.View;

import com.mm.android.deviceaddbase.contract.DeviceInfoContract;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.mobilecommon.mvp.BasePresenter;

/**
 * Joining the hot spot by hand: the screen names it; back from the Wi-Fi settings the presenter
 * checks that the phone is on it.
 */
public class DeviceInfoPresenter<T extends DeviceInfoContract.View2> extends BasePresenter<T> implements DeviceInfoContract.Presenter {
    private final Context context;

    public DeviceInfoPresenter(T view, Context context) {
        super(view);
        this.context = context;
    }

    @Override
    public void fetchDeviceInfo() {
        mView.get().showDeviceInfoError(SoftApHotspot.name());
    }

    @Override
    public void updateDeviceInfo() {
        // A cloud device gives View.VISIBLE, and any other device gives View.GONE.
        mView.get().showDeviceInfoCount(DeviceAddManager.getAddInfo().isCloudDevice() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void clearDeviceInfo() {
        // The flag is set only on success, so a failed check leaves the add info as it was.
        if (SoftApHotspot.isJoined()) {
            DeviceAddManager.getAddInfo().setSoftap(true);
            mView.get().onDeviceInfoLoaded();
        } else {
            mView.get().onDeviceInfoCleared();
        }
    }
}
