/*
 * Forwards a device password reset to DeviceResetHelper, adapting its result listener to a
 * DeviceOperation.Callback that gets the same code and message.
 */
package com.mm.android.base.provider;

import com.mm.buss.commonmodule.device.DeviceOperation;

/** The device password reset of the reset tool (see DeviceResetHelper). */
public class ProviderHelper {

    public static void sendRequest(final DeviceOperation.Callback callback, String qrContent, String appName) {
        DeviceResetHelper.requestResetPassword((code, message) -> callback.onResult(code, message), qrContent, appName);
    }
}
