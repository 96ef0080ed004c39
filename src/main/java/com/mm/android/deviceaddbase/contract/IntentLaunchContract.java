/*
 * Contract for a presenter that takes an Intent, reports whether launching is possible for a
 * Context, and hands an add type back to the view to resolve it or to start the add flow.
 */
package com.mm.android.deviceaddbase.contract;

import android.content.Context;
import android.content.Intent;

import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface IntentLaunchContract {
    interface View2 extends IBaseView {
        void onAddTypeResolved(int addType);

        void startAddFlow(int addType);
    }

    interface Presenter extends IBasePresenter {
        boolean canLaunch(Context context);

        void handleIntent(Intent intent);

        void launchIntent();
    }
}
