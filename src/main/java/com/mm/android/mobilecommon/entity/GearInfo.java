/*
 * Serializable bean that holds an int value and a type string, both set through setters; value
 * defaults to 0.
 */
package com.mm.android.mobilecommon.entity;

import java.io.Serializable;

public class GearInfo implements Serializable {
    private int value;
    private String type;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setType(String type) {
        this.type = type;
    }
}
