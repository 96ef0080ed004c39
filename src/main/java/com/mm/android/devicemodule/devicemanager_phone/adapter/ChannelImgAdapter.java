/*
 * Shows channel images loaded from local file paths as RecyclerView items, each with an offline
 * overlay, and reports taps to a listener. onCreateViewHolder and onBindViewHolder hand off to the
 * public createChannelViewHolder and bindItem, which other code can call directly. A static
 * hide-offline flag sets the overlay's visibility for every instance, both when a holder is built
 * and each time it is bound.
 */
package com.mm.android.devicemodule.devicemanager_phone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.android.devicemodule.AppResources;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class ChannelImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<String> paths;
    private ChannelClickListener listener;
    /**
     * Static, so calling setHideOffline on any instance changes the overlay for all
     * ChannelImgAdapter instances; it starts out hiding the overlay.
     */
    private static boolean hideOffline = true;

    public ChannelImgAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The flag is applied when a view holder is constructed and each time one is bound, so the
     * refresh updates holders that already exist.
     */
    public void setHideOffline(boolean hide){
        ChannelImgAdapter.hideOffline = hide;
        notifyDataSetChanged();
    }

    public void setOnChannelClickListener(ChannelClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createChannelViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((ViewHolder) viewHolder, i);
    }

    @NonNull
    public ViewHolder createChannelViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(AppResources.Layout.device_module_item_channel_img,
                viewGroup,
                false);
        return new ViewHolder(view);
    }

    public void bindItem(@NonNull ViewHolder viewHolder, int position) {
        viewHolder.offlineContainer.setVisibility(hideOffline ? View.GONE : View.VISIBLE);
        // With a null path list no image is requested, and getItemCount also returns zero in that
        // case.
        if (paths != null) {
            // Picasso decodes the file scaled to the view's size in RGB_565, which uses two bytes
            // per pixel instead of four, and shows the default background while loading or when
            // the file cannot be read.
            Picasso
                    .with(context).load(new File(paths.get(position)))
                    .placeholder(AppResources.DrawableRes.menu_list_default_bg)
                    .error(AppResources.DrawableRes.menu_list_default_bg)
                    .fit().config(Bitmap.Config.RGB_565).into(viewHolder.image);
        }

        // The click hands over both the bound position and the image view; nothing happens until a
        // listener has been set.
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onChannelClick(position, viewHolder.image);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths == null ? 0 : paths.size();
    }

    /**
     * Reads the static flag in its constructor, so a new holder starts in the current overlay
     * state even before bindItem runs.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        AppCompatImageView image;
        View root;
        View offlineContainer;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = (AppCompatImageView) itemView.findViewById(AppResources.IdRes.item_channel_img);
            root = itemView.findViewById(AppResources.IdRes.item_channel_img_root);
            offlineContainer = itemView.findViewById(AppResources.IdRes.item_rl_device_offline_container);
            if(hideOffline) {
                offlineContainer.setVisibility(View.GONE);
            }
            else {
                offlineContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    public interface ChannelClickListener {
        public void onChannelClick(int position, View imageView);
    }
}
