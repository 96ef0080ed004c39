/*
 * Pairs a presenter that loads, filters, sorts, renames, removes and hides devices with a view.
 * The view toggles edit mode and the empty, loading and menu states, and shows device lists.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.devicemodule.devicebase.helper.DeviceConstantHelper;
import com.mm.android.mobilecommon.entity.NewMenuItem;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

import java.util.List;

public class DeviceManageContract {
    public interface Presenter extends IBasePresenter {

        void filterByType(DeviceConstantHelper.DeviceType type);

        /**
         * This is the only presenter method here that returns a value: it takes an array of menu
         * names and returns a list of NewMenuItem.
         */
        List<NewMenuItem> buildMenu(String[] menuNames);

        void loadDevices();

        void removeDevice(Device device);

        void renameDevice(String oldName, String newName);

        /**
         * Identifies the device by its position, while removeDevice takes the Device object
         * itself.
         */
        void setDeviceVisible(int position, boolean isVisible);

        void sortDevices(List<Device> devices);

        void updateDevices(List<Device> devices);
    }

    public interface View2 extends IBaseView {

        void setEditable(boolean isEditable);

        void setEmptyVisible(boolean isVisible);

        void setLoadingVisible(boolean isVisible);

        void setMenuVisible(boolean isVisible);

        void setRefreshing(boolean isRefreshing);

        void showDevices(List<Device> devices);

        void showDeviceList(List<Device> devices, boolean isEditable);

        void showMessage(String msg);
    }
}
