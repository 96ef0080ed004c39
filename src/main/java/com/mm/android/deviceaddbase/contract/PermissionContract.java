/*
 * Contract for the location permission step: hasPermission checks fine location, and
 * requestPermission shows the device type through showPermissionError before asking the system
 * when needed.
 */
package com.mm.android.deviceaddbase.contract;

import android.content.Context;

import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface PermissionContract {
    interface View2 extends IBaseView {
        void showPermissionError(String type);
    }

    interface Presenter extends IBasePresenter {
        boolean hasPermission(Context context);

        void requestPermission();
    }
}
