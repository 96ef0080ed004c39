/*
 * Carries only a bundle through BaseEvent, leaving its code null.
 */
package com.mm.android.mobilecommon.eventbus.event;

import android.os.Bundle;

/**
 * Posted when the account has logged out.
 */
public class LogoutSuccessEvent extends BaseEvent {

    public LogoutSuccessEvent(Bundle bundle) {
        super(bundle);
    }
}
