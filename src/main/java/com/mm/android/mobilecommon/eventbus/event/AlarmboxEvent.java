/*
 * Carries only a code string through BaseEvent; its bundle stays null.
 */
package com.mm.android.mobilecommon.eventbus.event;

/**
 * Posted when an alarm box's parts have been loaded.
 */
public class AlarmboxEvent extends BaseEvent {

    public AlarmboxEvent(String code) {
        super(code);
    }
}
