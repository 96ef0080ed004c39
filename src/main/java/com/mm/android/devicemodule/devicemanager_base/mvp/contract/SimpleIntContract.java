/*
 * Declares a presenter that loads and selects one int choice, and a view that shows an int value
 * or a loading state.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface SimpleIntContract {
    interface View2 extends IBaseView {
        void showValue(int value);

        void showLoading();
    }

    interface Presenter extends IBasePresenter {
        void load();

        void select(int choice);
    }
}
