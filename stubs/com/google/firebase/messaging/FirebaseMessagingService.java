package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Small replacement for Firebase's messaging service (firebase-messaging is not served): each intent that
 * starts it carries one push message in its extras, handed to onMessageReceived on a worker thread.
 */
public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final RemoteMessage message = new RemoteMessage(intent == null ? null : intent.getExtras());
        // Each message gets its own thread, so messages can overlap; Firebase handles them one at
        // a time.
        new Thread(() -> {
            onMessageReceived(message);
            stopSelf(startId);
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
