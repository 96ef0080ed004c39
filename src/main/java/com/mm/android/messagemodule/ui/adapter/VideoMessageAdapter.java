/*
 * Binds video-message rows with channel name, time and a picture that is decoded with a key shared
 * by all rows. updateDeviceSn must be called after the list is filled or replaced: it resolves
 * that key from the first message's device serial, and bindVideoMessage only reads the stored
 * field. Each ImageView keeps, in two view tags, the URL and key it was last loaded with, so
 * rebinding the same row skips a new load.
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
import com.mm.android.mobilecommon.base.adapter.CommonSwipeAdapter;
import com.mm.android.mobilecommon.common.ViewHolder;
import com.mm.android.mobilecommon.entity.message.VideoMessageInfo;
import com.mm.android.mobilecommon.utils.TimeUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class VideoMessageAdapter extends CommonSwipeAdapter {

    private DisplayImageOptions displayOptions;

    /**
     * The key passed to every decode listener. It stays null until updateDeviceSn runs, and
     * updateDeviceSn sets it back to null when the list is null or empty.
     */
    private String deviceSn;

    public VideoMessageAdapter(int layoutId, List mList, Context mContext, OnMenuItemClickListener listener) {
        super(layoutId, mList, mContext, listener);
        // Keeps mList pointing at this list, which updateDeviceSn reads to find the first message.
        this.mList = mList;
        this.displayOptions = createDisplayOptions();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return MessageModuleResources.id.swipe;
    }

    private DisplayImageOptions createDisplayOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(MessageModuleResources.drawable.message_module_common_cover_locked_small)
                .showImageForEmptyUri(MessageModuleResources.drawable.message_module_common_cover_locked_small)
                .showImageOnFail(MessageModuleResources.drawable.message_module_common_cover_locked_small)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .build();
    }

    @Override
    public void convert(ViewHolder viewHolder, Object item, int position, ViewGroup parent) {
        bindVideoMessage(viewHolder, (VideoMessageInfo) item, position, parent);

    }

    /**
     * Resource ids used as view tag keys. The cached URL and key live on the ImageView itself, so
     * they move with the view when it is recycled.
     */
    private final int picUrlTagKey = MessageModuleResources.id.message_module_image_url;
    private final int passwordTagKey = MessageModuleResources.id.message_module_password;
    public void bindVideoMessage(ViewHolder viewHolder, VideoMessageInfo item, int position, ViewGroup parent) {
        VideoMessageInfo msg = (VideoMessageInfo) getItem(position);
        ImageView picVideo = viewHolder.findViewById(MessageModuleResources.id.icon_badge_view);
        TextView title = viewHolder.findViewById(MessageModuleResources.id.video_msg_title_tv);
        final TextView time = viewHolder.findViewById(MessageModuleResources.id.video_msg_time_tv);
        title.setText(msg.mChannelName);
        time.setText(TimeUtils.long2String(item.getTime(), "yy/MM/dd HH:mm:ss"));
        picVideo.setLayerType(View.LAYER_TYPE_HARDWARE,null);
        String picUrl = msg.getPicUrl();
        // reload only when the picture url or the decode key has changed for this view
        if (!TextUtils.isEmpty(picUrl)&&(isPicUrlChanged(picVideo,picUrl)||isDeviceSnChanged(picVideo,deviceSn))) {
            // The tags are updated before the load starts. A second bind right after, with the
            // same URL and key, does nothing while the first load is still running.
            picVideo.setTag(picUrlTagKey,picUrl);
            picVideo.setTag(passwordTagKey,deviceSn);
            ImageLoader.getInstance().displayImage(picUrl, picVideo,displayOptions, ProviderRouter.getDecodeProvider().createDecodeListener(deviceSn,msg.getDeviceSnCode()));
        } else if (TextUtils.isEmpty(picUrl)) {
            picVideo.setTag(picUrlTagKey,null);
            picVideo.setTag(passwordTagKey,null);
            ImageLoader.getInstance().displayImage(picUrl, picVideo,displayOptions);
        }
    }

    public void updateDeviceSn() {
        if (mList == null || mList.size() == 0) {
            deviceSn = null;
            return;
        }
        deviceSn = resolveDeviceSn(((VideoMessageInfo) mList.get(0)).getDeviceSnCode());
    }

    /**
     * True when no URL tag is stored yet or when the stored one differs; for example, tag "a" and
     * URL "b" give true.
     */
    private boolean isPicUrlChanged(ImageView picVideo,String picUrl){
        return picVideo.getTag(picUrlTagKey)==null||!picUrl.equals(picVideo.getTag(picUrlTagKey));
    }

    private boolean isDeviceSnChanged(ImageView picVideo,String deviceSn){
        return picVideo.getTag(passwordTagKey)==null||!deviceSn.equals(picVideo.getTag(passwordTagKey));
    }

    /**
     * Uses the getDevicePassword value for the serial when it is non-empty, otherwise the serial
     * itself.
     */
    private String resolveDeviceSn(String devSn) {
        String remarkName = ProviderRouter.getDeviceProvider().getDevicePassword(devSn);
        devSn = TextUtils.isEmpty(remarkName) ? devSn : remarkName;
        return devSn;
    }

    @Override
    public boolean getSwipeLayoutEnable(int position) {
        return true;
    }

}
