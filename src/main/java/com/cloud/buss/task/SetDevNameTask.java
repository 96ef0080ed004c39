/*
 * Renames a device on the cloud service by serial in the background. The outcome and the requested
 * name go to a listener.
 */
package com.cloud.buss.task;

import android.os.AsyncTask;

import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.exception.BusinessException;

public class SetDevNameTask extends AsyncTask<String, String, Integer> {

    private static final int TIME_OUT = 15 * 1000;
    private String sn;
    private ModifyDevNameListener listener;
    private String devName;

    public interface ModifyDevNameListener {

        void onModifyDevNameResult2(int result, String devName);
    }

    public SetDevNameTask(String sn, String devName, ModifyDevNameListener l) {
        this.sn = sn;
        this.devName = devName;
        this.listener = l;
    }

    @Override
    protected Integer doInBackground(String... params) {
        boolean res = false;
        try {
            // The second argument is always null; only the serial and the new name are supplied.
            res = ProviderRouter.getSaasProvider().modifyDeviceName(sn, null, devName, TIME_OUT);
        } catch (BusinessException e) {
            e.printStackTrace();
            // The listener gets the exception's errorCode here; otherwise 20000 for a true result
            // and -1 for false.
            return e.errorCode;
        }
        return (res ? 20000 : -1);
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        if (listener != null) {
            listener.onModifyDevNameResult2(result, devName);

        }
    }

}
