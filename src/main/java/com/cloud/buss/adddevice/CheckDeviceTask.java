/*
 * Fetches add-device information for a serial code from the SaaS provider on a background thread.
 * It then waits until onCheckCloudOver is called before passing the result code and that
 * information to the listener on the main thread. Because of the latch, the task cannot finish and
 * the listener is never called until some other caller counts it down.
 */
package com.cloud.buss.adddevice;

import android.os.AsyncTask;

import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.mobilecommon.entity.deviceadd.DeviceAddInfo;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.sdk.ProviderRouter;

import java.util.concurrent.CountDownLatch;

public class CheckDeviceTask extends AsyncTask<String, Integer, Integer> {
    private OnCheckDeviceResultListener mListener;
    private DeviceAddInfo mDeviceAddInfo;
    /**
     * With a count of one, a single onCheckCloudOver call releases the wait in doInBackground, and
     * a call made before the wait starts also counts.
     */
    private CountDownLatch mCountDownLatch;

    public CheckDeviceTask(OnCheckDeviceResultListener listener) {
        mListener = listener;
        mDeviceAddInfo = new DeviceAddInfo();
        mCountDownLatch = new CountDownLatch(1);
    }

    public void onCheckCloudOver() {
        LogHelper.i("blue", "onCheckCloudOver", null);
        mCountDownLatch.countDown();
    }

    @Override
    protected Integer doInBackground(String... strings) {
        String deviceCode = strings[0];
        String deviceAbility = strings[1];
        String userSnCode = strings[2];

        int returnCode = -1;
        try {
            // Only the third argument is used, with 15 * 1000 as the timeout. On failure
            // mDeviceAddInfo keeps the empty instance from the constructor and -1 is returned.
            mDeviceAddInfo = ProviderRouter.getSaasProvider().getDeviceAddInfo(userSnCode, "", "", "", "", 15 * 1000);
            mDeviceAddInfo.setDeviceSn(userSnCode);

            returnCode = 20000;
        } catch (BusinessException e) {
            e.printStackTrace();
            returnCode = -1;
        }
        try {
            LogHelper.i("blue", "await start", null);
            mCountDownLatch.await();
            LogHelper.i("blue", "await over", null);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return returnCode;
    }

    @Override
    protected void onPostExecute(Integer integer) {
        if (mListener != null) {
            mListener.onCheckDeviceResult(integer, mDeviceAddInfo);
        }
    }

    public interface OnCheckDeviceResultListener {
        void onCheckDeviceResult(int errCode, DeviceAddInfo deviceAddInfo);
    }
}
