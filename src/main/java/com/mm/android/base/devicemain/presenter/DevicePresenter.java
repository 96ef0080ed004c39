/*
 * Loads the devices of one type through DeviceListModelImpl and hands the view two lists.
 * originDevices holds the list as loaded, and devices holds the list returned by the model's
 * markTopDevices. loadDevices fills both lists and then calls refreshDevices, whose reply replaces
 * devices before showDevices is called; a failed reply at either step shows whatever the lists
 * hold at that point. Both replies arrive on a DHBaseHandler built from the view reference mView.
 */
package com.mm.android.base.devicemain.presenter;

import android.os.Message;

import com.mm.android.base.devicemain.contract.DeviceListContract;
import com.mm.android.base.devicemain.contract.SplashContract;
import com.mm.android.devicemodule.devicebase.helper.DeviceConstantHelper;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.DeviceListModelImpl;
import com.mm.android.mobilecommon.base.handler.DHBaseHandler;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class DevicePresenter<T extends DeviceListContract.DeviceListView, M extends DeviceListModelImpl> extends BasePresenter<T>
        implements SplashContract.Presenter {

    private M model;
    /**
     * Shown to the view together with originDevices; refreshDevices replaces this reference with
     * the model's result list.
     */
    private List<Device> devices = new ArrayList<>();
    private List<Device> originDevices = new ArrayList<>();

    public DevicePresenter(T view) {
        super(view);
        model = (M) new DeviceListModelImpl();
    }

    @Override
    public void loadDevices(DeviceConstantHelper.DeviceType deviceType) {
        DHBaseHandler handler = new DHBaseHandler<T>(mView) {
            @Override
            protected void handleBussiness(Message msg) {
                // Both lists are cleared on every reply, so a failed query (what not 1) shows the
                // view two empty lists.
                devices.clear();
                originDevices.clear();

                if (msg.what == 1) {
                    List<Device> deviceList = (List<Device>) msg.obj;
                    // The two lists get the same elements in separate ArrayLists, so replacing
                    // devices later leaves originDevices as loaded.
                    originDevices.addAll(deviceList);
                    devices.addAll(deviceList);
                    LogUtil.d("devicelist", "getDeviceDataByType orginDevices" + originDevices.size() + "--" + devices.size());
                    refreshDevices(devices);
                } else {
                    mView.get().showDevices(devices, originDevices);
                }
            }
        };
        model.queryDevicesByType(deviceType, false, handler);
    }

    public void refreshDevices(List<Device> deviceList) {
        DHBaseHandler handler = new DHBaseHandler<T>(mView) {
            @Override
            protected void handleBussiness(Message msg) {
                if (msg.what == 1) {
                    ArrayList<Device> results = (ArrayList<Device>) msg.obj;
                    // devices now points at the list from markTopDevices; originDevices is not
                    // touched.
                    devices = results;
                    mView.get().showDevices(devices, originDevices);
                } else {
                    mView.get().showDevices(devices, originDevices);
                }
            }
        };
        model.markTopDevices(deviceList, handler);
    }
}
