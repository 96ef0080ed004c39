/*
 * Hosts two child play fragments in play_content, one per play type, and switches between them
 * with the two tabs; the arguments choose the type shown first. Each child is made the first time
 * its type is shown, from a copy of the page arguments with its type added. After that it is kept
 * and only hidden or shown, so getPlayFragment finds the current one as the visible
 * BasePlayFragment child.
 */
package com.mm.android.playmodule.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mm.android.mobilecommon.base.BaseFragment;
import com.mm.android.playmodule.ResourceIds;
import com.mm.android.playphone.playback.camera.PlaybackFragment;
import com.mm.android.playphone.preview.camera.PreviewFragment;

/**
 * The single-player page: hosts the live view (PLAY_TYPE_PREVIEW) or the playback
 * (PLAY_TYPE_PLAYBACK) of the channels in its arguments; its two tabs switch between them.
 */
public class PlayParentFragment extends BaseFragment {
    public static final int PLAY_TYPE_PREVIEW = 0;
    public static final int PLAY_TYPE_PLAYBACK = 1;
    private static final String ARG_PLAY_TYPE = "play_parent_type";

    public static PlayParentFragment newInstance(Bundle extras, int flag) {
        PlayParentFragment fragment = new PlayParentFragment();
        // Copies the extras so the caller's bundle does not get the play type key.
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
        view.findViewById(ResourceIds.id.play_tab_live).setOnClickListener(v -> show(PLAY_TYPE_PREVIEW));
        view.findViewById(ResourceIds.id.play_tab_playback).setOnClickListener(v -> show(PLAY_TYPE_PLAYBACK));
        // Only on first creation: after recreation the child manager restores the children and
        // their hidden state itself.
        if (savedInstanceState == null) {
            Bundle args = getArguments() == null ? new Bundle() : getArguments();
            show(args.getInt(ARG_PLAY_TYPE, PLAY_TYPE_PREVIEW));
        }
    }

    /**
     * Shows the live view or the playback of the page's channels. The page keeps both once made
     * and hides the other (a BaseFragment can't be taken out of a page: its onDetach drops the
     * child manager that the removal still uses); the hidden one stops and the shown one plays again.
     */
    public void show(int playType) {
        FragmentManager children = getChildFragmentManager();
        // One tag per type, so a child made earlier is found again instead of being added twice.
        String tag = "play_type_" + playType;
        Fragment target = children.findFragmentByTag(tag);
        BasePlayFragment current = getPlayFragment();
        FragmentTransaction transaction = children.beginTransaction();
        // Skipped when the wanted type already shows, so tapping the current tab neither stops nor
        // replays it.
        if (current != null && current != target) {
            current.stopPlay();
            transaction.hide(current);
        }
        if (target == null) {
            // The new child gets a copy of the page arguments plus its own play type.
            Bundle args = new Bundle(getArguments() == null ? new Bundle() : getArguments());
            args.putInt(ARG_PLAY_TYPE, playType);
            target = playType == PLAY_TYPE_PLAYBACK ? PlaybackFragment.newInstance(args) : PreviewFragment.newInstance(args);
            transaction.add(ResourceIds.id.play_content, target, tag);
        } else if (target != current) {
            transaction.show(target);
            ((BasePlayFragment) target).replay();
        }
        // Commits at once, so getPlayFragment and the tab state agree as soon as show returns.
        transaction.commitNow();
        // Any type other than PLAY_TYPE_PLAYBACK makes a preview child, but only 0 and 1 select a
        // tab.
        getView().findViewById(ResourceIds.id.play_tab_live).setSelected(playType == PLAY_TYPE_PREVIEW);
        getView().findViewById(ResourceIds.id.play_tab_playback).setSelected(playType == PLAY_TYPE_PLAYBACK);
    }

    /** The play screen that shows. */
    public BasePlayFragment getPlayFragment() {
        for (Fragment child : getChildFragmentManager().getFragments()) {
            // Returns the first visible play child; null before any show, or when every child is
            // hidden.
            if (child instanceof BasePlayFragment && !child.isHidden()) {
                return (BasePlayFragment) child;
            }
        }
        return null;
    }
}
