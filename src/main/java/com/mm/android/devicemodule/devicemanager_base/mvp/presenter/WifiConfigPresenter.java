/*
 * Renames a device's Wi-Fi network entry, picked out by its SSID. dispatchIntentData finds the
 * device from the "deviceSN" extra. It also takes the ArcWifiNetWorkBean passed as
 * "arcWifiNetWorkBean" and shows its SSID as the current name. rename needs both fields set. It
 * shows a wait dialog, runs the provider call on a task started through RxThread, and reports back
 * through an LCBusinessHandler.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.mm.android.devicemodule.R;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.RenameContract;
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

import java.util.ArrayList;
import java.util.List;

public class WifiConfigPresenter<T extends RenameContract.View2> extends BasePresenter<T> implements RenameContract.Presenter {

    private Context context;
    private DeviceEntity device;
    private ArcWifiNetWorkBean wifiNetwork;

    public WifiConfigPresenter(T view, Context context) {
        super(view);
        this.context = context;
    }

    @Override
    public void dispatchIntentData(Intent intent) {
        super.dispatchIntentData(intent);
        if (intent != null) {
            String sn = (String) intent.getSerializableExtra("deviceSN");
            device = DeviceDao.getInstance(context, ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getDeviceBySN(sn);
            wifiNetwork = (ArcWifiNetWorkBean) intent.getSerializableExtra("arcWifiNetWorkBean");
            // The extra may be absent. In that case no name is shown and wifiNetwork stays null.
            if (wifiNetwork != null) {
                mView.get().showName(wifiNetwork.getSsid());
            }
        }
    }

    @Override
    public void rename(final String name) {
        mView.get().showProgressDialog(R.string.common_msg_wait, false);
        final LCBusinessHandler handler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message msg) {
                mView.get().hideProgressDialog();
                // what 1 carries the provider's boolean. False shows a save-failed toast; true
                // only closes the dialog. Any other message is read as a BusinessException and
                // shown as an error tip.
                if (msg.what == 1) {
                    boolean res = (boolean) msg.obj;
                    if (!res) {
                        mView.get().showToastInfo(R.string.common_msg_save_cfg_failed, 0);
                    }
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
                // The new name goes in as the single element of a list, next to the existing SSID
                // that picks the network to change. For example, renaming to "Home" sends the old
                // SSID plus ["Home"].
                List<String> list = new ArrayList<>();
                list.add(name);
                boolean res = ProviderRouter.getSaasProvider().modifyArcWifiNetWork(deviceSN, userName, password, wifiNetwork.getSsid(), list, 15000);
                handler.obtainMessage(1, res).sendToTarget();
            }
        };
        RxThread thread = new RxThread();
        thread.createThread(task);
    }
}
