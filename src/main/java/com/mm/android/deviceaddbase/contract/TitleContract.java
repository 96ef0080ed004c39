/*
 * Contract with a view that shows a title string and a presenter that adds nothing to
 * IBasePresenter.
 */
package com.mm.android.deviceaddbase.contract;


import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface TitleContract {
    interface View2 extends IBaseView {
        void showTitle(String title);
    }

    interface Presenter extends IBasePresenter {

    }
}
