/*
 * Fetches the list of Wi-Fi networks a device holds and hands it to the view. dispatchIntentData
 * finds the device from the "deviceSN" extra through DeviceDao. dismiss then shows a wait dialog
 * and runs the provider query on a task started through RxThread. It passes the result to an
 * LCBusinessHandler, which closes the dialog and shows either the list or an error tip.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.mm.android.devicemodule.R;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.SimpleActionContract;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.businesstip.UniBusinessErrorTip;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.entity.arc.ArcWifiNetWorkBean;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.sdk.ProviderRouter;

import java.util.List;

public class WifiListPresenter<T extends SimpleActionContract.View2> extends BasePresenter<T> implements SimpleActionContract.Presenter {

    private Context context;
    private DeviceEntity device;

    public WifiListPresenter(T view, Context context) {
        super(view);
        this.context = context;
    }

    @Override
    public void dispatchIntentData(Intent intent) {
        super.dispatchIntentData(intent);
        if (intent != null) {
            // The SN arrives as a serializable extra and is cast to String. The device found for
            // it supplies the credentials that dismiss uses.
            String sn = (String) intent.getSerializableExtra("deviceSN");
            device = DeviceDao.getInstance(context, ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getDeviceBySN(sn);
        }
    }

    @Override
    public void dismiss() {
        mView.get().showProgressDialog(R.string.common_msg_wait, false);
        final LCBusinessHandler handler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message msg) {
                mView.get().hideProgressDialog();
                if (msg.what == 1) {
                    // This unchecked cast relies on the task posting the provider's
                    // List<ArcWifiNetWorkBean> as what 1. Any other message is treated as a
                    // failure carrying a BusinessException.
                    mView.get().showWifiList((List<ArcWifiNetWorkBean>) msg.obj);
                } else {
                    mView.get().showToastInfo(UniBusinessErrorTip.getErrorTip((BusinessException) msg.obj, context), 0);
                }
            }
        };
        BaseRxOnSubscribe task = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                String deviceSN = device.getSN();
                String userName = device.getUserName();
                String password = device.getRealPwd();
                // The stored device's SN, user name and real password authenticate the query, so
                // dismiss needs dispatchIntentData to have found a device first.
                List<ArcWifiNetWorkBean> list = ProviderRouter.getSaasProvider().getArcWifiNetWorkList(deviceSN, userName, password, 30000);
                handler.obtainMessage(1, list).sendToTarget();
            }
        };
        RxThread thread = new RxThread();
        thread.createThread(task);
    }
}
