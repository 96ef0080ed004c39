package com.android.dahua.dhplaycomponent;

/**
 * Stand-in for the player's fish-eye helper (the player is a native renderer, not here): it keeps the
 * sizes and the fish-eye type that the dewarped picture is computed from, and whether the mode changed.
 */
public class FishEyeComputeHelper {
    private PlayManager playManager;
    private int screenHeight;
    private int screenWidth;
    private boolean portrait;
    private int windowWidth;
    private int windowHeight;
    private int installType = -1;
    private int correctMode = -1;
    private boolean modeChanged;

    public void setPlayManager(PlayManager playManager) {
        this.playManager = playManager;
    }

    public void setScreenResolution(int height, int width, boolean portrait) {
        this.screenHeight = height;
        this.screenWidth = width;
        this.portrait = portrait;
    }

    public void setPlayWindowResolution(int width, int height) {
        this.windowWidth = width;
        this.windowHeight = height;
    }

    public void setFishEyeType(int installType, int correctMode) {
        this.installType = installType;
        this.correctMode = correctMode;
    }

    public void setFishEyeModeChange() {
        modeChanged = true;
    }

    public void clearFishEyeModeChange() {
        modeChanged = false;
    }

    public boolean isFishEyeModeChange() {
        return modeChanged;
    }
}
