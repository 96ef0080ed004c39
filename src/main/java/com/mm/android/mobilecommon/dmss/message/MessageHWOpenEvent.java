/*
 * Event that carries an Intent; the base event is given a null code.
 */
package com.mm.android.mobilecommon.dmss.message;

import android.content.Intent;

import com.mm.android.mobilecommon.eventbus.event.BaseEvent;

/**
 * A push notification opened on the phone: the intent the notification carried, which the main
 * screen handles as a new intent.
 */
public class MessageHWOpenEvent extends BaseEvent {
    private Intent intent;

    public MessageHWOpenEvent(Intent intent) {
        // The cast selects BaseEvent's String-taking constructor for the null.
        super((String) null);
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
