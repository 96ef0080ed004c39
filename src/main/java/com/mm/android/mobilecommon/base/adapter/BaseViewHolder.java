/*
 * Base holder that only passes the row view up, plus the row click callback used by
 * BaseSingleTypeAdapter.
 */
package com.mm.android.mobilecommon.base.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView holder of the single-type adapters; subclasses find their views in the constructor.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Receives the clicked row view and its adapter position at click time.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
