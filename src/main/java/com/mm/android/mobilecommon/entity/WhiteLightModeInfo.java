/*
 * Fixed after construction: the three values come in only through the constructor and are read
 * back through getters.
 */
package com.mm.android.mobilecommon.entity;

import java.io.Serializable;

/**
 * The result of switching a camera's light: whether it is a search light, whether the switch
 * succeeded, and the light mode it is in.
 */
public class WhiteLightModeInfo implements Serializable {
    private boolean searchLight;
    private boolean success;
    /**
     * Kept as the text passed in; the constructor does not check it, so it can be null.
     */
    private String mode;

    public WhiteLightModeInfo(boolean searchLight, boolean success, String mode) {
        this.searchLight = searchLight;
        this.success = success;
        this.mode = mode;
    }

    public boolean isSearchLight() {
        return searchLight;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMode() {
        return mode;
    }
}
