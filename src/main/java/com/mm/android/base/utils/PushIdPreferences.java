/*
 * Forwards the uploaded flag to PushIdStatus; nothing is written to preferences, so the value
 * lasts only while the process runs.
 */
package com.mm.android.base.utils;

/** Records whether the refreshed push id reached the server (see PushIdStatus). */
public class PushIdPreferences {

    public static void setPushIdUploaded(boolean uploaded) {
        PushIdStatus.setUploaded(uploaded);
    }
}
