/*
 * Carries only a code string through BaseEvent; its bundle stays null.
 */
package com.mm.android.mobilecommon.eventbus.event;

/**
 * Posted when local devices have been synchronised with the cloud.
 */
public class SynchronizeDeviceEvent extends BaseEvent {

    public SynchronizeDeviceEvent(String code) {
        super(code);
    }
}
