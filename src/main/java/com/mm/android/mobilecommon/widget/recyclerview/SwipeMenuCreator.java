/*
 * Called on every swipe with two empty menus; a side left empty does not open.
 */
package com.mm.android.mobilecommon.widget.recyclerview;

/**
 * Fills the left and right menus of the row at a position.
 */
public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position);
}
