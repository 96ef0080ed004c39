/*
 * RecyclerView adapter that lists CommonSpinnerItem titles, showing either a checkbox on each row
 * or a tick on checked rows, as set once by the multiSelect flag. Each bind reads the item's
 * isChecked field, and nothing in this adapter changes it, so callers update the items and pass
 * them to setItems to redraw.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_arc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.android.devicemodule.R;
import com.mm.android.devicemodule.devicemanager_base.entity.CommonSpinnerItem;

import java.util.List;

public class CommonSelectItemAdapter extends RecyclerView.Adapter {

    private List<CommonSpinnerItem> items;
    /**
     * True shows a checkbox on every row; false shows the tick only on checked rows.
     */
    private boolean multiSelect;
    private Context context;
    private LayoutInflater inflater;

    public CommonSelectItemAdapter(List<CommonSpinnerItem> items, boolean multiSelect, Context context) {

        this.context = context;

        this.items = items;
        this.multiSelect = multiSelect;

         inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @NonNull
    public ItemViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflater.inflate(R.layout.common_select_item, parent, false));
    }

    /**
     * A null list is ignored, so the previous items stay on screen.
     */
    public synchronized void setItems(List<CommonSpinnerItem> items) {
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemView((ItemViewHolder) holder, position);
    }

    public void bindItemView(@NonNull ItemViewHolder viewHolder, final int position) {
        final CommonSpinnerItem item = items.get(position);
        // A recycled holder may still show the icon from an earlier row, so the icon is hidden
        // first and turned back on only below.
        viewHolder.checkIcon.setVisibility(View.INVISIBLE);
        if (position == getItemCount() - 1) {
            viewHolder.lineView.setVisibility(View.GONE);
        } else {
            viewHolder.lineView.setVisibility(View.VISIBLE);
        }
        if (multiSelect) {
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
            viewHolder.checkIcon.setBackgroundResource(R.drawable.common_checkbox);
            if (item.isChecked) {
                viewHolder.checkIcon.setSelected(true);
            } else {
                viewHolder.checkIcon.setSelected(false);
            }
        } else {
            // In single mode an unchecked row keeps the icon invisible, so it still takes up its
            // space.
            if (item.isChecked) {
                viewHolder.checkIcon.setVisibility(View.VISIBLE);
                viewHolder.checkIcon.setBackgroundResource(R.drawable.common_list_choice_n);
            }
        }
        viewHolder.nameText.setText(item.title);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        TextView nameText;
        ImageView checkIcon;
        View lineView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.item_root);
            nameText = itemView.findViewById(R.id.item_name_tv);
            checkIcon = itemView.findViewById(R.id.item_select_iv);
            lineView = itemView.findViewById(R.id.item_line);
        }

    }
}
