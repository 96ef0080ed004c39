package com.mm.android.playphone.playback.cloud;

import com.mm.android.playphone.playback.camera.PlaybackFragment;

/**
 * Playback of a channel's records by date, opened as a dialog page.
 */
public class CloudPlaybackFragment<T> extends PlaybackFragment {
}
