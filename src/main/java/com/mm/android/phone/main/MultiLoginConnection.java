/*
 * Keeps the MultiLoginListenerService taken from a bound LocalBinder. getService returns null
 * before connection, after disconnection, or when the binder is of another kind.
 */
package com.mm.android.phone.main;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.mm.android.base.devicemain.MultiLoginListenerService;

/** The main screen's connection to MultiLoginListenerService. */
public class MultiLoginConnection implements ServiceConnection {

    private MultiLoginListenerService service;

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // A binder of another class, such as one from another process, is ignored and leaves
        // service null.
        if (binder instanceof MultiLoginListenerService.LocalBinder) {
            service = ((MultiLoginListenerService.LocalBinder) binder).getService();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }

    public MultiLoginListenerService getService() {
        return service;
    }
}
