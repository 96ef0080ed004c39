/*
 * ListView adapter base: getView gets a ViewHolder for the recycled row from
 * ViewHolder.getViewHolder, has convert fill it with the item, and returns the holder's view. The
 * items live in mList, which the data methods change before calling notifyDataSetChanged.
 */
package com.mm.android.mobilecommon.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mm.android.mobilecommon.common.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter with one row layout over a list of items; the subclass fills a row in convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected int mLayoutId;

    protected List<T> mList;

    protected Context mContext;

    public CommonAdapter(int layoutId, List<T> list, Context context) {
        mLayoutId = layoutId;
        // A given list is kept, not copied, so addData and clearData also change the caller's
        // list.
        mList = list == null ? new ArrayList<T>() : list;
        mContext = context;
    }

    public abstract void convert(ViewHolder viewHolder, T item, int position, ViewGroup parent);

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions give null.
        if (mList == null || position < 0 || position >= mList.size()) {
            return null;
        }
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.getViewHolder(mLayoutId, convertView, mContext, parent);
        convert(holder, getItem(position), position, parent);
        return holder.getView();
    }

    public List<T> getData() {
        return mList;
    }

    public void setData(List<T> list) {
        mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    /**
     * Replaces the items with the given ones (null empties the list).
     */
    public void replaceData(List<T> list) {
        // Copied before the clear so passing this adapter's own list works: replaceData(getData())
        // would otherwise clear it and then add nothing.
        List<T> items = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
        mList.clear();
        mList.addAll(items);
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        if (list != null) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
    }
}
