/*
 * Starts a DeviceResetPwdTask with the scanned QR text and the app name, running it with a single
 * empty string argument; the listener receives whatever result the task reports.
 */
package com.mm.android.base.provider;

import com.mm.buss.commonmodule.device.DeviceResetPwdTask;

/**
 * Asks the cloud to reset the password of the device whose reset QR code was scanned; the
 * listener gets 1 on success, or the failure code and the server's message.
 */
public class DeviceResetHelper {

    public static void requestResetPassword(DeviceResetPwdTask.ResultListener listener, String qrContent, String appName) {
        new DeviceResetPwdTask(qrContent, appName, listener).execute(new String[]{""});
    }
}
