/*
 * Single-choice list adapter for AreaRoomBean areas. Tapping a row records its position, marks
 * only that bean as selected and redraws the list so the tick moves there. The tick is drawn from
 * selectedPosition, not from the beans' own flags, so setSelectedPosition can preset the choice,
 * and getSelectedArea returns the bean at that position.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_arc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.devicemodule.R;
import com.mm.android.mobilecommon.base.adapter.BaseSingleTypeAdapter;
import com.mm.android.mobilecommon.base.adapter.BaseViewHolder;
import com.mm.android.mobilecommon.entity.arc.AreaRoomBean;

public class AllocationAreaAdapter extends BaseSingleTypeAdapter {

    /**
     * -1 means no row is chosen, and every row then hides its tick.
     */
    private int selectedPosition = -1;

    public AllocationAreaAdapter(int layoutId) {
        super(layoutId);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public AreaRoomBean getSelectedArea(){
        return (AreaRoomBean) getData(selectedPosition);
    }

    @Override
    public BaseViewHolder buildViewHolder(View view) {
        return createViewHolder(view);
    }

    public AddDetectorAreaSelectViewHolder createViewHolder(View view) {
        return new AddDetectorAreaSelectViewHolder(view);
    }

    @Override
    public void bindDataToViewHolder(BaseViewHolder viewHolder, Object o, int position) {
        bindAreaItem((AddDetectorAreaSelectViewHolder) viewHolder, (AreaRoomBean) o, position);
    }

    /**
     * The last row hides its divider and all others show it; with three areas, position 2 has no
     * line.
     */
    public void bindAreaItem(AddDetectorAreaSelectViewHolder viewHolder, AreaRoomBean area, final int position) {
        viewHolder.nameText.setText(area.getName());
        viewHolder.itemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the index and the bean flags are updated, so the flags stay consistent with
                // the tick shown.
                selectedPosition = position;
                for (int i = 0; i < mData.size(); i++) {
                    if (i == position) {
                        ((AreaRoomBean) mData.get(i)).setSelected(true);
                    } else {
                        ((AreaRoomBean) mData.get(i)).setSelected(false);
                    }
                }
                notifyDataSetChanged();
            }
        });
        if (selectedPosition == position) {
            viewHolder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectIcon.setVisibility(View.GONE);
        }
        if (position == getDataSize() - 1) {
            viewHolder.lineView.setVisibility(View.GONE);
        } else {
            viewHolder.lineView.setVisibility(View.VISIBLE);
        }
    }

    public static class AddDetectorAreaSelectViewHolder extends BaseViewHolder {

        private View itemRoot;
        private TextView nameText;
        private ImageView selectIcon;
        private View lineView;

        public AddDetectorAreaSelectViewHolder(View itemView) {
            super(itemView);
            itemRoot = itemView.findViewById(R.id.gate_area_item);
            nameText = itemView.findViewById(R.id.gate_area_name);
            selectIcon = itemView.findViewById(R.id.gate_area_select);
            lineView = itemView.findViewById(R.id.gate_area_line);
        }
    }

}
