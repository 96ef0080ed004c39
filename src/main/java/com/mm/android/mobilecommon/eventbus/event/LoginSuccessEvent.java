/*
 * Carries only a bundle through BaseEvent, leaving its code null.
 */
package com.mm.android.mobilecommon.eventbus.event;

import android.os.Bundle;

/**
 * Posted when the account has logged in.
 */
public class LoginSuccessEvent extends BaseEvent {

    public LoginSuccessEvent(Bundle bundle) {
        super(bundle);
    }
}
