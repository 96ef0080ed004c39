/*
 * Holds the view only weakly, and the worker threads check it before use, so results that arrive
 * after the screen is gone are dropped. Each device call starts a plain Thread and resolves an SDK
 * login handle through login, which itself tells the view about a missing login, then calls
 * INetSDK. The arming row reads the CommGlobal config through readCommGlobal, and setEnabled
 * writes it back with only the enable flag changed. Pages opened from here receive the device
 * under the key device.
 */
package com.mm.android.devicemodule.devicemanager_base.settings;

import android.content.Intent;
import android.os.Handler;

import com.company.NetSDK.CFG_COMMGLOBAL_INFO;
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_OUT_CHECK_CLOUD_UPGRADER;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.DeviceSettingsContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.DeviceFunctionPresenter;
import com.mm.android.devicemodule.devicemanager_phone.p_alarmbox.wired_alarm.activity.WiredPreviewActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.cloud.LocalUpgradeActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.remoteconfig.alarmout.AlarmOutActivity;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.login.LoginHandle;
import com.mm.android.mobilecommon.login.LoginModule;

import java.lang.ref.WeakReference;

/**
 * The settings of the details screen that go to the device itself through the device SDK: the
 * arming switch of a recorder (the "CommGlobal" config), its alarm outputs, and the firmware check
 * of a local door station. Each runs on its own thread and reports to the view.
 */
public class DeviceOperator<T extends DeviceSettingsContract.View2> {

    private static final String TAG = "DeviceOperator";
    private static final String COMM_GLOBAL = "CommGlobal";
    /** The SDK's query of the cloud upgrade state. */
    private static final int QUERY_CLOUD_UPGRADER = 0x1c;
    /** The SDK's count of alarm outputs. */
    private static final int IO_ALARM_OUT = 2;
    /**
     * Wait limit shared by every SDK call in this class.
     */
    private static final int TIMEOUT = 5000;

    /**
     * Weak so that threads outliving the screen do not keep it alive; the threads check get()
     * before each use.
     */
    private final WeakReference<T> viewRef;
    private final DeviceFunctionPresenter presenter;
    private final Handler handler;

    public DeviceOperator(T view, DeviceFunctionPresenter presenter, Handler handler) {
        this.viewRef = new WeakReference<>(view);
        this.presenter = presenter;
        this.handler = handler;
    }

