/*
 * Shows DeviceEntity rows with a check mark and keeps a multi-selection list of devices. Devices
 * are matched by serial number (getSN), both when deciding whether a row is checked and when a tap
 * toggles it. Each tap edits the list and calls notifyDataSetChanged, so every row is rebound from
 * it. getSelectedDevices hands this same list to callers.
 */
package com.mm.android.devicemodule.devicemanager_phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.mobilecommon.base.adapter.DHBaseAdapter;
import com.mm.android.mobilecommon.base.adapter.DHBaseViewHolder;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;

import java.util.ArrayList;
import java.util.List;

public class DeviceSelectAdapter extends DHBaseAdapter {
    /**
     * Starts empty and is changed in place, so callers holding the list from getSelectedDevices
     * see the effect of later taps.
     */
    private List<DeviceEntity> selectedDevices = new ArrayList<>();
    public DeviceSelectAdapter(Context context, int layoutId){
        super(context,layoutId);
    }

    @Override
    public void convert(DHBaseViewHolder viewHolder, Object o, int pt, ViewGroup view) {
        bindDevice(viewHolder,(DeviceEntity)o,pt,view);
    }

    public void bindDevice(DHBaseViewHolder viewHolder, final DeviceEntity device, int position, ViewGroup viewGroup){
        RelativeLayout rings_list_rl = (RelativeLayout) viewHolder.findViewById(AppResources.IdRes.rings_list_rl);
        TextView rings_name_tv = (TextView) viewHolder.findViewById(AppResources.IdRes.rings_name_tv);
        final ImageView rings_checked_iv = (ImageView) viewHolder.findViewById(AppResources.IdRes.rings_checked_iv);

        rings_name_tv.setText(device.getDeviceName());
        // The loop stops at the first serial match and marks the check as selected; before that,
        // each non-matching entry marks it unselected.
        if(selectedDevices.size()>0) {
            for (DeviceEntity selected : selectedDevices) {
                if (selected.getSN().equals(device.getSN())) {
                    rings_checked_iv.setSelected(true);
                    break;
                }else{
                    rings_checked_iv.setSelected(false);
                }
            }
        }
        // A checked row's mark is VISIBLE, otherwise INVISIBLE, which keeps the mark's space in
        // the row.
        rings_checked_iv.setVisibility(rings_checked_iv.isSelected()?View.VISIBLE:View.INVISIBLE);

        // Toggles the device in the selection list by serial number
        rings_list_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectedDevices.size()>0) {
                    boolean flag = false;
                    for (DeviceEntity selected : selectedDevices) {
                        if (selected.getSN().equals(device.getSN())) {
                            rings_checked_iv.setSelected(false);
                            // The loop breaks right after remove, so the iterator is never
                            // advanced over the changed list.
                            selectedDevices.remove(selected);
                            flag = true;
                            break;
                        }
                    }
                    // No serial matched, so the device is added; for example, tapping a device
                    // once adds it and tapping it again removes it.
                    if (!flag) {
                        rings_checked_iv.setSelected(true);
                        selectedDevices.add(device);
                    }
                }else{
                    rings_checked_iv.setSelected(true);
                    selectedDevices.add(device);
                }
                notifyDataSetChanged();
            }
        });
    }

    public List<DeviceEntity> getSelectedDevices(){
        return selectedDevices;
    }

}
