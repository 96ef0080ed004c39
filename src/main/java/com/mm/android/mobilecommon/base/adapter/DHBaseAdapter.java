/*
 * ListView adapter base: getView takes a DHBaseViewHolder for the recycled row, lets convert fill
 * it with the item, and returns the holder's view.
 */
package com.mm.android.mobilecommon.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter with one row layout; the subclass fills a row in convert.
 */
public abstract class DHBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;

    protected int mLayoutId;

    protected List<T> mData = new ArrayList<>();

    public DHBaseAdapter(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    public abstract void convert(DHBaseViewHolder viewHolder, T item, int position, ViewGroup parent);

    public void setData(List<T> data) {
        // The given list is kept, not copied; null becomes an empty list so getCount and getItem
        // always have a list.
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions give null.
        if (mData == null || position < 0 || position >= mData.size()) {
            return null;
        }
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids don't follow items when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DHBaseViewHolder holder = DHBaseViewHolder.get(mContext, convertView, parent, mLayoutId);
        convert(holder, getItem(position), position, parent);
        return holder.getConvertView();
    }
}
