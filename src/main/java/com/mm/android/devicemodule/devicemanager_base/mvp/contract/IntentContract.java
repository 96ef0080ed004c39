/*
 * Declares a presenter that handles a string action and a view that starts an Intent for it.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import android.content.Intent;

import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface IntentContract {
    interface View2 extends IBaseView {
        void startIntent(Intent intent);
    }

    interface Presenter extends IBasePresenter {
        void handleAction(String action);
    }
}
