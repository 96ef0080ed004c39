/*
 * Binds each zone of the list into one row of the layout given to the constructor, setting three
 * text views from the zone's name, bypass state and linked camera strings.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_alarmbox.wired_alarm.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_phone.p_alarmbox.wired_alarm.model.DataBean;
import com.mm.android.mobilecommon.base.adapter.DHBaseAdapter;
import com.mm.android.mobilecommon.base.adapter.DHBaseViewHolder;

/**
 * The zones of a wired alarm's area: name, bypass state and linked camera.
 */
public class ZonesAdapter extends DHBaseAdapter<DataBean.ChildBean> {

    public ZonesAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    /**
     * Called once per row by the base adapter; position and parent are not used. The layout must
     * contain all three ids, since each lookup is cast and used without a null check.
     */
    @Override
    public void convert(DHBaseViewHolder viewHolder, DataBean.ChildBean zone, int position, ViewGroup parent) {
        ((TextView) viewHolder.findViewById(AppResources.IdRes.zone_item_name)).setText(zone.getChildZoneName());
        ((TextView) viewHolder.findViewById(AppResources.IdRes.zone_item_bypass)).setText(zone.getChildZoneBypassState());
        ((TextView) viewHolder.findViewById(AppResources.IdRes.zone_item_ipc)).setText(zone.getChildZoneRelativeIPC());
    }
}
