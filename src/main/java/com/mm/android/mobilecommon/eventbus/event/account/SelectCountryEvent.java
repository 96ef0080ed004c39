/*
 * The country code goes into BaseEvent's code field, read with getCode(); the name is a public
 * field beside it.
 */
package com.mm.android.mobilecommon.eventbus.event.account;

import com.mm.android.mobilecommon.eventbus.event.BaseEvent;

/**
 * The country picked in the country list: its name and its code.
 */
public class SelectCountryEvent extends BaseEvent {

    public String name;

    public SelectCountryEvent(String name, String code) {
        super(code);
        this.name = name;
    }
}
