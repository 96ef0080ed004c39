/*
 * MVP contract for rating a break message: the presenter submits a star count, and the view is
 * told once the rating is accepted.
 */
package com.mm.android.message.contract;

import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface EvaluateContract {
    interface Presenter extends IBasePresenter {
        void submitEvaluation(int stars);
    }

    interface View2 extends IBaseView {
        void onEvaluated();
    }
}
