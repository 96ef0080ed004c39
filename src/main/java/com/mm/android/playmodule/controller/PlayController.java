/*
 * Keeps a screen's window layout on its own side of the player. positions is a permutation of
 * window indexes; paging, swapping and the camera fill from the first position all go through it.
 * The player holds the selection, the cameras and each window's channel info. Side data per window
 * (tags, states, overlays, stream flags, resolutions, fixed flags) lives in maps keyed by window
 * index, not by position, so it follows a window when the window is swapped. Call initWindows
 * before the paging and position methods: until then positions is empty and every position maps to
 * itself.
 */
package com.mm.android.playmodule.controller;

import android.content.Context;
import android.view.View;

import com.android.dahua.dhplaycomponent.IMediaPlayListener;
import com.android.dahua.dhplaycomponent.PlayManager;
import com.android.dahua.dhplaycomponent.camera.RTCamera.DirectRTCamera;
import com.android.dahua.dhplaycomponent.camera.inner.Camera;
import com.android.dahua.dhplaycomponent.common.CorrectMode;
import com.android.dahua.dhplaycomponent.common.InstallType;
import com.android.dahua.dhplaycomponent.playManagerInner.WindowChannelInfo;
import com.android.dahua.dhplaycomponent.windowcomponent.window.PlayWindow;
import com.mm.android.playmodule.base.BaseCustomView;
import com.mm.android.playmodule.helper.PlayHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * The play windows of a screen over the player: their order in pages of splitCount windows, the
 * selected and maximized window, each window's camera, state, tags and overlay view, and the
 * player calls (play, stop, audio, record, snapshot, speed, fish-eye) on a window.
 */
public class PlayController extends com.mm.android.playmodule.manager.PlayController {
    private final Context context;
    /**
     * Also the fallback target of getFileAnimatorTarget; getWindowHeight reads 0 while it is null.
     */
    private final PlayWindow playWindow;
    /** Window index at each position. */
    private final List<Integer> positions = new ArrayList<>();
    /**
     * Free-form values per window index; each inner map is made on the first setTag for that
     * window.
     */
    private final Map<Integer, Map<String, Object>> tags = new HashMap<>();
    private final Map<Integer, PlayHelper.WinState> winStates = new HashMap<>();
    private final Map<Integer, BaseCustomView> customViews = new HashMap<>();
    /**
     * play and stop both clear it, so it is true only after a setStreamPlayed(…, true) made since
     * the last start or stop.
     */
    private final Map<Integer, Boolean> streamPlayed = new HashMap<>();
    /**
     * Width and height pairs as given to setResolution; null for a window that was never reported.
     */
    private final Map<Integer, int[]> resolutions = new HashMap<>();
    /**
     * A fixed window stays maximized: restoreWindow ignores it until reset clears this map.
     */
    private final Map<Integer, Boolean> fixedWindows = new HashMap<>();
    /**
     * Windows per page; every setter keeps it between 1 and the window count.
     */
    private int splitCount = 1;
    private int currentPage;
    /**
     * Index of the window shown alone, or -1 when there is none; getVisibleSplitCount reads 1
     * while it is set.
     */
    private int maximizedWindow = -1;
    /**
     * Only stored here and read back; the controller does not pass it to the player.
     */
    private boolean soundEnabled;

    public PlayController(Context context, PlayWindow playWindow) {
        super(new PlayManager(playWindow));
        this.context = context;
        this.playWindow = playWindow;
    }

    public void initWindows(int winCount, int splitCount) {
        // Rebuilds the identity order, dropping any earlier swaps; at least one window is made,
        // even for a count of 0.
        positions.clear();
        for (int i = 0; i < Math.max(winCount, 1); i++) {
            positions.add(i);
        }
        // Clamped to the new window count: initWindows(4, 9) gives positions 0 to 3 and splitCount
        // 4.
        this.splitCount = Math.max(1, Math.min(splitCount, positions.size()));
        currentPage = 0;
        // Selection and page go back to the start, but maximizedWindow and fixedWindows are left
        // as they were.
        playManager.setSelectedWindow(0);
    }

    public void setPlayListener(IMediaPlayListener listener) {
        playManager.setOnMediaPlayListener(listener);
    }

    public int getWindowCount() {
        return positions.size();
    }

    public int getSplitCount() {
        return splitCount;
    }

