/*
 * A plain Serializable record of one spinner choice, with public fields that callers read and
 * change directly; new items start shown and unticked.
 */
package com.mm.android.mobilecommon.widget;

import java.io.Serializable;

/**
 * One choice of a spinner list: its title and id, whether it is ticked and whether it is shown.
 */
public class CommonSpinnerItem implements Serializable {

    public String title;
    public int id;
    public boolean isChecked;
    /**
     * Defaults to true, while isChecked defaults to false.
     */
    public boolean isVisible = true;

    public CommonSpinnerItem(String title, int id) {
        this.title = title;
        this.id = id;
    }
}
