/*
 * adapterPosition is the same value the bridge's getAdapterPosition returns, so either one can be
 * used.
 */
package com.mm.android.mobilecommon.widget.recyclerview;

/**
 * A tap on a swipe menu button of the row at adapterPosition.
 */
public interface OnItemMenuClickListener {
    void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition);
}
