/*
 * Single-layout RecyclerView adapter over mData: onCreateViewHolder inflates mLayoutId and asks
 * buildViewHolder for the holder, and onBindViewHolder hands the item at the position to
 * bindDataToViewHolder and wires the row click. The list helpers change mData and send the
 * matching notify call, so RecyclerView redraws just the changed rows.
 */
package com.mm.android.mobilecommon.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter with one row layout: the subclass builds the holder for an inflated row and
 * binds one item to it. A click on a row goes to the item click listener with the row's position.
 */
public abstract class BaseSingleTypeAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;

    protected List<T> mData = new ArrayList<>();

    protected int mLayoutId;

    private BaseViewHolder.OnItemClickListener mOnItemClickListener;

    public BaseSingleTypeAdapter(int layoutId) {
        mLayoutId = layoutId;
    }

    public abstract VH buildViewHolder(View itemView);

    public abstract void bindDataToViewHolder(VH holder, T data, int position);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Taken from the parent, so mContext stays null until the first row is created.
        mContext = parent.getContext();
        // Inflated against parent for its layout params but not attached; RecyclerView attaches
        // it.
        View itemView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        return buildViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        bindDataToViewHolder(holder, getData(position), position);
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time because the bound position goes stale after inserts or
                    // removals; NO_POSITION means the item is gone or the layout is pending.
                    int adapterPosition = holder.getAdapterPosition();
                    if (mOnItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(v, adapterPosition);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnItemClickListener(BaseViewHolder.OnItemClickListener listener) {
        mOnItemClickListener = listener;
        // Rebinds the visible rows so they get the click handler, which is set only while a
        // listener exists.
        notifyDataSetChanged();
    }

    public T getData(int position) {
        // Out-of-range positions give null instead of throwing.
        if (position < 0 || position >= mData.size()) {
            return null;
        }
        return mData.get(position);
    }

    /**
     * The live list: changing it directly skips the notify calls.
     */
    public List<T> getDatas() {
        return mData;
    }

    public int getDataSize() {
        return mData.size();
    }

    /**
     * Replaces the whole list with the given items (null empties it).
     */
    public void refreshDatas(List<T> datas) {
        mData.clear();
        if (datas != null) {
            mData.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void appendData(T data) {
        mData.add(data);
        notifyItemInserted(mData.size() - 1);
    }

    public void addData(List<T> datas) {
        if (datas != null && !datas.isEmpty()) {
            // The new items start at the old size; with 3 items and 2 added, rows 3 and 4 are
            // inserted.
            int start = mData.size();
            mData.addAll(datas);
            notifyItemRangeInserted(start, datas.size());
        }
    }

    public void removeData(int position) {
        if (position >= 0 && position < mData.size()) {
            mData.remove(position);
            notifyItemRemoved(position);
            // Rows after the gap are rebound so their positions refresh; removing row 1 of 5
            // leaves 4 and rebinds rows 1 to 3.
            notifyItemRangeChanged(position, mData.size() - position);
        }
    }

    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }
}
