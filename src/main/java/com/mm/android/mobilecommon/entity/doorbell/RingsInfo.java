/*
 * Serializable ring choice holding an index, a name and a checked flag. index defaults to 0 and
 * checked to false, so an entry never set reads as index 0, unchecked.
 */
package com.mm.android.mobilecommon.entity.doorbell;

import java.io.Serializable;

public class RingsInfo implements Serializable {
    private int index;
    private boolean checked;
    private String ringsName;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getRingsName() {
        return ringsName;
    }

    public void setRingsName(String ringsName) {
        this.ringsName = ringsName;
    }
}
