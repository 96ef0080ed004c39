/*
 * Defines both sides of loading a device list: the presenter's loadDevices takes the device type
 * to load, and the view's showDevices receives the outcome as two lists in a single call.
 */
package com.mm.android.base.devicemain.contract;

import com.mm.android.devicemodule.devicebase.helper.DeviceConstantHelper;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

import java.util.List;

/** Loading the phone's device list: all devices, and the same list with the top devices marked. */
public interface DeviceListContract {

    interface DeviceListView extends IBaseView {
        void showDevices(List<Device> topDevices, List<Device> originalDevices);
    }

    interface DeviceListPresenter extends IBasePresenter {
        void loadDevices(DeviceConstantHelper.DeviceType deviceType);
    }
}
