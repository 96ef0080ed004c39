package com.google.firebase.iid;

import java.util.UUID;

/**
 * Small replacement for Firebase's instance id (firebase-iid is not served): this install's push token,
 * made once per process.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    /**
     * Firebase's token comes from its servers and can be null until one is ready; this one is
     * never null: 64 hex characters from two random UUIDs, new in each process.
     */
    private final String token = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
