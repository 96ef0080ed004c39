/*
 * An abstract BaseEvent whose subclasses supply refresh, so a receiver can update the event's data
 * before it uses the event.
 */
package com.mm.android.base.event;

import com.mm.android.mobilecommon.eventbus.event.BaseEvent;

/** An event whose receiver asks it to bring its data up to date before acting on its code. */
public abstract class RefreshableEvent extends BaseEvent {

    public RefreshableEvent(String code) {
        super(code);
    }

    public abstract void refresh();
}
