/*
 * Renders alarm parts (AlarmPartEntity) as rows whose state is shown only through icons and
 * enabled flags. bindSensor runs a fixed sequence. The online code sets whether the name and row
 * are enabled, and the part type picks the left icon. Then battery percent, signal intensity and,
 * for door and infrared parts, the door and defence icons fill the right-hand slots. No click
 * handlers are set here.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_arc.adapter;

import android.view.View;
import android.widget.ImageView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.mobilecommon.base.adapter.BaseSingleTypeAdapter;
import com.mm.android.mobilecommon.base.adapter.BaseViewHolder;
import com.mm.android.mobilecommon.entity.cloud.AlarmPartEntity;
import com.mm.android.mobilecommon.utils.StringUtils;
import com.mm.android.mobilecommon.widget.roundview.RoundView.RoundTextView;

public class DeviceArcSensorAdapter extends BaseSingleTypeAdapter {

    public DeviceArcSensorAdapter(int itemLayoutId) {
        super(itemLayoutId);
    }

    @Override
    public AlarmPartEntity getData(int position) {
        // Gives callers typed access. The cast throws ClassCastException if the data holds
        // anything other than AlarmPartEntity.
        return (AlarmPartEntity) super.getData(position);
    }

    public DeviceArcAreaViewHolder createViewHolder(View view) {
        return new DeviceArcAreaViewHolder(view);
    }

    @Override
    public void bindDataToViewHolder(BaseViewHolder holder, Object data, int position) {
        bindSensor((DeviceArcAreaViewHolder) holder, (AlarmPartEntity) data, position);
    }

    @Override
    public BaseViewHolder buildViewHolder(View view) {
        return createViewHolder(view);
    }

    public void bindSensor(DeviceArcAreaViewHolder holder, AlarmPartEntity alarmPartEntity, int position) {
        setOnlineState(holder, alarmPartEntity.getOnline());
        updateTypeIcon(holder, alarmPartEntity);
        // A null or empty name becomes an empty string, so a reused row does not keep the previous
        // part's name.
        holder.nameView.setText(StringUtils.notNullNorEmpty(alarmPartEntity.getName()) ? alarmPartEntity.getName() : "");
        updateBatteryIcon(holder, alarmPartEntity);
        updateSignalIcon(holder, alarmPartEntity);
        updateDoorIcon(holder, alarmPartEntity);
    }

    private void setOnlineState(DeviceArcAreaViewHolder holder, int state) {
        // Codes 0 and 1 disable, 2 enables. Any other value changes nothing, so the row keeps the
        // enabled state from its last binding.
        switch (state){
            case 1:
            case 0:
                holder.nameView.setEnabled(false);
                holder.rootView.setEnabled(false);
                break;
            case 2:
                holder.nameView.setEnabled(true);
                holder.rootView.setEnabled(true);
                break;
        }
    }

    private void updateDoorIcon(DeviceArcAreaViewHolder holder, AlarmPartEntity alarmPartEntity) {
        // Only door-magnet parts show the door icon: a door state of on, in any case, draws the
        // open icon, any other non-empty state the closed icon, and an empty state hides it.
        // Infrared parts show only the defence icon, and every other type hides both.
        if("DoorMagnetism".equalsIgnoreCase(alarmPartEntity.getType())){
            if(StringUtils.notNullNorEmpty(alarmPartEntity.getDoorState())) {
                holder.doorIcon.setVisibility(View.VISIBLE);
                holder.doorIcon.setImageResource("on".equalsIgnoreCase(alarmPartEntity.getDoorState()) ? AppResources.drawable.alarmbox_body_door_open_n : AppResources.drawable.alarmbox_body_door_close_n);
            }else{
                holder.doorIcon.setVisibility(View.GONE);
            }
            updateDefenceIcon(holder, alarmPartEntity);
        }else if("PassiveInfrared".equalsIgnoreCase(alarmPartEntity.getType())){
            updateDefenceIcon(holder, alarmPartEntity);
            holder.doorIcon.setVisibility(View.GONE);
        }else{
            holder.doorIcon.setVisibility(View.GONE);
            holder.defenceIcon.setVisibility(View.GONE);
        }
    }

    private void updateDefenceIcon(DeviceArcAreaViewHolder holder, AlarmPartEntity alarmPartEntity) {
        // The defence icon is made visible in both branches; isFullDayAlarm only chooses between
        // the protection and removal drawables.
        if(alarmPartEntity.isFullDayAlarm()){
            holder.defenceIcon.setVisibility(View.VISIBLE);
            holder.defenceIcon.setImageResource(AppResources.drawable.alarmbox_body_defance_protection_n);
        }else{
            holder.defenceIcon.setVisibility(View.VISIBLE);
            holder.defenceIcon.setImageResource(AppResources.drawable.alarmbox_body_defance_removal_n);
        }
    }

    /**
     * The type match ignores case. An unmatched type sets no image, so a reused view keeps
     * whatever it held.
     */
    private void updateTypeIcon(DeviceArcAreaViewHolder holder, AlarmPartEntity alarmPartEntity) {
        if("DoorMagnetism".equalsIgnoreCase(alarmPartEntity.getType())) {
            holder.typeIcon.setImageResource(AppResources.drawable.devicemanager_gateway_list_magnetomer_n);
        }else if("PassiveInfrared".equalsIgnoreCase(alarmPartEntity.getType())){
            holder.typeIcon.setImageResource(AppResources.drawable.devicemanager_gateway_list_infrared_n);
        }else if("AlarmBell".equalsIgnoreCase(alarmPartEntity.getType())){
            holder.typeIcon.setImageResource(AppResources.drawable.devicemanager_gateway_list_acousto_n);
        }else if("RemoteControl".equalsIgnoreCase(alarmPartEntity.getType())){
            holder.typeIcon.setImageResource(AppResources.drawable.devicemanager_gateway_list_remote_n);
        }
    }

    private void updateSignalIcon(DeviceArcAreaViewHolder holder, AlarmPartEntity alarmPartEntity) {
        // Remote controls hide the signal icon. Other parts map intensity 1 and 2 to one bar, 3 to
        // two, 4 to three, 5 to four, and any other value, such as 0 or 6, to the failure icon.
        if("RemoteControl".equalsIgnoreCase(alarmPartEntity.getType())){
            holder.signalIcon.setVisibility(View.GONE);
        }else{
            holder.signalIcon.setVisibility(View.VISIBLE);
            switch (alarmPartEntity.getIntensity()) {
                case 1:
                case 2:
                    holder.signalIcon.setImageResource(AppResources.drawable.alarmbox_body_signal_1_n);
                    break;
                case 3:
                    holder.signalIcon.setImageResource(AppResources.drawable.alarmbox_body_signal_2_n);
                    break;
                case 4:
                    holder.signalIcon.setImageResource(AppResources.drawable.alarmbox_body_signal_3_n);
                    break;
                case 5:
                    holder.signalIcon.setImageResource(AppResources.drawable.alarmbox_body_signal_4_n);
                    break;
                default:
                    holder.signalIcon.setImageResource(AppResources.drawable.alarmbox_body_signal_fail_n);
                    break;
            }
        }
    }

    private void updateBatteryIcon(DeviceArcAreaViewHolder holder, AlarmPartEntity alarmPartEntity) {
        // Each band excludes its lower bound and includes its upper one: 81 to 100 is full, then
        // 61 to 80, 41 to 60 and 21 to 40. For example, 80 falls in the second band, not the
        // first. A value of 20 or less, a negative value, or anything over 100 gets the lowest
        // icon.
        int percent = alarmPartEntity.getBatteryPercent();
        if(percent > 80 && percent <= 100){
            holder.batteryIcon.setImageResource(AppResources.drawable.alarmbox_body_electricity_5_n);
        }else if(percent > 60 && percent <= 80){
            holder.batteryIcon.setImageResource(AppResources.drawable.alarmbox_body_electricity_4_n);
        }else if(percent > 40 && percent <= 60){
            holder.batteryIcon.setImageResource(AppResources.drawable.alarmbox_body_electricity_3_n);
        }else if(percent > 20 && percent <= 40){
            holder.batteryIcon.setImageResource(AppResources.drawable.alarmbox_body_electricity_2_n);
        }else{
            holder.batteryIcon.setImageResource(AppResources.drawable.alarmbox_body_electricity_1_n);
        }
    }

    /**
     * A separate type from the same-named holder in DeviceArcAreaAdapter. It maps this row's root,
     * type icon, name and four right-hand icon slots, which bindSensor fills with battery, signal,
     * door and defence icons.
     */
    public static class DeviceArcAreaViewHolder extends BaseViewHolder {

        private View rootView;
        private ImageView typeIcon;
        private RoundTextView nameView;

        private ImageView batteryIcon;
        private ImageView signalIcon;
        private ImageView doorIcon;
        private ImageView defenceIcon;

        public DeviceArcAreaViewHolder(View itemView) {
            super(itemView);

            rootView = itemView.findViewById(AppResources.id.root_view);
            typeIcon = (ImageView) itemView.findViewById(AppResources.id.iv_icon_left);
            nameView = (RoundTextView) itemView.findViewById(AppResources.id.tv_name);

            batteryIcon = (ImageView) itemView.findViewById(AppResources.id.iv_icon_right_1);
            signalIcon = (ImageView) itemView.findViewById(AppResources.id.iv_icon_right_2);
            doorIcon = (ImageView) itemView.findViewById(AppResources.id.iv_icon_right_3);
            defenceIcon = (ImageView) itemView.findViewById(AppResources.id.iv_icon_right_4);
        }
    }
}
