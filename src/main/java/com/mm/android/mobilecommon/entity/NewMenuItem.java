/*
 * Wraps one int index, fixed in the constructor and read back through getIndex.
 */
package com.mm.android.mobilecommon.entity;

import java.io.Serializable;

/**
 * An entry of the device-list menu, by its index.
 */
public class NewMenuItem implements Serializable {
    private int index;

    public NewMenuItem(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
