/*
 * Model calls for the check tool; each reports back by posting messages to the given Handler
 * instead of returning a value.
 */
package com.mm.android.phone.me.checkTool.model;

import android.os.Handler;

public interface CheckDataSource {
    void saveRelateDevice(String sn, Handler handler);
    void fetchEncryptInfo(Handler handler, String sn);
    void loadRelateDevices(Handler handler, int startIndex, int showCount);
}
