/*
 * Passes search and history requests from the device home view to a SearchHistoryModel and hands
 * any results back to the view. searchDevices and refreshDevices turn a device list into card
 * items or device groups and show them. The other methods only return the model's value or save,
 * clear or delete stored search history, with no view update. Nothing is cached, so every call
 * goes to the model.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.presenter;

import android.content.Context;

import com.mm.android.devicemodule.devicemanager_base.mvp.contract.HomeContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.SearchHistoryModel;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.SearchHistoryModelImpl;
import com.mm.android.devicemodule.devicemanager_phone.p_home.model.HomeCardItem;
import com.mm.android.devicemodule.devicemanager_phone.p_home.model.HomeDeviceGroup;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class DeviceHomePresenter<T extends HomeContract.View2, M extends SearchHistoryModel> extends BasePresenter<T> implements HomeContract.Presenter {
    private M model;

    public DeviceHomePresenter(T mView) {
        super(mView);
        // Always an instance of SearchHistoryModelImpl, whatever M is bound to.
        model = (M) new SearchHistoryModelImpl();
    }

    @Override
    public void searchDevices(ArrayList<Device> devices, String keyword) {
        List<HomeCardItem> items = model.searchDevicesAndChannels(devices, keyword);
        mView.get().showHomeItems(items);
    }

    @Override
    public ArrayList<Integer> getSpanIndexes(int count) {
        // Returns the model's list for count as is, without any check.
        return model.getChannelIdsByDevice(count);
    }

    @Override
    public void refreshDevices(Context context, ArrayList<Device> devices) {
        List<HomeDeviceGroup> history = model.loadSearchHistory(context, devices);
        mView.get().showDeviceGroups(history);
    }

    @Override
    public void openDeviceGroup(Context context, int deviceId, HomeDeviceGroup deviceGroup) {
        model.saveSearchHistory(context,deviceId, deviceGroup);
    }

    /**
     * Clears all stored search history and shows nothing.
     */
    @Override
    public void loadHomeData(Context context) {
        model.clearSearchHistory(context);
    }

    @Override
    public void loadPage(Context context, int deviceId) {
        // Deletes only the history entry stored under this deviceId.
        model.deleteSearchHistory(context, deviceId);
    }
}
