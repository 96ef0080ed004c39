/*
 * Lists device names for a ListView, holding its own copy of the device list, so later changes to
 * the caller's list show only after setDevices.
 */
package com.mm.android.messagemodulephone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mm.android.messagemodule.MessageModuleResources;
import com.mm.android.mobilecommon.entity.db.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * The alarm-box devices whose alarm can be cancelled, one name a row.
 */
public class CancelMessageAdapter extends BaseAdapter {
    private final Context context;
    private final List<Device> devices = new ArrayList<>();

    public CancelMessageAdapter(Context context, List<Device> devices) {
        this.context = context;
        // Goes through setDevices, so a null list gives an empty adapter.
        setDevices(devices);
    }

    public void setDevices(List<Device> list) {
        devices.clear();
        if (list != null) {
            // Copies the entries; the adapter keeps no reference to the caller's list.
            devices.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setDevices.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is no view to reuse; a reused view just gets the new
        // name.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(MessageModuleResources.layout.message_module_alarm_cancel_item, parent, false);
        }
        ((TextView) convertView.findViewById(MessageModuleResources.id.alarmcancel_name)).setText(devices.get(position).getDeviceName());
        return convertView;
    }
}
