/*
 * Single-choice adapter for AreaRoomBean areas in which each bean's own selected flag decides
 * whether its tick is shown. A tap clears the flag on every bean in the data, sets it on the
 * tapped one, redraws the list and then reports the position to the registered
 * OnAreaSelectedListener, if one is set.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_arc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.devicemodule.R;
import com.mm.android.mobilecommon.base.adapter.BaseSingleTypeAdapter;
import com.mm.android.mobilecommon.base.adapter.BaseViewHolder;
import com.mm.android.mobilecommon.entity.arc.AreaRoomBean;

public class ArcAreaAdapter extends BaseSingleTypeAdapter {

    private OnAreaSelectedListener areaSelectedListener;

    public ArcAreaAdapter(int layoutId) {
        super(layoutId);
    }

    /**
     * Narrows the base getData to AreaRoomBean; an item of another type fails here with a cast
     * exception.
     */
    @Override
    public AreaRoomBean getData(int position) {
        return (AreaRoomBean) super.getData(position);
    }

    @Override
    public BaseViewHolder buildViewHolder(View view) {
        return createViewHolder(view);
    }

    public ArcAreaViewHolder createViewHolder(View view) {
        return new ArcAreaViewHolder(view);
    }

    @Override
    public void bindDataToViewHolder(BaseViewHolder viewHolder, Object o, int position) {
        bindAreaItem((ArcAreaViewHolder) viewHolder, (AreaRoomBean) o, position);
    }

    public void bindAreaItem(ArcAreaViewHolder viewHolder, final AreaRoomBean areaRoom, final int position) {
        viewHolder.nameText.setText(areaRoom.getName());
        if (areaRoom.isSelected()) {
            viewHolder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectIcon.setVisibility(View.GONE);
        }
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing every flag first keeps at most one area selected, even if the supplied
                // data flagged several.
                for (AreaRoomBean area : (java.util.List<AreaRoomBean>) getDatas()) {
                    area.setSelected(false);
                }
                areaRoom.setSelected(true);
                notifyDataSetChanged();
                if (areaSelectedListener != null) {
                    areaSelectedListener.onAreaSelected(position);
                }
            }
        });
    }

    /**
     * Passing null stops callbacks, since the click handler checks for it.
     */
    public void setOnAreaSelectedListener(OnAreaSelectedListener areaSelectedListener) {
        this.areaSelectedListener = areaSelectedListener;
    }

    public static class ArcAreaViewHolder extends BaseViewHolder {

        private View rootView;
        private TextView nameText;
        private ImageView selectIcon;

        public ArcAreaViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            nameText = itemView.findViewById(R.id.tv_area_name);
            selectIcon = itemView.findViewById(R.id.iv_selected);
        }
    }

    public interface OnAreaSelectedListener {

        void onAreaSelected(int position);
    }
}
