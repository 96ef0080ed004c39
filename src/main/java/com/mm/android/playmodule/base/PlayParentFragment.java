package com.mm.android.playmodule.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.mm.android.mobilecommon.base.BaseFragment;
import com.mm.android.playmodule.ResourceIds;
import com.mm.android.playphone.playback.camera.PlaybackFragment;
import com.mm.android.playphone.preview.camera.PreviewFragment;

/**
 * The single-player page: hosts the live view (PLAY_TYPE_PREVIEW) or the playback
 * (PLAY_TYPE_PLAYBACK) of the channels in its arguments.
 */
public class PlayParentFragment extends BaseFragment {
    public static final int PLAY_TYPE_PREVIEW = 0;
    public static final int PLAY_TYPE_PLAYBACK = 1;
    private static final String ARG_PLAY_TYPE = "play_parent_type";

    public static PlayParentFragment newInstance(Bundle extras, int flag) {
        PlayParentFragment fragment = new PlayParentFragment();
        Bundle args = extras == null ? new Bundle() : new Bundle(extras);
        args.putInt(ARG_PLAY_TYPE, flag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceIds.layout.play_parent_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            Bundle args = getArguments() == null ? new Bundle() : getArguments();
            Fragment child = args.getInt(ARG_PLAY_TYPE, PLAY_TYPE_PREVIEW) == PLAY_TYPE_PLAYBACK
                    ? PlaybackFragment.newInstance(args) : PreviewFragment.newInstance(args);
            getChildFragmentManager().beginTransaction().replace(ResourceIds.id.play_content, child).commitNow();
        }
    }

    public BasePlayFragment getPlayFragment() {
        return (BasePlayFragment) getChildFragmentManager().findFragmentById(ResourceIds.id.play_content);
    }
}
