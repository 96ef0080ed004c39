package com.mm.android.deviceaddbase.contract;


import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface DeviceNameContract {
    interface View2 extends IBaseView {
        void onDeviceNameSaved();
    }

    interface Presenter extends IBasePresenter {
        void saveDeviceName(String deviceName);
    }
}
