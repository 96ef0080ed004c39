/*
 * Immutable event object; the arm type is fixed at construction and only read afterwards.
 */
package com.mm.android.devicemodule.devicemanager_phone.event;

/**
 * Posted when a wired alarm area is armed or disarmed, with the arm type that was set.
 */
public class ArmStateEvent {

    private final int armType;

    public ArmStateEvent(int armType) {
        this.armType = armType;
    }

    public int getArmType() {
        return armType;
    }
}
