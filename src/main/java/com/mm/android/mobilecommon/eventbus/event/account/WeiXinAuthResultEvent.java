/*
 * The auth code rides in BaseEvent's code field while the action stays fixed in a final field;
 * subscribers read both from the event.
 */
package com.mm.android.mobilecommon.eventbus.event.account;

import com.mm.android.mobilecommon.eventbus.event.BaseEvent;

/**
 * The result of a WeiXin sign-in: the action, and the auth code (empty when it failed).
 */
public class WeiXinAuthResultEvent extends BaseEvent {

    private final String action;

    public WeiXinAuthResultEvent(String action, String code) {
        super(code);
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
