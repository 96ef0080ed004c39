/*
 * Pairs a view and a presenter for activation: the presenter says whether activation is required
 * and runs it, and the view gets the start signal, the button state and the result.
 */
package com.mm.android.deviceaddbase.contract;


import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface ActivateContract {
    interface View2 extends IBaseView {
        void setActivateButtonEnabled(boolean enabled);

        /**
         * The result arrives as two text lines plus an int resource for the check state.
         */
        void showActivateResult(String tip1, String tip2, int checkStateRes);

        void onActivateStarted();
    }

    interface Presenter extends IBasePresenter {
        boolean isActivateRequired();

        void activate();
    }
}
