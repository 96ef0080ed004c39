/*
 * Shows leave-word items mixed with date header cells, each cell sized by widths and a height
 * given to the constructor. getItemViewType marks date headers as type 1 and everything else as
 * type 0, createItemHolder inflates a different layout per type, and the inner ViewHolder sizes
 * its root view from the adapter's fields when it is created. Info cells load an image from a file
 * path with Picasso and report clicks to OnItemClickListener2, while placeholder entries stay in
 * the list but are hidden. The item list is held by reference and the adapter never notifies
 * itself, so whoever changes the list has to call the notify methods.
 */
package com.mm.android.devicemodule.devicemanager_phone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.entity.LeaveWordInfo;
import com.mm.android.mobilecommon.utils.LogUtil;
import com.mm.android.mobilecommon.utils.TimeUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class LeaveWordAdapter extends RecyclerView.Adapter {

    /**
     * Shared with the caller, not copied; null is treated as an empty list by getItemCount and
     * getItemViewType.
     */
    private ArrayList<LeaveWordInfo> items;
    private Context context;

    private LayoutInflater inflater;

    /**
     * May stay null, in which case clicks on info cells are ignored.
     */
    private OnItemClickListener2 itemClickListener;
    /**
     * Pixel sizes written into each cell's root layout params when its holder is created: date
     * cells take dateItemWidth, info cells take infoItemWidth, and both take itemHeight.
     */
    private int itemHeight;
    private int infoItemWidth;
    private int dateItemWidth;

    public LeaveWordAdapter(Context context, ArrayList<LeaveWordInfo> items, int dateWidth, int infoWidth, int itemHeight) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.dateItemWidth = dateWidth;
        this.infoItemWidth = infoWidth;
        this.itemHeight = itemHeight;
    }

    public void setItemClickListener(OnItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @NonNull
    public ViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 inflates the date layout and any other type inflates the info layout; the same
        // type goes to the ViewHolder so it looks up the matching views.
        if (viewType == 1) {
            return new ViewHolder(inflater.inflate(AppResources.layout.device_module_leave_word_date, parent, false), viewType);
        } else {
            return new ViewHolder(inflater.inflate(AppResources.layout.device_module_leave_word_info, parent, false), viewType);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null list or an out-of-range position, such as RecyclerView.NO_POSITION (-1) from
        // getAdapterPosition, is reported as type 0 instead of throwing.
        if (items == null || position < 0 || position >= items.size()) {
            return 0;
        }
        return items.get(position).isDateHeader() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    public void bindItem(@NonNull final ViewHolder viewHolder, final int position) {
        // The type comes from the holder's current adapter position, not from the position
        // argument.
        int type = getItemViewType(viewHolder.getAdapterPosition());

        int adapterPosition = viewHolder.getAdapterPosition();

        if (items != null && type == 0) {
            if (items.get(adapterPosition).isPlaceholder()) {
                viewHolder.itemContainer.setVisibility(View.GONE);
            } else {
                viewHolder.itemContainer.setVisibility(View.VISIBLE);
                LogUtil.d("LeaveWord", "onBindViewHolder position:" + items.get(position).getTime());
                viewHolder.timeText.setText(TimeUtils.coverLongTimeToStr(items.get(position).getTime()));
                // Loads from a local file; placeholder and error share the default background,
                // fit() scales to the ImageView's measured size, and RGB_565 uses two bytes per
                // pixel instead of four, dropping alpha to save memory.
                Picasso.with(context).load(new File(items.get(position).getFilePath())).placeholder(AppResources.drawable.localfile__default_bg)
                        .error(AppResources.drawable.localfile__default_bg).fit().config(Bitmap.Config.RGB_565).into(viewHolder.imageView);
                // The listener captures the bind-time position and passes it to onItemClick.
                viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(position);
                        }
                    }
                });
            }
        } else if (items != null && type == 1) {
            if (items.get(position).hasInfo()) {
                String info = items.get(position).getInfo();
                // split the date text onto two lines at the first dash
                if (info.contains("-")) {
                    // Example: info "ab-cd-ef" shows as "ab", a line break, then "cd-ef", since
                    // only the first dash is replaced.
                    viewHolder.dateText.setText(info.substring(0, info.indexOf("-")) + System.lineSeparator() + info.substring(info.indexOf("-") + 1));
                } else {
                    viewHolder.dateText.setText(items.get(position).getInfo());
                }
            } else {
                // A header without info clears its text so a recycled header does not keep an
                // earlier value.
                viewHolder.dateText.setText(null);
            }
        }

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inner, non-static class so it can read the adapter's size fields. Only the views for its own
     * type are looked up and the others stay null, so a holder has to be bound as the type it was
     * created with.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView timeText;
        TextView dateText;
        View itemContainer;
        View rootView;

        public ViewHolder(@NonNull View itemView, int type) {
            super(itemView);

            if (type == 1) {
                rootView = itemView.findViewById(AppResources.id.root_view);
                dateText = (TextView) itemView.findViewById(AppResources.id.date);
                ViewGroup.LayoutParams lp = rootView.getLayoutParams();
                lp.width = dateItemWidth;
                lp.height = itemHeight;
                rootView.setLayoutParams(lp);
            } else {
                imageView = (ImageView) itemView.findViewById(AppResources.id.src_img_iv);
                timeText = (TextView) itemView.findViewById(AppResources.id.time_tv);
                itemContainer = itemView.findViewById(AppResources.id.item_container);
                rootView = itemView.findViewById(AppResources.id.root_view);

                ViewGroup.LayoutParams lp = rootView.getLayoutParams();
                lp.width = infoItemWidth;
                lp.height = itemHeight;
                rootView.setLayoutParams(lp);
            }

        }
    }

    /**
     * Receives the position captured when the cell was last bound.
     */
    public interface OnItemClickListener2 {
        void onItemClick(int position);
    }
}
