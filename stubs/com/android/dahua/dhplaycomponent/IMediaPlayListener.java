package com.android.dahua.dhplaycomponent;

import com.android.dahua.dhplaycomponent.common.PlayStatusType;

/** Stand-in for the player's listener (the player is a native renderer, not here): what a player reports per window. */
public abstract class IMediaPlayListener {
    public void onPlayeStatusCallback(int winIndex, PlayStatusType type, int code) {
    }

    public void onShowBitrate(int winIndex, float bitrate) {
    }

    public void onReceiveData(int winIndex, int dataSize) {
    }

    public void onReceiveData(int winIndex, byte[] data, int length) {
    }

    public void onPlayTime(int winIndex, long time) {
    }

    public void onPlayerTimeAndStamp(int winIndex, long time, long stamp) {
    }

    public void onFileTime(int winIndex, long startTime, long totalTime) {
    }

    public void onResolutionChanged(int winIndex, int width, int height) {
    }

    public void onStreamLogInfo(int winIndex, String info) {
    }

    public void onProgressStatus(int status, String msg) {
    }
}
