/*
 * Receives CloudAccessTask's result on the main thread, from its onPostExecute.
 */
package com.mm.buss.commonmodule.cloud;

/** Told the result of a CloudAccessTask: 0 when the device took the settings, -1 otherwise. */
public interface CloudAccessCallback {
    void onCloudAccessResult(int resultCode);
}
