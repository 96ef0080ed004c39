/*
 * Pairs a presenter that submits two strings with a view that shows either success or a failure
 * reason string.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface SubmitFormContract {
    interface Presenter extends IBasePresenter {

        void submitForm(String deviceModel, String name);

    }

    interface View2 extends IBaseView {

        void showError(String failReason);

        void showSuccess();

    }
}
