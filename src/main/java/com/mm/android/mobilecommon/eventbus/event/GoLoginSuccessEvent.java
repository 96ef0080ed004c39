/*
 * Keeps the bundle both in BaseEvent and in mBundle; after setBundle, getBundle() and getmBundle()
 * can differ.
 */
package com.mm.android.mobilecommon.eventbus.event;

import android.os.Bundle;

/**
 * Posted after a login with what the main screen needs to go on (the service address).
 */
public class GoLoginSuccessEvent extends BaseEvent {

    private Bundle mBundle;

    public GoLoginSuccessEvent(Bundle bundle) {
        super(bundle);
        mBundle = bundle;
    }

    public Bundle getmBundle() {
        return mBundle;
    }
}
