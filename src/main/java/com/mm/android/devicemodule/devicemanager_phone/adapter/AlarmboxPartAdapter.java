/*
 * Shows a list of AlarmPart records as tiles in a RecyclerView, one tile per part, and reports
 * taps on a tile through an optional OnPartClickListener. The constructor stores the context and
 * the given list reference; the list is not copied. onCreateViewHolder inflates a tile, and the
 * ViewHolder looks up the icon, name, status, badge and background views. onBindViewHolder then
 * styles those views from the part's numeric type and its isEnable, getState and getPowerState
 * flags. Because the list is held by reference, changes the caller makes to it appear only after
 * the caller notifies the adapter.
 */
package com.mm.android.devicemodule.devicemanager_phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.mobilecommon.mm.db.AlarmPart;

import java.util.List;

public class AlarmboxPartAdapter extends RecyclerView.Adapter<AlarmboxPartAdapter.ViewHolder> {
    /**
     * Used only in onBindViewHolder to resolve the online and offline strings and their text
     * colours.
     */
    private Context context;

    /**
     * Built once from the context in the constructor and reused for every tile that is created.
     */
    private LayoutInflater inflater;

    /**
     * May be null, in which case getItemCount reports zero and onBindViewHolder is never reached.
     */
    private List<AlarmPart> parts;

    /**
     * Null until setOnPartClickListener is called; each ViewHolder reads it at click time rather
     * than at creation.
     */
    private AlarmboxPartAdapter.OnPartClickListener listener;

    public AlarmboxPartAdapter(Context context, List<AlarmPart> parts) {
        this.context = context;
        this.parts = parts;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself, while passing the
        // parent still lets the tile's layout params be resolved against it.
        return new ViewHolder(inflater.inflate(AppResources.LayoutRes.device_module_item_alarmbox_part, parent, false));
    }

