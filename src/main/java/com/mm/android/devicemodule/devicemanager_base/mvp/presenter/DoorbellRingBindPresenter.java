/*
 * Lists devices that can be linked to the device in devSN and sends status and name changes for
 * it. getDevices narrows the locally stored devices to type 6 ones that are not in aboutedRings.
 * selectDevice sends a new status index through the model and records it in mode only when the
 * model confirms success. setNames sends a list of names, and the shared saveHandler handles the
 * reply. devSN and aboutedRings come from either an intent or a bundle.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mm.android.devicemodule.R;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.DeviceListContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.ChimeModel;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.DeviceStatusModel;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.businesstip.UniBusinessErrorTip;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class DoorbellRingBindPresenter<T extends DeviceListContract.View2, F extends ChimeModel> extends
        BasePresenter<T> implements DeviceListContract.Presenter {

    /**
     * The last index the model confirmed. It starts at 0, so selectDevice(0) returns at once until
     * some other index has succeeded.
     */
    protected int mode;

    private String devSN;

    private F model;

    /**
     * Serials to leave out of getDevices. This must be non-null before getDevices runs, because
     * its size is read directly.
     */
    private List<String> aboutedRings;

    public DoorbellRingBindPresenter(T mView) {
        super(mView);
        model = (F) new DeviceStatusModel();
    }

    @Override
    public void dispatchIntentData(Intent intent) {
        super.dispatchIntentData(intent);
        if (null != intent) {
            devSN = intent.getStringExtra("devSN");
            aboutedRings = (List<String>) intent.getSerializableExtra("aboutedRingList");
        }
    }

    @Override
    public void dispatchBundleData(Bundle bundle) {
        super.dispatchBundleData(bundle);
        if (null != bundle) {
            devSN = bundle.getString("devSN");
            aboutedRings = (List<String>) bundle.getSerializable("aboutedRingList");
        }
    }

    @Override
    public List<DeviceEntity> getDevices() {
        DeviceDao deviceDao = DeviceDao.getInstance(ProviderRouter.getAppProvider().getAppContext(),
                ProviderRouter.getApiAccountCustomProvider().getUsername(3));
        List<DeviceEntity> entityList = deviceDao.getALLDeviceList();
        List<DeviceEntity> deviceEntities = new ArrayList<>();
        // Example: with aboutedRings = [A] and stored type 6 devices A and B, only B is returned.
        // With an empty list, every type 6 device is returned. Devices of any other type are never
        // returned.
        for (DeviceEntity entity : entityList) {
            if (entity.getDeviceType() == 6) {
                if (aboutedRings.size() == 0) {
                    deviceEntities.add(entity);
                } else {
                    boolean isExist = false;
                    // The scan does not stop at the first match; it only sets the flag and keeps
                    // looping.
                    for (String about : aboutedRings) {
                        if (about.equals(entity.getSN())) {
                            isExist = true;
                        }
                    }
                    if (!isExist) {
                        deviceEntities.add(entity);
                    }
                }
            }
        }
        return deviceEntities;
    }

    @Override
    public void setNames(List<String> names) {
        // Unlike selectDevice, this opens no progress dialog, but saveHandler still calls
        // hideProgressDialog when the reply arrives.
        model.setDeviceUsers(devSN, names, saveHandler);
    }

    @Override
    public void selectDevice(final int index) {
        // Choosing the index already confirmed sends nothing.
        if (mode == index) {
            return;
        }
        mView.get().showProgressDialog(R.string.common_msg_wait, false);
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                mView.get().hideProgressDialog();
                // The dialog is closed first; view updates are then skipped if the view is no
                // longer active.
                if (!mView.get().isViewActive()) {
                    return;
                }
                if (msg.what == 1) {
                    // mode changes only when the model reports true. A false result leaves mode as
                    // it was and shows nothing.
                    if ((Boolean) msg.obj) {
                        mode = index;
                        mView.get().showToastInfo(R.string.emap_save_success);
                    }
                } else {
                    mView.get().showToastInfo(UniBusinessErrorTip.getErrorTipInt(msg.arg1));
                }
            }
        };
        model.setDeviceStatus(devSN, index, handler);
    }

    @Override
    public int getCount() {
        return mode;
    }

    /**
     * Built while the presenter is constructed, so it is bound to that thread's looper. Success
     * here is what == 20000, not the what == 1 that selectDevice checks, and it shows the saved
     * toast and then the empty view.
     */
    Handler saveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mView.get().hideProgressDialog();
            if (msg.what == 20000) {
                mView.get().showToastInfo(R.string.common_msg_save_cfg_success, 20000);
                mView.get().showEmpty();
            } else {
                mView.get().showToastInfo(R.string.common_msg_save_cfg_failed, 0);
            }
        }
    };
}
