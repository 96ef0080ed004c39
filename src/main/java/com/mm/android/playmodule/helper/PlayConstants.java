package com.mm.android.playmodule.helper;

/** Values shared by the play screens. */
public class PlayConstants {
    /** Protocol type of cloud record playback (an m3u8 list). */
    public static final int CLOUD_PROTO_TYPE = 3;
}
