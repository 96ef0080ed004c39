/*
 * Reads and writes a device's wired network settings. The device is looked up in the local
 * database by the serial from the launching Intent. loadWiredNetwork and saveWiredNetwork each
 * show a wait dialog, call the device provider on an RxThread worker with a 15000 timeout, and
 * post code 1 with the result to a handler that hides the dialog. On success the handler updates
 * the cached wiredNetWork and then the view. dispatchIntentData must run first, because both
 * doTask bodies read the device.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.WiredNetworkContract;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.businesstip.UniBusinessErrorTip;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.entity.arc.ArcWiredNetWorkBean;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.sdk.ProviderRouter;

public class ArcWiredNetWorkPresenter<T extends WiredNetworkContract.View2> extends BasePresenter<T> implements WiredNetworkContract.Presenter {

    /**
     * Null until dispatchIntentData runs; both operations dereference it on the worker thread.
     */
    private DeviceEntity device;
    private Context context;
    /**
     * Holds the last loaded bean, or the bean last saved successfully.
     */
    private ArcWiredNetWorkBean wiredNetWork;

    public ArcWiredNetWorkPresenter(T view, Context context) {
        super(view);
        this.context = context;
    }

    @Override
    public void dispatchIntentData(Intent intent) {
        super.dispatchIntentData(intent);
        if (intent != null) {
            // The serial is read as a Serializable extra and cast. An extra of another type throws
            // ClassCastException, and a missing one gives null.
            String deviceSN = (String) intent.getSerializableExtra("deviceSN");
            device = DeviceDao.getInstance(context, ProviderRouter.getAccountProvider().getUsername(3))
                    .getDeviceBySN(deviceSN);
        }
    }

    @Override
    public void loadWiredNetwork() {
        mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
        LCBusinessHandler handler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message msg) {
                mView.get().hideProgressDialog();
                // Code 1 is the success code posted by doTask below. Any other code is treated as
                // carrying a BusinessException.
                if (msg.what == 1) {
                    // A null result still overwrites the cache with null, but no view update and
                    // no toast follow.
                    wiredNetWork = (ArcWiredNetWorkBean) msg.obj;
                    if (wiredNetWork != null) {
                        mView.get().showWiredNetwork(wiredNetWork);
                    }
                } else {
                    mView.get().showToastInfo(UniBusinessErrorTip.getErrorTip(
                            (BusinessException) msg.obj, context), Toast.LENGTH_SHORT);
                }
            }
        };
        BaseRxOnSubscribe sub = new BaseRxOnSubscribe(handler){
            @Override
            public void doTask() throws BusinessException {
                String deviceSN = device.getSN();
                String userName = device.getUserName();
                String password = device.getRealPwd();
                ArcWiredNetWorkBean entity = ProviderRouter.getDeviceProvider().getWiredNetwork(deviceSN, userName, password,
                        15000);
                // The bean is passed back as obj; it is not read on the worker thread.
                Message msg = handler.obtainMessage(1, entity);
                msg.sendToTarget();
            }
        };
        new RxThread().createThread(sub);
    }

    @Override
    public void saveWiredNetwork(final ArcWiredNetWorkBean wired) {
        mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
        LCBusinessHandler handler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message msg) {
                mView.get().hideProgressDialog();
                if (msg.what == 1) {
                    // The cache takes the argument only when the device returns true. false shows
                    // the save-failed toast and keeps the old value.
                    if ((Boolean) msg.obj) {
                        wiredNetWork = wired;
                        // onSuccess is the only outcome that reports success to the view; the
                        // handler shows no toast for it.
                        mView.get().onSuccess();
                    } else {
                        mView.get().showToastInfo(AppResources.StringRes2.common_msg_save_cfg_failed, Toast.LENGTH_SHORT);
                    }
                } else {
                    mView.get().showToastInfo(UniBusinessErrorTip.getErrorTip(
                            (BusinessException) msg.obj, context), Toast.LENGTH_SHORT);
                }
            }
        };
        BaseRxOnSubscribe sub = new BaseRxOnSubscribe(handler){
            @Override
            public void doTask() throws BusinessException {
                String deviceSN = device.getSN();
                String userName = device.getUserName();
                String password = device.getRealPwd();
                // The argument bean is sent as given; this presenter does not validate or copy it.
                boolean entity = ProviderRouter.getDeviceProvider().setWiredNetwork(deviceSN, userName,
                        password, wired, 15000);
                Message msg = handler.obtainMessage(1, entity);
                msg.sendToTarget();
            }
        };
        new RxThread().createThread(sub);
    }
}
