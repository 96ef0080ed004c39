/*
 * Both operations follow one pattern. A wait dialog is shown, the provider call runs on the shared
 * RxThread with the serial from the intent, and what 1 is posted with the result. A DHBaseHandler
 * bound to the view then hides the dialog and updates the view. The read passes the integer it
 * gets straight to showValue; the save sends the chosen value and reports success or failure.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.presenter;

import android.content.Intent;
import android.os.Message;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.SimpleIntContract;
import com.mm.android.mobilecommon.base.handler.DHBaseHandler;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.sdk.ProviderRouter;

/**
 * Reads and sets the ring volume of a doorbell (0, 60, 80 or 100) through the cloud.
 */
public class RingVolumePresenter<T extends SimpleIntContract.View2> extends BasePresenter<T> implements SimpleIntContract.Presenter {

    /**
     * Passed as the wait limit to both provider calls.
     */
    private static final int TIMEOUT = 10000;

    private final RxThread rxThread = new RxThread();
    private String deviceSN;

    public RingVolumePresenter(T view) {
        super(view);
    }

    @Override
    public void dispatchIntentData(Intent intent) {
        // Read under the key devSN, so load and select send null if that extra is absent.
        deviceSN = intent.getStringExtra("devSN");
    }

    @Override
    public void load() {
        mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
        rxThread.createThread(new BaseRxOnSubscribe(new DHBaseHandler<T>(mView) {
            @Override
            protected void handleBussiness(Message msg) {
                mView.get().hideProgressDialog();
                if (msg.what == 1) {
                    mView.get().showValue((Integer) msg.obj);
                } else {
                    mView.get().showToastInfo(AppResources.StringRes2.common_msg_get_cfg_failed);
                }
            }
        }) {
            @Override
            public void doTask() throws BusinessException {
                // The provider's integer is posted as is, with no check against the allowed steps.
                int volume = ProviderRouter.getSaasProvider().getIntSetting(deviceSN, TIMEOUT);
                getHander().obtainMessage(1, volume).sendToTarget();
            }
        });
    }

    @Override
    public void select(final int volume) {
        mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
        rxThread.createThread(new BaseRxOnSubscribe(new DHBaseHandler<T>(mView) {
            @Override
            protected void handleBussiness(Message msg) {
                mView.get().hideProgressDialog();
                // The cast unboxes obj, which the task always sets from a primitive boolean
                // alongside what 1.
                if (msg.what == 1 && (Boolean) msg.obj) {
                    mView.get().showToastInfo(AppResources.StringRes2.common_msg_save_cfg_success);
                    // Called only after a successful save; a failure leaves the view as it was,
                    // apart from the toast.
                    mView.get().showLoading();
                } else {
                    mView.get().showToastInfo(AppResources.StringRes2.common_msg_save_cfg_failed);
                }
            }
        }) {
            @Override
            public void doTask() throws BusinessException {
                // The value received by select goes to checkDeviceStatus with the serial and
                // TIMEOUT, and its boolean becomes the saved flag the handler checks.
                boolean saved = ProviderRouter.getSaasProvider().checkDeviceStatus(deviceSN, volume, TIMEOUT);
                getHander().obtainMessage(1, saved).sendToTarget();
            }
        });
    }
}
