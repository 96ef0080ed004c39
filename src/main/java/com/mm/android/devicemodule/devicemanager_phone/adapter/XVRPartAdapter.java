/*
 * RecyclerView adapter that shows each GatewayInfo part as one item with the same default picture
 * and the part's name. A tap reports the item's position to the OnXVRPartClickListener, which the
 * owner may set at any time after construction.
 */
package com.mm.android.devicemodule.devicemanager_phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.mobilecommon.entity.alarmbox.GatewayInfo;

import java.util.List;

/**
 * A horizontal row of the cameras or USB parts of a recorder: a picture and the part's name each.
 */
public class XVRPartAdapter extends RecyclerView.Adapter<XVRPartAdapter.PartViewHolder> {

    public interface OnXVRPartClickListener {
        void onPartClick(int childPosition);
    }

    private final Context context;
    private final List<GatewayInfo> parts;
    /**
     * Drawable resource put on every item; no per-part image is loaded here.
     */
    private final int defaultImage;
    private OnXVRPartClickListener listener;

    public XVRPartAdapter(Context context, List<GatewayInfo> parts, int defaultImage) {
        this.context = context;
        this.parts = parts;
        this.defaultImage = defaultImage;
    }

    public void setOnPartClickListener(OnXVRPartClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public PartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PartViewHolder(LayoutInflater.from(context).inflate(AppResources.Layout.device_module_item_xvr_part, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final PartViewHolder holder, int position) {
        holder.image.setImageResource(defaultImage);
        holder.name.setText(parts.get(position).getName());
        // A new listener is set on every bind, so a recycled view reports for the item it now
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so a listener set after binding still
                // gets the tap.
                if (listener != null) {
                    // The position is looked up at tap time rather than kept from the bind, so it
                    // stays right after items move; it is RecyclerView.NO_POSITION if the item was
                    // removed before the tap is handled.
                    listener.onPartClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no items.
        return parts == null ? 0 : parts.size();
    }

    static class PartViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        PartViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(AppResources.IdRes.xvr_part_image);
            name = itemView.findViewById(AppResources.IdRes.xvr_part_name);
        }
    }
}
