/*
 * Device list that allows several picks. The picks are kept as a list of DeviceEntity and matched
 * by serial number, not by row position. bindSelectableView fills a row, marks its check icon from
 * whether the device's SN is in selectedDevices, and installs a tap handler that toggles
 * membership. Each toggle calls notifyDataSetChanged so every row re-reads the list.
 * getSelectedDevices returns the live list itself, so changes made by a caller show up in the
 * adapter.
 */
package com.mm.android.deviceaddphone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.android.mobilecommon.base.adapter.DHBaseAdapter;
import com.mm.android.mobilecommon.base.adapter.DHBaseViewHolder;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.resource.R;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectDeviceAdapter extends DHBaseAdapter{

    /**
     * Membership is decided by getSN() equality, so two entities with the same SN count as one
     * device.
     */
    private List<DeviceEntity> selectedDevices = new ArrayList<>();

    public MultiSelectDeviceAdapter(Context context, int resId) {
        super(context, resId);
    }

    @Override
    public void convert(DHBaseViewHolder dhBaseViewHolder, Object item, int position, ViewGroup parent) {
        bindSelectableView(dhBaseViewHolder,(DeviceEntity)item,position,parent);
    }

    public void bindSelectableView(DHBaseViewHolder viewHolder, final DeviceEntity device, int position, ViewGroup parent) {
        RelativeLayout listLayout = (RelativeLayout) viewHolder.findViewById(R.id.rings_list_rl);
        TextView deviceName = (TextView) viewHolder.findViewById(R.id.rings_name_tv);
        final ImageView checked = (ImageView) viewHolder.findViewById(R.id.rings_checked_iv);
        deviceName.setText(device.getDeviceName());
        int size = selectedDevices.size();
        if(size>0){
            // The loop stops at the first SN match with the icon selected; each earlier entry that
            // doesn't match sets it back to false first.
            for(DeviceEntity entity:selectedDevices){
                if(entity.getSN().equals(device.getSN())){
                    checked.setSelected(true);
                    break;
                }
                checked.setSelected(false);
            }
        }
        // The icon's selected state drives visibility; INVISIBLE keeps the icon's space, so rows
        // don't shift when ticked.
        checked.setVisibility(checked.isSelected()? View.VISIBLE : View.INVISIBLE);
        listLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a device already in the list removes it; otherwise the device is
                // appended.
                if(selectedDevices.size() > 0) {
                    boolean needAdd = true;
                    for(DeviceEntity entity : selectedDevices) {
                        if(entity.getSN().equals(device.getSN())) {
                            needAdd = false;
                            checked.setSelected(false);
                            // The removal inside the for-each is followed at once by break, so
                            // iteration never continues over the changed list.
                            selectedDevices.remove(entity);
                            break;
                        }
                    }
                    if(needAdd) {
                        checked.setSelected(true);
                        selectedDevices.add(device);
                    }
                } else {
                    checked.setSelected(true);
                    selectedDevices.add(device);
                }

                notifyDataSetChanged();
            }
        });
    }

    public List<DeviceEntity> getSelectedDevices() {
        return selectedDevices;
    }
}
