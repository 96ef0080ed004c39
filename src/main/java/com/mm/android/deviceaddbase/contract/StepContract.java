/*
 * Contract of StepPresenter: nextStep checks the device, and the view gets step one when it is
 * online, otherwise step four, three or two by device kind.
 */
package com.mm.android.deviceaddbase.contract;


import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface StepContract {
    interface View2 extends IBaseView {
        void onStepOneShown();

        void onStepTwoShown();

        void onStepThreeShown();

        void onStepFourShown();
    }

    interface Presenter extends IBasePresenter {
        void nextStep();
    }
}
