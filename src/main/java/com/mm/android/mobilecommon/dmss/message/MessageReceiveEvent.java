/*
 * Event with no data of its own; the code passed in goes straight to BaseEvent.
 */
package com.mm.android.mobilecommon.dmss.message;

import com.mm.android.mobilecommon.eventbus.event.BaseEvent;

/**
 * Posted when a push message has arrived and been stored, so that the message lists refresh.
 */
public class MessageReceiveEvent extends BaseEvent {
    public MessageReceiveEvent(String code) {
        super(code);
    }
}
