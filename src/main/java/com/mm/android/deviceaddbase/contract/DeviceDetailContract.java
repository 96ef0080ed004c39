/*
 * Contract for retrying the hot-spot check: DeviceDetailPresenter.loadDetail calls onDetailShown
 * when the phone is on the device's hot spot, and shows a toast otherwise.
 */
package com.mm.android.deviceaddbase.contract;

import com.company.NetSDK.DEVICE_NET_INFO_EX;

import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface DeviceDetailContract {
    interface View2 extends IBaseView {
        void onDetailShown();

        void showDetailNetInfo(DEVICE_NET_INFO_EX netInfo);
    }

    interface Presenter extends IBasePresenter {
        void loadDetail();
    }
}
