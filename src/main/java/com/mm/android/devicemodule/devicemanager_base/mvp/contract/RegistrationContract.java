/*
 * Pairs a presenter that submits a registration built from four strings with a view that shows and
 * hides a submitting state.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface RegistrationContract {
    interface Presenter extends IBasePresenter {

        void submitRegistration(String deviceModel, String name, String deviceSn, String deviceCode);

    }

    interface View2 extends IBaseView {

        void hideSubmitting();

        void showSubmitting();

    }
}
