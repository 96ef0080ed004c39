/*
 * Lists cities with their time zone and ticks one of them. The selection is a position index
 * starting at 0, so the first city counts as chosen until setSelectedPosition changes it, and that
 * setter does not redraw. getView reuses recycled rows through a holder kept in the view's tag. It
 * writes each label as the time zone in brackets followed by the city name.
 */
package com.mm.android.deviceaddphone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.deviceaddbase.helper.CityHelper.City;
import com.mm.android.resource.R;

import java.util.List;

public class TimeZoneAdapter extends BaseAdapter {

    private Context context;
    private List<City> cities;
    /**
     * Starting at 0 means getSelectedCity reads the first entry by default, so it needs a
     * non-empty list.
     */
    private int selectedPosition = 0;

    public TimeZoneAdapter(Context context, List<City> cities) {
        this.context = context;
        this.cities = cities;
    }

    public City getSelectedCity() {
        return cities.get(selectedPosition);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TimeZoneViewHolder viewHolder = null;
        if(convertView == null) {
            // Passing parent with attachToRoot false lets the row take its layout params from the
            // list without being added to it here.
            convertView = LayoutInflater.from(context).inflate(R.layout.device_settings_timezone_item_phone, parent, false);
            viewHolder = new TimeZoneViewHolder();
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.time_zone_name);
            viewHolder.selectIcon = (ImageView) convertView.findViewById(R.id.time_zone_select);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TimeZoneViewHolder) convertView.getTag();
        }

        // For example, a time zone value Z and a name N give the label "(Z)N", with no space
        // between the parts.
        viewHolder.nameText.setText("(" + cities.get(position).getTimeZone() + ")" + cities.get(position).getName());
        if(position == selectedPosition) {
            viewHolder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class TimeZoneViewHolder {
        TextView nameText;
        ImageView selectIcon;
    }
}
