/*
 * Contract of the soft-AP guide: updateHotSpot receives the device type, and supportsAutoWifi is
 * true only for a cloud device whose type is set.
 */
package com.mm.android.deviceaddbase.contract;


import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface PasswordContract {
    interface View2 extends IBaseView {
        void updateHotSpot(String deviceType);
    }

    interface Presenter extends IBasePresenter {
        void loadDeviceType();

        boolean supportsAutoWifi();
    }
}
