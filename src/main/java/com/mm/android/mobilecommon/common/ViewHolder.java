/*
 * Caches an inflated list row and its child views so adapters can reuse them. getViewHolder
 * inflates a new row and stores the holder in its tag, or reads the holder back from a recycled
 * row; findViewById then serves repeated lookups from a SparseArray.
 */
package com.mm.android.mobilecommon.common;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder {

    private View mContent;

    private SparseArray<View> sparseArray;

    /**
     * A non-null contentView must have come from this method, because its tag is cast to
     * ViewHolder; any other tag throws ClassCastException.
     */
    public static ViewHolder getViewHolder(int layoutResId, View contentView, Context context, ViewGroup parent) {
        ViewHolder holder;
        if (contentView == null) {
            holder = new ViewHolder();
            View content = LayoutInflater.from(context).inflate(layoutResId, parent, false);
            content.setTag(holder);
            holder.mContent = content;
            holder.sparseArray = new SparseArray<>();
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        return holder;
    }

    public <T extends View> T findViewById(int resId) {
        View view = sparseArray.get(resId);
        // A null result is stored as well, so an id missing from the row is searched again on
        // every call.
        if (view == null) {
            view = mContent.findViewById(resId);
            sparseArray.put(resId, view);
        }
        return (T) view;
    }

    public View getView() {
        return mContent;
    }
}
