package com.mm.android.deviceaddbase.presenter;

import android.os.Handler;
import android.os.Message;

import com.mm.android.deviceaddbase.contract.NetDeviceContract;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.mobilecommon.entity.deviceadd.DeviceAddInfo;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.sdk.ProviderRouter;

/**
 * Looks for the wired device on the phone's LAN by its serial number: found, the add goes on to
 * its details; not found, the error step tells how to wire it.
 */
public class NetDevicePresenter<T extends NetDeviceContract.View2> extends BasePresenter<T> implements NetDeviceContract.Presenter {

    private RxThread rxThread = new RxThread();

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mView.get() == null) {
                return;
            }
            mView.get().hideProgressDialog();
            if (msg.what == 0) {
                mView.get().onNetDeviceHidden();
            } else {
                mView.get().onNetDeviceShown();
            }
        }
    };

    public NetDevicePresenter(T view) {
        super(view);
    }

    @Override
    public void loadNetDevice() {
        mView.get().showProgressDialog(com.mm.android.deviceadd.R.string.common_msg_wait, false);
        final String sn = DeviceAddManager.getAddInfo().getSn();
        rxThread.createThread(new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                DeviceAddInfo deviceAddInfo = ProviderRouter.getDeviceProvider().getDeviceAddInfoByLan(sn, 15000);
                Handler rxHandler = getHander();
                if (rxHandler != null) {
                    rxHandler.obtainMessage(deviceAddInfo != null ? 0 : 2, deviceAddInfo).sendToTarget();
                }
            }
        });
    }

    @Override
    public void refreshNetDevice() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void releaseNetDevice() {
        handler.removeCallbacksAndMessages(null);
    }
}
