package com.mm.android.playphone.playback.image;

import android.os.Bundle;

import com.mm.android.playphone.playback.camera.PlaybackFragment;

/**
 * Playback of a channel by date in the records page, where pictures are taken from the records.
 */
public class PlaybackPicureFragment extends PlaybackFragment {

    public static PlaybackPicureFragment newInstance(Bundle args) {
        PlaybackPicureFragment fragment = new PlaybackPicureFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
