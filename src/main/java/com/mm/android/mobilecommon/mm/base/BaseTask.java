/*
 * Subclasses set mLoginDevice before execute; doInBackground gets or reuses its login from
 * LoginModule and hands the open handle to doTask. A failed login that reports no SDK error still
 * returns -1, so a failure never returns 0.
 */
package com.mm.android.mobilecommon.mm.base;

import android.os.AsyncTask;

import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.login.LoginHandle;
import com.mm.android.mobilecommon.login.LoginModule;

/**
 * A device task run off the main thread: it logs in to mLoginDevice, then runs doTask with the
 * login. A failed login ends the task with the login's error code instead; 0 is success.
 */
public abstract class BaseTask extends AsyncTask<String, Integer, Integer> {
    protected Device mLoginDevice;

    @Override
    protected Integer doInBackground(String... params) {
        LoginHandle handle = LoginModule.instance().getLoginHandle(mLoginDevice);
        if (handle.handle == 0) {
            return handle.errorCode == 0 ? -1 : handle.errorCode;
        }
        return doTask(handle, params);
    }

    protected abstract Integer doTask(LoginHandle handle, String... params);
}
