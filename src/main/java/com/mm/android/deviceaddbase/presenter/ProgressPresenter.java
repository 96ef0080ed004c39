/*
 * stopProgress sets waiting and asks the model once. Each answer arrives on the handler: code 0
 * ends the wait and tells the view, and any other code schedules another check three seconds
 * later. resetProgress clears waiting and the handler queue, which stops the loop. A cloud add of
 * a cloud device uses checkDeviceStatus; every other case uses checkDeviceOnline.
 */
package com.mm.android.deviceaddbase.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mm.android.deviceaddbase.contract.ProgressContract;
import com.mm.android.deviceaddbase.helper.WifiNetworkHelper;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.mobilecommon.mvp.BasePresenter;

/**
 * Waits for the device to come online on the home network after its Wi-Fi was set: it asks every
 * three seconds until it is online or the wait is reset.
 */
public class ProgressPresenter<T extends ProgressContract.View2> extends BasePresenter<T> implements ProgressContract.Presenter {

    private final DeviceAddManager model = new DeviceAddManager();
    private Context context;
    /**
     * waiting gates the loop. Both the handler and the delayed runnable check it, so a reset wins
     * even over an answer already in flight.
     */
    private boolean waiting;

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // An answer that arrives after a reset, or once the view is gone, is ignored and
            // schedules nothing.
            if (!waiting || mView.get() == null) {
                return;
            }
            if (msg.what == 0) {
                waiting = false;
                // The view is told onProgressHidden and then onProgressShown, in that order, after
                // waiting is cleared.
                mView.get().onProgressHidden();
                mView.get().onProgressShown();
            } else {
                // The re-check is posted on the same handler, so removeCallbacksAndMessages in
                // resetProgress also cancels a pending one.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (waiting) {
                            check();
                        }
                    }
                }, 3000);
            }
        }
    };

    public ProgressPresenter(T view) {
        super(view);
    }

    @Override
    public void initProgress(Context context) {
        this.context = context;
        // Only stores the context and calls the helper; no polling starts here.
        WifiNetworkHelper.unbindProcessFromNetwork(context);
    }

    @Override
    public void stopProgress() {
        waiting = true;
        check();
    }

    private void check() {
        if (DeviceAddManager.getAddInfo().isCloud() && DeviceAddManager.getAddInfo().isCloudDevice()) {
            model.checkDeviceStatus(handler);
        } else {
            model.checkDeviceOnline(handler);
        }
    }

    @Override
    public void startProgress() {
        // Only clears the soft-AP flag in the add info; polling starts in stopProgress.
        DeviceAddManager.getAddInfo().setSoftap(false);
    }

    @Override
    public void resetProgress() {
        waiting = false;
        handler.removeCallbacksAndMessages(null);
    }
}
