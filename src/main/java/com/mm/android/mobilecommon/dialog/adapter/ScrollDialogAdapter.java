/*
 * Shows a list of strings, one per row, each row built from the layout id given to the
 * constructor. buildViewHolder wraps a row view in a holder that looks up its text view once, and
 * bindDataToViewHolder writes the string for that position into it.
 */
package com.mm.android.mobilecommon.dialog.adapter;

import android.view.View;
import android.widget.TextView;

import com.mm.android.mobilecommon.R;
import com.mm.android.mobilecommon.base.adapter.BaseSingleTypeAdapter;
import com.mm.android.mobilecommon.base.adapter.BaseViewHolder;

public class ScrollDialogAdapter extends BaseSingleTypeAdapter<String, ScrollDialogAdapter
        .ScrollDialogViewHolder> {

    public ScrollDialogAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    public ScrollDialogViewHolder buildViewHolder(View itemView) {
        return new ScrollDialogViewHolder(itemView);
    }

    @Override
    public void bindDataToViewHolder(ScrollDialogViewHolder holder, String data, int position) {
        holder.mTvContent.setText(data);
    }

    public static class ScrollDialogViewHolder extends BaseViewHolder {

        private TextView mTvContent;

        public ScrollDialogViewHolder(View itemView) {
            super(itemView);
            // The row layout must contain a TextView with id tv_content. If it has none, this is
            // null and binding throws NullPointerException; if that id is on another view type,
            // the cast fails here.
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
