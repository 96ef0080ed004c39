/*
 * Backs a channel list whose rows carry a check box, tracking the checked channels both as entity
 * objects in selectedItems and as row indexes in selectedPositions. Callers switch modes with
 * setSelectMode, check everything with selectAll or one row with selectItem, and read the result
 * through getSelectedItems. A row's own check box edits the same two lists directly. Every path
 * reports to the OnSelectionChangeListener given to the constructor, which is called without a
 * null check and so must not be null.
 */
package com.mm.android.phone.favorite.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.base.mvp.entity.ChannelEntity2;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.direct.noXtPlus.R;
import com.mm.android.mobilecommon.base.adapter.DHBaseAdapter;
import com.mm.android.mobilecommon.base.adapter.DHBaseViewHolder;
import com.mm.android.mobilecommon.utils.LogUtil;
import com.mm.android.mobilecommon.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ChannelSelectAdapter extends DHBaseAdapter {


    private boolean selectMode = false;
    /**
     * Set by selectAll and cleared by setSelectMode, setData and any row click; while true,
     * renderItem ignores selectedPositions and relies on selectedItems alone.
     */
    private boolean selectAll = false;
    private List<ChannelEntity2> selectedItems = new ArrayList<>();
    /**
     * Checked row indexes kept alongside selectedItems; selectAll does not fill this list.
     */
    private List<Integer> selectedPositions = new ArrayList<>();


    public interface OnSelectionChangeListener{
        void onSelectionChanged();
    }

    private OnSelectionChangeListener listener;

    /**
     * Entering or leaving select mode always starts from an empty selection with selectAll off.
     */
    public void setSelectMode(boolean selectMode){

        this.selectMode = selectMode;
        selectAll = false;
        notifyDataSetChanged();
        selectedItems.clear();
        selectedPositions.clear();

        listener.onSelectionChanged();

    }

    public void selectAll(){
        selectAll = true;
        notifyDataSetChanged();

        selectedItems.clear();
        // Replaces the item selection with every item in the adapter, but selectedPositions keeps
        // its old entries, which renderItem ignores while selectAll stays true.
        selectedItems.addAll(getData());

        listener.onSelectionChanged();

    }

    public void selectItem(int position){

        selectedItems.add((ChannelEntity2) getItem(position));
        selectedPositions.add(position);
        listener.onSelectionChanged();
        notifyDataSetChanged();

    }

    @Override
    public void setData(List list) {
        // Loading new data leaves select mode and clears the item selection, and the listener
        // hears of it before the base adapter holds the new list.
        selectMode = false;
        selectAll = false;
        selectedItems.clear();
        listener.onSelectionChanged();
        super.setData(list);
    }

    /**
     * Returns the adapter's own list rather than a copy, so callers share its later changes.
     */
    public List<ChannelEntity2> getSelectedItems() {
        LogUtil.i("info", "s:" + selectedItems.size());
        return selectedItems;
    }

    protected Context context;

    public ChannelSelectAdapter(Context context, int layoutId, OnSelectionChangeListener listener) {
        super(context, layoutId);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void convert(DHBaseViewHolder viewHolder, Object item, final int position, ViewGroup parent) {
        renderItem(viewHolder, (ChannelEntity2) item, position, parent);
    }

    public void renderItem(DHBaseViewHolder viewHolder, final ChannelEntity2 item, final int position, ViewGroup parent) {
        TextView channelNameView = (TextView) viewHolder.findViewById(R.id.channel_name);
        TextView devNameView = (TextView) viewHolder.findViewById(R.id.dev_name);
        ImageView cloudTypeView = (ImageView) viewHolder.findViewById(R.id.cloud_icon);
        ImageView favNoCheckView = (ImageView) viewHolder.findViewById(R.id.fav_no_check);
        final ImageView favCheckView = (ImageView) viewHolder.findViewById(R.id.fav_check);
        // Rows are recycled, so each bind first resets the check box to unchecked with tag false;
        // the click handler reads that Boolean tag to choose the toggle direction.
        favCheckView.setImageResource(com.mm.android.mobilecommon.R.drawable.common_body_check_n);
        favCheckView.setTag(false);

        // The provider's flag takes precedence over selectMode: when selection is disabled,
        // neither check icon is shown.
        if (ProviderRouter.getDMSSCompatibleProvider().isSelectionDisabled()) {
            favNoCheckView.setVisibility(View.GONE);
            favCheckView.setVisibility(View.GONE);
        } else if (selectMode) {
            favNoCheckView.setVisibility(View.GONE);
            favCheckView.setVisibility(View.VISIBLE);
        } else {
            favNoCheckView.setVisibility(View.VISIBLE);
            favCheckView.setVisibility(View.GONE);
        }
        viewHolder.findViewById(R.id.channel_icon).setVisibility(View.VISIBLE);
        viewHolder.findViewById(com.mm.android.mobilecommon.R.id.line).setVisibility(View.VISIBLE);
        devNameView.setVisibility(View.GONE);
        channelNameView.setText(getDeviceName(item));
        cloudTypeView.setVisibility(View.GONE);
        // A row is drawn checked if, in select mode, its item is in selectedItems, or, with
        // selectAll off, its index is in selectedPositions.
        if (selectMode && selectedItems.contains(item)) {
            favCheckView.setImageResource(com.mm.android.mobilecommon.R.drawable.common_body_check_h);
            favCheckView.setTag(true);

        }
        if(!selectAll){
            if( selectedPositions.contains(position)){
                favCheckView.setImageResource(com.mm.android.mobilecommon.R.drawable.common_body_check_h);
                favCheckView.setTag(true);
            }
        }
        favCheckView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any manual toggle ends the select-all state, and the icon is changed in place
                // without notifyDataSetChanged.
                selectAll = false;
                boolean selected = (boolean) v.getTag();
                if (selected) {
                    ((ImageView) v).setImageResource(com.mm.android.mobilecommon.R.drawable.common_body_check_n);
                    selectedItems.remove(getItem(position));
                    // The Integer cast selects remove(Object), deleting the value equal to
                    // position; remove(int) would delete by index instead, e.g. position 5 in a
                    // two-entry list would throw.
                    selectedPositions.remove((Integer)position);
                    listener.onSelectionChanged();
                } else {
                    ((ImageView) v).setImageResource(com.mm.android.mobilecommon.R.drawable.common_body_check_h);
                    selectedItems.add((ChannelEntity2) getItem(position));
                    selectedPositions.add(position);
                    listener.onSelectionChanged();
                }

                v.setTag(!selected);
            }
        });

    }

    /**
     * Returns the second piece of the channel name split on " - ", e.g. "Cam - Door - 2" gives
     * "Door"; a null entity, a null or empty name, or a name without the separator gives an empty
     * string.
     */
    private String getDeviceName(ChannelEntity2 channelEntity2) {
        String deviceName = "";
        if (channelEntity2 != null) {
            String channelName = channelEntity2.getChannelName();
            if (StringUtils.notNullNorEmpty(channelName)) {
                String[] split = channelName.split(" - ");
                if (split.length >= 2) {
                    deviceName = split[1];
                }
            }
        }
        return deviceName;
    }
}
