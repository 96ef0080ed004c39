/*
 * Plays a channel's records for one day. startPlayback looks up the device and channel, searches
 * the device through PlaybackManager, stores the list in recordFiles and in the model, then builds
 * play parameters and plays them. The control methods all act on the selected window through
 * playController and then tell the view. playSpeed mirrors the last speed the controller accepted
 * and goes back to 1 on each new playback.
 */
package com.mm.android.playmodule.mvp.presenter;

import android.text.format.DateUtils;

import com.company.NetSDK.NET_RECORDFILE_INFO;
import com.mm.android.mobilecommon.entity.RecordInfo;
import com.mm.android.mobilecommon.entity.db.Channel;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.login.LoginHandle;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.mm.db.ChannelManager;
import com.mm.android.mobilecommon.utils.P2PLoginHelper;
import com.mm.android.playmodule.base.PlayRequest;
import com.mm.android.playmodule.helper.PlayConstants;
import com.mm.android.playmodule.helper.PlayHelper;
import com.mm.android.playmodule.helper.PlayParams;
import com.mm.android.playmodule.mvp.contract.PlayContract;
import com.mm.android.playmodule.playback.PlaybackManager;
import com.mm.db.RecordQueryResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Playback by date: the record files of a channel for a day, found on its device, played in the
 * window, with pause, speed, single frames, record cut and the window tools.
 */
public class PlaybackPresenter<T extends PlayContract.PlayView> extends PlayPresenter<T> {
    /**
     * At most this many record files are asked for in one search.
     */
    private static final int RECORD_PAGE = 100;
    private static final float MIN_SPEED = 0.125f;
    private static final float MAX_SPEED = 8f;
    private float playSpeed = 1f;
    private List<NET_RECORDFILE_INFO> recordFiles = new ArrayList<>();

    public PlaybackPresenter(T view) {
        super(view);
        setPlayMode(PlayHelper.PlayMode.playback);
    }

    /**
     * Plays the records of the local channel on the day that starts at dayStart (epoch ms): the
     * number of records found (a day without any stops the windows), the login's error when the device
     * refuses its password, or -1 when the channel's device can't be searched.
     */
    public int startPlayback(int channelId, long dayStart) {
        Device device = playModel.getDevice(channelId);
        Channel channel = ChannelManager.instance().getChannelByID(channelId);
        if (device == null || channel == null) {
            return -1;
        }
        // This is the last second of the day. For a dayStart of 0, dayEnd is 86,399,000 ms, which
        // becomes 86,399 s in the request.
        long dayEnd = dayStart + DateUtils.DAY_IN_MILLIS - 1000;
        int channelNum = channel.getNum();
        LoginHandle login = LoginModule.instance().getLoginHandle(device);
        // A password error stops here and its code is returned, so the caller can tell it apart
        // from -1 and 0.
        if (P2PLoginHelper.isDevPwdError(login.errorCode)) {
            return login.errorCode;
        }
        List<NET_RECORDFILE_INFO> files = PlaybackManager.getInstance().findRecordFiles(
                login.handle, channelNum, dayStart, dayEnd, RECORD_PAGE);
        // Null means the search failed, and the previous recordFiles are kept.
        if (files == null) {
            return -1;
        }
        recordFiles = files;
        // The model gets the records even when the list is empty, before the windows are stopped.
        rememberRecords(device, channelNum, files, DateUtils.isToday(dayStart));
        if (files.isEmpty()) {
            stopAllWindows();
            return 0;
        }
        PlayRequest request = new PlayRequest();
        request.context = context;
        request.channelIds = Collections.singletonList(channelId);
        // The request takes seconds, while the search took milliseconds.
        request.startTime = dayStart / 1000;
        request.endTime = dayEnd / 1000;
        request.recordFiles = files;
        PlayParams params = PlayHelper.buildPlaybackParamsFromRequest(request);
        playSpeed = 1f;
        playByParams(params);
        return files.size();
    }

    public List<NET_RECORDFILE_INFO> getRecordFileList() {
        return recordFiles;
    }

