/*
 * Contract of NetInfoEditPresenter. loadDeviceInfo sends the device type, or an empty string when
 * it is unset, to updateDeviceType. searchDevice answers showEditInfo when the phone is on the hot
 * spot, and otherwise calls showSearchMessage with the hot spot's name.
 */
package com.mm.android.deviceaddbase.contract;

import com.company.NetSDK.DEVICE_NET_INFO_EX;

import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface NetInfoEditContract {
    interface View2 extends IBaseView {
        void updateDeviceType(String deviceType);

        void showSearchMessage(String message);

        void showEditInfo();

        void showInitPassword(DEVICE_NET_INFO_EX deviceInfo);
    }

    interface Presenter extends IBasePresenter {
        void loadDeviceInfo();

        void searchDevice();
    }
}
