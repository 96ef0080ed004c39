/*
 * SwipeRecyclerView calls this with the row view and an adapter position it has already checked is
 * not NO_POSITION.
 */
package com.mm.android.mobilecommon.widget.recyclerview;

import android.view.View;

/**
 * A tap on a row of a SwipeRecyclerView.
 */
public interface OnItemClickListener {
    void onItemClick(View itemView, int position);
}
