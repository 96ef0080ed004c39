/*
 * doInBackground builds a ResetRequest from the fields set in the constructor, ignoring its
 * params, and runs it through CloudClient. The code it returns and any message it sets are
 * delivered together in onPostExecute on the main thread. The message stays empty unless the cloud
 * call threw.
 */
package com.mm.buss.commonmodule.device;

import android.os.AsyncTask;

import com.mm.android.cloud.CloudClient;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.telberen.client.api.device.password.ResetRequest;

/**
 * Sends the content of a device's reset QR code to the cloud, which starts the device's password
 * reset. The listener gets 1 on success, or the failure code and the server's message.
 */
public class DeviceResetPwdTask extends AsyncTask<String, Integer, Integer> {

    public interface ResultListener {
        void onResult(int code, String message);
    }

    private final String qrContent;
    private final String appName;
    private final ResultListener listener;
    /**
     * Written on the background thread and read in onPostExecute; it stays empty on success or on
     * a null response.
     */
    private String message = "";

    public DeviceResetPwdTask(String qrContent, String appName, ResultListener listener) {
        this.qrContent = qrContent;
        this.appName = appName;
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(String... params) {
        ResetRequest request = new ResetRequest();
        request.data.qrCode = qrContent;
        request.data.appName = appName;
        try {
            // Waits up to 15 seconds; a null response gives 9 with an empty message.
            return CloudClient.getInstance().execute(request, 15 * 1000) != null ? 1 : 9;
        } catch (BusinessException e) {
            // The server's code and description go to the listener as they are, so any code other
            // than 1 or 9 came from the cloud.
            message = e.errorDescription;
            return e.errorCode;
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        if (listener != null) {
            listener.onResult(result, message);
        }
    }
}
