/*
 * Contract whose presenter sends the device type, or an empty string when it is unset, to the
 * view's showSetupResult.
 */
package com.mm.android.deviceaddbase.contract;


import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface SetupResultContract {
    interface View2 extends IBaseView {
        void showSetupResult(String wifiName);
    }

    interface Presenter extends IBasePresenter {
        void checkSetupResult();
    }
}
