/*
 * Sends the device type from the shared add info to the view. Null is replaced by an empty string,
 * so the view never receives null.
 */
package com.mm.android.deviceaddbase.presenter;

import com.mm.android.deviceaddbase.contract.SetupResultContract;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.mobilecommon.mvp.BasePresenter;

public class SetupResultPresenter<T extends SetupResultContract.View2> extends BasePresenter<T> implements SetupResultContract.Presenter {

    public SetupResultPresenter(T view) {
        super(view);
    }

    @Override
    public void checkSetupResult() {
        String type = DeviceAddManager.getAddInfo().getDeviceType();
        mView.get().showSetupResult(type == null ? "" : type);
    }
}
