package com.android.dahua.dhplaycomponent.common;

/** Stand-in for the player's fish-eye mounting modes (the player is a native renderer, not here). */
public enum InstallType {
    FISHEYEMOUNT_MODE_INVALID, FISHEYEMOUNT_MODE_CEIL, FISHEYEMOUNT_MODE_WALL, FISHEYEMOUNT_MODE_FLOOR;

    public static int getValue(InstallType type) {
        return type.ordinal();
    }
}
