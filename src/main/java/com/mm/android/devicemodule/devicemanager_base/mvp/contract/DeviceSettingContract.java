/*
 * Pairs a presenter that has a no-argument save and a two-string saveValues with a view. The view
 * shows or dismisses progress, shows tips or error messages, and can finish its page.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface DeviceSettingContract {
    interface Presenter extends IBasePresenter {

        void save();

        void saveValues(String deviceModel, String checkCode);

    }

    interface View2 extends IBaseView {

        void dismissProgress();

        void finishPage();

        void showErrorMessage(String message);

        void showProgress();

        void showTip(String message);

    }
}
