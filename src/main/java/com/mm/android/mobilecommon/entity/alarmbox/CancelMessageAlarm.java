/*
 * Runs the alarm-clear control on a background thread, then reports the outcome on the UI thread.
 * doInBackground gets a login handle for the device and sends CTRL_CLEAR_ALARM with a 5000
 * timeout, and onPostExecute passes the code to the listener.
 */
package com.mm.android.mobilecommon.entity.alarmbox;

import android.os.AsyncTask;

import com.company.NetSDK.INetSDK;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.login.LoginHandle;
import com.mm.android.mobilecommon.login.LoginModule;

/**
 * Clears the alarm an alarm box is raising; the listener gets 0 on success, otherwise the error.
 */
public class CancelMessageAlarm extends AsyncTask<Void, Void, Integer> {
    /** The device control that silences the box's alarm. */
    public static final int CTRL_CLEAR_ALARM = 0x0C;

    public interface OnCancelMessageAlarmListener {
        void onCancelMessageAlarmResult(int result);
    }

    private final Device device;
    private final OnCancelMessageAlarmListener listener;

    public CancelMessageAlarm(Device device, OnCancelMessageAlarmListener listener) {
        this.device = device;
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        LoginHandle handle = LoginModule.instance().getLoginHandle(device);
        // A zero handle means no login. A zero error code is turned into -1, so the listener never
        // reads the failure as success (0).
        if (handle.handle == 0) {
            return handle.errorCode == 0 ? -1 : handle.errorCode;
        }
        if (INetSDK.ControlDevice(handle.handle, CTRL_CLEAR_ALARM, Integer.valueOf(-1), 5000)) {
            return 0;
        }
        // Same mapping: a failed control with no recorded error still reports -1.
        int error = INetSDK.GetLastError();
        return error == 0 ? -1 : error;
    }

    @Override
    protected void onPostExecute(Integer result) {
        // listener may be null, and in that case the result is dropped.
        if (listener != null) {
            listener.onCancelMessageAlarmResult(result);
        }
    }
}
