/*
 * Subscribers tell events apart by class and code; either constructor may leave the other field
 * null.
 */
package com.mm.android.mobilecommon.eventbus.event;

import android.os.Bundle;

/**
 * Base of the EventBus events: a code that tells what happened and an optional bundle of extras.
 */
public class BaseEvent {

    public String code;

    public Bundle bundle;

    public BaseEvent(String code) {
        this.code = code;
    }

    /**
     * This constructor leaves code null, so subscribers that compare getCode() must expect null.
     */
    public BaseEvent(Bundle bundle) {
        this.bundle = bundle;
    }

    public BaseEvent(String code, Bundle bundle) {
        this.code = code;
        this.bundle = bundle;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
