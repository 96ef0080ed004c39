/*
 * Shows a list of area and room entries with a single-choice tick, and keeps the index of the
 * chosen row. The base adapter calls buildViewHolder to wrap each row view and
 * bindDataToViewHolder to fill it; the latter casts the item to AreaRoomBean and hands it to
 * bindItem. The selection lives only in selectedPosition. It changes either on a row tap or
 * through setSelectedPosition, and each change triggers a full redraw so the tick moves to the new
 * row.
 */
package com.mm.android.deviceaddphone.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.mobilecommon.base.adapter.BaseSingleTypeAdapter;
import com.mm.android.mobilecommon.base.adapter.BaseViewHolder;
import com.mm.android.mobilecommon.entity.arc.AreaRoomBean;
import com.mm.android.resource.R;

public class AddDetectorAreaSelectAdapter extends BaseSingleTypeAdapter{
    /**
     * A value of -1 means nothing is chosen, so no position matches it and no row shows the tick.
     */
    private int selectedPosition = -1;

    @Override
    public void bindDataToViewHolder(BaseViewHolder holder, Object item, int position) {
        bindItem((AddDetectorAreaSelectViewHolder) holder,(AreaRoomBean) item,position);
    }

    @Override
    public BaseViewHolder buildViewHolder(View view) {
        return createViewHolder(view);
    }

    public AddDetectorAreaSelectAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setSelectedPosition(int position){
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition(){
        return selectedPosition;
    }

    public AreaRoomBean getSelectedBean(){
         // Looks up the current choice by its stored index through the base adapter's getData.
         return (AreaRoomBean) getData(selectedPosition);
    }

    public AddDetectorAreaSelectViewHolder createViewHolder(View convertView) {
        return new AddDetectorAreaSelectViewHolder(convertView);
    }

    public void bindItem(AddDetectorAreaSelectViewHolder viewHolder, final AreaRoomBean areaRoomBean, final int position) {
        viewHolder.nameText.setText(areaRoomBean.getName());
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when this listener was installed; the redraw
                // then re-binds every row so only this row shows the tick.
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
        if(selectedPosition == position) {
            viewHolder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectIcon.setVisibility(View.GONE);
        }
        // Hides the divider under the last row only. For example, with 3 areas the row at position
        // 2 has no line. Visibility is set both ways because rows are rebound.
        if(position+1==getDataSize())
            viewHolder.divider.setVisibility(View.GONE);
        else
            viewHolder.divider.setVisibility(View.VISIBLE);
    }

    public static class AddDetectorAreaSelectViewHolder extends BaseViewHolder {
        private View itemLayout;
        private TextView nameText;
        private ImageView selectIcon;
        private View divider;

        public AddDetectorAreaSelectViewHolder(View item) {
            super(item);
            itemLayout = item.findViewById(R.id.gate_area_item);
            nameText = (TextView) item.findViewById(R.id.gate_area_name);
            selectIcon = (ImageView) item.findViewById(R.id.gate_area_select);
            divider = item.findViewById(R.id.gate_area_line);
        }
    }
}
