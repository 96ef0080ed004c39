/*
 * Minimal contract whose presenter has a single start call and whose view adds nothing to
 * IBaseView.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface StartContract {
    interface Presenter extends IBasePresenter {
        void start();
    }

    interface View2 extends IBaseView {
    }
}
