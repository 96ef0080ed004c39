/*
 * Both SDK steps share one helper, run. It resolves the device's login handle on a worker thread,
 * hands it to a Task, and always posts the Task's integer as obj with what 1. dispatchIntentData
 * must come first, since it sets the device and starts the state query whose answer picks the
 * subtitle and status. start then sends the upgrade control and maps its result to finished or
 * failed; stop only silences results that arrive later.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_OUT_CHECK_CLOUD_UPGRADER;
import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.DeviceInfoEditContract;
import com.mm.android.mobilecommon.base.handler.DHBaseHandler;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.login.LoginHandle;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;

/**
 * Upgrades a device kept on this phone through the device SDK: the device reports whether its
 * maker has a newer firmware (state 2 or more), and on start it fetches and installs it.
 */
public class LocalUpgradePresenter<T extends DeviceInfoEditContract.View2> extends BasePresenter<T> implements DeviceInfoEditContract.Presenter {

    /** The SDK's query of the cloud upgrade state. */
    private static final int QUERY_CLOUD_UPGRADER = 0x1c;
    /** The SDK's control that starts the cloud upgrade. */
    private static final int CTRL_CLOUD_UPGRADE = 0x1d;
    /**
     * Wait limit for both the state query and the upgrade control.
     */
    private static final int TIMEOUT = 10000;

    private final Context context;
    private final RxThread rxThread = new RxThread();
    private Device device;
    /**
     * Written by start and stop and read in the result handler; stopping does not cancel an SDK
     * call already running.
     */
    private boolean stopped;

    public LocalUpgradePresenter(T view, Context context) {
        super(view);
        this.context = context;
    }

    @Override
    public void dispatchIntentData(Intent intent) {
        device = (Device) intent.getSerializableExtra("device");
        // Not cancelable, and hidden by the handler below whichever state comes back.
        mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
        run(new Task() {
            @Override
            public int run(long handle) {
                NET_OUT_CHECK_CLOUD_UPGRADER upgrader = new NET_OUT_CHECK_CLOUD_UPGRADER();
                // A failed query maps to -1, below every state the handler treats as new firmware.
                // Example: emState 3 passes through as 3, and the view shows the new-firmware
                // subtitle.
                return INetSDK.QueryDevState(handle, QUERY_CLOUD_UPGRADER, upgrader, TIMEOUT) ? upgrader.emState : -1;
            }
        }, new DHBaseHandler<T>(mView) {
            @Override
            protected void handleBussiness(Message msg) {
                mView.get().hideProgressDialog();
                // run always boxes a primitive int, so this cast never meets null.
                int state = (Integer) msg.obj;
                // States 0 and 1 fall to the no-new-firmware text; -1, from a missing login or a
                // failed query, shows the read-failure text instead.
                if (state >= 2) {
                    mView.get().showSubtitle(context.getString(AppResources.StringRes2.device_function_upgrade_has_new));
                    // Status 0 lets the user begin. start moves it to 1, and the upgrade result
                    // moves it to 3 on success or back to 0 on failure.
                    mView.get().showStatus(0);
                } else {
                    mView.get().showSubtitle(context.getString(state < 0
                            ? AppResources.StringRes2.common_msg_get_cfg_failed : AppResources.StringRes2.device_function_upgrade_no_new));
                    // The progress row is hidden and labelled with getLabel's text, the same
                    // no-new-firmware string.
                    mView.get().showProgressValue(getLabel(), View.GONE);
                }
            }
        });
    }

    @Override
    public String getLabel() {
        return context.getString(AppResources.StringRes2.device_function_upgrade_no_new);
    }

    @Override
    public void start() {
        // Clears an earlier stop so that this attempt's result is shown.
        stopped = false;
        mView.get().showStatus(1);
        run(new Task() {
            @Override
            public int run(long handle) {
                // The control reports only pass or fail, so success maps straight to 100 and
                // failure to -1; no in-between progress ever arrives.
                return INetSDK.ControlDevice(handle, CTRL_CLOUD_UPGRADE, new NET_OUT_CHECK_CLOUD_UPGRADER(), TIMEOUT) ? 100 : -1;
            }
        }, new DHBaseHandler<T>(mView) {
            @Override
            protected void handleBussiness(Message msg) {
                // A stopped result is dropped without touching the view, which leaves the status
                // at 1.
                if (stopped) {
                    return;
                }
                int progress = (Integer) msg.obj;
                // Anything but 100 (only -1 can arrive) counts as failure and returns the status
                // to 0, so the user can try again.
                if (progress == 100) {
                    mView.get().showErrorCode(progress);
                    mView.get().showStatus(3);
                } else {
                    mView.get().showWarning(context.getString(AppResources.StringRes2.device_settings_cloud_upgrade_faild));
                    mView.get().showStatus(0);
                }
            }
        });
    }

    @Override
    public void stop() {
        stopped = true;
    }

    /**
     * Runs on the worker thread with a nonzero handle and returns the integer that run posts
     * unchanged.
     */
    private interface Task {
        int run(long handle);
    }

    private void run(final Task task, DHBaseHandler<T> handler) {
        rxThread.createThread(new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                LoginHandle loginHandle = LoginModule.instance().getLoginHandle(device);
                // No login or a zero handle skips the task and yields -1, the value both tasks
                // already use for failure.
                int result = loginHandle == null || loginHandle.handle == 0 ? -1 : task.run(loginHandle.handle);
                // what is always 1, and success or failure is carried only in obj, which is why
                // neither handler checks what.
                getHander().obtainMessage(1, result).sendToTarget();
            }
        });
    }
}
