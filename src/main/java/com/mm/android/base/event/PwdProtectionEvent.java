/*
 * Adds nothing to IntentEvent; its own type lets subscribers receive password lock results
 * separately from other intent events.
 */
package com.mm.android.base.event;

import android.content.Intent;

/**
 * Posted by the password lock screen: "pwd_protection_right" when the password was right (the
 * intent carries the "method" that was asked), "pwd_protection_cancel" when it was left.
 */
public class PwdProtectionEvent extends IntentEvent {

    public PwdProtectionEvent(String code, Intent intent) {
        super(code, intent);
    }
}
