/*
 * Unbinds a device from the cloud account by serial in the background and reports one code to a
 * listener.
 */
package com.cloud.buss.task;

import android.os.AsyncTask;

import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.utils.LogUtil;

public class UnBindDeviceTask extends AsyncTask<String, String, Integer> {

    private String sn;
    private OnUnBindDeviceResultListener mListener;

    public interface OnUnBindDeviceResultListener {
        void onUnBindDeviceResult(int errcode);
    }

    public UnBindDeviceTask(String sn, OnUnBindDeviceResultListener listener) {
        this.sn = sn;
        mListener = listener;
    }

    @Override
    protected Integer doInBackground(String... params) {
        // Stays -1 unless unbindDevice returns true. A false result and a BusinessException both
        // report -1, and the exception's own code is not passed on.
        int errorCode = -1;
        try {
            // "retain" goes as the second argument, with a 15 * 1000 timeout.
            if(ProviderRouter.getSaasProvider().unbindDevice(sn, "retain", 15 * 1000)){
                errorCode = 20000;
            }
        } catch (BusinessException e) {
            e.printStackTrace();
        }
        LogUtil.d("alice", "UnBindDeviceTask is enter res:" + errorCode);
        return  errorCode;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        if (mListener != null) {
            mListener.onUnBindDeviceResult(result);
        }
    }
}
