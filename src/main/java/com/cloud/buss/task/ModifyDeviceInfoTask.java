/*
 * Runs a device-info change off the main thread. The JSON text is fixed when the task is built,
 * and the serial comes from execute's first argument. The component's boolean answer becomes 0 or
 * -1 and is delivered to the listener on the main thread.
 */
package com.cloud.buss.task;

import android.os.AsyncTask;

import com.mm.easy4IpApi.Easy4IpComponentApi;

/**
 * Hands a device (params[0]: its serial number) new device info, a JSON text, through the device
 * component. The listener gets 0 when the device took it, -1 otherwise.
 */
public class ModifyDeviceInfoTask extends AsyncTask<String, Integer, Integer> {

    private final ModifyDeviceInfoListener listener;
    private final String json;

    public interface ModifyDeviceInfoListener {
        void onModifyDeviceInfoResult(int result);
    }

    public ModifyDeviceInfoTask(ModifyDeviceInfoListener listener, String json) {
        this.listener = listener;
        this.json = json;
    }

    @Override
    protected Integer doInBackground(String... params) {
        // params[0] must be present: calling execute() with no arguments throws
        // ArrayIndexOutOfBoundsException in the background.
        return Easy4IpComponentApi.instance().ModifyDeviceInfo(params[0], json) ? 0 : -1;
    }

    @Override
    protected void onPostExecute(Integer result) {
        if (listener != null) {
            listener.onModifyDeviceInfoResult(result);
        }
    }
}
