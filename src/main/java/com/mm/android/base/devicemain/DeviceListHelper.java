/*
 * Process-wide singleton holding one flag, set by init and read by isRequested; the flag is false
 * until init runs.
 */
package com.mm.android.base.devicemain;

import android.content.Context;

/**
 * Whether the cloud device list of the signed-in account was requested in this run; the players
 * are told so that they wait for it.
 */
public class DeviceListHelper {

    private static final DeviceListHelper instance = new DeviceListHelper();

    private Context context;
    private volatile boolean requested;

    public static DeviceListHelper getInstance() {
        return instance;
    }

    public void init(Context context, boolean requested) {
        // Keeps the application context rather than the caller's, so the singleton holds no
        // Activity.
        this.context = context.getApplicationContext();
        this.requested = requested;
    }

    public boolean isRequested() {
        return requested;
    }
}
