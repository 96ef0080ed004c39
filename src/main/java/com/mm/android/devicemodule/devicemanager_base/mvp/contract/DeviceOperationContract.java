/*
 * Declares the view and presenter interfaces for a device list that can be filtered and opened.
 * The presenter takes a name-or-serial keyword, a serial number, a current device and a
 * DeviceType, opens a device with a Context, or opens a page from a Bundle and an int type. The
 * view shows, removes or updates devices and toggles visibility, enabled state and loading.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import android.content.Context;
import android.os.Bundle;

import com.mm.android.devicemodule.devicebase.helper.DeviceConstantHelper;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

import java.util.List;

public class DeviceOperationContract {
    public interface View2 extends IBaseView{
        void showDevices(List<Device> deviceList, boolean hasAlias);

        void removeDevice(Device device);

        void showEmpty();

        void setVisible(boolean result);

        void setEnabled(boolean result);

        void showLoading();

        void hideLoading();

        void showDevice(Device device);

        void setLoading(boolean result);
    }

    public interface Presenter extends IBasePresenter{
        void load();

        void setEnabled(boolean result);

        void setNameAndSn(String keyword, String defaultStr);

        void setSn(String sn);

        void setDevice(Device device);

        void openDevice(Device device, Context context);

        void setDeviceType(DeviceConstantHelper.DeviceType deviceType);

        /**
         * The int type passed here is separate from the DeviceType set through setDeviceType.
         */
        void openWithBundle(Bundle bundle,int type);

        boolean isEnabled();

        /**
         * Sets an enabled flag for one index, unlike setEnabled and isEnabled, which take or
         * return a single value.
         */
        void setFlag(int index, boolean enabled);

        void refresh();

        int getCount();
    }
}
