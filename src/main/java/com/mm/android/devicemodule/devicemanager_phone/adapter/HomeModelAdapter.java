/*
 * Binds HomeModelItem entries to a horizontal RecyclerView row, showing each item's own icon
 * resource and title and offsetting the first cell with a 19dp left margin. The base adapter
 * inflates the cells, buildViewHolder wraps them in HomeModelOprationViewHolder, and
 * bindDataToViewHolder casts each data object before bindItem fills it. Drag callbacks swap
 * entries in the in-memory data list and swipes remove them; nothing is saved.
 */
package com.mm.android.devicemodule.devicemanager_phone.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_phone.adapter.base.ItemTouchHelperAdapter;
import com.mm.android.devicemodule.devicemanager_phone.p_home.model.HomeModelItem;
import com.mm.android.mobilecommon.base.adapter.BaseSingleTypeAdapter;
import com.mm.android.mobilecommon.base.adapter.BaseViewHolder;
import com.mm.android.mobilecommon.utils.UIUtils;

import java.util.Collections;

public class HomeModelAdapter extends BaseSingleTypeAdapter implements ItemTouchHelperAdapter {

    /**
     * Protected and passes 0 as the layout id to the base adapter, so only subclasses or classes
     * in this package can create it.
     */
    protected HomeModelAdapter() {
        super(0);
    }

    public HomeModelOprationViewHolder newViewHolder(View view) {
        return new HomeModelOprationViewHolder(view);
    }

    @Override
    public BaseViewHolder buildViewHolder(View view) {
        return newViewHolder(view);
    }

    @Override
    public void bindDataToViewHolder(BaseViewHolder holder, Object o, int position) {
        bindItem((HomeModelOprationViewHolder) holder, (HomeModelItem) o, position);
    }

    public void bindItem(final HomeModelOprationViewHolder holder, HomeModelItem data, int position) {

        // The else branch clears the margin because a recycled holder that once showed position 0
        // would otherwise keep the 19dp offset.
        if (position == 0) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.rootLayout.getLayoutParams();
            params.leftMargin = UIUtils.dp2px(mContext, 19.0F);
            holder.rootLayout.setLayoutParams(params);
        } else {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.rootLayout.getLayoutParams();
            params.leftMargin = 0;
            holder.rootLayout.setLayoutParams(params);
        }

        holder.iconView.setImageResource(data.getIconResId());
        holder.titleView.setText(data.getTitle());
    }

    /**
     * Views are looked up once per inflated cell; rootLayout's params are cast to
     * RecyclerView.LayoutParams, so ll_root has to be the cell's root view.
     */
    public static class HomeModelOprationViewHolder extends BaseViewHolder {

        public final TextView titleView;
        public final ImageView iconView;
        private LinearLayout rootLayout;

        public HomeModelOprationViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(AppResources.id.text);
            iconView = (ImageView) view.findViewById(AppResources.id.handle);
            rootLayout = (LinearLayout) view.findViewById(AppResources.id.ll_root);
        }
    }

    @Override
    public void onItemDismiss(int position) {
        getDatas().remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {

        // Exchanges the two positions in the shared data list, then notifies RecyclerView of the
        // move; returning true reports the move as done.
        Collections.swap(getDatas(), fromPosition, toPosition);

        notifyItemMoved(fromPosition, toPosition);

        return true;
    }
}