    /** Remote configuration: its pages are not part of this app, so only the device login is checked. */
    public void select(final Device device) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                LoginHandle loginHandle = LoginModule.instance().getLoginHandle(device);
                // Only a failed login reaches the view: a null handle reports -1, a zero handle
                // its own error code, and a good login shows nothing.
                if (viewRef.get() != null && (loginHandle == null || loginHandle.handle == 0)) {
                    viewRef.get().showStatusCode(loginHandle == null ? -1 : loginHandle.errorCode);
                }
            }
        }).start();
    }

    /** Asks a local door station whether a newer firmware is waiting. */
    public void requestUpgradeState(final Device device, boolean force) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                long handle = login(device);
                // login has already told the view of the failure, so the thread just ends here.
                if (handle == 0) {
                    return;
                }
                final NET_OUT_CHECK_CLOUD_UPGRADER upgrader = new NET_OUT_CHECK_CLOUD_UPGRADER();
                // The view hears only of a successful query, and a failed one ends silently.
                if (INetSDK.QueryDevState(handle, QUERY_CLOUD_UPGRADER, upgrader, TIMEOUT) && viewRef.get() != null) {
                    // The view update is moved onto the UI thread through the view's activity.
                    viewRef.get().getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            viewRef.get().showCloudUpgrade(upgrader);
                        }
                    });
                }
            }
        }).start();
    }

    public void openUpgradePage(Device device) {
        Intent intent = new Intent();
        // Uses the key device, the same one LocalUpgradePresenter reads back with
        // getSerializableExtra.
        intent.putExtra("device", device);
        viewRef.get().startActivityWithClass(intent, LocalUpgradeActivity.class);
    }

    /** Alarm outputs: opens their page when the device has any. */
    public void stop(final Device device) {
        // Shown on the caller's thread and hidden by the worker, or by login when there is no
        // handle.
        viewRef.get().showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                long handle = login(device);
                Integer count = new Integer(0);
                // QueryIOControlState is reached only with a nonzero handle; otherwise queried is
                // false.
                boolean queried = handle != 0 && INetSDK.QueryIOControlState(handle, IO_ALARM_OUT, null, count, TIMEOUT);
                final T view = viewRef.get();
                // If the screen is gone the outcome is dropped, and no toast or page follows.
                if (view == null) {
                    return;
                }
                view.hideProgressDialog();
                // A failed login or query gives the read-failure toast before count is looked at.
                if (!queried) {
                    view.showToastInfo(AppResources.StringRes2.common_msg_get_cfg_failed);
                } else if (count == 0) {
                    view.showToastInfo(AppResources.StringRes2.remote_no_alarm_out);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("deviceId", device.getId());
                    intent.putExtra("device", device);
                    // 101 comes back to the view as the request code when AlarmOutActivity
                    // returns.
                    view.startActivityForResultWithClass(intent, 101, AlarmOutActivity.class);
                }
            }
        }).start();
    }

    /** Shows the arming row; the view then asks for its state through save. */
    public void load(Device device) {
        // Only type 0 devices get the row index set; other types leave the view untouched.
        if (device.getType() == 0) {
            viewRef.get().setIndex(0);
        }
    }

    /** Reads the arming state into the row: type 1 armed, 0 disarmed, -1 unknown. */
    public void save(final Device device) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null info covers a missing login, a failed read and a failed parse alike.
                CFG_COMMGLOBAL_INFO info = readCommGlobal(device);
                if (viewRef.get() != null) {
                    // The first value is 0 after a successful read and -1 otherwise, and the
                    // second is -1 whenever info is null.
                    viewRef.get().showProgress(info == null ? -1 : 0, info == null ? -1 : (info.bEnable ? 1 : 0));
                }
            }
        }).start();
    }

    /** Arms or disarms the recorder; the view flips its switch on result 0. */
    public void setEnabled(final boolean enabled, final Device device) {
        viewRef.get().showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean saved = false;
                // The current config is read first, so that only bEnable changes and every other
                // field goes back as the device reported it.
                CFG_COMMGLOBAL_INFO info = readCommGlobal(device);
                if (info != null) {
                    info.bEnable = enabled;
                    // 16384 chars, the same size as the read buffer in readCommGlobal.
                    char[] buffer = new char[1024 * 16];
                    long handle = login(device);
                    // SetNewDevConfig runs only once PacketData has filled the buffer, using the
                    // same name, -1 and length as the read.
                    saved = INetSDK.PacketData(COMM_GLOBAL, info, buffer, buffer.length)
                            && INetSDK.SetNewDevConfig(handle, COMM_GLOBAL, -1, buffer, buffer.length, 0, 0, TIMEOUT);
                }
                if (viewRef.get() != null) {
                    // 0 reports a save, and -1 any failure, a failed read included.
                    viewRef.get().setValue(saved ? 0 : -1);
                }
            }
        }).start();
    }

    /** Programmable outputs (index 2): the wired alarm's page of its sirens and outputs. */
    public void setIndex(int index, Device device) {
        Intent intent = new Intent();
        intent.putExtra("device", device);
        intent.putExtra("index", index);
        // The index extra is passed through as given, next to the device.
        viewRef.get().startActivityWithClass(intent, WiredPreviewActivity.class);
    }

    /** Alarm box call sound: its page is not part of this app. */
    public void refresh(Device device) {
        // Only logs; no page opens and the view is not told.
        LogHelper.d(TAG, "no sound page for device " + device.getId(), null);
    }

    /** Alarm box time: its page is not part of this app. */
    public void destroy(Device device) {
        LogHelper.d(TAG, "no time page for device " + device.getId(), null);
    }

    public void selectItem(int pos, Device device) {
        // Only logs the position and device id; nothing reaches the view.
        LogHelper.d(TAG, "item " + pos + " selected for device " + device.getId(), null);
    }

    /**
     * Returns 0 when there is no usable login, after hiding the dialog and showing the code on the
     * view; callers treat 0 as already reported.
     */
    private long login(Device device) {
        LoginHandle loginHandle = LoginModule.instance().getLoginHandle(device);
        if (loginHandle == null || loginHandle.handle == 0) {
            if (viewRef.get() != null) {
                viewRef.get().hideProgressDialog();
                viewRef.get().showStatusCode(loginHandle == null ? -1 : loginHandle.errorCode);
            }
            return 0;
        }
        return loginHandle.handle;
    }

    /**
     * Reads CommGlobal into a fresh info object, and returns null for no login, a failed read or a
     * failed parse.
     */
    private CFG_COMMGLOBAL_INFO readCommGlobal(Device device) {
        long handle = login(device);
        if (handle == 0) {
            return null;
        }
        char[] buffer = new char[1024 * 16];
        CFG_COMMGLOBAL_INFO info = new CFG_COMMGLOBAL_INFO(50);
        // ParseData runs only when GetNewDevConfig has filled the buffer.
        boolean read = INetSDK.GetNewDevConfig(handle, COMM_GLOBAL, -1, buffer, buffer.length, 0, TIMEOUT)
                && INetSDK.ParseData(COMM_GLOBAL, buffer, info, null);
        return read ? info : null;
    }
}
