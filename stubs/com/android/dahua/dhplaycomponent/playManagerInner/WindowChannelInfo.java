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
    public float speed = 1;
    /** Frames shown one by one since the window started. */
    public int frames;
    public long playTime;
    public int fishEyeInstallType = -1;
    public int fishEyeCorrectMode = -1;
    /** Last PTZ move asked of the window's picture: direction, step; zoom in percent. */
    public int ptzDirection = -1;
    public int ptzStep;
    public int zoom = 100;
    /** Whether the stream that plays is a fish-eye picture (the device says so for the channel). */
    public boolean fishEyeStream;

    public WindowChannelInfo(int winIndex) {
        this.winIndex = winIndex;
    }

    public Camera getCameraParam() {
        return cameraParam;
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

    /** All attributes kept with the window. */
    public Map<String, Object> getExtandAttributes() {
        return extandAttributes;
    }

    public void setOpenAudio(boolean openAudio) {
        this.openAudio = openAudio;
    }

    public boolean isOpenAudio() {
        return openAudio;
    }
}
