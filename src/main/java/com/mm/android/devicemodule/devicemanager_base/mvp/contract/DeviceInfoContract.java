/*
 * Pairs a presenter that requests device info for an ArcDeviceReq with a view that shows the
 * returned ArcDeviceInfo, an empty state or success.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.entity.arc.ArcDeviceInfo;
import com.mm.android.mobilecommon.entity.arc.ArcDeviceReq;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface DeviceInfoContract {
    interface Presenter extends IBasePresenter {
        void requestDeviceInfo(ArcDeviceReq arcDeviceReq);
    }

    interface View2 extends IBaseView {
        void showDeviceInfo(ArcDeviceInfo arcDeviceInfo);

        void onSuccess();

        void showEmpty();
    }
}
