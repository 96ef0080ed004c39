/*
 * Reads the shared add info. loadDeviceInfo hands the device type to the view, with null turned
 * into an empty string. searchDevice checks the phone's Wi-Fi through SoftApHotspot. When the
 * phone is joined it sets the soft-AP flag before the view moves on; otherwise it shows the hot
 * spot name to join.
 */
package com.mm.android.deviceaddbase.presenter;

import android.content.Context;

import com.mm.android.deviceaddbase.contract.NetInfoEditContract;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.mobilecommon.mvp.BasePresenter;

/**
 * After the phone failed to join the hot spot by itself: the user joins it in the Wi-Fi settings,
 * then the presenter looks again.
 */
public class NetInfoEditPresenter<T extends NetInfoEditContract.View2> extends BasePresenter<T> implements NetInfoEditContract.Presenter {
    private final Context context;

    public NetInfoEditPresenter(T view, Context context) {
        super(view);
        this.context = context;
    }

    @Override
    public void loadDeviceInfo() {
        String type = DeviceAddManager.getAddInfo().getDeviceType();
        mView.get().updateDeviceType(type == null ? "" : type);
    }

    @Override
    public void searchDevice() {
        if (SoftApHotspot.isJoined()) {
            DeviceAddManager.getAddInfo().setSoftap(true);
            mView.get().showEditInfo();
        } else {
            // The name comes from SoftApHotspot.name, which is the serial when no device type is
            // set.
            mView.get().showSearchMessage(SoftApHotspot.name());
        }
    }
}
