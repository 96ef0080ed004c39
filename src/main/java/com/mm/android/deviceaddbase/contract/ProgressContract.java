/*
 * Contract of the online wait in ProgressPresenter. initProgress unbinds the process from a
 * network, stopProgress begins polling and resetProgress ends it. When the device is online, the
 * view hears onProgressHidden and then onProgressShown.
 */
package com.mm.android.deviceaddbase.contract;

import android.content.Context;

import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface ProgressContract {
    interface View2 extends IBaseView {
        void onProgressShown();

        void onProgressHidden();
    }

    interface Presenter extends IBasePresenter {
        void initProgress(Context context);

        void startProgress();

        void stopProgress();

        void resetProgress();
    }
}
