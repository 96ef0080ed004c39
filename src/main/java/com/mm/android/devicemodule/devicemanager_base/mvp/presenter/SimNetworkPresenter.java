/*
 * Loads and saves a device's SIM network settings and shows them in the view. dispatchIntentData
 * finds the device from the "deviceSN" extra through DeviceDao. Both loadSimNetwork and
 * saveSimNetwork read that device's SN, user name and real password, so dispatchIntentData must
 * run first. Each call shows a wait dialog and starts a BaseRxOnSubscribe task through RxThread
 * that calls the SaaS provider. The task posts a message to an LCBusinessHandler, which hides the
 * dialog and updates the view. The simNetwork field is shared: a load replaces it, and a save
 * writes the three SIM beans into it before sending it.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.mm.android.devicemodule.R;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.ArcSimContract;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.businesstip.UniBusinessErrorTip;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.entity.arc.ArcSIMNetWorkBean;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.sdk.ProviderRouter;

public class   SimNetworkPresenter<T extends ArcSimContract.View2> extends BasePresenter<T> implements ArcSimContract.Presenter {

    private Context context;
    private DeviceEntity device;
    /**
     * Starts as an empty bean from the constructor. After a load it holds the device's values, and
     * a later save sends those back with only the SIM beans replaced.
     */
    private ArcSIMNetWorkBean simNetwork;

    public SimNetworkPresenter(T view, Context context) {
        super(view);
        this.context = context;
        simNetwork = new ArcSIMNetWorkBean();
    }

    @Override
    public void dispatchIntentData(Intent intent) {
        super.dispatchIntentData(intent);
        if (intent != null) {
            String sn = (String) intent.getSerializableExtra("deviceSN");
            // With a null intent the device is left as it was. Otherwise it is looked up by SN in
            // the store for the current account.
            device = DeviceDao.getInstance(context, ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getDeviceBySN(sn);
        }
    }

    @Override
    public void loadSimNetwork() {
        mView.get().showProgressDialog(R.string.common_msg_wait, false);
        final LCBusinessHandler handler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message msg) {
                mView.get().hideProgressDialog();
                // The task itself posts what 1 on success. Any other message is treated as a
                // failure whose obj is a BusinessException, and UniBusinessErrorTip turns it into
                // a toast.
                if (msg.what == 1) {
                    simNetwork = (ArcSIMNetWorkBean) msg.obj;
                    mView.get().showSimNetwork(simNetwork);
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
                ArcSIMNetWorkBean bean = ProviderRouter.getSaasProvider().getArcSIMNetWork(deviceSN, userName, password, 30000);
                // Posts the fetched bean as what 1. The handler stores it in simNetwork before
                // showing it, so a later save builds on it.
                handler.obtainMessage(1, bean).sendToTarget();
            }
        };
        RxThread thread = new RxThread();
        thread.createThread(task);
    }

    @Override
    public void saveSimNetwork(final ArcSIMNetWorkBean.ArcSIMBean simBean, final ArcSIMNetWorkBean.ArcSIMBean sim1Bean, final ArcSIMNetWorkBean.ArcSIMBean sim2Bean) {
        mView.get().showProgressDialog(R.string.common_msg_wait, false);
        final LCBusinessHandler handler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message msg) {
                mView.get().hideProgressDialog();
                // A what 1 message makes the handler call showLoading.
                if (msg.what == 1) {
                    mView.get().showLoading();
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
                // These three SIM beans overwrite the ones in the shared bean. Every other part of
                // it is sent as last loaded, or empty if nothing was loaded.
                simNetwork.setSimBean(simBean);
                simNetwork.setSim1Bean(sim1Bean);
                simNetwork.setSim2Bean(sim2Bean);
                boolean res = ProviderRouter.getSaasProvider().setArcSIMNetWork(deviceSN, userName, password, simNetwork, 15000);
                handler.obtainMessage(1, res).sendToTarget();
            }
        };
        RxThread thread = new RxThread();
        thread.createThread(task);
    }
}
