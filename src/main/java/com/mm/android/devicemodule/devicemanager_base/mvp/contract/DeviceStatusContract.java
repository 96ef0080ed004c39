/*
 * Pairs a presenter with a view. The presenter returns one Device, gets and sets an int mode,
 * takes a boolean status, and has start and stop calls. The view enables controls and shows a
 * count, success, failure and loading.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface DeviceStatusContract {
    interface Presenter extends IBasePresenter {

        Device getDevice();

        int getMode();

        void setMode(int modeSelect);

        void setStatus(boolean status);

        void start();

        void stop();

    }

    interface View2 extends IBaseView {

        void setEnabled(boolean enable);

        void showCount(int count);

        void showFailure();

        void showSuccess();

        void showLoading();

        void hideLoading();

    }
}
