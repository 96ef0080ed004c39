/*
 * Holds only the ResultCallback interface, which receives a cloud request's code and message.
 */
package com.mm.buss.commonmodule.device;

/** The answer of a device request to the cloud: 1 on success, or the failure code and the server's message. */
public class DeviceRequest {

    public interface ResultCallback {
        void onResult(int code, String message);
    }
}
