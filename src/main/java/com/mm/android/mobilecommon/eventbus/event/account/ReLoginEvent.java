/*
 * Passes both code and bundle to BaseEvent, so subscribers read the choice from getCode() and
 * extras from getBundle().
 */
package com.mm.android.mobilecommon.eventbus.event.account;

import android.os.Bundle;

import com.mm.android.mobilecommon.eventbus.event.BaseEvent;

/**
 * Asks the main screen to log the account in again; code "0" clears the account first.
 */
public class ReLoginEvent extends BaseEvent {

    public ReLoginEvent(String code, Bundle bundle) {
        super(code, bundle);
    }
}
