/*
 * Binds AreaRoomBean items into a plain list. Each row shows the area's name and a divider line
 * that is hidden only under the last item, judged against the data size at bind time.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_arc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.mobilecommon.base.adapter.DHBaseAdapter;
import com.mm.android.mobilecommon.base.adapter.DHBaseViewHolder;
import com.mm.android.mobilecommon.entity.arc.AreaRoomBean;

public class AreaRoomAdapter extends DHBaseAdapter {
    public AreaRoomAdapter(Context context, int layoutId){
        super(context, layoutId);
    }

    @Override
    public void convert(DHBaseViewHolder holder, Object data, int position, ViewGroup parent) {
        // The cast expects every data item to be an AreaRoomBean; any other type throws
        // ClassCastException.
        bindView(holder, (AreaRoomBean) data, position, parent);
    }

    public void bindView(DHBaseViewHolder holder, AreaRoomBean areaRoomBean, int position, ViewGroup parent){
        TextView areaName = (TextView) holder.findViewById(AppResources.id.gate_area_name);
        areaName.setText(areaRoomBean.getName());

        View divisionLine = holder.findViewById(AppResources.id.gate_area_line);
        // For example, with 4 areas, positions 0 to 2 show the line and position 3 hides it.
        if(position == getData().size() -1){
            divisionLine.setVisibility(View.GONE);
        }else {
            divisionLine.setVisibility(View.VISIBLE);
        }
    }
}
