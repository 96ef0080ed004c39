/*
 * startPlay takes the channel ids from the arguments and passes the whole list to the presenter's
 * startPreview.
 */
package com.mm.android.playphone.preview.camera;

import android.os.Bundle;

import com.mm.android.playmodule.base.BasePlayFragment;
import com.mm.android.playmodule.mvp.presenter.PreviewPresenter;

import java.util.ArrayList;

/**
 * Live view of channels: their real-time streams through the preview presenter.
 */
public class PreviewFragment extends BasePlayFragment<PreviewPresenter> {

    public static PreviewFragment newInstance(Bundle args) {
        PreviewFragment fragment = new PreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected PreviewPresenter createPresenter() {
        return new PreviewPresenter<>(this);
    }

    @Override
    protected void startPlay(Bundle args) {
        ArrayList<Integer> ids = channelIds(args);
        // One tip covers both an absent id list and a presenter that returns false. An empty list
        // is still passed on, and the presenter's answer decides.
        if (ids == null || !mPresenter.startPreview(ids)) {
            showToastInfo(com.mm.android.playmodule.R.string.no_camera_play_tip, 0);
        }
    }
}
