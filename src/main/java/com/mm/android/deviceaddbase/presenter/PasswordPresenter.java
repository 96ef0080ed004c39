/*
 * Passes the device type from the shared add info to the view, and answers whether the phone may
 * join the hot spot by itself.
 */
package com.mm.android.deviceaddbase.presenter;

import com.mm.android.deviceaddbase.contract.PasswordContract;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.mobilecommon.mvp.BasePresenter;

/**
 * Soft-AP guide: the device type decides the picture, and whether the phone can join the
 * device's hot spot by itself (the cloud kind names its hot spot after its serial).
 */
public class PasswordPresenter<T extends PasswordContract.View2> extends BasePresenter<T> implements PasswordContract.Presenter {

    public PasswordPresenter(T view) {
        super(view);
    }

    @Override
    public void loadDeviceType() {
        mView.get().updateHotSpot(DeviceAddManager.getAddInfo().getDeviceType());
    }

    @Override
    public boolean supportsAutoWifi() {
        // Both a non-null device type and isCloudDevice are needed. The null check runs first, so
        // an unset type gives false without calling isCloudDevice.
        return DeviceAddManager.getAddInfo().getDeviceType() != null && DeviceAddManager.getAddInfo().isCloudDevice();
    }
}
