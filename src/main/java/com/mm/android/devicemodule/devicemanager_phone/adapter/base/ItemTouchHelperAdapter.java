/*
 * Callbacks that SimpleItemTouchHelperCallback calls when a row is dragged over another or swiped.
 */
package com.mm.android.devicemodule.devicemanager_phone.adapter.base;

/**
 * An adapter whose rows can be dragged to another place or swiped away.
 */
public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
