/*
 * getAnotherPlaybackType switches between the two constants: 1 gives 2, and any other value, such
 * as 2 or 0, gives 1.
 */
package com.mm.android.mobilecommon.utils;

/**
 * Stream types of playback: 1 main stream, 2 extra stream.
 */
public class StreamTypeUtils {

    public static final int PLAYBACK_MAIN = 1;
    public static final int PLAYBACK_EXTRA = 2;

    public static int getAnotherPlaybackType(int playbackType) {
        return playbackType == PLAYBACK_MAIN ? PLAYBACK_EXTRA : PLAYBACK_MAIN;
    }
}
