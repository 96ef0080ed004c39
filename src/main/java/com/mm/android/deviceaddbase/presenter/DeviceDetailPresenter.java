/*
 * Checks through SoftApHotspot whether the phone is on the device's hot spot. If it is, the add
 * info is marked as soft-AP and the view is told; otherwise the hot spot's name is shown in a
 * toast.
 */
package com.mm.android.deviceaddbase.presenter;

import android.content.Context;

import com.mm.android.deviceaddbase.contract.DeviceDetailContract;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.mobilecommon.mvp.BasePresenter;

/**
 * Trying again after joining the hot spot by hand failed.
 */
public class DeviceDetailPresenter<T extends DeviceDetailContract.View2> extends BasePresenter<T> implements DeviceDetailContract.Presenter {

    public DeviceDetailPresenter(T view, Context context) {
        super(view);
    }

    @Override
    public void loadDetail() {
        if (SoftApHotspot.isJoined()) {
            // The soft-AP flag is set before the view moves on, so the next step already reads it
            // as true.
            DeviceAddManager.getAddInfo().setSoftap(true);
            mView.get().onDetailShown();
        } else {
            mView.get().showToastInfo(SoftApHotspot.name(), 0);
        }
    }
}