    /**
     * Can be called before or after tiles exist, because clicks read the field when they happen;
     * passing null turns click reporting off.
     */
    public void setOnPartClickListener(OnPartClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // RecyclerView passes a position between 0 and getItemCount() - 1, so the list is non-null
        // here.
        AlarmPart part = parts.get(position);

        // First block sets the icon drawable, the icon's selected state, the name opacity and the
        // tile background. Holders are recycled, so every branch sets both the active and the
        // inactive look; otherwise a tile could keep the style of the part it showed before.
        if (holder.iconImage != null) {
            // Types 5, 3, 13, 7, 9 and 11 count as active on isEnable alone. Type 8 and every type
            // that reaches the final else also need getState. An active tile gets a selected icon,
            // a name at full opacity and the selector background; an inactive tile gets an
            // unselected icon, a name at half opacity and the plain rounded background.
            if (part.getPartType() == 5) { //警号
                holder.iconImage.setImageResource(AppResources.DrawableRes.alarm_body_siren);
                if (part.isEnable()) {
                    holder.iconImage.setSelected(true);
                    holder.nameText.setAlpha(1.0F);
                    holder.itemBackground.setBackgroundResource(AppResources.DrawableRes.color_alarmbox_device_bg_selector);
                } else {
                    holder.iconImage.setSelected(false);
                    holder.nameText.setAlpha(0.5F);
                    holder.itemBackground.setBackgroundResource(AppResources.DrawableRes.round_rectangle_common_btn_device_bg_d_8);
                }
            } else if (part.getPartType() == 3) { //区域控制器
                holder.iconImage.setImageResource(AppResources.DrawableRes.alarm_body_control);
                if (part.isEnable()) {
                    holder.iconImage.setSelected(true);
                    holder.nameText.setAlpha(1.0F);
                    holder.itemBackground.setBackgroundResource(AppResources.DrawableRes.color_alarmbox_device_bg_selector);
                } else {
                    holder.iconImage.setSelected(false);
                    holder.nameText.setAlpha(0.5F);
                    holder.itemBackground.setBackgroundResource(AppResources.DrawableRes.round_rectangle_common_btn_device_bg_d_8);
                }
            } else if (part.getPartType() == 13) { //无线探测器中继器
                holder.iconImage.setImageResource(AppResources.DrawableRes.alarm_body_wireless_repeater);
                if (part.isEnable()) {
                    holder.iconImage.setSelected(true);
                    holder.nameText.setAlpha(1.0F);
                    holder.itemBackground.setBackgroundResource(AppResources.DrawableRes.color_alarmbox_device_bg_selector);
                } else {
                    holder.iconImage.setSelected(false);
                    holder.nameText.setAlpha(0.5F);
                    holder.itemBackground.setBackgroundResource(AppResources.DrawableRes.round_rectangle_common_btn_device_bg_d_8);
                }
            } else if (part.getPartType() == 7) { //无线紧急按钮
                holder.iconImage.setImageResource(AppResources.DrawableRes.alarm_body_panicbtn_selector);
                if (part.isEnable()) {
                    holder.iconImage.setSelected(true);
                    holder.nameText.setAlpha(1.0F);
                    holder.itemBackground.setBackgroundResource(AppResources.DrawableRes.color_alarmbox_device_bg_selector);
                } else {
                    holder.iconImage.setSelected(false);
                    holder.nameText.setAlpha(0.5F);
                    holder.itemBackground.setBackgroundResource(AppResources.DrawableRes.round_rectangle_common_btn_device_bg_d_8);
                }
            } else if (part.getPartType() == 8) { // 智能锁
                holder.iconImage.setImageResource(AppResources.DrawableRes.alarm_body_smartlock);
                // Unlike the branches above, this branch needs both isEnable and getState to be
                // true.
                if (part.isEnable() && part.getState()) {
                    holder.iconImage.setSelected(true);
                    holder.nameText.setAlpha(1.0F);
                    holder.itemBackground.setBackgroundResource(AppResources.DrawableRes.color_alarmbox_device_bg_selector);
                } else {
                    holder.iconImage.setSelected(false);
                    holder.nameText.setAlpha(0.5F);
                    holder.itemBackground.setBackgroundResource(AppResources.DrawableRes.round_rectangle_common_btn_device_bg_d_8);
                }
            } else if (part.getPartType() == 9) { //防区
                holder.iconImage.setImageResource(AppResources.DrawableRes.alarm_body_zone);
                if (part.isEnable()) {
                    holder.iconImage.setSelected(true);
                    holder.nameText.setAlpha(1.0F);
                    holder.itemBackground.setBackgroundResource(AppResources.DrawableRes.color_alarmbox_device_bg_selector);
                } else {
                    holder.iconImage.setSelected(false);
                    holder.nameText.setAlpha(0.5F);
                    holder.itemBackground.setBackgroundResource(AppResources.DrawableRes.round_rectangle_common_btn_device_bg_d_8);
                }
            } else if(part.getPartType() == 11){ //水浸探测器
                holder.iconImage.setImageResource(AppResources.DrawableRes.alarm_body_flood_detector);
                if(part.isEnable()){
                    holder.iconImage.setSelected(true);
                    holder.nameText.setAlpha(1.0F);
                    holder.itemBackground.setBackgroundResource(AppResources.DrawableRes.color_alarmbox_device_bg_selector);
                } else{
                    holder.iconImage.setSelected(false);
                    holder.nameText.setAlpha(0.5F);
                    holder.itemBackground.setBackgroundResource(AppResources.DrawableRes.round_rectangle_common_btn_device_bg_d_8);
                }
            } else { //其他探测器
                // Types 4, 6, 10, 12 and 14 each get their own drawable. Any other value, such as
                // 0, 1, 2 or a negative number, falls back to alarm_body_pir; for example, type 2
                // shows alarm_body_pir.
                if (part.getPartType() == 4) {
                    holder.iconImage.setImageResource(AppResources.DrawableRes.alarm_body_door);
                } else if (part.getPartType() == 6) {
                    holder.iconImage.setImageResource(AppResources.DrawableRes.alarm_body_infra_red);
                } else if (part.getPartType() == 10) {
                    holder.iconImage.setImageResource(AppResources.DrawableRes.alarm_body_smoke_detector);
                } else if (part.getPartType() == 12) {
                    holder.iconImage.setImageResource(AppResources.DrawableRes.alarm_body_triple_tech_pir_detector);
                } else if(part.getPartType() == 14){
                    holder.iconImage.setImageResource(AppResources.DrawableRes.alarm_body_mobile_sensor);
                } else {
                    holder.iconImage.setImageResource(AppResources.DrawableRes.alarm_body_pir);
                }

                // Both flags are required here. For example, a type 4 part that is enabled but has
                // getState false is drawn as inactive.
                if (part.isEnable() && part.getState()) {
                    holder.iconImage.setSelected(true);
                    holder.nameText.setAlpha(1.0F);
                    holder.itemBackground.setBackgroundResource(AppResources.DrawableRes.color_alarmbox_device_bg_selector);
                } else {
                    holder.iconImage.setSelected(false);
                    holder.nameText.setAlpha(0.5F);
                    holder.itemBackground.setBackgroundResource(AppResources.DrawableRes.round_rectangle_common_btn_device_bg_d_8);
                }
            }
        }

        if (holder.nameText != null) {
            holder.nameText.setText(part.getName());
        }

        // Status text shows the online string in the main background colour or the offline string
        // in the level-2 text colour. Types 5, 3, 7, 11 and 13 are online on isEnable alone, and
        // every other type needs getState as well. For example, an enabled type 9 part with
        // getState false gets the active icon above but the offline label here.
        if (holder.statusText != null) {
            if (part.getPartType() == 5) { // 警号
                if (part.isEnable()) {
                    holder.statusText.setText(context.getString(AppResources.StringRes.part_state_online));
                    holder.statusText.setTextColor(context.getResources().getColor(AppResources.ColorRes.color_common_default_main_bg));
                } else {
                    holder.statusText.setText(context.getString(AppResources.StringRes.part_state_offline));
                    holder.statusText.setTextColor(context.getResources().getColor(AppResources.ColorRes.color_common_level2_text));
                }
            } else if (part.getPartType() == 3) { // 区域控制器
                if (part.isEnable()) {
                    holder.statusText.setText(context.getString(AppResources.StringRes.part_state_online));
                    holder.statusText.setTextColor(context.getResources().getColor(AppResources.ColorRes.color_common_default_main_bg));
                }else {
                    holder.statusText.setText(context.getString(AppResources.StringRes.part_state_offline));
                    holder.statusText.setTextColor(context.getResources().getColor(AppResources.ColorRes.color_common_level2_text));
                }
            }  else if (part.getPartType() == 7) { // 无线紧急按钮
                if (part.isEnable()) {
                    holder.statusText.setText(context.getString(AppResources.StringRes.part_state_online));
                    holder.statusText.setTextColor(context.getResources().getColor(AppResources.ColorRes.color_common_default_main_bg));
                }else {
                    holder.statusText.setText(context.getString(AppResources.StringRes.part_state_offline));
                    holder.statusText.setTextColor(context.getResources().getColor(AppResources.ColorRes.color_common_level2_text));
                }
            } else if(part.getPartType() == 11){ //水浸探测器
                if (part.isEnable()) {
                    holder.statusText.setText(context.getString(AppResources.StringRes.part_state_online));
                    holder.statusText.setTextColor(context.getResources().getColor(AppResources.ColorRes.color_common_default_main_bg));
                }else {
                    holder.statusText.setText(context.getString(AppResources.StringRes.part_state_offline));
                    holder.statusText.setTextColor(context.getResources().getColor(AppResources.ColorRes.color_common_level2_text));
                }
            }else if(part.getPartType() == 13){
                //无线探测器中继器
                if (part.isEnable()) {
                    holder.statusText.setText(context.getString(AppResources.StringRes.part_state_online));
                    holder.statusText.setTextColor(context.getResources().getColor(AppResources.ColorRes.color_common_default_main_bg));
                }else {
                    holder.statusText.setText(context.getString(AppResources.StringRes.part_state_offline));
                    holder.statusText.setTextColor(context.getResources().getColor(AppResources.ColorRes.color_common_level2_text));
                }
            } else {
                // Covers types 8 and 9 and every detector type, all of which need both flags to
                // read as online.
                if (part.isEnable() && part.getState()) {
                    holder.statusText.setText(context.getString(AppResources.StringRes.part_state_online));
                    holder.statusText.setTextColor(context.getResources().getColor(AppResources.ColorRes.color_common_default_main_bg));
                } else {
                    holder.statusText.setText(context.getString(AppResources.StringRes.part_state_offline));
                    holder.statusText.setTextColor(context.getResources().getColor(AppResources.ColorRes.color_common_level2_text));
                }
            }
        }

        // One ImageView serves two purposes: it is the low-power badge for enabled parts and the
        // offline badge for disabled ones. isEnable is checked first, so getPowerState has no
        // effect for a disabled part.
        if (holder.lowPowerIcon != null) {
            if (part.isEnable()) {
                if (part.getPowerState()) { //低电量
                    holder.lowPowerIcon.setImageResource(AppResources.DrawableRes.alarmbox_body_state_lowpower);
                    holder.lowPowerIcon.setVisibility(View.VISIBLE);
                } else {
                    // Explicitly hidden so that a recycled tile does not keep a badge from an
                    // earlier part.
                    holder.lowPowerIcon.setVisibility(View.GONE);
                }
            } else {
                // Example: a disabled type 9 part shows no badge, while a disabled type 4 part
                // shows the offline drawable.
                if (part.getPartType() == 9) { // 防区不显示离线图标
                    holder.lowPowerIcon.setVisibility(View.GONE);
                } else {
                    holder.lowPowerIcon.setImageResource(AppResources.DrawableRes.alarmbox_body_state_offline);
                    holder.lowPowerIcon.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return parts == null ? 0 : parts.size();
    }

    /**
     * Receives the tile's adapter position; the caller maps it back to an entry in its own list.
     */
    public interface OnPartClickListener {
        void onPartClick(int position);
    }

    /**
     * Non-static inner class, so the click handler can read the adapter's current listener field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iconImage;

        TextView nameText;

        TextView statusText;

        ImageView lowPowerIcon;

        View itemBackground;

        public ViewHolder(View itemView) {
            super(itemView);
            // Each lookup returns null if the inflated layout lacks that id; onBindViewHolder
            // checks the icon, name, status and badge views for null before using them.
            iconImage = itemView.findViewById(AppResources.IdRes.iv_state_img);
            nameText = itemView.findViewById(AppResources.IdRes.location_text);
            statusText = itemView.findViewById(AppResources.IdRes.state_text);
            lowPowerIcon = itemView.findViewById(AppResources.IdRes.state_tagimg1);
            itemBackground = itemView.findViewById(AppResources.IdRes.alarm_gridview_item_background);

            // The whole tile background is the click target.
            itemBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getAdapterPosition returns the current position, which reflects any
                        // moves since the tile was bound. While an update is pending it can return
                        // RecyclerView.NO_POSITION, and that value is passed on unchanged.
                        listener.onPartClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
