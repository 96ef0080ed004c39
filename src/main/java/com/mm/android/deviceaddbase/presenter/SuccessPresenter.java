/*
 * Asks again whether the device being added is online: showSuccess raises a non-cancelable wait
 * dialog and passes the handler to DeviceAddManager.checkDeviceOnline, whose reply message picks
 * the success callback or an offline toast. dismissSuccess clears the soft-AP flag in the shared
 * add info.
 */
package com.mm.android.deviceaddbase.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mm.android.deviceaddbase.contract.SuccessContract;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.mobilecommon.mvp.BasePresenter;

/**
 * "Try again" after the device did not come online: asks once more.
 */
public class SuccessPresenter<T extends SuccessContract.View2> extends BasePresenter<T> implements SuccessContract.Presenter {

    private final DeviceAddManager model = new DeviceAddManager();

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The view may be gone by the time the reply arrives, so the message is dropped then.
            if (mView.get() == null) {
                return;
            }
            mView.get().hideProgressDialog();
            // Only what == 0 counts as online; every other value shows the offline toast.
            if (msg.what == 0) {
                mView.get().onSuccessShown();
            } else {
                mView.get().showToastInfo(com.mm.android.deviceadd.R.string.device_add_device_offline, 0);
            }
        }
    };

    public SuccessPresenter(T view, Context context) {
        super(view);
    }

    @Override
    public void showSuccess() {
        mView.get().showProgressDialog(com.mm.android.deviceadd.R.string.common_msg_wait, false);
        model.checkDeviceOnline(handler);
    }

    @Override
    public void dismissSuccess() {
        DeviceAddManager.getAddInfo().setSoftap(false);
    }
}
