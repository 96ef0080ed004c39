/*
 * Reads the "ExAlarmBox" config of boxes 0 to 7 one by one through a shared buffer and records the
 * channel count of each enabled box in mChannelNumMap. The code and the map then go to the
 * callback.
 */
package com.mm.buss.cctv.task;

import android.util.SparseArray;

import com.company.NetSDK.CFG_EXALARMBOX_INFO;
import com.company.NetSDK.INetSDK;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.login.LoginHandle;
import com.mm.android.mobilecommon.mm.base.BaseTask;

/**
 * Reads the external alarm boxes of a device. The callback gets 0 and, for each box that is on,
 * its number and its count of alarm channels; or the device's error code.
 */
public class DeviceInfoTask extends BaseTask {
    private static final String EX_ALARM_BOX = "ExAlarmBox";
    private static final int MAX_BOXES = 8;
    private final DeviceInfoCallback mCallback;
    private final SparseArray<Integer> mChannelNumMap = new SparseArray<>();

    public interface DeviceInfoCallback {
        void onDeviceInfoResult(int result, SparseArray<Integer> channelNumMap);
    }

    public DeviceInfoTask(Device device, DeviceInfoCallback callback) {
        mLoginDevice = device;
        mCallback = callback;
    }

    @Override
    protected Integer doTask(LoginHandle handle, String... params) {
        char[] buffer = new char[1024 * 10];
        // Stops at the first box that cannot be read or parsed and returns its error, so the map
        // keeps only the boxes read before it; e.g. a failure at box 3 leaves entries from boxes 0
        // to 2 at most.
        for (int box = 0; box < MAX_BOXES; box++) {
            CFG_EXALARMBOX_INFO info = new CFG_EXALARMBOX_INFO();
            if (!INetSDK.GetNewDevConfig(handle.handle, EX_ALARM_BOX, box, buffer, buffer.length, 0, 5000)
                    || !INetSDK.ParseData(EX_ALARM_BOX, buffer, info, null)) {
                return INetSDK.GetLastError();
            }
            if (info.bEnable) {
                // Disabled boxes are left out; e.g. boxes 0 and 2 on with 8 and 4 channels give
                // {0:8, 2:4}.
                mChannelNumMap.put(box, info.nAlarmInChannels);
            }
        }
        return 0;
    }

    @Override
    protected void onPostExecute(Integer result) {
        if (mCallback != null) {
            mCallback.onDeviceInfoResult(result, mChannelNumMap);
        }
    }
}
