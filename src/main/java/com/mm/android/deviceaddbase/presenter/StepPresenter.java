/*
 * nextStep shows a wait dialog and asks the model once. It checks the device status for a cloud
 * add of a cloud device, and otherwise whether the device is online. The handler hides the dialog
 * and routes the view by the answer.
 */
package com.mm.android.deviceaddbase.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mm.android.deviceaddbase.contract.StepContract;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.mobilecommon.mvp.BasePresenter;

/**
 * "Try again" of the offline tip: an online device goes on to its details; an offline one to the
 * set-up of its kind (soft-AP for the cloud kind, wired for wired devices, wireless otherwise).
 */
public class StepPresenter<T extends StepContract.View2> extends BasePresenter<T> implements StepContract.Presenter {

    private final DeviceAddManager model = new DeviceAddManager();

    /**
     * The handler is bound to the looper of the thread that builds the presenter. If the view is
     * already gone, handling stops before the dialog is touched.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mView.get() == null) {
                return;
            }
            mView.get().hideProgressDialog();
            if (msg.what == 0) {
                // Code 0 carries a String in obj, which is stored as the P2P type before the view
                // moves to step one.
                DeviceAddManager.getAddInfo().setP2pType((String) msg.obj);
                mView.get().onStepOneShown();
            } else if (DeviceAddManager.getAddInfo().getDeviceType() != null && DeviceAddManager.getAddInfo().isCloudDevice()) {
                mView.get().onStepFourShown();
            } else if (DeviceAddManager.getAddInfo().getDeviceType() != null && DeviceAddManager.getAddInfo().isWiredDevice()) {
                mView.get().onStepThreeShown();
            } else {
                mView.get().onStepTwoShown();
            }
        }
    };

    public StepPresenter(T view, Context context) {
        super(view);
    }

    @Override
    public void nextStep() {
        mView.get().showProgressDialog(com.mm.android.deviceadd.R.string.common_msg_wait, false);
        if (DeviceAddManager.getAddInfo().isCloud() && DeviceAddManager.getAddInfo().isCloudDevice()) {
            model.checkDeviceStatus(handler);
        } else {
            model.checkDeviceOnline(handler);
        }
    }
}
