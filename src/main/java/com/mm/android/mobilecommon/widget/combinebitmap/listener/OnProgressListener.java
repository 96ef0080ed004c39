/*
 * Callbacks around building a combined thumbnail: one when building starts, and one with the group
 * id and the finished bitmap.
 */
package com.mm.android.mobilecommon.widget.combinebitmap.listener;

import android.graphics.Bitmap;

/**
 * Progress of building a group's combined thumbnail.
 */
public interface OnProgressListener {

    void onThumbStart();

    void onThumbComplete(int groupId, Bitmap bitmap);
}
