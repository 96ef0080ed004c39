/*
 * Groups the collected event names as constants of a nested enum; each constant's name() is its
 * exact spelling.
 */
package com.mm.android.mobilecommon.eventCollection;

/**
 * The kinds of user events that the app collects for statistics.
 */
public class EventCollectionType {

    /**
     * Each constant's ordinal follows its place in this list, so inserting one shifts the ordinals
     * of those after it.
     */
    public enum EventType {
        dm_config_becomeActiveAPP,
        dm_config_enterBackground,
        dm_config_firstActiveAPP,
        dm_config_getdeviceToken,
        dm_home_playback_clips,
        dm_home_playback_closeAll,
        dm_home_playback_fastPlay,
        dm_home_playback_fisheye,
        dm_home_playback_openVoice,
        dm_home_playback_recording,
        dm_home_playback_screenshot,
        dm_home_playback_slowPlay,
        dm_home_playback_stepPlay
    }
}
