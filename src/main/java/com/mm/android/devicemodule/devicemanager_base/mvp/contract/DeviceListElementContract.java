/*
 * Declares the view and presenter interfaces for a selectable, searchable device list. The
 * presenter turns Device records into ListElement items and tracks the selected ids, an editable
 * flag, a mode and whether all items are selected. The view receives the devices, the counts,
 * single-element updates by position and loading state.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.entity.ListElement;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

import java.util.ArrayList;
import java.util.List;

public class DeviceListElementContract {
    public interface View2 extends IBaseView{
        void showDevices(List<Device> deviceList, boolean hasAlias, int deviceType);

        void showCount(int count);

        void showSelected(int count);

        void updateElement(ListElement listElement, int pos);

        void setAllSelected(boolean result);

        void setEditable(boolean result);

        void showLoading();

        void hideLoading();

        void setLoading(boolean result);

        void setMode(int mode);

        void showTotal(int total);
    }

    public interface Presenter extends IBasePresenter{
        /**
         * Takes an int named deviceId, while the view's updateElement addresses an item by list
         * position. The two ints are separate arguments.
         */
        void select(int deviceId);

        void setEditable(boolean result);

        void load();

        void search(String keyword);

        /**
         * Maps Device records to ListElement items. The view's showDevices still receives the
         * Device list itself, together with an alias flag and a device type.
         */
        List<ListElement> toListElements(List<Device> deviceList);

        ArrayList<Integer> getSelectedIds();

        boolean isEmpty();

        int getMode();

        boolean isAllSelected();
    }
}
