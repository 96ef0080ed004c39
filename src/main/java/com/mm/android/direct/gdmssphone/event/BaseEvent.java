/*
 * Wraps a Bundle in the shared event base class and adds nothing, so app events travel on the
 * common bus.
 */
package com.mm.android.direct.gdmssphone.event;

import android.os.Bundle;

/** The app-level events that carry a bundle; they travel on the same bus as the other events. */
public class BaseEvent extends com.mm.android.mobilecommon.eventbus.event.BaseEvent {

    public BaseEvent(Bundle bundle) {
        super(bundle);
    }
}
