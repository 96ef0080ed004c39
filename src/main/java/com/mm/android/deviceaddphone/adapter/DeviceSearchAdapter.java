/*
 * Shows devices found by a search, each row with a type icon and labelled type, serial number and
 * IP text. The adapter reads the list passed in directly, so counts and rows follow that list as
 * it stands whenever the view asks. getView inflates a row only when no recycled view is given. It
 * caches the row's child views in a DeviceSearchViewHolder stored as the view's tag and reuses
 * them on later calls. The icon comes from a kind code that DeviceAddManager derives from the
 * entry's type key.
 */
package com.mm.android.deviceaddphone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.deviceaddbase.bean.DeviceSearchInfo;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.resource.R;

import java.util.List;

public class DeviceSearchAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<DeviceSearchInfo> devices;

    private int selectedPosition = -1;

    public DeviceSearchAdapter(Context context, List<DeviceSearchInfo> devices) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.devices = devices;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceSearchViewHolder viewHolder = null;
        // Recycled views already carry their holder in the tag, so the findViewById lookups run
        // once per inflated row.
        if(convertView == null) {
            viewHolder = new DeviceSearchViewHolder();
            convertView = inflater.inflate(R.layout.device_online_item_phone, null);
            viewHolder.typeIcon = (ImageView) convertView.findViewById(R.id.device_type_icon);
            viewHolder.typeText = (TextView) convertView.findViewById(R.id.device_type);
            viewHolder.snText = (TextView) convertView.findViewById(R.id.device_sn);
            viewHolder.ipText = (TextView) convertView.findViewById(R.id.device_ip);
            viewHolder.selectIcon = (ImageView) convertView.findViewById(R.id.device_select);
            convertView.setTag(viewHolder);
            viewHolder.divider = convertView.findViewById(R.id.line);
        } else {
            viewHolder = (DeviceSearchViewHolder) convertView.getTag();
        }
        // Divider visibility is set both ways because the view may be recycled from another
        // position; only position getCount()-1 hides it.
        if(position==getCount()-1){
            viewHolder.divider.setVisibility(View.GONE);
        }else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        DeviceSearchInfo deviceSearchInfo = devices.get(position);

        // The type key is computed from the search entry and then turned into an int kind code,
        // which the chain below compares against fixed values.
        int array = DeviceAddManager.getDeviceKindCode(DeviceAddManager.getDeviceTypeKey(deviceSearchInfo));
        // Each listed code picks one drawable. Codes 12 and 13 share the same icon, and any code
        // not listed falls back to the generic other icon.
        if(array == 10){
            viewHolder.typeIcon.setImageResource(R.drawable.common_list_livepreview_n);
        }else if(array == 11){
            viewHolder.typeIcon.setImageResource(R.drawable.common_list_nvr_n);
        }else if(array == 14){
            viewHolder.typeIcon.setImageResource(R.drawable.common_list_vto_n);
        }else if(array == 12 || array == 13){
            viewHolder.typeIcon.setImageResource(R.drawable.common_list_alrambox_n);
        }else if(array == 15){
            viewHolder.typeIcon.setImageResource(R.drawable.common_list_access_n);
        }else if(array == 16){
            viewHolder.typeIcon.setImageResource(R.drawable.common_list_gateway_n);
        }else {
            viewHolder.typeIcon.setImageResource(R.drawable.common_list_other_n);
        }
        // Each label is a localized prefix string with the raw value appended. For example, the
        // dev_sn prefix is followed directly by getSn().
        viewHolder.typeText.setText(context.getString(R.string.dev_type)+deviceSearchInfo.getDetailType());
        viewHolder.snText.setText(context.getString(R.string.dev_sn)+deviceSearchInfo.getSn());
        viewHolder.ipText.setText(context.getString(R.string.dev_ip)+deviceSearchInfo.getIp());
        return convertView;
    }

    static class DeviceSearchViewHolder {
        ImageView typeIcon;
        TextView typeText;
        TextView snText;
        TextView ipText;
        ImageView selectIcon;
        View divider;
    }
}
