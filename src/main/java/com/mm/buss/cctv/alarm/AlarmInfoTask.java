/*
 * A BaseTask that uses the device handle to fetch the "Alarm" config text for one channel and
 * parse it into mInfo. onPostExecute then hands the result code and mInfo to the listener.
 */
package com.mm.buss.cctv.alarm;

import com.company.NetSDK.CFG_ALARMIN_INFO;
import com.company.NetSDK.INetSDK;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.login.LoginHandle;
import com.mm.android.mobilecommon.mm.base.BaseTask;

/**
 * Reads the alarm-in config of one alarm channel of a device (what the alarm links, e.g. the
 * channels that record on it). The listener gets 0 and the config, or the SDK's error code.
 */
public class AlarmInfoTask extends BaseTask {
    private static final String ALARM_IN = "Alarm";
    private final int mChannel;
    private final OnAlarmInfoListener mListener;
    /**
     * Created once per task, so the listener receives this same object whether or not the read
     * succeeded and should check result first.
     */
    private final CFG_ALARMIN_INFO mInfo = new CFG_ALARMIN_INFO();

    public interface OnAlarmInfoListener {
        void onAlarmInfoResult(int result, CFG_ALARMIN_INFO info);
    }

    public AlarmInfoTask(Device device, int channel, OnAlarmInfoListener listener) {
        mLoginDevice = device;
        mChannel = channel;
        mListener = listener;
    }

    @Override
    protected Integer doTask(LoginHandle handle, String... params) {
        char[] buffer = new char[1024 * 10];
        // ParseData runs only after a successful fetch; if either step fails, GetLastError is
        // returned instead of 0.
        if (INetSDK.GetNewDevConfig(handle.handle, ALARM_IN, mChannel, buffer, buffer.length, 0, 5000)
                && INetSDK.ParseData(ALARM_IN, buffer, mInfo, null)) {
            return 0;
        }
        return INetSDK.GetLastError();
    }

    @Override
    protected void onPostExecute(Integer result) {
        if (mListener != null) {
            mListener.onAlarmInfoResult(result, mInfo);
        }
    }
}
