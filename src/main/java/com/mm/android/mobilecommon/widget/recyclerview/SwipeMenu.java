/*
 * Holds one side's direction and its buttons in the order they were added; SwipeRecyclerView lays
 * them out left to right in that order and does not open a side whose list is empty.
 */
package com.mm.android.mobilecommon.widget.recyclerview;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons of the menu on one side of a row.
 */
public class SwipeMenu {

    private final int mDirection;
    private final List<SwipeMenuItem> mItems = new ArrayList<>();

    public SwipeMenu(int direction) {
        mDirection = direction;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }

    public boolean hasMenuItems() {
        return !mItems.isEmpty();
    }

    public int getDirection() {
        return mDirection;
    }
}
