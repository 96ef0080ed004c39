package com.android.dahua.dhplaycomponent.playManagerInner;

import com.android.dahua.dhplaycomponent.camera.inner.Camera;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the player's state of one play window (the player is a native renderer, not here). */
public class WindowChannelInfo {
    public Camera cameraParam;
    private final int winIndex;
    private final Map<String, Object> extandAttributes = new HashMap<>();
    public boolean playing;
    public boolean paused;
    private boolean openAudio;
    public boolean talking;
    public String recordPath;
    public int speed = 1;
    public long playTime;
    public int fishEyeInstallType = -1;
    public int fishEyeCorrectMode = -1;
    /** Last PTZ move asked of the window's picture: direction, step; zoom in percent. */
    public int ptzDirection = -1;
    public int ptzStep;
    public int zoom = 100;

    public WindowChannelInfo(int winIndex) {
        this.winIndex = winIndex;
    }

    public int getWinIndex() {
        return winIndex;
    }

    public Object getExtandAttributeValue(String key) {
        return extandAttributes.get(key);
    }

    public void setExtandAttributeValue(String key, Object value) {
        extandAttributes.put(key, value);
    }

    public void setOpenAudio(boolean openAudio) {
        this.openAudio = openAudio;
    }

    public boolean isOpenAudio() {
        return openAudio;
    }
}
