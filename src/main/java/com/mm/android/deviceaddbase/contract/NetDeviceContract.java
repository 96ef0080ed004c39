/*
 * Contract of the LAN search in NetDevicePresenter. loadNetDevice starts the search, and the view
 * gets onNetDeviceHidden, showNetDeviceInfo or onNetDeviceShown by the outcome. refresh and
 * release drop any pending results.
 */
package com.mm.android.deviceaddbase.contract;

import com.company.NetSDK.DEVICE_NET_INFO_EX;

import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface NetDeviceContract {
    interface View2 extends IBaseView {
        void onNetDeviceShown();

        void showNetDeviceInfo(DEVICE_NET_INFO_EX pDevNetInfo);

        void onNetDeviceHidden();
    }

    interface Presenter extends IBasePresenter {
        void loadNetDevice();

        void refreshNetDevice();

        void releaseNetDevice();
    }
}
