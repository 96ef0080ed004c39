/*
 * Immutable pair of an Android resource id for the icon and a title for one grid entry, fixed at
 * construction and only read back.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_home.model;

/**
 * An entry of the home model grid: an icon and a title.
 */
public class HomeModelItem {

    private final int iconResId;
    private final String title;

    public HomeModelItem(int iconResId, String title) {
        this.iconResId = iconResId;
        this.title = title;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getTitle() {
        return title;
    }
}
