/*
 * Renders alarm areas as cards and routes taps on them either to a selection toggle or to an
 * OnAreaActionListener. Each bind sets the more area's enabled state from viewMode, the status
 * label and its colours from the area's mode string, the icon from its name and mode, and the card
 * border and selector from the allowanceMode flag. While allowanceMode is on, taps on the card,
 * the status label and the more area all flip the bean's allowance selection and redraw that row;
 * otherwise each tap goes to the listener. A long press first checks the device record stored
 * under deviceSn before reaching the listener.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_arc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.base.adapter.BaseSingleTypeAdapter;
import com.mm.android.mobilecommon.base.adapter.BaseViewHolder;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.entity.arc.AreaRoomBean;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.utils.StringUtils;
import com.mm.android.mobilecommon.widget.roundview.RoundView.RoundRelativeLayout;
import com.mm.android.mobilecommon.widget.roundview.RoundView.RoundTextView;

public class DeviceArcAreaAdapter extends BaseSingleTypeAdapter {

    /**
     * Shared by every row. setAllowanceMode changes it and rebinds all rows, and the click
     * handlers read it when the tap happens, not when the row was bound.
     */
    private boolean allowanceMode;

    /**
     * Used only to look up the device record that gates long press; a null or empty serial blocks
     * long press.
     */
    private String deviceSn;

    private int viewMode;// 1: the more area is disabled and dimmed

    /**
     * Optional. Every handler checks it for null, so with no listener set, taps outside allowance
     * mode do nothing.
     */
    private OnAreaActionListener listener;

    public DeviceArcAreaAdapter(int itemLayoutId, String deviceSn,int viewMode) {
        super(itemLayoutId);
        this.deviceSn = deviceSn;
        this.viewMode = viewMode;
    }

    /**
     * Returns this adapter's own holder type, which bindDataToViewHolder then casts back to reach
     * the card's views.
     */
    public DeviceArcAreaViewHolder createViewHolder(View view) {
        return new DeviceArcAreaViewHolder(view);
    }

    @Override
    public void bindDataToViewHolder(BaseViewHolder holder, Object data, int position) {
        // Both casts are unchecked: the data must be AreaRoomBean items and the holder must come
        // from buildViewHolder.
        bindArea((DeviceArcAreaViewHolder) holder, (AreaRoomBean) data, position);
    }

    @Override
    public BaseViewHolder buildViewHolder(View view) {
        return createViewHolder(view);
    }

    public void bindArea(DeviceArcAreaViewHolder holder, final AreaRoomBean areaRoomBean, final int position) {
        // Only value 1 disables and dims the more area. Any other viewMode re-enables it at full
        // opacity, which matters because rows are reused.
        if(viewMode==1){
            holder.moreLayout.setEnabled(false);
            holder.moreLayout.setAlpha(0.5f);
        }else{
            holder.moreLayout.setEnabled(true);
            holder.moreLayout.setAlpha(1f);
        }
        //set name
        if (StringUtils.notNullNorEmpty(areaRoomBean.getName())) {
            holder.nameView.setVisibility(View.VISIBLE);
            holder.nameView.setText(areaRoomBean.getName());
        } else {
            holder.nameView.setVisibility(View.GONE);
        }
        //set status
        if (StringUtils.notNullNorEmpty(areaRoomBean.getMode())) {
            // Mode comparisons ignore case. p1 and T share the same colours and differ only in
            // text, while D uses the other palette and a dimmer name colour. A mode outside these
            // three, or an empty mode, sets neither the status view nor the name colour here.
            if ("p1".equalsIgnoreCase(areaRoomBean.getMode())) {
                holder.statusView.setBackgroundColor(mContext.getResources().getColor(AppResources.color.color_common_default_main_bg));
                holder.statusView.getDelegate().setBackgroundColor(mContext.getResources().getColor(AppResources.color.color_common_default_main_bg));
                holder.statusView.getDelegate().setBackgroundColorPressed(mContext.getResources().getColor(AppResources.color.color_common_btn_main_bg_h));
                holder.statusView.setText(mContext.getText(AppResources.string2.alarmbox_state_indoor));
                holder.nameView.setTextColor(mContext.getResources().getColor(AppResources.color.color_common_level2_text));
            } else if ("T".equalsIgnoreCase(areaRoomBean.getMode())) {
                holder.statusView.setBackgroundColor(mContext.getResources().getColor(AppResources.color.color_common_default_main_bg));
                holder.statusView.getDelegate().setBackgroundColor(mContext.getResources().getColor(AppResources.color.color_common_default_main_bg));
                holder.statusView.getDelegate().setBackgroundColorPressed(mContext.getResources().getColor(AppResources.color.color_common_btn_main_bg_h));
                holder.statusView.setText(mContext.getText(AppResources.string2.alarmbox_state_outdoor));
                holder.nameView.setTextColor(mContext.getResources().getColor(AppResources.color.color_common_level2_text));
            } else if ("D".equalsIgnoreCase(areaRoomBean.getMode())) {
                holder.statusView.setBackgroundColor(mContext.getResources().getColor(AppResources.color.color_common_menu_playall_bg_n));
                holder.statusView.getDelegate().setBackgroundColor(mContext.getResources().getColor(AppResources.color.color_common_menu_playall_bg_n));
                holder.statusView.getDelegate().setBackgroundColorPressed(mContext.getResources().getColor(AppResources.color.color_common_all_list_line_bg));
                holder.statusView.setText(mContext.getText(AppResources.string2.alarmbox_state_disarm));
                holder.nameView.setTextColor(mContext.getResources().getColor(AppResources.color.color_common_main_text_30));
            }
        }
        //set icon
        setAreaIcon(holder.iconView, areaRoomBean.getName(), areaRoomBean.getMode());
        //set selected
        updateSelectionState(holder.rootLayout, holder.moreIcon, holder.allowanceSelector, areaRoomBean);
        //set event
        holder.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In allowance mode the tap flips the bean's flag, and notifyItemChanged rebinds
                // the row at the position captured at bind time, redrawing its border and
                // selector. Otherwise the listener gets the item re-read from the data at that
                // same position.
                if (allowanceMode) {
                    areaRoomBean.setAllowanceSelect(!areaRoomBean.isAllowanceSelect());
                    notifyItemChanged(position);
                } else {
                    if (listener != null) {
                        listener.onAreaClick(position, (AreaRoomBean) getData(position));
                    }
                }
            }
        });

        holder.statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the same toggle as the more area; outside allowance mode the status
                // label reports through onStatusClick.
                if (allowanceMode) {
                    areaRoomBean.setAllowanceSelect(!areaRoomBean.isAllowanceSelect());
                    notifyItemChanged(position);
                } else {
                    if (listener != null) {
                        listener.onStatusClick(position, (AreaRoomBean) getData(position));
                    }
                }
            }
        });


        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the card body toggles selection the same way, but outside allowance
                // mode it reports only the position, through onMoreClick.
                if (allowanceMode) {
                    areaRoomBean.setAllowanceSelect(!areaRoomBean.isAllowanceSelect());
                    notifyItemChanged(position);
                } else {
                    if (listener != null) {
                        listener.onMoreClick(position);
                    }
                }
            }
        });

        holder.rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning false when blocked leaves the long press unconsumed. When allowed, it
                // is consumed even if no listener is set.
                if (isLongClickBlocked()) {
                    return false;
                }
                if (listener != null) {
                    listener.onAreaLongClick(position, (AreaRoomBean) getData(position));
                }
                return true;
            }
        });
    }

    /**
     * Long press is blocked while the device's stored record has getAllDefence() 0 (all-defence
     * on), and when the store or the serial number is missing; a device that is not in the store
     * allows it.
     */
    private boolean isLongClickBlocked() {
        // The store is looked up again on each long press for the current account name, so the
        // decision follows the latest stored record rather than anything the adapter holds.
        DeviceDao deviceDao = DeviceDao.getInstance(mContext, ProviderRouter.getApiAccountCustomProvider().getUsername(3));
        if (deviceDao != null && StringUtils.notNullNorEmpty(deviceSn)) {
            DeviceEntity deviceEntity = deviceDao.getDeviceBySN(deviceSn);
            // For example, a stored record whose getAllDefence() is 1 returns false and lets the
            // long press through.
            return deviceEntity != null && deviceEntity.getAllDefence() == 0;
        }

        return true;
    }

    /**
     * Draws a card's selection state from allowanceMode and the bean's flag: selected cards get
     * the main-colour border, unselected ones the page-background border. Outside allowance mode
     * it also clears the bean's flag, so each row rebound after leaving the mode comes back
     * unselected.
     */
    private void updateSelectionState(RoundRelativeLayout rootView, View moreIcon, View allowanceSelector, AreaRoomBean areaRoomBean) {
        if (allowanceMode) {
            moreIcon.setVisibility(View.GONE);
            allowanceSelector.setVisibility(View.VISIBLE);
            allowanceSelector.setSelected(areaRoomBean.isAllowanceSelect());
            if (areaRoomBean.isAllowanceSelect()) {
                rootView.getDelegate().setStrokeColor(mContext.getResources().getColor(AppResources.color.color_common_default_main_bg));
                rootView.getDelegate().setStrokeColorPressed(mContext.getResources().getColor(AppResources.color.color_common_btn_main_bg_h));
            } else {
                rootView.getDelegate().setStrokeColor(mContext.getResources().getColor(AppResources.color.color_common_all_page_bg));
                rootView.getDelegate().setStrokeColorPressed(mContext.getResources().getColor(AppResources.color.color_common_all_page_bg));
            }
        } else {
            rootView.getDelegate().setStrokeColor(mContext.getResources().getColor(AppResources.color.color_common_all_page_bg));
            rootView.getDelegate().setStrokeColorPressed(mContext.getResources().getColor(AppResources.color.color_common_all_page_bg));
            areaRoomBean.setAllowanceSelect(false);
            moreIcon.setVisibility(View.VISIBLE);
            allowanceSelector.setVisibility(View.GONE);
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, so the selector, more icon and border switch
     * together with the flag.
     */
    public void setAllowanceMode(boolean allowanceMode) {
        this.allowanceMode = allowanceMode;
        notifyDataSetChanged();
    }

    public boolean isAllowanceMode() {
        return allowanceMode;
    }

    public void setOnAreaActionListener(OnAreaActionListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the card's views once, when the holder is created. The fields are private, but the
     * enclosing adapter reads them directly, as Java allows for a nested class.
     */
    public static class DeviceArcAreaViewHolder extends BaseViewHolder {

        private RoundRelativeLayout rootLayout;
        private ImageView iconView;
        private TextView nameView;

        private View moreLayout;
        private View moreIcon;
        private View allowanceSelector;
        private RoundTextView statusView;

        public DeviceArcAreaViewHolder(View itemView) {
            super(itemView);

            rootLayout = (RoundRelativeLayout) itemView.findViewById(AppResources.id.root_view);
            iconView = (ImageView) itemView.findViewById(AppResources.id.iv_area_icon);
            nameView = (TextView) itemView.findViewById(AppResources.id.tv_area_name);

            moreLayout = itemView.findViewById(AppResources.id.rl_area_more);
            moreIcon = itemView.findViewById(AppResources.id.iv_area_more);
            allowanceSelector = itemView.findViewById(AppResources.id.iv_allowance_selector);

            statusView = (RoundTextView) itemView.findViewById(AppResources.id.rtv_area_status);
        }

    }

    /**
     * Name matches ignore case. For each known name, and for the "other" fallback used by unknown
     * or empty names, isStayMode picks the _h drawable for p1 or T and the _n drawable otherwise.
     * For example, name kitchen with mode D gives alarmbox_body_kitchen_n.
     */
    private void setAreaIcon(ImageView iconView, String name, String mode) {
        if (StringUtils.notNullNorEmpty(name)) {
            if ("LivingRoom".equalsIgnoreCase(name)) {
                iconView.setImageResource(isStayMode(mode) ? AppResources.drawable.alarmbox_body_livingroom_h : AppResources.drawable.alarmbox_body_livingroom_n);
            } else if ("Basement".equalsIgnoreCase(name)) {
                iconView.setImageResource(isStayMode(mode) ? AppResources.drawable.alarmbox_body_basement_h : AppResources.drawable.alarmbox_body_basement_n);
            } else if ("Garage".equalsIgnoreCase(name)) {
                iconView.setImageResource(isStayMode(mode) ? AppResources.drawable.alarmbox_body_garage_h : AppResources.drawable.alarmbox_body_garage_n);
            } else if ("Frontdoor".equalsIgnoreCase(name)) {
                iconView.setImageResource(isStayMode(mode) ? AppResources.drawable.alarmbox_body_frontdoor_h : AppResources.drawable.alarmbox_body_frontdoor_n);
            } else if ("Kitchen".equalsIgnoreCase(name)) {
                iconView.setImageResource(isStayMode(mode) ? AppResources.drawable.alarmbox_body_kitchen_h : AppResources.drawable.alarmbox_body_kitchen_n);
            } else {
                iconView.setImageResource(isStayMode(mode) ? AppResources.drawable.alarmbox_body_other_h : AppResources.drawable.alarmbox_body_other_n);
            }
        } else {
            iconView.setImageResource(isStayMode(mode) ? AppResources.drawable.alarmbox_body_other_h : AppResources.drawable.alarmbox_body_other_n);
        }
    }

    /**
     * Returns false for null or any mode other than p1 or T, ignoring case, because
     * equalsIgnoreCase with a null argument returns false.
     */
    private boolean isStayMode(String mode) {
        return "p1".equalsIgnoreCase(mode) || "T".equalsIgnoreCase(mode);
    }

    /**
     * Callbacks for taps outside allowance mode: the more area, the status label, a tap on the
     * card body and a long press on the card each reach one method.
     */
    public interface OnAreaActionListener {

        void onAreaClick(int position, AreaRoomBean areaRoomBean);

        void onStatusClick(int position, AreaRoomBean areaRoomBean);

        void onMoreClick(int position);

        void onAreaLongClick(int position, AreaRoomBean areaRoomBean);
    }

}
