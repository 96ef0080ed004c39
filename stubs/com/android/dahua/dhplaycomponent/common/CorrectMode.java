package com.android.dahua.dhplaycomponent.common;

/** Stand-in for the player's fish-eye correction modes (the player is a native renderer, not here). */
public enum CorrectMode {
    FISHEYECALIBRATE_MODE_OFF, FISHEYECALIBRATE_MODE_ORIGINAL_PLUS_THREE_EPTZ_REGION, FISHEYECALIBRATE_MODE_PHONE;

    public static int getValue(CorrectMode mode) {
        return mode.ordinal();
    }
}
