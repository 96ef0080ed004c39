/*
 * Looks up the device being added, using only the serial from the given DeviceAddInfo, in one
 * request off the main thread. It reduces the fetched status to a single int and passes that int,
 * with the caller's own DeviceAddInfo, to the listener on the main thread.
 */
package com.cloud.buss.adddevice;

import android.os.AsyncTask;

import com.mm.android.mobilecommon.entity.deviceadd.DeviceAddInfo;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.sdk.ProviderRouter;

/**
 * Asks the cloud for the state of the device being added. The result is 0 when it is online, -1
 * when it is not, or the error code of a failed request.
 */
public class CheckDeviceIsOnlineTask extends AsyncTask<String, Integer, Integer> {
    private static final int TIME_OUT = 15 * 1000;
    private DeviceAddInfo mDeviceAddInfo;
    private OnCheckDeviceIsOnlineListener mListener;

    public CheckDeviceIsOnlineTask(DeviceAddInfo deviceAddInfo, OnCheckDeviceIsOnlineListener listener) {
        mDeviceAddInfo = deviceAddInfo;
        mListener = listener;
    }

    @Override
    protected Integer doInBackground(String... strings) {
        try {
            DeviceAddInfo info = ProviderRouter.getSaasProvider().getDeviceAddInfo(mDeviceAddInfo.getDeviceSn(), "", "", "", "", TIME_OUT);
            // Compares against the enum constant's name. Any other status string, including a null
            // status, gives -1.
            return DeviceAddInfo.Status.online.name().equals(info.getStatus()) ? 0 : -1;
        } catch (BusinessException e) {
            e.printStackTrace();
            // A failed lookup returns the exception's code rather than -1, so it can be told apart
            // from an offline device.
            return e.errorCode;
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        if (mListener != null) {
            // Hands back the object the task was built with, not the fetched one, so the caller's
            // status field is not updated here.
            mListener.onCheckDeviceIsOnlineResult(result, mDeviceAddInfo);
        }
    }

    public interface OnCheckDeviceIsOnlineListener {
        void onCheckDeviceIsOnlineResult(int result, DeviceAddInfo deviceAddInfo);
    }
}
