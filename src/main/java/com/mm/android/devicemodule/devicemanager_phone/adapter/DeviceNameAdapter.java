/*
 * List adapter that shows one device name per row, using the base adapter's view holder and a row
 * layout given by the caller.
 */
package com.mm.android.devicemodule.devicemanager_phone.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.mobilecommon.base.adapter.DHBaseAdapter;
import com.mm.android.mobilecommon.base.adapter.DHBaseViewHolder;

/**
 * A list of device names.
 */
public class DeviceNameAdapter extends DHBaseAdapter<String> {

    public DeviceNameAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    /**
     * Called for each row; it writes the string for that position into the name view.
     */
    @Override
    public void convert(DHBaseViewHolder viewHolder, String name, int position, ViewGroup parent) {
        ((TextView) viewHolder.findViewById(AppResources.IdRes.device_name_item)).setText(name);
    }
}
