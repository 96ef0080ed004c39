/*
 * STAND-IN for the cloud SaaS SDK's login event reporter (a native SDK, not available here). It
 * logs each event that the app reports.
 */
package com.cloud.saas.saassdk;

import android.util.Log;

public class LCSDK_Login {

    private static final LCSDK_Login INSTANCE = new LCSDK_Login();

    public static LCSDK_Login getInstance() {
        return INSTANCE;
    }

    public void init(String eventType, int eventId, String pri1, String pri2) {
        Log.i("LCSDK_Login", eventType + " " + eventId + " " + pri1 + " " + pri2);
    }
}
