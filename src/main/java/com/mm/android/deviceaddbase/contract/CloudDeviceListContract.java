/*
 * Pairs a view and a presenter for the cloud device list. The presenter loads devices and takes
 * one chosen DeviceEntity, and the view shows the list or the empty state.
 */
package com.mm.android.deviceaddbase.contract;

import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;

import java.util.List;

import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface CloudDeviceListContract {
    interface View2 extends IBaseView {
        void showCloudDevices(List<DeviceEntity> deviceEntities);

        void onCloudDevicesEmpty();
    }

    interface Presenter extends IBasePresenter {
        void loadCloudDevices();

        void selectCloudDevice(DeviceEntity deviceEntity);
    }
}
