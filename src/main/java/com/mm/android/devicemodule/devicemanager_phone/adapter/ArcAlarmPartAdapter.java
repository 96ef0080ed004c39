/*
 * Shows AlarmPartEntity items as tiles through the shared BaseSingleTypeAdapter, which receives
 * the layout id and calls buildViewHolder and bindDataToViewHolder. The showDetails flag, fixed at
 * construction, selects one of two renderings. With showDetails off, each tile only shows its
 * offline container. With it on, bindItem hides that container and calls helpers that set the
 * disable mask, name, type icon, battery, signal, door icon and red dot from the entity's string
 * and number fields. makeViewHolder and bindItem are public and not final, so a subclass can
 * supply its own holder or binding.
 */
package com.mm.android.devicemodule.devicemanager_phone.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.mobilecommon.base.adapter.BaseSingleTypeAdapter;
import com.mm.android.mobilecommon.base.adapter.BaseViewHolder;
import com.mm.android.mobilecommon.entity.cloud.AlarmPartEntity;
import com.mm.android.mobilecommon.utils.StringUtils;

public class ArcAlarmPartAdapter extends BaseSingleTypeAdapter {
    /**
     * Set once in the constructor; the class has no setter, so every tile uses the same mode.
     */
    private boolean showDetails;

    public ArcAlarmPartAdapter(int layoutResId, boolean showDetails) {
        super(layoutResId);
        this.showDetails = showDetails;
    }

    @Override
    public void bindDataToViewHolder(BaseViewHolder viewHolder, Object data, int position) {
        // Both casts assume the base adapter passes holders built by buildViewHolder and items of
        // type AlarmPartEntity; anything else throws ClassCastException.
        ArcAlarmPartViewHolder holder = (ArcAlarmPartViewHolder) viewHolder;
        AlarmPartEntity entity = (AlarmPartEntity) data;
        bindItem(holder, entity, position);
    }

    @Override
    public BaseViewHolder buildViewHolder(View itemView) {
        return makeViewHolder(itemView);
    }

    /**
     * buildViewHolder goes through this method, so a subclass can override it to return its own
     * holder type.
     */
    public ArcAlarmPartViewHolder makeViewHolder(View itemView) {
        return new ArcAlarmPartViewHolder(itemView);
    }

