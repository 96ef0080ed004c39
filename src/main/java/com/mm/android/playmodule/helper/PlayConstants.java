package com.mm.android.playmodule.helper;

/** Values shared by the play screens. */
public class PlayConstants {
    /** Protocol type of cloud record playback (an m3u8 list). */
    public static final int CLOUD_PROTO_TYPE = 3;
    /** A window index that stands for the selected window. */
    public static final int CURRENT_WINDOW = -1;
    /** The window that the single-window control bars act on: the selected one. */
    public static final int WINDOW_INDEX = CURRENT_WINDOW;
    /** Between a window message and its error code, e.g. "Yard#7". */
    public static final String ERROR_CODE_SEPARATOR = "#";
    /** How long the control bars stay up without a touch, in ms. */
    public static final long CONTROL_HIDE_DELAY = 5000;
    /** How long a first-use guide tip stays up, in ms. */
    public static final long GUIDE_TIP_HIDE_DELAY = 3000;
}
