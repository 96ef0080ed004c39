/*
 * Extends the common widget's spinner item only to expose its inherited isChecked field through a
 * getter and setter; title and index go straight to the parent constructor.
 */
package com.mm.android.devicemodule.devicemanager_base.entity;

/**
 * A row of a choice list of the device screens, also read through isChecked and setChecked.
 */
public class CommonSpinnerItem extends com.mm.android.mobilecommon.widget.CommonSpinnerItem {

    public CommonSpinnerItem(String title, int index) {
        super(title, index);
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
