package com.mm.android.playphone.preview.door;

import android.os.Bundle;

import com.mm.android.playphone.preview.camera.PreviewFragment;

/**
 * Live view of a door station: the live stream, with talk to the door.
 */
public class DoorPreviewFragment extends PreviewFragment {

    public static DoorPreviewFragment newInstance(Bundle args) {
        DoorPreviewFragment fragment = new DoorPreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
