/*
 * Event for break-reminder messages that carries an action string and an optional Bundle, and can
 * post itself on the default EventBus.
 */
package com.mm.android.mobilecommon.eventbus.event.message;

import android.os.Bundle;

import com.mm.android.mobilecommon.eventbus.event.BaseEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 断开提醒消息事件类
 */
public class BreakMessageEvent extends BaseEvent{

    public static final String STAR_SELECT_ACTION = "star_select_action";
    public static final String CLOSE_STAR_FRAGMENT_ACTION = "close_star_fragment_action";

    public BreakMessageEvent(String action){
        super(action);
    }

    public BreakMessageEvent(String action,Bundle bundle){
        super(action);
        this.bundle=bundle;
    }

    private android.os.Bundle bundle;

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * Posts this instance to EventBus.getDefault(), so only subscribers registered on that default
     * bus receive it, and any Bundle must be set before this call.
     */
    public void notifyEvent(){
        EventBus.getDefault().post(this);
    }
}