    private void rememberRecords(Device device, int channelNum, List<NET_RECORDFILE_INFO> files, boolean isToday) {
        RecordQueryResult result = new RecordQueryResult();
        for (NET_RECORDFILE_INFO file : files) {
            RecordInfo info = new RecordInfo();
            // The device's IP stands as its serial code. The file name is trimmed, which also
            // drops trailing NUL padding, since trim removes every character up to U+0020 at both
            // ends.
            info.setDeviceSnCode(device.getIp());
            info.setChannelIndex(String.valueOf(channelNum));
            info.setFileName(new String(file.filename).trim());
            result.getRecords().add(info);
        }
        playModel.saveRecordFiles(result, isToday);
    }

    private int window(int winIndex) {
        // Maps PlayConstants.CURRENT_WINDOW to the selected window and leaves any other index as
        // it is.
        return winIndex == PlayConstants.CURRENT_WINDOW ? getCurrentWindowIndex() : winIndex;
    }

    public boolean isPaused(int winIndex) {
        // Compares the controller's state number with the ordinal of STATUS_PAUSE.
        return playController.getPlayState(window(winIndex)) == PlayHelper.PlayState.STATUS_PAUSE.ordinal();
    }

    /** Pauses a playing window, resumes a paused one, plays a stopped one again. */
    public void togglePlay() {
        int win = getCurrentWindowIndex();
        // Pause is checked before playing, so a paused window resumes. playWindow is used only
        // when the window is neither paused nor playing.
        if (isPaused(win)) {
            playController.resume(win);
        } else if (playController.isWindowPlaying(win)) {
            playController.pause(win);
        } else {
            playWindow(win);
        }
        // The view shows playing only when the state after the call is STATUS_PLAYING.
        mView.get().updatePlayState(playController.getPlayState(win) == PlayHelper.PlayState.STATUS_PLAYING.ordinal());
    }

    public float getPlaySpeed() {
        return playSpeed;
    }

    /** Doubles (faster) or halves the speed, between 1/8 and 8. */
    public void changeSpeed(boolean faster) {
        // Doubling and halving are clamped: 8 faster stays 8, 0.125 slower stays 0.125, and 2
        // slower gives 1.
        setSpeed(faster ? Math.min(MAX_SPEED, playSpeed * 2) : Math.max(MIN_SPEED, playSpeed / 2));
    }

    /** The next speed of 1, 2, 4, 8, then 1 again. */
    public void switchSpeed() {
        // Any speed below 1, or at 8, goes to 1; otherwise it doubles. So 0.5 gives 1, 2 gives 4
        // and 8 gives 1.
        setSpeed(playSpeed >= MAX_SPEED || playSpeed < 1 ? 1f : playSpeed * 2);
    }

    private void setSpeed(float speed) {
        int win = getCurrentWindowIndex();
        // playSpeed changes only when the controller accepts the speed. The control bar is
        // refreshed either way, so it shows the value that was kept.
        if (playController.setPlaySpeed(win, speed)) {
            playSpeed = speed;
        }
        mView.get().updateControlBar();
    }

    /** Pauses the window and shows its next frame. */
    public void playNextFrame() {
        int win = getCurrentWindowIndex();
        // The window is tagged framePlay before the step, and the view is then shown as not
        // playing.
        playController.setTag(win, "framePlay", true);
        playController.playNextFrame(win);
        mView.get().updatePlayState(false);
    }

    /** Between portrait and landscape. */
    public void switchFullScreen() {
        setScreenMode(getScreenMode() == PlayHelper.ScreenMode.port ? PlayHelper.ScreenMode.land : PlayHelper.ScreenMode.port);
        mView.get().updateControlBar();
    }

    /** Starts cutting the played record into a file, or ends the cut. */
    public void startRecordCut() {
        int win = getCurrentWindowIndex();
        // Ending a cut stops the record before the window goes back to common mode. Starting one
        // switches to recordcut mode before the record starts.
        if (playController.isRecording(win)) {
            stopRecord(win);
            setWindowMode(PlayHelper.WindowMode.common);
        } else {
            setWindowMode(PlayHelper.WindowMode.recordcut);
            toggleRecord(win);
        }
    }
}
