/*
 * Contract with a presenter that shows and dismisses a success state, and a view that is told when
 * it is shown.
 */
package com.mm.android.deviceaddbase.contract;


import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface SuccessContract {
    interface View2 extends IBaseView {
        void onSuccessShown();
    }

    interface Presenter extends IBasePresenter {
        void showSuccess();

        void dismissSuccess();
    }
}
