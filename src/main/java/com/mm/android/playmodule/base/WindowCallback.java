/*
 * doTask runs its lookups in order, the device first and then its login, and stops at the first
 * gap. A subclass supplies only onHandle, which runs on the same thread as doTask.
 */
package com.mm.android.playmodule.base;

import android.os.Handler;

import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.login.LoginHandle;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.playmodule.helper.PlayHelper;
import com.mm.android.playmodule.helper.WindowInfo;

/**
 * A device call for a window, run off the main thread: it logs in to the window's device and
 * hands the login to onHandle; without a device or a login the handler gets what 2 with the
 * login's error (-1 without a device).
 */
public abstract class WindowCallback extends BaseRxOnSubscribe {
    private final Handler handler;
    private final WindowInfo windowInfo;

    public WindowCallback(Handler handler, WindowInfo windowInfo) {
        super(handler);
        this.handler = handler;
        this.windowInfo = windowInfo;
    }

    @Override
    public void doTask() throws BusinessException {
        Device device = PlayHelper.getDevice(windowInfo);
        LoginHandle login = device == null ? null : LoginModule.instance().getLoginHandle(device);
        // A login whose handle is 0 counts as failed, just like no login at all; its errorCode
        // goes to the handler.
        if (login == null || login.handle == 0) {
            // With no handler the failure is dropped, and onHandle is still not called.
            if (handler != null) {
                handler.obtainMessage(2, Integer.valueOf(login == null ? -1 : login.errorCode)).sendToTarget();
            }
            return;
        }
        // what is always 1 on this path.
        onHandle(1, login.handle);
    }

    public abstract void onHandle(int what, long loginId);
}
