/*
 * Contract with one call each way: the presenter starts a simple progress, and the view is told it
 * is shown.
 */
package com.mm.android.deviceaddbase.contract;


import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface SimpleProgressContract {
    interface View2 extends IBaseView {
        void onSimpleProgressShown();
    }

    interface Presenter extends IBasePresenter {
        void startSimpleProgress();
    }
}
