/*
 * List adapter that binds each Device to a row whose check_device_name view shows getDeviceName.
 */
package com.mm.android.base.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mm.android.direct.noXtPlus.R;
import com.mm.android.mobilecommon.base.adapter.DHBaseAdapter;
import com.mm.android.mobilecommon.base.adapter.DHBaseViewHolder;
import com.mm.android.mobilecommon.entity.db.Device;

/** The devices that the check tool can test, one row per device, shown by its name. */
public class DeviceAdapter extends DHBaseAdapter<Device> {

    public DeviceAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(DHBaseViewHolder viewHolder, Device item, int position, ViewGroup parent) {
        TextView name = viewHolder.findViewById(R.id.check_device_name);
        // Whatever getDeviceName returns is shown unchanged; a null name leaves the view empty.
        name.setText(item.getDeviceName());
    }
}
