/*
 * Contract of the manual hot-spot screen. DeviceInfoPresenter names the hot spot through
 * showDeviceInfoError and passes a visibility constant to showDeviceInfoCount. After
 * clearDeviceInfo it reports onDeviceInfoLoaded when joined, or onDeviceInfoCleared when not.
 */
package com.mm.android.deviceaddbase.contract;

import com.company.NetSDK.DEVICE_NET_INFO_EX;

import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface DeviceInfoContract {
    interface View2 extends IBaseView {
        void onDeviceInfoLoaded();

        void showDeviceNetInfo(DEVICE_NET_INFO_EX netInfo);

        void onDeviceInfoCleared();

        /**
         * state is a View visibility constant, either VISIBLE or GONE.
         */
        void showDeviceInfoCount(int state);

        void showDeviceInfoError(String text);
    }

    interface Presenter extends IBasePresenter {
        void clearDeviceInfo();

        void fetchDeviceInfo();

        void updateDeviceInfo();
    }
}
