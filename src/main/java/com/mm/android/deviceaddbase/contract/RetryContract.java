/*
 * Contract for a retry screen: the presenter takes two flags, the notice setting and whether the
 * device runs on battery, then retries or cancels while the view shows or hides.
 */
package com.mm.android.deviceaddbase.contract;


import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface RetryContract {
    interface View2 extends IBaseView {
        void onRetryShown();

        void onRetryHidden();
    }

    interface Presenter extends IBasePresenter {
        void setRetryFlags(boolean noticeInfoEnable, boolean isPowerBatteryDevices);

        void retryRequest();

        void cancelRetry();
    }
}
