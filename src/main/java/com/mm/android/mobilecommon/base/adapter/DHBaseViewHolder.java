/*
 * The holder stores itself in the row's tag, so get finds it again when ListView hands back that
 * row, and findViewById looks each id up once and keeps the view in a SparseArray.
 */
package com.mm.android.mobilecommon.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row holder of DHBaseAdapter: kept in the row's tag, caches the row's views by id.
 */
public class DHBaseViewHolder {

    private final View mConvertView;

    private final SparseArray<View> mViews = new SparseArray<>();

    private DHBaseViewHolder(View convertView) {
        mConvertView = convertView;
        mConvertView.setTag(this);
    }

    public static DHBaseViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        // A new row is inflated when none is recycled or its tag holds something else; parent
        // gives layout params without attaching.
        if (convertView == null || !(convertView.getTag() instanceof DHBaseViewHolder)) {
            return new DHBaseViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        }
        return (DHBaseViewHolder) convertView.getTag();
    }

    public <V extends View> V findViewById(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = mConvertView.findViewById(id);
            mViews.put(id, view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException at the
        // caller.
        return (V) view;
    }

    public View getConvertView() {
        return mConvertView;
    }
}
