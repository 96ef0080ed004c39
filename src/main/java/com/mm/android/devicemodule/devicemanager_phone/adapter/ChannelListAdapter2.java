/*
 * Expandable list adapter over two parallel lists: devices are the groups, and
 * channelGroups.get(i) holds the channels of devices.get(i), so both lists must have the same
 * order and length. It keeps one selected (group, child) pair and marks only that child row as
 * selected when views are bound; group rows are always shown unselected. Ids are plain positions
 * and are declared unstable.
 */
package com.mm.android.devicemodule.devicemanager_phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.mobilecommon.entity.db.Channel;
import com.mm.android.mobilecommon.entity.db.Device;

import java.util.List;

/**
 * Devices with their channels, one of which may be chosen; the chosen row is shown selected.
 */
public class ChannelListAdapter2 extends BaseExpandableListAdapter {

    private final Context context;
    private final int groupLayout;
    private final int childLayout;
    private final List<Device> devices;
    private final List<List<Channel>> channelGroups;
    /**
     * A pair that matches no row, such as -1, selects nothing.
     */
    private int selectedGroup;
    private int selectedChild;

    public ChannelListAdapter2(Context context, int groupLayout, int childLayout, List<Device> devices,
                               List<List<Channel>> channelGroups, int selectedGroup, int selectedChild) {
        this.context = context;
        this.groupLayout = groupLayout;
        this.childLayout = childLayout;
        this.devices = devices;
        this.channelGroups = channelGroups;
        this.selectedGroup = selectedGroup;
        this.selectedChild = selectedChild;
    }

    /**
     * Only stores the pair; rows already on screen change only after the list rebinds them, for
     * example after notifyDataSetChanged.
     */
    public void setSelection(int group, int child) {
        selectedGroup = group;
        selectedChild = child;
    }

    @Override
    public int getGroupCount() {
        return devices.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws if channelGroups has fewer entries than devices.
        return channelGroups.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return devices.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return channelGroups.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Repeats across groups, which is allowed because hasStableIds is false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(groupLayout, parent, false);
        ((TextView) view.findViewById(AppResources.IdRes.link_item_name)).setText(devices.get(groupPosition).getDeviceName());
        // Reset on each bind because a recycled view may still carry a selected state.
        view.setSelected(false);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(childLayout, parent, false);
        ((TextView) view.findViewById(AppResources.IdRes.link_item_name)).setText(channelGroups.get(groupPosition).get(childPosition).getName());
        // Example: with selection (1, 2) only the third channel of the second device is selected;
        // the same child index in another group is not.
        view.setSelected(groupPosition == selectedGroup && childPosition == selectedChild);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
