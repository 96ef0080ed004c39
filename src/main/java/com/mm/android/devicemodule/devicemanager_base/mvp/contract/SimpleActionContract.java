package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

/**
 * The view declares nothing beyond IBaseView.
 */
public interface SimpleActionContract {
    interface Presenter extends IBasePresenter {

        void dismiss();

    }

    interface View2 extends IBaseView {
    }
}
