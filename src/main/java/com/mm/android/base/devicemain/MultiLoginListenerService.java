/*
 * Hands every client that binds from the same process one shared LocalBinder, through which it
 * reaches this service instance directly; binding is all the service does.
 */
package com.mm.android.base.devicemain;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Bound by the main screen for as long as it lives, so that the account's session (and a log in
 * of the same account elsewhere, reported through the logout broadcast) is watched while the app
 * runs.
 */
public class MultiLoginListenerService extends Service {

    private final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        /**
         * Gives the bound client the running service object itself rather than a proxy.
         */
        public MultiLoginListenerService getService() {
            return MultiLoginListenerService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
