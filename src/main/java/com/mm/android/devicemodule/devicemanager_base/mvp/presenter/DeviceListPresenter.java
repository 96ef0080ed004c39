/*
 * Keeps the device list screen in step with the server. A DeviceListTask fetch ends in
 * setDeviceVisible; on code 20000 that reloads all devices, marks top devices, then queries XVR
 * and alarm-box capabilities, each step started from the previous step's handler. Two lists are
 * shared by every handler: allDeviceList holds the full query result and deviceList the list being
 * shown. Both are cleared or replaced as answers arrive. removeDevice toggles a device's top flag
 * and, after the model confirms, rebuilds deviceList locally.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.presenter;

import android.os.Message;

import com.cloud.buss.task.DeviceListTask;
import com.mm.android.devicemodule.devicebase.helper.DeviceConstantHelper;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.DeviceManageContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.DeviceListModel;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.DeviceListModelImpl;
import com.mm.android.mobilecommon.base.handler.DHBaseHandler;
import com.mm.android.mobilecommon.entity.NewMenuItem;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.utils.LogUtil;
import com.mm.android.sdk.ProviderRouter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class DeviceListPresenter<T extends DeviceManageContract.View2, M extends DeviceListModel> extends BasePresenter<T> implements DeviceListTask.DeviceListCallBack, DeviceManageContract.Presenter {

    private M model;
    /**
     * List handed to showDeviceList. It is replaced by the markTopDevices answer and rebuilt from
     * allDeviceList by removeDevice.
     */
    private List<Device> deviceList = new ArrayList<Device>();
    /**
     * Full result of the last type query, unless updateDevices has swapped in the caller's own
     * list.
     */
    private List<Device> allDeviceList = new ArrayList<Device>();
    /**
     * Milliseconds of the last accepted result in setDeviceVisible. It starts at 0, so the first
     * result always passes the 500 ms check.
     */
    private long lastResultTime;

    public DeviceListPresenter(T mView) {
        super(mView);
        model = (M) new DeviceListModelImpl();
    }


    @Override
    public void filterByType(DeviceConstantHelper.DeviceType deviceType) {
        // The empty state is turned on while the query runs, and the handler turns it off whatever
        // the answer.
        mView.get().setEmptyVisible(true);
        DHBaseHandler filterHandler = new DHBaseHandler<T>(mView) {
            @Override
            protected void handleBussiness(Message msg) {
                mView.get().setEmptyVisible(false);
                // Both lists are emptied before the result is read, so a failed filter shows an
                // empty list.
                deviceList.clear();
                allDeviceList.clear();
                if (msg.what == 1) {
                    List<Device> data = (List<Device>) msg.obj;
                    allDeviceList.addAll(data);
                    // A successful filter goes on to mark top devices, which then updates XVR and
                    // alarm-box status, so one filter makes three model calls. The shown list gets
                    // the devices only with their channels (refreshDevices), as another reload's
                    // answer may redraw it meanwhile.
                    refreshDevices(data);
                } else {
                    mView.get().showDeviceList(deviceList, false);
                }
            }
        };
        model.queryDevicesByType(deviceType, false, filterHandler);
    }

    public void refreshDevices(List<Device> devices) {
        mView.get().setEmptyVisible(true);
        DHBaseHandler refreshHandler = new DHBaseHandler<T>(mView) {
            @Override
            protected void handleBussiness(Message msg) {
                mView.get().setEmptyVisible(false);
                if (msg.what == 1) {
                    List<Device> data = (List<Device>) msg.obj;
                    // deviceList now refers to the model's result list object itself.
                    deviceList = data;
                    mView.get().showDeviceList(deviceList, false);

                    // A separate list is handed on, so a later reload clearing deviceList does not
                    // empty the list given to the capability query.
                    List<Device> updateDevices = new ArrayList<Device>();
                    updateDevices.addAll(deviceList);
                    updateXvrAndAlarmboxDevices(updateDevices);
                } else {
                    mView.get().showDeviceList(deviceList, false);
                }
            }
        };
        model.markTopDevices(devices, refreshHandler);
    }

    @Override
    public void sortDevices(List<Device> devices) {
        // Copies the caller's list before querying, so the model never receives the caller's list
        // object.
        List<Device> orderDevice = new ArrayList<Device>();
        orderDevice.addAll(devices);
        this.updateXvrAndAlarmboxDevices(orderDevice);
    }

    @Override
    public void loadDevices() {
        String userName = ProviderRouter.getApiAccountCustomProvider().getUsername(3);
        String token = ProviderRouter.getUserProvider().getToken();
        DeviceListTask task = new DeviceListTask(ProviderRouter.getAppProvider().getAppContext(), userName, token, this);
        // Marks this fetch as manual; the task gets this presenter as its DeviceListCallBack.
        task.setIsManualRefresh(true);
        // Each call creates a new cached thread pool for the task.
        task.executeOnExecutor(Executors.newCachedThreadPool());
    }

    @Override
    public void removeDevice(final Device device) {
        DHBaseHandler toggleHandler = new DHBaseHandler<T>(mView) {

            @Override
            protected void handleBussiness(Message msg) {
                // A failed toggle changes neither the lists nor the view.
                if (msg.what == 1) {
                    // Unpinning: every device loses its top flag, and the shown list is reset to
                    // allDeviceList's order.
                    if (device.isTopDevice()) {
                        for (Device allDevice: allDeviceList) {
                            allDevice.setTopDevice(false);
                        }
                        deviceList.clear();
                        deviceList.addAll(allDeviceList);
                        mView.get().showDeviceList(deviceList, false);
                        mView.get().setEditable(true);
                    } else {
                        // Pinning: all flags are cleared first, then only this device is flagged
                        // and moved to the front. With [A, B, C] and device C the list becomes [C,
                        // A, B]. If the device is not found by remove, it is still added at index
                        // 0.
                        for (Device allDevice: allDeviceList) {
                            allDevice.setTopDevice(false);
                        }
                        deviceList.clear();
                        deviceList.addAll(allDeviceList);

                        device.setTopDevice(true);

                        mView.get().setLoadingVisible(true);

                        deviceList.remove(device);
                        deviceList.add(0, device);
                        mView.get().showDeviceList(deviceList, false);
                    }
                }
            }
        };

        model.toggleTopDevice(device, toggleHandler);
    }

    /**
     * 更新xvr和报警箱的在线状态
     */
    public void updateXvrAndAlarmboxDevices(List<Device> devices) {
        DHBaseHandler handler = new DHBaseHandler<T>(mView) {
            @Override
            protected void handleBussiness(Message msg) {
                if (msg.what == 1) {
                    // The capability answer goes to showDevices, and neither list field is updated
                    // with it.
                    List<Device> lst = (List<Device>) msg.obj;
                    mView.get().showDevices(lst);
                } else {
                    // Failures are only logged, and the view keeps what it showed.
                    LogUtil.d("rmiller", "updateXvrAndAlarmboxDevice error");
                }
            }
        };

        model.queryIotCapabilities(devices, handler);
    }

    @Override
    public void renameDevice(String deviceSn, String devicename) {
        // A null serial or name does nothing. The serial match ignores case and stops at the first
        // match.
        if (deviceSn == null || devicename == null) return;
        if (deviceList != null) {
            for (Device device : deviceList) {
                // Devices without a cloud record cannot match a serial, so they are skipped.
                if (device.getCloudDevice() == null) {
                    continue;
                }
                if (deviceSn.equalsIgnoreCase(device.getCloudDevice().getSN())) {
                    device.getCloudDevice().setIsOnline(devicename);
                    mView.get().showMessage(deviceSn);
                    break;
                }
            }
        }
    }

    @Override
    public void deviceListResult(int code) {
        // Task results always count as clickable, so a failing code also hides the menu.
        setDeviceVisible(code, true);
    }

    @Override
    public void updateDevices(List<Device> deviceList) {
        // Stores the caller's list itself, so the next reload's clear() empties that list too.
        this.allDeviceList = deviceList;
    }

    @Override
    public void setDeviceVisible(int code, boolean isClickable) {
        // One fetch answers twice (its event and this presenter's callback): a repeated call within
        // 500 ms is dropped before setRefreshing(false). The time is this presenter's own, so another
        // home list's answer or a tap does not drop this one.
        long now = System.currentTimeMillis();
        if (now - lastResultTime < 500) {
            return;
        }
        lastResultTime = now;
        // Refreshing stops before the view check, so it also stops for an inactive view.
        mView.get().setRefreshing(false);
        if (!mView.get().isViewActive())
            return;
        // Only code 20000 reloads. Any other code at most hides the menu and keeps the current
        // lists.
        if (code == 20000) {
            reloadDevices(isClickable);
        } else {
            if (isClickable) {
                mView.get().setMenuVisible(false);
            }
        }

    }

    @Override
    public List<NewMenuItem> buildMenu(String[] mSectionLetters) {
        // Returns the model's menu for these section letters unchanged.
        return model.updateIndexMenu(mSectionLetters);
    }

    private void reloadDevices(boolean isClickable) {
        mView.get().setEmptyVisible(true);
        DHBaseHandler refreshHandler = new DHBaseHandler<T>(mView) {
            @Override
            protected void handleBussiness(Message msg) {
                mView.get().setEmptyVisible(false);
                // Unlike filterByType, a failed reload empties both lists but leaves the view
                // untouched.
                deviceList.clear();
                allDeviceList.clear();
                if (msg.what == 1) {
                    List<Device> data = (List<Device>) msg.obj;
                    allDeviceList.addAll(data);
                    refreshDevices(data);
                }
            }
        };
        // Queries every device type, passing the same false flag that filterByType uses.
        model.queryDevicesByType(DeviceConstantHelper.DeviceType.all, false, refreshHandler);
    }
}
