/*
 * Drives an access-control screen for one device. It picks which device to show, then reads that
 * device's status, loads its open records and sends a further request through
 * DeviceControlModelImpl. Each request gets a DHBaseHandler that reports back to the view. The
 * chosen device's IP is stored as the selected device in the local data provider, and a later
 * dispatchBundleData with no device uses that IP to pick it again. setDeviceVisible and
 * updateDeviceState return at once on a null device.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.presenter;

import android.os.Bundle;
import android.os.Message;

import com.mm.android.devicemodule.R;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.AccessControlContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.DeviceControlModel;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.DeviceControlModelImpl;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.base.handler.DHBaseHandler;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceAccessPresenter<T extends AccessControlContract.View2, M extends DeviceControlModel> extends BasePresenter<T>
        implements AccessControlContract.Presenter {
    protected M model;
    /**
     * Set when addDevice starts; its handler reads it to decide how long to keep the progress
     * dialog up.
     */
    private long lastRequestTime;

    public DeviceAccessPresenter(T view) {
        super(view);
        model = (M) new DeviceControlModelImpl();
    }

    @Override
    public void dispatchBundleData(Bundle bundle) {
        super.dispatchBundleData(bundle);
        if (bundle != null) {
            Device device = (Device) bundle.getSerializable("device");
            // Settings stay visible unless the bundle sets the flag to false.
            boolean showSettings = bundle.getBoolean("play_show_settings", true);
            // Holds the device IP chosen on an earlier call, despite the name.
            String mDeviceSn = ProviderRouter.getDMSSLocalDataProvider().getSelectedDeviceIp();
            if (device != null) {
                // A passed device always wins and becomes the stored selection.
                ProviderRouter.getDMSSLocalDataProvider().setSelectedDeviceIp(device.getIp());
                mView.get().showDevice(device);
                mView.get().setMoreVisible(showSettings);
            } else if (mDeviceSn != null) {
                // With no device passed, the stored IP is matched against the device list; a null
                // list skips the match.
                List<Device> devices = DeviceManager.instance().getAllDevice(4);

                // Setting the local device on a match makes the fallback below skip.
                for (int i = 0; devices != null && i < devices.size(); i++) {
                    if (mDeviceSn.equals(devices.get(i).getIp())) {
                        this.mView.get().showDevice((Device)devices.get(i));
                        device = devices.get(i);
                        break;
                    }
                }

                // With no match, the first listed device is shown and stored; a null or empty list
                // shows the loading state instead.
                if (device == null) {
                    if (devices != null && devices.size() != 0) {
                        this.mView.get().showDevice((Device)devices.get(0));
                        ProviderRouter.getDMSSLocalDataProvider().setSelectedDeviceIp(((Device)devices.get(0)).getIp());
                    } else {
                        mView.get().showLoading();
                    }
                }
            } else {
                // With no stored IP, the same first-device fallback applies.
                List<Device> devices = DeviceManager.instance().getAllDevice(4);
                if (devices != null && devices.size() != 0) {
                    this.mView.get().showDevice((Device)devices.get(0));
                    ProviderRouter.getDMSSLocalDataProvider().setSelectedDeviceIp(((Device)devices.get(0)).getIp());
                } else {
                    mView.get().showLoading();
                }
            }
        }
    }

    @Override
    public void setDeviceVisible(final Device device, boolean needShowLoading) {
        if (device == null) {
            return;
        } else if (needShowLoading) {
            mView.get().showProgressDialog(R.string.common_msg_wait, false);
        }

        DHBaseHandler handler = new DHBaseHandler<T>(mView) {
            @Override
            protected void handleBussiness(Message msg) {
                // Success passes arg1 and arg2 as status values and leaves any dialog open;
                // failure hides it and shows the page given by an Integer obj, or -1 otherwise.
                if (msg.what == 1) {
                    mView.get().showDeviceStatus(device, msg.arg1, msg.arg2);
                } else {
                    mView.get().hideProgressDialog();
                    if (msg.obj instanceof Integer) {
                        mView.get().showPage((Integer)msg.obj);
                    } else {
                        mView.get().showPage(-1);
                    }
                }

            }
        };
        this.model.setDeviceStatus(device, handler);
    }

    @Override
    public void updateDeviceState(final Device device, int count, boolean refresh) {
        LogUtil.d("DeviceLog", "getAccessDeviceOpenRecords device:" + device + "--count:" + count + "--showLoading:" + refresh);
        if (device == null) {
            return;
        }

        DHBaseHandler handler = new DHBaseHandler<T>(mView) {
            @Override
            protected void handleBussiness(Message msg) {
                // The dialog is hidden for both outcomes; records come from the "openRecords"
                // list, and a reply with no data bundle changes nothing.
                mView.get().hideProgressDialog();
                if (msg.what == 1) {
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        ArrayList list = bundle.getParcelableArrayList("openRecords");
                        mView.get().showRecords(list);
                    }
                } else {
                    // Error code comes from an Integer obj, otherwise -1.
                    if (msg.obj instanceof Integer) {
                        mView.get().showErrorCode((int)msg.obj);
                    } else {
                        mView.get().showErrorCode(-1);
                    }
                }
            }
        };

        this.model.getDeviceStatus(device, handler, count);
    }

    @Override
    public void addDevice(Device device) {
        lastRequestTime = System.currentTimeMillis();
        mView.get().showProgressDialog(R.string.common_msg_wait, false);

        DHBaseHandler handler = new DHBaseHandler<T>(mView) {
            @Override
            protected void handleBussiness(Message msg) {
                // keep the progress dialog visible for at least 1.5 seconds
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mView.get().cancelProgressDialog();
                    }
                }, System.currentTimeMillis() - lastRequestTime > 1500L ? 0 : 1500L);
                if (msg.what == 1) {
                    // On success obj holds a Boolean that sets the refreshing state.
                    mView.get().setRefreshing(((Boolean)msg.obj).booleanValue());
                } else {
                    mView.get().showToastInfo(R.string.open_access_failed);
                    mView.get().setRefreshing(false);
                }
            }
        };
        // The request is sent through the model's removeDevice.
        this.model.removeDevice(device, handler);
    }

}
