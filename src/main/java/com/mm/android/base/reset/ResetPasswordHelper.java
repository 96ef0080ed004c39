/*
 * Forwards a device password reset to DeviceResetHelper and relays the task's code and message to
 * a DeviceRequest.ResultCallback.
 */
package com.mm.android.base.reset;

import com.mm.android.base.provider.DeviceResetHelper;
import com.mm.buss.commonmodule.device.DeviceRequest;

/** The device password reset of Me's country screen result (see DeviceResetHelper). */
public class ResetPasswordHelper {

    public static void requestReset(final DeviceRequest.ResultCallback callback, String qrContent, String appName) {
        DeviceResetHelper.requestResetPassword((code, message) -> callback.onResult(code, message), qrContent, appName);
    }
}
