/*
 * Carries only a code string through BaseEvent; its bundle stays null.
 */
package com.mm.android.mobilecommon.eventbus.event.account;

import com.mm.android.mobilecommon.eventbus.event.BaseEvent;

/**
 * Posted when a login starts.
 */
public class LoginEvent extends BaseEvent {

    public LoginEvent(String code) {
        super(code);
    }
}
