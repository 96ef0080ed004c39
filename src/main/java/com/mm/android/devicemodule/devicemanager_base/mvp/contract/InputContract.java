/*
 * Pairs a presenter that has a single refresh call with a view that can clear, set and return its
 * input string.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface InputContract {
    interface Presenter extends IBasePresenter {
        void refresh();

    }

    interface View2 extends IBaseView {
        void clearInput();

        void setInput(String value);

        String getInput();

    }
}
