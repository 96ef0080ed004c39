/*
 * Contract between the add-mode dialog and CounterPresenter, which reads the add way and stores
 * the chosen add mode.
 */
package com.mm.android.deviceaddbase.contract;


import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface CounterContract {
    interface View2 extends IBaseView {

    }

    interface Presenter extends IBasePresenter {
        int getCounterValue();

        void setCounterValue(int value);
    }
}
