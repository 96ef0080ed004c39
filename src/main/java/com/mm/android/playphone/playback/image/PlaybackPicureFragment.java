/*
 * Reuses PlaybackFragment's type but replaces its whole view with a scroll view of images. It also
 * empties initPresenter, initView and initData, so no presenter, bars or stream are set up. Each
 * picture URL gets its own image view. The shared image loader fills that view asynchronously
 * through a decoding listener from the decode provider.
 */
package com.mm.android.playphone.playback.image;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.mm.android.mobilecommon.entity.message.UniAlarmMessageInfo;
import com.mm.android.playphone.playback.camera.PlaybackFragment;
import com.mm.android.sdk.ProviderRouter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The picture tab of an alarm's events: the pictures that the alarm message ("MESSAGE_INFO")
 * carries, one under the other, loaded as the message centre loads its thumbnails. Nothing plays.
 */
public class PlaybackPicureFragment extends PlaybackFragment {

    public static PlaybackPicureFragment newInstance(Bundle args) {
        PlaybackPicureFragment fragment = new PlaybackPicureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout pictures = new LinearLayout(inflater.getContext());
        pictures.setOrientation(LinearLayout.VERTICAL);
        // Missing arguments, a message of another type or a null picture array all leave an empty
        // scroll view instead of failing.
        Object message = getArguments() == null ? null : getArguments().getSerializable("MESSAGE_INFO");
        if (message instanceof UniAlarmMessageInfo && ((UniAlarmMessageInfo) message).getPicurlArray() != null) {
            UniAlarmMessageInfo alarm = (UniAlarmMessageInfo) message;
            // the device's password, or its serial number when none is kept, opens an encrypted picture
            String key = ProviderRouter.getDeviceProvider().getDevicePassword(alarm.getDeviceId());
            key = TextUtils.isEmpty(key) ? alarm.getDeviceId() : key;
            // One options object serves every picture, with memory and disk caching.
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
            for (String url : alarm.getPicurlArray()) {
                ImageView picture = new ImageView(inflater.getContext());
                // Each picture takes the parent's width, and its height follows the picture's
                // aspect ratio because the view bounds adjust to the drawable.
                picture.setAdjustViewBounds(true);
                pictures.addView(picture, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ImageLoader.getInstance().displayImage(url, picture, options,
                        ProviderRouter.getDecodeProvider().createDecodeListener(key, alarm.getDeviceId()));
            }
        }
        ScrollView view = new ScrollView(inflater.getContext());
        view.addView(pictures);
        return view;
    }

    /**
     * Kept empty so the parent's setup never runs. PlaybackFragment.initView would call
     * setPresenter on bars that this view never creates.
     */
    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected void initData() {
    }
}
