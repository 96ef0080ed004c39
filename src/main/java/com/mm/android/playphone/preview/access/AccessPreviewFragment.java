/*
 * Behaves exactly as PreviewFragment does. newInstance exists so that callers get this type, with
 * the arguments set as given.
 */
package com.mm.android.playphone.preview.access;

import android.os.Bundle;

import com.mm.android.playphone.preview.camera.PreviewFragment;

/**
 * Live view of an access-control device's camera.
 */
public class AccessPreviewFragment extends PreviewFragment {

    public static AccessPreviewFragment newInstance(Bundle args) {
        AccessPreviewFragment fragment = new AccessPreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
