/*
 * Binds each DataBean of an alarm-box area to a rounded card row in a RecyclerView list, showing
 * the area name, its count of open zones and its arming state. buildViewHolder and
 * bindDataToViewHolder are the base adapter's hooks. They cast to the local holder and bean types
 * and pass the work to bindItem. bindItem sets margins from the row position, then fills the three
 * text views, and getArmingStateText also picks the status color.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_alarmbox.wired_alarm.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_phone.p_alarmbox.wired_alarm.model.DataBean;
import com.mm.android.mobilecommon.base.adapter.BaseSingleTypeAdapter;
import com.mm.android.mobilecommon.base.adapter.BaseViewHolder;
import com.mm.android.mobilecommon.widget.combinebitmap.helper.Utils;
import com.mm.android.mobilecommon.widget.roundview.RoundView.RoundRelativeLayout;

public class SecurityAdapter extends BaseSingleTypeAdapter  {
    public SecurityAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    public BaseViewHolder buildViewHolder(View convertView) {
        return createViewHolder(convertView);
    }

    public SecutityViewHolder createViewHolder(View rootView) {
        return new SecutityViewHolder(rootView);
    }

    @Override
    public void bindDataToViewHolder(BaseViewHolder viewHolder, Object mData, int position) {
        bindItem((SecutityViewHolder) viewHolder, (DataBean) mData, position);
    }

    public void bindItem(final SecutityViewHolder holder, DataBean data, final int position) {
        // The first row gets no top margin and every later row gets 10dp, so space appears only
        // between cards. The params object is read from the root, changed and set back so the new
        // margin is applied.
        if (position == 0) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.rootView.getLayoutParams();
            params.topMargin = Utils.dp2px(mContext, 0.0F);
            holder.rootView.setLayoutParams(params);
        } else {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.rootView.getLayoutParams();
            params.topMargin = Utils.dp2px(mContext, 10.0F);
            holder.rootView.setLayoutParams(params);
        }

        // Only the last row gets a 20dp bottom margin. In a one-item list position 0 is also the
        // last, so that row ends with 0dp on top and 20dp below. Both branches reset the margin
        // because a recycled holder keeps the values of the row it showed before.
        if (position == this.getDataSize() - 1) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.rootView.getLayoutParams();
            params.bottomMargin = Utils.dp2px(mContext, 20.0F);
            holder.rootView.setLayoutParams(params);
        } else {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.rootView.getLayoutParams();
            params.bottomMargin = Utils.dp2px(mContext, 0.0F);
            holder.rootView.setLayoutParams(params);
        }

        holder.nameText.setText(data.getParentAreaName());
        // Appends a fixed English suffix to the count, so 3 becomes "3 zone open".
        holder.scheduleText.setText(data.getParentZoneOpenNum() + " zone open");
        // The status view is passed along so its color is set in the same call that picks its
        // text.
        holder.statusText.setText(getArmingStateText(data.getParentArmingState(), holder.statusText));
    }

    /**
     * Looks up the four views once per inflated row. root_view must be a RoundRelativeLayout
     * placed directly in a RecyclerView, since bindItem casts its layout params to
     * RecyclerView.LayoutParams.
     */
    public static class SecutityViewHolder extends BaseViewHolder {
        private TextView nameText;
        private TextView scheduleText;
        private TextView statusText;
        private RoundRelativeLayout rootView;

        public SecutityViewHolder(View rootView) {
            super(rootView);
            this.nameText = (TextView) rootView.findViewById(AppResources.IdRes.tv_name);
            this.scheduleText = (TextView) rootView.findViewById(AppResources.IdRes.tv_schedule);
            this.statusText = (TextView) rootView.findViewById(AppResources.IdRes.rtv_status);
            this.rootView = (RoundRelativeLayout) rootView.findViewById(AppResources.IdRes.root_view);
        }
    }

    /**
     * 根据设备返回的布防状态值获得对应的字符串
     */
    private String getArmingStateText(int nArmingState, TextView tv_status) {
        // Values 1 and 5 both give the full-arming text and 2, 3 and 4 give the partial texts, all
        // in the main color. 6 gives the disarmed text in the level-2 color. Any other value
        // returns an empty string and leaves the view's color as it was, which on a recycled row
        // is whatever the previous item set.
        String str = "";
        switch (nArmingState) {
            case 1:
            case 5:
                str = mContext.getString(AppResources.StringRes2.arming_total);
                applyMainTextColor(tv_status);
                break;
            case 2:
                str = mContext.getString(AppResources.StringRes2.arming_P1);
                applyMainTextColor(tv_status);
                break;
            case 3:
                str = mContext.getString(AppResources.StringRes2.arming_P2);
                applyMainTextColor(tv_status);
                break;
            case 4:
                str = mContext.getString(AppResources.StringRes2.arming_P);
                applyMainTextColor(tv_status);
                break;
            case 6:
                applyLevel2TextColor(tv_status);
                str = mContext.getString(AppResources.StringRes2.arming_disarm);
                break;
        }
        return str;
    }

    private void applyMainTextColor(TextView view) {
        view.setTextColor(mContext.getResources().getColor(AppResources.ColorRes.color_common_default_main_bg));
    }

    private void applyLevel2TextColor(TextView view) {
        view.setTextColor(mContext.getResources().getColor(AppResources.ColorRes.color_common_level2_text));
    }

}
