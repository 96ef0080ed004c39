/*
 * Follows the same flow as the alarm-in read, but for the "LocalExtAlarm" config. doTask fetches
 * and parses one channel into mInfo and remembers the handle, and onPostExecute passes code,
 * handle and config to the listener.
 */
package com.mm.buss.cctv.alarmbox;

import com.company.NetSDK.CFG_LOCAL_EXT_ALARME_INFO;
import com.company.NetSDK.INetSDK;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.login.LoginHandle;
import com.mm.android.mobilecommon.mm.base.BaseTask;

/**
 * Reads the external (alarm box) alarm config of one alarm channel of a device. The listener gets
 * 0, the login and the config, or the SDK's error code.
 */
public class AlarmBoxInfoTask extends BaseTask {
    private static final String LOCAL_EXT_ALARM = "LocalExtAlarm";
    private final int mChannel;
    private final OnAlarmBoxInfoListener mListener;
    private final CFG_LOCAL_EXT_ALARME_INFO mInfo = new CFG_LOCAL_EXT_ALARME_INFO();
    /**
     * Set in doTask so onPostExecute can pass it on; it stays null if doTask never ran.
     */
    private LoginHandle mHandle;

    public interface OnAlarmBoxInfoListener {
        void onAlarmBoxInfoResult(int result, LoginHandle handle, CFG_LOCAL_EXT_ALARME_INFO info);
    }

    public AlarmBoxInfoTask(Device device, int channel, OnAlarmBoxInfoListener listener) {
        mLoginDevice = device;
        mChannel = channel;
        mListener = listener;
    }

    @Override
    protected Integer doTask(LoginHandle handle, String... params) {
        mHandle = handle;
        char[] buffer = new char[1024 * 10];
        if (INetSDK.GetNewDevConfig(handle.handle, LOCAL_EXT_ALARM, mChannel, buffer, buffer.length, 0, 5000)
                && INetSDK.ParseData(LOCAL_EXT_ALARM, buffer, mInfo, null)) {
            return 0;
        }
        return INetSDK.GetLastError();
    }

    @Override
    protected void onPostExecute(Integer result) {
        if (mListener != null) {
            // mInfo is sent even on failure, so the listener should look at result before reading
            // it.
            mListener.onAlarmBoxInfoResult(result, mHandle, mInfo);
        }
    }
}
