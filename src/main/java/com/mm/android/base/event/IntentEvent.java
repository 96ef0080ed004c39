/*
 * A BaseEvent that also carries an Intent, for subscribers that need a screen's result data.
 */
package com.mm.android.base.event;

import android.content.Intent;

import com.mm.android.mobilecommon.eventbus.event.BaseEvent;

/** An event that carries the result intent of the screen that posts it. */
public class IntentEvent extends BaseEvent {

    private final Intent intent;

    public IntentEvent(String code, Intent intent) {
        super(code);
        // A null intent is replaced by an empty one, so getIntent never returns null.
        this.intent = intent == null ? new Intent() : intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
