package com.mm.android.playphone.preview.door;

import android.os.Bundle;

import com.mm.android.playphone.preview.camera.PreviewFragment;

/**
 * Live view of a door station: the live stream, with talk to the door. The door station is named as
 * a channel is, or by a door call's message ("msg", its fourth field the door station's device id).
 */
public class DoorPreviewFragment extends PreviewFragment {

    public static DoorPreviewFragment newInstance(Bundle args) {
        DoorPreviewFragment fragment = new DoorPreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        String msg = getArguments() == null ? null : getArguments().getString("msg");
        if (msg != null && msg.split("::").length > 3) {
            getArguments().putInt("deviceId", Integer.parseInt(msg.split("::")[3]));
        }
        super.initData();
    }
}
