/*
 * Binds linkage-message rows with a title, a picture and a live-preview link, using a plain
 * adapter that does not swipe. The picture is loaded with a decode listener keyed by the device.
 * Taps on the preview link go to the OnItemClickListener2 given at construction, together with the
 * row position.
 */
package com.mm.android.messagemodule.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.messagemodule.MessageModuleResources;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.base.adapter.CommonAdapter;
import com.mm.android.mobilecommon.common.ViewHolder;
import com.mm.android.mobilecommon.entity.message.UniLinkageMessageInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LinkageMessageAdapter extends CommonAdapter {

    /**
     * Holds the list passed to the constructor; bindLinkageMessage reads rows from it by position.
     */
    private List<UniLinkageMessageInfo> messages;
    /**
     * Built once. The locked small cover shows while loading, for an empty URL and on failure.
     */
    private DisplayImageOptions displayOptions;
    private OnItemClickListener2 itemClickListener;

    public LinkageMessageAdapter(int layoutId, List<UniLinkageMessageInfo> mList, Context mContext,OnItemClickListener2 itemClickListener) {
        super(layoutId, mList, mContext);
        this.messages = mList;
        this.displayOptions = createDisplayOptions();
        this.itemClickListener = itemClickListener;
    }

    private DisplayImageOptions createDisplayOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(MessageModuleResources.drawable.message_module_common_cover_locked_small)
                .showImageForEmptyUri(MessageModuleResources.drawable.message_module_common_cover_locked_small)
                .showImageOnFail(MessageModuleResources.drawable.message_module_common_cover_locked_small)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    @Override
    public void convert(ViewHolder viewHolder, Object item, int position, ViewGroup parent) {
        bindLinkageMessage(viewHolder, (UniLinkageMessageInfo) item, position, parent);

    }

    /**
     * The row is read from messages by position, not from the item argument.
     */
    public void bindLinkageMessage(ViewHolder viewHolder, UniLinkageMessageInfo item, int position, ViewGroup parent) {
        UniLinkageMessageInfo msg = (UniLinkageMessageInfo) messages.get(position);

        ImageView alarmImg = viewHolder.findViewById(MessageModuleResources.id.alarm_record_image);
        TextView titleTv = viewHolder.findViewById(MessageModuleResources.id.title_tv);
        TextView livePreview = viewHolder.findViewById(MessageModuleResources.id.livepreview_tv);

        titleTv.setText(msg.getName());
        String imageUrl = null;
        // The first picture URL takes priority over the thumbnail; an empty array falls back to
        // the thumbnail.
        if (msg.getPicurlArray() != null && !msg.getPicurlArray().isEmpty()) {
            imageUrl = (String) msg.getPicurlArray().get(0);
        } else {
            imageUrl = msg.getThumbUrl();
        }
        // With no URL the empty-URI image is shown, so a recycled view does not keep the previous
        // row's image.
        if (!TextUtils.isEmpty(imageUrl)) {
            // The decode listener gets the getDevicePassword value for the device, or the device
            // id when that value is null or empty.
            String remarkName = ProviderRouter.getDeviceProvider().getDevicePassword(msg.getDeviceId());
            remarkName = TextUtils.isEmpty(remarkName)? msg.getDeviceId() : remarkName;
            ImageLoader.getInstance().displayImage(imageUrl, alarmImg, displayOptions,ProviderRouter.getDecodeProvider().createDecodeListener(remarkName,msg.getDeviceId()));
        } else {
            ImageLoader.getInstance().displayImage(null, alarmImg, displayOptions);
        }
        // A new listener is set on every bind and replaces the one from the view's previous row,
        // so a recycled view reports the position it was last bound to. With a null
        // itemClickListener, taps do nothing.
        livePreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null){
                    itemClickListener.onItemClick(position);
                }
            }
        });

    }

    /**
     * Callback for live-preview taps; position is the adapter index of the tapped row.
     */
    public interface OnItemClickListener2{
        void onItemClick(int position);
    }

}
