/*
 * Holds only the Callback interface; callers implement onResult to receive the outcome.
 */
package com.mm.buss.commonmodule.device;

/** The answer of a device operation on the cloud: 1 on success, or the failure code and the server's message. */
public class DeviceOperation {

    public interface Callback {
        void onResult(int code, String message);
    }
}
