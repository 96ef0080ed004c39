/*
 * Holds a PIR area's radius and its per-index flags; the flags are transient, so Java
 * serialization keeps only the radius.
 */
package com.mm.android.mobilecommon.entity;

import android.util.SparseBooleanArray;
import java.io.Serializable;

public class PIRAreaInfo implements Serializable {
    private int radius;
    private transient SparseBooleanArray boolArray;

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setBoolArray(SparseBooleanArray boolArray) {
        this.boolArray = boolArray;
    }
}
