/*
 * Binds each area or room entry of a list to a row that shows its name, a divider and a selection
 * mark, and lets a tap on the row flip that entry's selected flag. The selected state lives in the
 * AreaRoomBean objects themselves. Whoever holds the list can therefore read the user's choices
 * back from the beans after the taps.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_arc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.devicemodule.AppResources.IdRes;
import com.mm.android.mobilecommon.base.adapter.DHBaseAdapter;
import com.mm.android.mobilecommon.base.adapter.DHBaseViewHolder;
import com.mm.android.mobilecommon.entity.arc.AreaRoomBean;

public class AreaRoomAdapter2 extends DHBaseAdapter {

    /**
     * Casts every item to AreaRoomBean, so a data list that holds any other type fails here with a
     * ClassCastException.
     */
    @Override
    public void convert(DHBaseViewHolder helper, Object item, int position, ViewGroup parent) {
        bindAreaRoom(helper, (AreaRoomBean) item, position, parent);
    }

    public AreaRoomAdapter2(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    public void bindAreaRoom(DHBaseViewHolder helper, final AreaRoomBean item, final int position, ViewGroup parent) {
        TextView tv = (TextView) helper.findViewById(IdRes.gate_area_name);
        tv.setText(item.getName());

        View spit = helper.findViewById(IdRes.gate_area_line);
        // Hides the divider only on the last row. With 3 items, rows 0 and 1 show it and row 2
        // does not. Rows are recycled, so both branches must set the visibility.
        if (position == getData().size() - 1) {
            spit.setVisibility(View.GONE);
        } else {
            spit.setVisibility(View.VISIBLE);
        }

        final ImageView selectIg = (ImageView) helper.findViewById(IdRes.time_defence_select);
        if (item.isSelected()) {
            selectIg.setVisibility(View.VISIBLE);
        } else {
            selectIg.setVisibility(View.GONE);
        }

        // Flips the bean first and updates the mark at once. notifyDataSetChanged then rebinds
        // every row from the beans.
        helper.findViewById(IdRes.time_defence_area_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setSelected(!item.isSelected());
                selectIg.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
                notifyDataSetChanged();
            }
        });
    }


}
