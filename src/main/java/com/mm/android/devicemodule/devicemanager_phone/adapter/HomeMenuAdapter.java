/*
 * Binds home menu entries to a horizontal RecyclerView row, choosing each cell's icon and title
 * from the entry's index and tinting the icon by the cell's position. The base single-type adapter
 * inflates the layout passed to the constructor, buildViewHolder wraps it in
 * HomeModelOprationViewHolder, and bindDataToViewHolder casts each data object to NewMenuItem
 * before bindMenuItem fills the cell. Drag callbacks from the ItemTouchHelperAdapter interface
 * reorder the shared data list, and each move writes the whole reordered list through
 * DssConfigPreferencesUtils.seIndexMenu. A swipe removes the entry from the list and notifies the
 * view.
 */
package com.mm.android.devicemodule.devicemanager_phone.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_phone.adapter.base.ItemTouchHelperAdapter;
import com.mm.android.mobilecommon.base.adapter.BaseSingleTypeAdapter;
import com.mm.android.mobilecommon.base.adapter.BaseViewHolder;
import com.mm.android.mobilecommon.entity.NewMenuItem;
import com.mm.android.mobilecommon.utils.DssConfigPreferencesUtils;
import com.mm.android.mobilecommon.utils.UIUtils;
import com.mm.android.sdk.ProviderRouter;

import java.util.Collections;

public class HomeMenuAdapter extends BaseSingleTypeAdapter implements ItemTouchHelperAdapter {
    /**
     * Looked up directly by a menu item's index, so the array needs an entry at every index from 0
     * to 7 that appears in the data, or titles[...] throws.
     */
    private String[] titles;
    /**
     * Full row width in pixels; it is read only when the device-add provider flag is on.
     */
    private int totalWidth;

    public HomeMenuAdapter(int layoutId, String[] titles, int totalWidth) {
        super(layoutId);
        this.titles = titles;
        this.totalWidth = totalWidth;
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
        bindMenuItem((HomeModelOprationViewHolder) holder, (NewMenuItem) o, position);
    }

    /**
     * Runs on every bind, including recycled holders, so each property it changes has to be set
     * again for the new position.
     */
    public void bindMenuItem(final HomeModelOprationViewHolder holder, NewMenuItem data, int position) {

        // Only the first cell gets a 7dp left margin; the else branch resets it to 0 because a
        // recycled holder that last showed position 0 would otherwise keep that margin.
        if (position == 0) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.rootLayout.getLayoutParams();
            params.leftMargin = UIUtils.dp2px(mContext, 7.0F);
            holder.rootLayout.setLayoutParams(params);
        } else {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.rootLayout.getLayoutParams();
            params.leftMargin = 0;
            holder.rootLayout.setLayoutParams(params);
        }

        // Example: if totalWidth is 1080 and dp2px(7) returns 21, width is (1080 - 42) / 7 - 21 =
        // 148 - 21 = 127 pixels, the integer division dropping the remainder.
        if (ProviderRouter.getDMSSLocalDataProvider().getDeviceAddProvider()) {
            // spread seven menu items evenly across the available width
            int width = (totalWidth - UIUtils.dp2px(mContext, 7.0F) * 2) / 7 - UIUtils.dp2px(mContext, 7.0F);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.rootLayout.getLayoutParams();
            params.width = width;
        }

        // Index -10 marks a filler cell with the empty icon and a blank title; indices 0 to 7 each
        // pick one fixed drawable plus the title at that index; any other index leaves the
        // holder's icon and text as they were.
        switch (data.getIndex()) {
            case -10:
                holder.iconView.setImageResource(AppResources.drawable.menu_more_empty_n);
                holder.titleView.setText("");
                break;
            case 0:
                holder.iconView.setImageResource(AppResources.drawable.menu_body_livepreview_n);
                holder.titleView.setText(titles[data.getIndex()]);
                break;
            case 1:
                holder.iconView.setImageResource(AppResources.drawable.menu_body_video_playback_n);
                holder.titleView.setText(titles[data.getIndex()]);
                break;
            case 2:
                holder.iconView.setImageResource(AppResources.drawable.menu_body_vto_n);
                holder.titleView.setText(titles[data.getIndex()]);
                break;
            case 7:
                holder.iconView.setImageResource(AppResources.drawable.menu_body_video_access_n);
                holder.titleView.setText(titles[data.getIndex()]);
                break;
            case 3:
                holder.iconView.setImageResource(AppResources.drawable.menu_body_favorite_n);
                holder.titleView.setText(titles[data.getIndex()]);
                break;
            case 4:
                holder.iconView.setImageResource(AppResources.drawable.menu_body_cloud_n);
                holder.titleView.setText(titles[data.getIndex()]);
                break;
            case 5:
                holder.iconView.setImageResource(AppResources.drawable.menu_body_localfile_n);
                holder.titleView.setText(titles[data.getIndex()]);
                break;
            case 6:
                holder.iconView.setImageResource(AppResources.drawable.menu_body_alarm_n);
                holder.titleView.setText(titles[data.getIndex()]);
                break;
        }
        // The tint follows the cell's position in the list, not the item's index, so positions 0
        // to 7 each get one fixed colour resource whatever item sits there.
        switch (position) {
            case 0:
                holder.iconView.setColorFilter(mContext.getResources().getColor(AppResources.color.color_common_default_main_bg));
                break;
            case 1:
                holder.iconView.setColorFilter(mContext.getResources().getColor(AppResources.color.color_homepage_top_gradient_1));
                break;
            case 2:
                holder.iconView.setColorFilter(mContext.getResources().getColor(AppResources.color.color_homepage_top_gradient_2));
                break;
            case 3:
                holder.iconView.setColorFilter(mContext.getResources().getColor(AppResources.color.color_homepage_top_gradient_3));
                break;
            case 4:
                holder.iconView.setColorFilter(mContext.getResources().getColor(AppResources.color.color_homepage_top_gradient_4));
                break;
            case 5:
                holder.iconView.setColorFilter(mContext.getResources().getColor(AppResources.color.color_homepage_top_gradient_5));
                break;
            case 6:
                holder.iconView.setColorFilter(mContext.getResources().getColor(AppResources.color.color_homepage_top_gradient_6));
                break;
            case 7:
                holder.iconView.setColorFilter(mContext.getResources().getColor(AppResources.color.color_homepage_top_gradient_7));
                break;
        }
    }

    /**
     * Looks up the title, icon and root layout once per inflated cell. rootLayout's params are
     * cast to RecyclerView.LayoutParams, so ll_root has to be the cell's root view placed directly
     * in the RecyclerView.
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

    /**
     * Removes the entry and tells RecyclerView about it; unlike onItemMove, nothing is written to
     * preferences.
     */
    @Override
    public void onItemDismiss(int position) {
        getDatas().remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Collections.swap exchanges only the two given positions; for example from 2 to 3 on [A,
        // B, C, D] gives [A, B, D, C]. The full list is saved after every swap, and returning true
        // reports the move as accepted.
        Collections.swap(getDatas(), fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        DssConfigPreferencesUtils.getInstance(mContext).seIndexMenu(getDatas());
        return true;
    }
}