    public void setSplitCount(int count) {
        // A maximized window that is not fixed is restored first; a fixed one keeps
        // getVisibleSplitCount at 1.
        restoreWindow(maximizedWindow);
        splitCount = Math.max(1, Math.min(count, positions.size()));
        // The page is the one that holds the selected window: position 5 with 4 windows per page
        // gives page 5 / 4 = 1.
        currentPage = getWindowPosition(getSelectedWindowIndex()) / splitCount;
    }

    /** Windows shown at once: one while a window is maximized. */
    public int getVisibleSplitCount() {
        return maximizedWindow >= 0 ? 1 : splitCount;
    }

    public int getWindowsPerPage() {
        return splitCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public int getWindowIndex(int index) {
        return getWindowIndexAt(index);
    }

    public int getWindowIndexAt(int position) {
        // Positions out of range come back unchanged: with positions [0, 3, 2, 1], position 1
        // gives 3 and position 7 gives 7.
        return position >= 0 && position < positions.size() ? positions.get(position) : position;
    }

    public int getWindowPosition(int winIndex) {
        // Returns -1 when the window is not in the order.
        return positions.indexOf(winIndex);
    }

    public void swapWindows(int oldIndex, int newIndex) {
        // Swaps the two windows' positions, not their cameras: with [0, 1, 2, 3], swapWindows(1,
        // 3) leaves [0, 3, 2, 1]. Nothing changes if either index is missing.
        int a = getWindowPosition(oldIndex);
        int b = getWindowPosition(newIndex);
        if (a >= 0 && b >= 0) {
            positions.set(a, newIndex);
            positions.set(b, oldIndex);
        }
    }

    public int getSelectedWindowIndex() {
        return playManager.getSelectedWindowIndex();
    }

    public void setSelectedWindow(int winIndex) {
        playManager.setSelectedWindow(winIndex);
    }

    public boolean isWindowSelected(int winIndex) {
        return getSelectedWindowIndex() == winIndex;
    }

    public void maximizeWindow(int winIndex) {
        // The window is also selected, so getSelectedWindowIndex names the maximized window.
        maximizedWindow = winIndex;
        setSelectedWindow(winIndex);
    }

    public void restoreWindow(int winIndex) {
        // Only the maximized window itself can be restored, and only while it is not fixed; a
        // negative index or any other window leaves it maximized.
        if (winIndex >= 0 && maximizedWindow == winIndex && !isWindowFixed(winIndex)) {
            maximizedWindow = -1;
        }
    }

    public void setWindowFixed(int winIndex, boolean fixed) {
        fixedWindows.put(winIndex, fixed);
    }

    public boolean isWindowFixed(int winIndex) {
        // Windows never set count as not fixed.
        return Boolean.TRUE.equals(fixedWindows.get(winIndex));
    }

    /** Refreshes the overlay of the window at a position. */
    public void updateWindow(int position) {
        // Takes a position, not a window index, and maps it through the order before looking up
        // the overlay.
        BaseCustomView view = getCustomView(getWindowIndexAt(position));
        if (view != null) {
            view.refresh();
        }
    }

    public WindowChannelInfo getWindowParam(int winIndex) {
        // Negative indexes give null without asking the player.
        return winIndex < 0 ? null : playManager.getWindowChannelInfo(winIndex);
    }

    /** The windows that hold a camera. */
    public List<WindowChannelInfo> getWindowParams() {
        return playManager.getWindowChannelInfos();
    }

    public void setCamera(int winIndex, Camera camera) {
        playManager.addCamera(winIndex, camera);
    }

    /** Puts the cameras in the windows from the first position on. */
    public void setCameras(List<Camera> cameras) {
        // Camera i goes to the window at position i; cameras beyond the window count are dropped.
        for (int i = 0; i < cameras.size() && i < positions.size(); i++) {
            setCamera(getWindowIndexAt(i), cameras.get(i));
        }
    }

    /** Keeps the attributes of each window (by window index) with its camera. */
    public void applyExtras(HashMap<Integer, Hashtable<String, Object>> extras) {
        if (extras == null) {
            return;
        }
        for (Map.Entry<Integer, Hashtable<String, Object>> entry : extras.entrySet()) {
            // Keys are window indexes; every attribute of a window is set on that window's channel
            // info in turn.
            WindowChannelInfo info = playManager.getWindowChannelInfo(entry.getKey());
            for (Map.Entry<String, Object> attribute : entry.getValue().entrySet()) {
                info.setExtandAttributeValue(attribute.getKey(), attribute.getValue());
            }
        }
    }

    public BaseCustomView getCustomView(int winIndex) {
        return customViews.get(winIndex);
    }

    public void setCustomView(int winIndex, BaseCustomView view, int[] options) {
        customViews.put(winIndex, view);
    }

    /** The view that a saved file's animation starts from: the selected window's overlay, else the play area. */
    public View getFileAnimatorTarget() {
        BaseCustomView view = getCustomView(getSelectedWindowIndex());
        return view != null ? view : playWindow;
    }

    public int getWindowHeight() {
        // Returns 0 when there is no play area, else the area's current laid-out height in pixels.
        return playWindow == null ? 0 : playWindow.getHeight();
    }

    public float getWindowScale(int winIndex) {
        // Divides the channel info's zoom by 100: a zoom of 250 gives 2.5.
        return playManager.getWindowChannelInfo(winIndex).zoom / 100f;
    }

    public Object getTag(int winIndex, String key) {
        Map<String, Object> windowTags = tags.get(winIndex);
        return windowTags == null ? null : windowTags.get(key);
    }

    public void setTag(int winIndex, String key, Object value) {
        Map<String, Object> windowTags = tags.get(winIndex);
        // The window's map is made on its first tag, so getTag on an untagged window or an unknown
        // key gives null.
        if (windowTags == null) {
            tags.put(winIndex, windowTags = new HashMap<>());
        }
        windowTags.put(key, value);
    }

    public void setWinState(PlayHelper.WinState state, int winIndex, String message) {
        winStates.put(winIndex, state);
    }

    public PlayHelper.WinState getWinState(int winIndex) {
        PlayHelper.WinState state = winStates.get(winIndex);
        // Windows never given a state read as NONE.
        return state == null ? PlayHelper.WinState.NONE : state;
    }

    public void setStreamPlayed(int winIndex, boolean played) {
        streamPlayed.put(winIndex, played);
    }

    public boolean isStreamPlayed(int winIndex) {
        return Boolean.TRUE.equals(streamPlayed.get(winIndex));
    }

    /** Marks the window as playing or not, as the player's status reports tell. */
    public void setPlaying(int winIndex, boolean playing) {
        playManager.getWindowChannelInfo(winIndex).playing = playing;
    }

    public void setResolution(int winIndex, int width, int height) {
        resolutions.put(winIndex, new int[]{width, height});
    }

    public int[] getResolution(int winIndex) {
        return resolutions.get(winIndex);
    }

    public boolean play(int winIndex) {
        // The flag is cleared before the player starts, so a true left over from an earlier stream
        // does not carry over.
        setStreamPlayed(winIndex, false);
        return playManager.playSingle(winIndex);
    }

    public void stop(int winIndex) {
        playManager.stopSingle(winIndex);
        setStreamPlayed(winIndex, false);
    }

    /** Stops the window and takes its camera away. */
    public void close(int winIndex) {
        stop(winIndex);
        // The window is stopped while it still has its camera; only then is the camera taken out.
        playManager.removeCamera(winIndex);
    }

    /** Stops the window, closing its record first. */
    public void safeStop(int winIndex) {
        // stopRecord runs even when no record is open; its returned path is not used here.
        stopRecord(winIndex);
        stop(winIndex);
    }

    public void stopAll() {
        for (WindowChannelInfo info : getWindowParams()) {
            stop(info.getWinIndex());
        }
    }

    /** Stops the windows that show live video. */
    public void stopPreviews() {
        for (WindowChannelInfo info : getWindowParams()) {
            // Playback windows keep playing; only cameras whose isPlayback is false are stopped.
            if (!info.cameraParam.isPlayback()) {
                stop(info.getWinIndex());
            }
        }
    }

    public boolean isWindowPlaying(int winIndex) {
        // A negative window index counts as not playing, without asking the player; isAudioOpened
        // and isRecording do the same.
        return winIndex >= 0 && playManager.isPlaying(winIndex);
    }

    public int getPlayState(int winIndex) {
        // Returns a PlayState ordinal: a stopped or negative window gives STATUS_STOPED, and a
        // playing one gives STATUS_PAUSE or STATUS_PLAYING according to the player's pause flag.
        if (!isWindowPlaying(winIndex)) {
            return PlayHelper.PlayState.STATUS_STOPED.ordinal();
        }
        return playManager.isPause(winIndex) ? PlayHelper.PlayState.STATUS_PAUSE.ordinal() : PlayHelper.PlayState.STATUS_PLAYING.ordinal();
    }

    public boolean pause(int winIndex) {
        return playManager.pauseSingle(winIndex);
    }

    public boolean resume(int winIndex) {
        return playManager.resumeSingle(winIndex);
    }

    public boolean setPlaySpeed(int winIndex, float speed) {
        return playManager.setPlaySpeed(winIndex, speed);
    }

    /** Pauses the window on its next frame. */
    public boolean playNextFrame(int winIndex) {
        return playManager.playNextFrame(winIndex);
    }

    /** Moves a playback window to time (seconds). */
    public boolean seekTo(int winIndex, long time) {
        return playManager.seek(winIndex, time);
    }

    public boolean openAudio(int winIndex) {
        return playManager.openAudio(winIndex);
    }

    public boolean closeAudio(int winIndex) {
        return playManager.closeAudio(winIndex);
    }

    public boolean isAudioOpened(int winIndex) {
        return winIndex >= 0 && playManager.isOpenAudio(winIndex);
    }

    /** Sound of the fish-eye view, kept on while the window shows its fish-eye picture. */
    public void enableSound(boolean enable) {
        soundEnabled = enable;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public boolean isRecording(int winIndex) {
        return winIndex >= 0 && playManager.isRecording(winIndex);
    }

    public String stopRecord(int winIndex) {
        return playManager.stopRecord(winIndex);
    }

    /** Writes the window's picture to path: 0 when written, -1 otherwise. */
    public int snapshot(int winIndex, String path, boolean byUser) {
        // The player's true or false becomes 0 or -1, which is the value
        // StreamController.startRecord tests for its thumbnail.
        return playManager.snapShot(winIndex, path) ? 0 : -1;
    }

    /** Whether the window's stream is a fish-eye picture. */
    public boolean isFishEyeStream(int winIndex) {
        return playManager.isFishEyeStream(winIndex);
    }

    public void startFishEye(int winIndex) {
        prepareFishEye(winIndex);
    }

    /** Puts the window into the default fish-eye view (ceiling mount, original and three e-PTZ regions). */
    public void prepareFishEye(int winIndex) {
        int[] mode = playManager.getFishEyeMode(winIndex);
        // The default is set only when the first value of the player's fish-eye mode is negative;
        // a mode already in place is left alone.
        if (mode[0] < 0) {
            playManager.setFishEyeMode(winIndex, InstallType.getValue(InstallType.FISHEYEMOUNT_MODE_CEIL),
                    CorrectMode.getValue(CorrectMode.FISHEYECALIBRATE_MODE_ORIGINAL_PLUS_THREE_EPTZ_REGION));
        }
    }

    public boolean setFishEyeMode(int winIndex, int installType, int correctMode) {
        return playManager.setFishEyeMode(winIndex, installType, correctMode);
    }

    public void stopFishEye(int winIndex) {
        WindowChannelInfo info = playManager.getWindowChannelInfo(winIndex);
        // Only resets the window's stored fish-eye install type and correct mode to -1; the player
        // is not called.
        info.fishEyeInstallType = -1;
        info.fishEyeCorrectMode = -1;
    }

    /** Back to page 0, nothing maximized or fixed, the first window selected. */
    public void reset() {
        currentPage = 0;
        maximizedWindow = -1;
        // Clearing the fixed flags lets every window be restored again.
        fixedWindows.clear();
        // Selects whatever window sits at position 0 after any swaps, which is not always window
        // 0.
        setSelectedWindow(getWindowIndexAt(0));
    }

    /** Stops every window and ends its talk. */
    public void release() {
        for (WindowChannelInfo info : getWindowParams()) {
            // safeStop closes each window's record before stopping it; the cameras stay in place.
            safeStop(info.getWinIndex());
        }
    }

    /** The login handle that the window's stream goes over (direct cameras); 0 for the others. */
    public long getHandle(int winIndex, int type) {
        Camera camera = playManager.getWindowChannelInfo(winIndex).cameraParam;
        // Only a direct camera carries a login handle in its parameters; any other camera type
        // gives 0.
        if (camera instanceof DirectRTCamera) {
            return ((DirectRTCamera) camera).getCameraParam().getLoginHandle();
        }
        return 0;
    }

    public Context getContext() {
        return context;
    }
}
