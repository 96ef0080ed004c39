/*
 * Shows week-day labels as a single-choice set of buttons and tracks one selected index, which
 * starts at the first day. Binding styles each label as selected or unselected from that index.
 * Tapping a different label rebinds the old and new rows and passes the new index to the
 * DayClickListener. Callers can also read the index back through getSelectedIndex.
 */
package com.mm.android.devicemodule.devicemanager_phone.adapter;

import android.view.View;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.mobilecommon.base.adapter.BaseSingleTypeAdapter;
import com.mm.android.mobilecommon.base.adapter.BaseViewHolder;
import com.mm.android.mobilecommon.utils.StringUtils;
import com.mm.android.mobilecommon.widget.roundview.RoundView.RoundTextView;

public class DetectTimeWeekAdapter extends BaseSingleTypeAdapter {
    /**
     * Starts at 0 so the first day is highlighted before any tap.
     */
    private int selectedIndex = 0;
    private DetectTimeWeekAdapter.DayClickListener listener;

    public DetectTimeWeekAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public BaseViewHolder buildViewHolder(View view) {
        return createViewHolder(view);
    }

    @Override
    public void bindDataToViewHolder(BaseViewHolder baseViewHolder, Object data, int position) {
        bindDay((DetectTimeWeekViewHolder)baseViewHolder, (String)data, position);
    }

    public DetectTimeWeekViewHolder createViewHolder(View view){
        return new DetectTimeWeekViewHolder(view);
    }

    public void bindDay(final DetectTimeWeekViewHolder holder, final String weekDay, final int position){
        // A null or empty label leaves the view's existing text unchanged.
        if (StringUtils.notNullNorEmpty(weekDay)) {
            holder.dayText.setText(weekDay);
        }

        if (selectedIndex == position) {
            setSelectedStyle(holder);
        } else {
            setUnselectedStyle(holder);
        }

        holder.dayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the day that is already selected does nothing, so the listener fires
                // only on a real change.
                if (selectedIndex == position) {
                    return;
                }

                // The old index is refreshed before selectedIndex moves and the new one after;
                // since both rebinds read the updated field, moving from 2 to 4 restyles row 2 as
                // unselected and row 4 as selected.
                notifyItemChanged(selectedIndex);
                selectedIndex = position;
                notifyItemChanged(position);
                // Called without a null check, so setDayClickListener must run before the first
                // tap.
                listener.onDayClick(position);
            }
        });
    }

    public void setDayClickListener(DetectTimeWeekAdapter.DayClickListener listener) {
        this.listener = listener;
    }

    public int getSelectedIndex(){
        return selectedIndex;
    }

    /**
     * Both the view and its RoundTextView delegate get the list background colour; unselected rows
     * set a pressed text colour but no pressed background.
     */
    private void setUnselectedStyle(DetectTimeWeekViewHolder holder) {
        holder.dayText.setBackgroundColor(mContext.getResources().getColor(AppResources.ColorRes.color_common_all_page_list_bg));
        holder.dayText.getDelegate().setBackgroundColor(mContext.getResources().getColor(AppResources.ColorRes.color_common_all_page_list_bg));
        holder.dayText.getDelegate().setTextColorPressed(mContext.getResources().getColor(AppResources.ColorRes.color_common_all_tabbar_text_n));
        holder.dayText.setTextColor(mContext.getResources().getColor(AppResources.ColorRes.color_common_all_tabbar_text_n));
    }

    /**
     * Selected rows use the main background with their own pressed background and pressed text
     * colours.
     */
    private void setSelectedStyle(DetectTimeWeekViewHolder holder) {
        holder.dayText.setBackgroundColor(mContext.getResources().getColor(AppResources.ColorRes.color_common_default_main_bg));
        holder.dayText.getDelegate().setBackgroundColor(mContext.getResources().getColor(AppResources.ColorRes.color_common_default_main_bg));
        holder.dayText.getDelegate().setBackgroundColorPressed(mContext.getResources().getColor(AppResources.ColorRes.color_common_btn_main_bg_h));
        holder.dayText.setTextColor(mContext.getResources().getColor(AppResources.ColorRes.color_common_button_text));
        holder.dayText.getDelegate().setTextColorPressed(mContext.getResources().getColor(AppResources.ColorRes.color_common_all_list_bg_h));
    }

    public interface DayClickListener {
        public void onDayClick(int index);
    }

    public static class DetectTimeWeekViewHolder extends BaseViewHolder {
        private RoundTextView dayText;

        public DetectTimeWeekViewHolder(View view) {
            super(view);
            dayText = (RoundTextView) view.findViewById(AppResources.IdRes.rtv_week);
        }
    }
}