    public void bindItem(ArcAlarmPartViewHolder holder, AlarmPartEntity entity, int position) {
        // With showDetails off, only the offline container is touched, and every other view keeps
        // whatever state it had.
        if (showDetails) {
            holder.offlineContainer.setVisibility(View.GONE);
            // updateOnlineState and updateTypeIcon leave their view unchanged for values they
            // don't recognise, whereas the later helpers set visibility or an image in every case.
            updateOnlineState(holder, entity.getOnline());
            // A null or empty name is shown as an empty string.
            holder.nameText.setText(StringUtils.notNullNorEmpty(entity.getName()) ? entity.getName() : "");
            updateTypeIcon(holder, entity);
            updateBatteryIcon(holder, entity);
            updateSignalIcon(holder, entity);
            updateDoorIcon(holder, entity);
            updateRedDot(holder, entity);
        } else {
            holder.offlineContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 在线情况：0、1显示停用遮罩，2隐藏遮罩
     */
    private void updateOnlineState(ArcAlarmPartViewHolder holder, int state) {
        // Values other than 0, 1 and 2 leave the mask as it was, so a recycled holder keeps the
        // previous item's mask.
        switch (state) {
            case 1:
            case 0:
                holder.disableView.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.disableView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 更新探测器类型图标
     */
    private void updateTypeIcon(ArcAlarmPartViewHolder holder, AlarmPartEntity entity) {
        // Matching ignores case, and because the literal is the receiver, a null type simply
        // matches nothing. For an unmatched type the previous image stays in place.
        if ("DoorMagnetism".equalsIgnoreCase(entity.getType())) {
            holder.typeIcon.setImageResource(AppResources.DrawableRes.alarmbox_body_gateway_gatemagnetism_n);
        } else if ("PassiveInfrared".equalsIgnoreCase(entity.getType())) {
            holder.typeIcon.setImageResource(AppResources.DrawableRes.alarmbox_body_gateway_pir_n);
        } else if ("AlarmBell".equalsIgnoreCase(entity.getType())) {
            holder.typeIcon.setImageResource(AppResources.DrawableRes.alarmbox_body_gateway_warning_n);
        } else if ("RemoteControl".equalsIgnoreCase(entity.getType())) {
            holder.typeIcon.setImageResource(AppResources.DrawableRes.alarmbox_body_gateway_control_n);
        }
    }

    /**
     * 更新电池电量图标
     */
    private void updateBatteryIcon(ArcAlarmPartViewHolder holder, AlarmPartEntity entity) {
        // Each bucket includes its upper bound: 81–100 shows level 5, 61–80 level 4, 41–60 level 3
        // and 21–40 level 2. Everything else, including 0–20, negative values and values above
        // 100, shows level 1. For example, 80 shows electricity_4 and 81 shows electricity_5.
        int curBattery = entity.getBatteryPercent();
        if (curBattery > 80 && curBattery <= 100) {
            holder.batteryIcon.setImageResource(AppResources.DrawableRes.alarmbox_body_electricity_5_n);
        } else if (curBattery > 60 && curBattery <= 80) {
            holder.batteryIcon.setImageResource(AppResources.DrawableRes.alarmbox_body_electricity_4_n);
        } else if (curBattery > 40 && curBattery <= 60) {
            holder.batteryIcon.setImageResource(AppResources.DrawableRes.alarmbox_body_electricity_3_n);
        } else if (curBattery > 20 && curBattery <= 40) {
            holder.batteryIcon.setImageResource(AppResources.DrawableRes.alarmbox_body_electricity_2_n);
        } else {
            holder.batteryIcon.setImageResource(AppResources.DrawableRes.alarmbox_body_electricity_1_n);
        }
    }

    /**
     * 更新探测器信号图标
     */
    private void updateSignalIcon(ArcAlarmPartViewHolder holder, AlarmPartEntity entity) {
        // Remote controls get no signal icon. The else branch sets VISIBLE again so that a
        // recycled holder shows the icon.
        if ("RemoteControl".equalsIgnoreCase(entity.getType())) {
            holder.signalIcon.setVisibility(View.GONE);
        } else {
            holder.signalIcon.setVisibility(View.VISIBLE);
            // Intensities 1 and 2 share the lowest-bar icon, and 0 or any value outside 1–5 shows
            // the fail icon.
            switch (entity.getIntensity()) {
                case 1:
                case 2:
                    holder.signalIcon.setImageResource(AppResources.DrawableRes.alarmbox_body_signal_1_n);
                    break;
                case 3:
                    holder.signalIcon.setImageResource(AppResources.DrawableRes.alarmbox_body_signal_2_n);
                    break;
                case 4:
                    holder.signalIcon.setImageResource(AppResources.DrawableRes.alarmbox_body_signal_3_n);
                    break;
                case 5:
                    holder.signalIcon.setImageResource(AppResources.DrawableRes.alarmbox_body_signal_4_n);
                    break;
                default:
                    holder.signalIcon.setImageResource(AppResources.DrawableRes.alarmbox_body_signal_fail_n);
                    break;
            }
        }
    }

    /**
     * 门磁图标-门状态为on时显示打开，否则显示关闭
     */
    private void updateDoorIcon(ArcAlarmPartViewHolder holder, AlarmPartEntity entity) {
        // Shown only for a DoorMagnetism part with a non-empty door state. Any state other than
        // "on" (ignoring case), such as "off", shows the closed door.
        if ("DoorMagnetism".equalsIgnoreCase(entity.getType()) && StringUtils.notNullNorEmpty(entity.getDoorState())) {
            holder.doorIcon.setVisibility(View.VISIBLE);
            holder.doorIcon.setImageResource("on".equalsIgnoreCase(entity.getDoorState()) ? AppResources.DrawableRes.alarmbox_body_door_open_n : AppResources.DrawableRes.alarmbox_body_door_close_n);
        } else {
            holder.doorIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 探测器低电量、防拆开启或报警状态时显示红点
     */
    private void updateRedDot(ArcAlarmPartViewHolder holder, AlarmPartEntity entity) {
        // Any one condition is enough. For example, a battery of 15 shows the dot even if tamper
        // is "off" and the alarm state is 0, and for battery values of 0–20 the dot appears
        // together with the level-1 battery icon.
        if (entity.getBatteryPercent() <= 20 || "on".equalsIgnoreCase(entity.getTamper()) || entity.getAlarmState() == 1) {
            holder.redDot.setVisibility(View.VISIBLE);
        } else {
            holder.redDot.setVisibility(View.GONE);
        }
    }


    /**
     * Static, so it holds no reference to the adapter; its fields are private, but the enclosing
     * adapter can still access them.
     */
    public static class ArcAlarmPartViewHolder extends BaseViewHolder {
        private View offlineContainer;
        private View disableView;
        private ImageView typeIcon;
        private TextView nameText;

        private ImageView batteryIcon;
        private ImageView signalIcon;

        private ImageView doorIcon;

        private View redDot;

        public ArcAlarmPartViewHolder(View itemView) {
            super(itemView);
            offlineContainer = itemView.findViewById(AppResources.IdRes.item_rl_device_offline_container);
            disableView = itemView.findViewById(AppResources.IdRes.view_disable_part);

            typeIcon = itemView.findViewById(AppResources.IdRes.iv_state_img);
            nameText = itemView.findViewById(AppResources.IdRes.tv_alarm_part_name);

            batteryIcon = itemView.findViewById(AppResources.IdRes.iv_state_tagimg1);
            signalIcon = itemView.findViewById(AppResources.IdRes.iv_state_tagimg2);

            doorIcon = itemView.findViewById(AppResources.IdRes.iv_state_tagimg3);
            redDot = itemView.findViewById(AppResources.IdRes.iv_red_dot_img);
        }
    }
}
