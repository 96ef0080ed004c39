/*
 * Keeps the item being edited in memory for its screen and sends nothing to a device. setName
 * answers only through the handler, with an empty message whose what alone tells the outcome.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.model;

import android.os.Handler;

import com.mm.android.devicemodule.devicemanager_base.entity.SolarSystemItem;

/**
 * Holds the solar power parameters being edited. A rename reports 3149881 when there is an item
 * to name and 3149882 when there is none.
 */
public class SolarSystemModel {

    private SolarSystemItem item;
    private String name;

    public SolarSystemItem getItem() {
        return item;
    }

    public void setItem(SolarSystemItem item) {
        this.item = item;
    }

    public void setName(Handler handler, String name) {
        // With no item the name is dropped, not kept, so setItem must come before a rename for the
        // rename to stick.
        if (item == null) {
            handler.obtainMessage(3149882).sendToTarget();
            return;
        }
        this.name = name;
        handler.obtainMessage(3149881).sendToTarget();
    }
}
