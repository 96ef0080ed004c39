/*
 * Single-choice device list in which shared devices are dimmed and can't be picked. DHBaseAdapter
 * calls convert for each row, which casts the item to DeviceEntity and passes it to bindDeviceView
 * to look up the row's views by id and fill them. A tap on a row that isn't shared stores its
 * position, reports it to the optional OnItemSelectedListener, then redraws. setSelectedPosition
 * changes the index without redrawing, so a caller that needs the tick moved must refresh the list
 * itself.
 */
package com.mm.android.deviceaddphone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.mobilecommon.base.adapter.DHBaseAdapter;
import com.mm.android.mobilecommon.base.adapter.DHBaseViewHolder;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.resource.R;

public class DeviceListAdapter extends DHBaseAdapter {
    private OnItemSelectedListener listener;

    /**
     * -1 stands for no selection, and getSelectedDevice returns null for it instead of reading an
     * item.
     */
    private int selectedPosition = -1;

    public DeviceListAdapter(Context context, int resId) {
        super(context, resId);
    }

    @Override
    public void convert(DHBaseViewHolder dhBaseViewHolder, Object item, int position, ViewGroup parent) {
        bindDeviceView(dhBaseViewHolder,(DeviceEntity) item,position,parent);
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public DeviceEntity getSelectedDevice() {
        if(selectedPosition == -1) {
            return null;
        } else {
            return (DeviceEntity) getItem(selectedPosition);
        }
    }

    public void setSelectedPosition(int index) {
        this.selectedPosition = index;
    }

    public void bindDeviceView(DHBaseViewHolder viewHolder, DeviceEntity device, final int position, ViewGroup parent) {
        final View deviceItem = viewHolder.findViewById(R.id.gate_device_item);
        TextView deviceName = (TextView) viewHolder.findViewById(R.id.gate_about_name);
        final ImageView selectIcon = (ImageView) viewHolder.findViewById(R.id.gate_about_select);
        View dividerLine = viewHolder.findViewById(R.id.gate_about_line);

        deviceName.setText(device.getDeviceName());
        final DeviceEntity finalDevice = device;
        deviceItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When getIsShared() is 1 the tap is ignored, so such a device never becomes the
                // selection through the UI.
                if(finalDevice.getIsShared()==1){
                    return;
                }
                selectedPosition = position;
                // The listener is optional; the selection and redraw still happen when none is
                // set.
                if(listener != null) {
                    listener.onItemSelected(selectedPosition);
                }
                notifyDataSetChanged();
            }
        });
        // Alpha is set in both branches because a row view may be reused for a different device.
        if(device.getIsShared()==1){
            deviceItem.setAlpha(0.5f);
        }else {
            deviceItem.setAlpha(1.0f);
        }
        if(selectedPosition == position) {
            selectIcon.setVisibility(View.VISIBLE);
        } else {
            selectIcon.setVisibility(View.GONE);
        }
        // Only the last row hides its divider. For example, with getCount() of 4, position 3 hides
        // it.
        if(position+1==this.getCount())
            dividerLine.setVisibility(View.GONE);
        else
            dividerLine.setVisibility(View.VISIBLE);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}
