/*
 * Wraps an event code in a BaseEvent that can post itself on the default EventBus.
 */
package com.mm.android.base.event;

import com.mm.android.mobilecommon.eventbus.event.BaseEvent;

import org.greenrobot.eventbus.EventBus;

/** Reports a usage event by its name to whoever listens on the event bus. */
public class EventReporter extends BaseEvent {

    public EventReporter(String code) {
        super(code);
    }

    public void report() {
        // EventBus delivers it by event type to every registered subscriber.
        EventBus.getDefault().post(this);
    }
}
