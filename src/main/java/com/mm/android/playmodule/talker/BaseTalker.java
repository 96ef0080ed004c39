/*
 * Keeps the talk's parameters for subclasses. The base startTalk always refuses and stopTalk does
 * nothing, so each kind of talk overrides both.
 */
package com.mm.android.playmodule.talker;

/** A talk to a device, made from its parameters. */
public abstract class BaseTalker {
    protected final TalkerParam param;

    protected BaseTalker(TalkerParam param) {
        this.param = param;
    }

    /** Opens the talk; false when the device refuses it or can't be reached this way. */
    public boolean startTalk() {
        return false;
    }

    public void stopTalk() {
    }
}
