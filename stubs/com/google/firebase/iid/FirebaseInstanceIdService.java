package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Small replacement for Firebase's token-refresh service (firebase-iid is not served): each start tells
 * the subclass that the token (FirebaseInstanceId.getToken) is new.
 */
public class FirebaseInstanceIdService extends Service {
    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Firebase calls onTokenRefresh only when the token changes, but this stub calls it on
        // every start.
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
