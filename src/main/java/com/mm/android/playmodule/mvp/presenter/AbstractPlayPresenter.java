/*
 * Drives a multi-window video player: it turns live-view, playback, record, snapshot, audio,
 * fisheye and device-credential actions into calls on a PlayController that owns the windows and
 * their camera parameters. initPlayComponents must run first, because it creates the controller,
 * the StreamController and three dispatchers that share the same view, model and controller, and
 * almost every other method dereferences playController. Most per-window methods accept
 * PlayConstants.CURRENT_WINDOW and resolve it to the selected window. Page-wide methods walk
 * positions from page times windows-per-page up to the next page and map each one through
 * getWindowIndexAt. The presenter keeps state that several methods share: the window holding
 * audio, the fisheye layout flags and the burst-snapshot timer, whose task runs on the Timer's own
 * thread.
 */
package com.mm.android.playmodule.mvp.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.dahua.dhplaycomponent.FishEyeComputeHelper;
import com.android.dahua.dhplaycomponent.camera.PBCamera.CloudPBCamera;
import com.android.dahua.dhplaycomponent.camera.PBCamera.DirectPBCamera;
import com.android.dahua.dhplaycomponent.camera.PBCamera.HttpPBCamera;
import com.android.dahua.dhplaycomponent.camera.PBCamera.RTSPPBCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.DirectRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.HttpRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.RTSPRTCamera;
import com.android.dahua.dhplaycomponent.camera.inner.Camera;
import com.android.dahua.dhplaycomponent.common.CorrectMode;
import com.android.dahua.dhplaycomponent.common.InstallType;
import com.android.dahua.dhplaycomponent.windowcomponent.window.PlayWindow;
import com.lorreno.opensdk.LCOpenSDK_Crypter;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.base.handler.DHBaseHandler;
import com.mm.android.mobilecommon.cloud.db.entity.MemoryPreviewEntity;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.db.Channel;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.utils.AnimatorUtil;
import com.mm.android.mobilecommon.utils.DisplayUtil;
import com.mm.android.mobilecommon.utils.LogUtil;
import com.mm.android.mobilecommon.utils.StringUtils;
import com.mm.android.playmodule.R;
import com.mm.android.playmodule.base.BaseCustomView;
import com.mm.android.playmodule.constant.PlayActions;
import com.mm.android.playmodule.controller.PlayController;
import com.mm.android.playmodule.controller.StreamController;
import com.mm.android.playmodule.dipatcher.PlayDispatcher;
import com.mm.android.playmodule.dipatcher.PlaybackDispatcher;
import com.mm.android.playmodule.dipatcher.WindowOperationDispatcher;
import com.mm.android.playmodule.helper.PlayConstants;
import com.mm.android.playmodule.helper.PlayHelper;
import com.mm.android.playmodule.helper.PlayParams;
import com.mm.android.playmodule.helper.WindowInfo;
import com.mm.android.playmodule.mvp.contract.PlayContract.PlayPresenterContract;
import com.mm.android.playmodule.mvp.contract.PlayContract.PlayView;
import com.mm.android.playmodule.mvp.control.DeviceProvider;
import com.mm.android.playmodule.playback.PlaybackManager;
import com.mm.db.RecordQueryResult;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Generic presenter base: T is the view it drives and M is the model that stores split counts,
 * passwords, login types, snapshot mode and record data. Subclasses supply the abstract window
 * hooks and assign playModel.
 */
public abstract class AbstractPlayPresenter<T extends PlayView, M extends DeviceProvider> extends BasePresenter<T> implements PlayPresenterContract {
    private static final String TAG = "d";
    /**
     * Passed by reference into the stream controller and dispatchers in initPlayComponents, so it
     * should hold its final value before that call.
     */
    protected M playModel;
    /**
     * These five collaborators are null until initPlayComponents runs. releasePlay null-checks
     * playController and playbackDispatcher, but the other methods do not.
     */
    protected PlayController playController;
    protected StreamController streamController;
    protected PlayDispatcher playDispatcher;
    protected WindowOperationDispatcher windowOperationDispatcher;
    protected PlaybackDispatcher playbackDispatcher;

    /**
     * In preview mode, starting playback is deferred through the view's runAfterWindowFull. In
     * every other mode it happens at once. In file mode, initViews also disables the window
     * controls.
     */
    protected PlayHelper.PlayMode playMode = PlayHelper.PlayMode.preview;
    protected PlayHelper.PlayDeviceType playDeviceType = PlayHelper.PlayDeviceType.common;
    protected PlayHelper.FunctionMode functionMode = PlayHelper.FunctionMode.camera;
    protected PlayHelper.WindowMode windowMode = PlayHelper.WindowMode.common;
    /**
     * Only stored and returned here; nothing in this class reads it to change behaviour.
     */
    protected PlayHelper.WindowMode secondaryWindowMode = PlayHelper.WindowMode.common;

    /**
     * Set to true after a recording is saved and to false after a single snapshot is saved.
     * notifySnapshotSaved passes it to the save-file animation.
     */
    protected boolean snapshotPending;
    /**
     * True while a burst snapshot is scheduled. captureSnapshot ignores new requests while it is
     * set, and cancelSnapshotTimer or the task itself clears it.
     */
    private boolean snapshotTaskRunning = false;
    /**
     * Overwritten with the target window each time a SnapshotTask is constructed.
     */
    protected int recordIndex = 0;

    /**
     * Records whether the layout was already a single window when fisheye started. exitFishEye
     * restores and unpins the window only when this is false.
     */
    protected boolean oneSplit = false;
    protected PlayHelper.SpliteMode spliteMode = PlayHelper.SpliteMode.one;
    protected PlayHelper.ScreenMode screenMode = PlayHelper.ScreenMode.port;
    /**
     * Index of the window that currently holds audio, or -1 when none does. toggleAudio and
     * closeAudio keep it up to date.
     */
    protected int audioWindowIndex = -1;

    /**
     * The timer and task exist only during a burst snapshot. Both are cancelled and nulled
     * together, either by cancelSnapshotTimer or by the task when it finishes.
     */
    private Timer snapshotTimer;
    private TimerTask snapshotTimerTask;

    protected static long lastSnapshotTime = 0;
    protected Context context;

    protected Handler handler = new Handler();

    /**
     * Default fisheye install type and correction mode. selectFishEyeMode replaces both, and they
     * are passed on to the controller and the helper.
     */
    private int fishEyeInstallType = InstallType.getValue(InstallType.FISHEYEMOUNT_MODE_CEIL);
    private int fishEyeCorrectMode = CorrectMode.getValue(CorrectMode.FISHEYECALIBRATE_MODE_ORIGINAL_PLUS_THREE_EPTZ_REGION);
    /**
     * Shared with PlayDispatcher and wired to the controller's play manager in initPlayComponents.
     * updateScreenResolution and the fisheye methods feed it screen size and mode.
     */
    private FishEyeComputeHelper fishEyeHelper = new FishEyeComputeHelper();

    /**
     * Captures the application context from the provider router, not the view's context. initViews
     * and the cloud checks use it.
     */
    public AbstractPlayPresenter(T view) {
        super(view);
        this.context = ProviderRouter.getAppProvider().getAppContext();
    }

    @Override
    public void initPlayComponents(int winCount, int splitCount, PlayWindow playWindow) {
        // The controller must be built first, because the stream controller and each dispatcher
        // take it as a constructor argument. The window count and split count set here decide how
        // many positions the page loops can address.
        this.playController = new PlayController(ProviderRouter.getAppProvider().getAppContext(), playWindow);
        this.playController.initWindows(winCount, splitCount);
        this.streamController = new StreamController<>(mView, this, this.playController, playModel);
        this.playDispatcher = new PlayDispatcher<>(mView, playModel, playController, streamController, this, fishEyeHelper);
        this.windowOperationDispatcher = new WindowOperationDispatcher<>(mView, playModel, playController, streamController, this);
        this.playbackDispatcher = new PlaybackDispatcher<>(mView, playModel, playController, streamController, this);

        // The fisheye helper gets its play manager only after the controller exists, so fisheye
        // calls before initPlayComponents have no manager to work with.
        fishEyeHelper.setPlayManager(playController.getPlayManager());

    }

    /**
     * 设置分屏模式
     *
     * @param mode
     */
    public void setSpliteMode(PlayHelper.SpliteMode mode) {
        // spliteMode and oneSplit are taken from the split count as it is before the switch below
        // changes it. For example, going from 4 to 9 leaves spliteMode at four and oneSplit false.
        spliteMode = PlayHelper.toSpliteMode(playController.getSplitCount());
        oneSplit = (spliteMode == PlayHelper.SpliteMode.one);
        switch (mode) {
            case one:
                // For mode one, the selected window is maximized instead of changing the split
                // count, and nothing is saved to the model, so the stored layout stays
                // multi-window.
                playController.maximizeWindow(playController.getSelectedWindowIndex());
                break;
            case four:
                // For four, nine and sixteen, the split count is applied and persisted, so the
                // layout survives a restart.
                playController.setSplitCount(4);
                playModel.saveSplitCount(4);
                break;
            case nine:
                playController.setSplitCount(9);
                playModel.saveSplitCount(9);
                break;
            case sixteen:
                playController.setSplitCount(16);
                playModel.saveSplitCount(16);
                break;
            // Any other mode changes nothing, apart from the two fields refreshed above.
            default:
                break;
        }
    }

    /**
     * 设置当前播放模式
     *
     * @param mode
     */
    public void setPlayMode(PlayHelper.PlayMode mode) {
        playMode = mode;
    }

    /**
     * 获取当前播放模式
     *
     * @return
     */
    @Override
    public PlayHelper.PlayMode getPlayMode() {
        return playMode;
    }

    public FishEyeComputeHelper getFishEyeHelper() {
        return fishEyeHelper;
    }


    /**
     * 设置设备类型
     *
     * @param type
     */
    public void setPlayDeviceType(PlayHelper.PlayDeviceType type) {
        playDeviceType = type;
    }

    public PlayHelper.PlayDeviceType getPlayDeviceType() {
        return playDeviceType;
    }

    @Override
    public PlayHelper.WindowMode getWindowMode() {
        return windowMode;
    }

    public PlayHelper.WindowMode getSecondaryWindowMode() {
        return secondaryWindowMode;
    }

    @Override
    public float getWindowScale(int winIndex) {
        return playController.getWindowScale(winIndex);
    }

    /**
     * 设置窗口模式
     *
     * @param mode
     */
    public void setWindowMode(PlayHelper.WindowMode mode) {
        windowMode = mode;
    }

    public void setSecondaryWindowMode(PlayHelper.WindowMode mode) {
        this.secondaryWindowMode = mode;
    }

    @Override
    public void setScreenMode(PlayHelper.ScreenMode mode) {
        screenMode = mode;
    }

    @Override
    public PlayHelper.ScreenMode getScreenMode() {
        return screenMode;
    }

    /**
     * 指定窗口是否有摄像头
     *
     * @param winIndex
     * @return
     */
    @Override
    public boolean hasCameraAt(int winIndex) {
        // The CURRENT_WINDOW sentinel resolves to the selected window. A window counts as having a
        // camera when its parameter converts to a non-null WindowInfo.
        if (winIndex == PlayConstants.CURRENT_WINDOW) {
            winIndex = playController.getSelectedWindowIndex();
        }
        return PlayHelper.toWindowInfo(playController.getWindowParam(winIndex)) != null;
    }

    @Override
    public boolean isSnapshotPending() {
        return snapshotPending;
    }

    @Override
    public boolean isPlaying() {
        // Only the selected window is checked. Its state is compared against the ordinal of
        // STATUS_PLAYING, so the controller reports states as ordinals of PlayHelper.PlayState.
        return playController.getPlayState(playController.getSelectedWindowIndex()) == PlayHelper.PlayState.STATUS_PLAYING.ordinal();
    }

    @Override
    public boolean isWindowOpened(int winIndex) {
        return playController.isWindowPlaying(winIndex);
    }

    @Override
    public void playWindow(int winIndex) {
        if (winIndex == PlayConstants.CURRENT_WINDOW) {
            winIndex = playController.getSelectedWindowIndex();
        }
        // An empty window only produces a toast, and nothing is played.
        if (!hasCameraAt(winIndex)) {
            mView.get().showToastInfo(R.string.no_camera_play_tip, 0);
            return;
        }

        if (playMode == PlayHelper.PlayMode.preview) {
            // Copied into a final local so that the deferred Runnable can capture the resolved
            // index.
            final int windowToPlay = winIndex;
            Runnable winFullRunnable = new Runnable() {
                @Override
                public void run() {
                    playController.play(windowToPlay);
                }
            };
            // The view runs this after the window reaches full layout. Play therefore starts
            // later, not on return from this method.
            mView.get().runAfterWindowFull(winFullRunnable);
        } else {
            playController.play(winIndex);
        }
    }

    /**
     * The same deferral as playWindow, but the whole camera list in params replaces the current
     * windows.
     */
    public void playByParams(PlayParams params) {
        if (playMode == PlayHelper.PlayMode.preview) {
            Runnable winFullRunnable = new Runnable() {
                @Override
                public void run() {
                    playInCurrentWindow(params);
                }
            };
            mView.get().runAfterWindowFull(winFullRunnable);
        } else {
            playInCurrentWindow(params);
        }
    }

    private void playInCurrentWindow(PlayParams params) {
        // Every window on the current page is stopped first, so the new cameras start from a clean
        // state.
        stopAllWindows();
        List<Camera> cameras = params.getCameras();
        if (cameras != null && cameras.size() > 0) {
            // Cameras and extras are applied only when the list is non-empty. A null or empty list
            // keeps the existing camera assignments.
            playController.setCameras(cameras);
            if (params.getExtras() != null) {
                playController.applyExtras(params.getExtras());
            }
        }

        // Playback starts automatically only for exactly one camera, in the window at position 0.
        // With zero or several cameras, previews are stopped, and the windows wait for an explicit
        // play.
        if (cameras != null && cameras.size() == 1) {
            int win = playController.getWindowIndexAt(0);
            playController.play(win);
        } else {
            stopPreviewWindows();
        }
        // Subclass hook, run after every load, whether or not anything started playing.
        onPlayPageChanged();
    }

    /**
     * 替换指定窗口摄像头
     *
     * @param winIndex
     * @param params
     */
    @Override
    public void playWindowWithParams(final int winIndex, final PlayParams params) {
        // In preview mode, the subclass is also told through onWindowSwitched that the window
        // changed. In other modes that hook is not called.
        if (playMode == PlayHelper.PlayMode.preview) {
            Runnable winFullRunnable = new Runnable() {
                @Override
                public void run() {
                    playInWindowWithParams(winIndex, params);
                    onWindowSwitched(winIndex);
                }
            };
            mView.get().runAfterWindowFull(winFullRunnable);
        } else {
            playInWindowWithParams(winIndex, params);
        }
    }

    private void playInWindowWithParams(int winIndex, PlayParams params) {
        if (winIndex == PlayConstants.CURRENT_WINDOW) {
            winIndex = playController.getSelectedWindowIndex();
        }
        // closeWindow stops the window, stops any recording in it and exits fisheye before the new
        // camera is set.
        closeWindow(winIndex);
        List<Camera> cameras = params.getCameras();
        if (cameras != null && cameras.size() > 0) {
            // Only the first camera in params is used, and any further cameras are ignored.
            playController.setCamera(winIndex, cameras.get(0));
            if (params.getExtras() != null) {
                playController.applyExtras(params.getExtras());
            }
        }
        // play is called even when params held no camera, in which case the window keeps whatever
        // camera it had.
        playController.play(winIndex);
        onPlayPageChanged();
    }

    @Override
    public void applyEncryptKey(WindowInfo deviceInfo, String encryptKey, boolean playImmediately) {
        // Returns without effect when there is no window info or no camera parameter.
        if (deviceInfo == null || deviceInfo.getWindowParam().cameraParam == null) {
            return;
        }
        int winIndex = deviceInfo.getWindowParam().getWinIndex();
        Camera cameraParam = deviceInfo.getWindowParam().cameraParam;
        // Direct cameras switch encryption by the key: a non-empty key turns it on with that key,
        // and an empty or null key turns it off and clears the key to an empty string.
        if (cameraParam instanceof DirectRTCamera) {
            if (!TextUtils.isEmpty(encryptKey)) {
                ((DirectRTCamera) cameraParam).getCameraParam().setEncrypt(true);
                ((DirectRTCamera) cameraParam).getCameraParam().setPsk(encryptKey);
            } else {
                ((DirectRTCamera) cameraParam).getCameraParam().setEncrypt(false);
                ((DirectRTCamera) cameraParam).getCameraParam().setPsk("");
            }
        } else if (cameraParam instanceof DirectPBCamera) {
            if (!TextUtils.isEmpty(encryptKey)) {
                ((DirectPBCamera) cameraParam).getCameraParam().setEncrypt(true);
                ((DirectPBCamera) cameraParam).getCameraParam().setPsk(encryptKey);
            } else {
                ((DirectPBCamera) cameraParam).getCameraParam().setEncrypt(false);
                ((DirectPBCamera) cameraParam).getCameraParam().setPsk("");
            }
        } else if (cameraParam instanceof RTSPPBCamera || cameraParam instanceof RTSPRTCamera
                || cameraParam instanceof CloudPBCamera || cameraParam instanceof HttpPBCamera
                || cameraParam instanceof HttpRTCamera) {
            // The RTSP, HTTP and cloud playback camera types are always marked encrypted and given
            // encryptKey as it is, even when it is empty.
            if (cameraParam instanceof RTSPRTCamera) {
                ((RTSPRTCamera) cameraParam).getCameraParam().setEncrypt(true);
                ((RTSPRTCamera) cameraParam).getCameraParam().setPsk(encryptKey);
            } else if (cameraParam instanceof RTSPPBCamera) {
                ((RTSPPBCamera) cameraParam).getCameraParam().setEncrypt(true);
                ((RTSPPBCamera) cameraParam).getCameraParam().setPsk(encryptKey);
            } else if (cameraParam instanceof HttpPBCamera) {
                ((HttpPBCamera) cameraParam).getCameraParam().setEncrypt(true);
                ((HttpPBCamera) cameraParam).getCameraParam().setPsk(encryptKey);
            } else if (cameraParam instanceof HttpRTCamera) {
                ((HttpRTCamera) cameraParam).getCameraParam().setEncrypt(true);
                ((HttpRTCamera) cameraParam).getCameraParam().setPsk(encryptKey);
            } else {
                ((CloudPBCamera) cameraParam).getCameraParam().setEncrypt(true);
                ((CloudPBCamera) cameraParam).getCameraParam().setPsk(encryptKey);
            }
        }
        // The camera object is set back on its window, and the window's extras are reapplied, for
        // every camera type, including types the branches above did not change.
        playController.setCamera(winIndex, cameraParam);
        playController.applyExtras(deviceInfo.getExtras());
        if (playImmediately) {
            playController.play(winIndex);
        }
    }

    /**
     * 强制关闭所有窗口
     */
    @Override
    public void stopAllWindows() {
        // Walks the current page's positions. For example, on page 1 with 4 windows per page,
        // positions run from 4 to 7.
        int currentPage = playController.getCurrentPage();
        int splitCount = playController.getWindowsPerPage();
        int start = currentPage * splitCount;
        int end = start + splitCount;

        for (int i = start; i < end; i++) {
            int win = playController.getWindowIndexAt(i);
            if (getWindowView(win) != null) {
                getWindowView(win).resetView();
            }

            // Recording is stopped before the stream stops. stopRecord ignores a recording younger
            // than one second, and such a recording is then ended by stopAll without a save
            // notification.
            stopRecord(win);

            // Runs once per window in the loop. After the first pass it only clears flags that are
            // already clear.
            cancelSnapshotTimer();

            // exitFishEye also launches the FISHEYE_EXIT module on each pass, even when fisheye is
            // not active.
            exitFishEye(win);
        }
        // The controller stops all streams after the per-window cleanup.
        playController.stopAll();
    }

    @Override
    public void stopPreviewWindows() {
        // Previews are stopped through the controller first, and then the help overlay is hidden
        // on each window of the current page.
        playController.stopPreviews();

        int currentPage = playController.getCurrentPage();
        int splitCount = playController.getWindowsPerPage();
        int start = currentPage * splitCount;
        int end = start + splitCount;

        for (int i = start; i < end; i++) {
            int win = playController.getWindowIndexAt(i);
            if (getWindowView(win) != null) {
                getWindowView(win).setHelpVisible(false);
            }
        }

    }

    /**
     * 强制关闭所有窗口，同时关闭当前预览实例
     */
    @Override
    public void closeAllWindows() {
        // Same page walk as stopAllWindows, but each window is closed rather than stopped, and
        // fisheye is not exited here.
        int currentPage = playController.getCurrentPage();
        int splitCount = playController.getWindowsPerPage();
        int start = currentPage * splitCount;
        int end = start + splitCount;

        for (int i = start; i < end; i++) {
            int win = playController.getWindowIndexAt(i);
            if (getWindowView(win) != null) {
                getWindowView(win).resetView();
            }

            stopRecord(win);

            cancelSnapshotTimer();

            playController.close(win);
        }
        // The view is told that nothing is playing once, after the loop.
        mView.get().updatePlayState(false);
    }

    @Override
    public void closeWindow(int winIndex) {
        // Single-window version of the cleanup: reset the view, stop recording, stop the stream,
        // cancel any burst snapshot and exit fisheye. Then the play state, control bar and title
        // bar are refreshed.
        if (winIndex == PlayConstants.CURRENT_WINDOW) {
            winIndex = playController.getSelectedWindowIndex();
        }

        if (getWindowView(winIndex) != null) {
            getWindowView(winIndex).resetView();
        }

        stopRecord(winIndex);
        playController.stop(winIndex);
        cancelSnapshotTimer();

        exitFishEye(winIndex);

        mView.get().updatePlayState(false);
        mView.get().updateControlBar();
        mView.get().updateTitleBar();

    }

    public void captureSnapshot(int winIndex) {
        if (winIndex == PlayConstants.CURRENT_WINDOW) {
            winIndex = playController.getSelectedWindowIndex();
        }

        // A burst already in progress swallows the request, so repeated taps do not start a second
        // timer.
        if (snapshotTaskRunning) {
            return;
        }

        // A snapshot mode above zero starts a timed burst through SnapshotTask. Zero or less takes
        // one snapshot now.
        int snapshot = playModel.getSnapshotMode();
        if (snapshot > 0) {
            startSnapshotTimer(snapshot, winIndex);
        } else {
            takeSnapshot(winIndex);
        }
    }

    public void cancelSnapshotTimer() {
        // Clearing this flag alone is enough to stop a running task, because SnapshotTask.run
        // checks it on its next tick and cleans up after itself.
        snapshotTaskRunning = false;
        if (snapshotTimerTask != null) {
            snapshotTimerTask.cancel();
            snapshotTimerTask = null;
        }
        if (snapshotTimer != null) {
            snapshotTimer.cancel();
            snapshotTimer = null;
        }
    }

    @Override
    public void toggleRecord(int winIndex) {
        if (winIndex == PlayConstants.CURRENT_WINDOW) {
            winIndex = playController.getSelectedWindowIndex();
        }

        int playState = playController.getPlayState(winIndex);
        // Recording is only toggled on a window that is playing and not paused. Otherwise the call
        // does nothing.
        if (!playController.isWindowPlaying(winIndex) || playState == PlayHelper.PlayState.STATUS_PAUSE.ordinal()) {
            return;
        }

        if (!playController.isRecording(winIndex)) {
            long startRecordTime = System.currentTimeMillis();
            // The start time stored here is what stopRecord uses to enforce its minimum length of
            // one second.
            playController.setTag(winIndex, "startTime", Long.valueOf(startRecordTime));
            WindowInfo recWindow = PlayHelper.toWindowInfo(playController.getWindowParam(winIndex));
            boolean fishEyeStream = streamController.isFishEyeStream(winIndex);
            LogHelper.i("4x8", "fisheye stream ? " + fishEyeStream, null);
            // The device-type name and the fisheye-stream flag go to the stream controller. The
            // int result is checked against the SD-card result codes below.
            int result = streamController.startRecord(winIndex, recWindow, playDeviceType.name(), fishEyeStream);
            // RESULT_NO_SDCARD shows the no-SD-card toast and RESULT_SDCARD_FULL shows the SD-card-full
            // toast. Every result is still passed to onWindowOpened, and the record timer starts only
            // when neither of those results is returned.
            if (result == StreamController.RESULT_NO_SDCARD) {
                mView.get().showToastInfo(R.string.common_msg_no_sdcard, 0);
            } else if (result == StreamController.RESULT_SDCARD_FULL) {
                mView.get().showToastInfo(R.string.common_msg_sdcard_full, 0);
            }

            onWindowOpened(result);
            if (result != StreamController.RESULT_NO_SDCARD && result != StreamController.RESULT_SDCARD_FULL && getWindowView(winIndex) != null) {
                getWindowView(winIndex).startRecordTimer();
            }
        } else {
            // A second toggle on a recording window stops the recording, subject to the one-second
            // rule in stopRecord.
            stopRecord(winIndex);
        }
    }

    public boolean isCurrentWindowRecording() {
        int winIndex = playController.getSelectedWindowIndex();
        return playController.isRecording(winIndex);
    }

    public void stopRecord(int winIndex) {
        // Only acts on a window that is recording. Stopping a window that is not recording does
        // nothing.
        if (playController.isRecording(winIndex)) {

            if (playController.getTag(winIndex, "startTime") != null) {
                long startTime = (Long) playController.getTag(winIndex, "startTime");
                long currentTime = System.currentTimeMillis();
                // A stop within 1000 ms of the start is ignored, and the recording keeps running.
                // For example, started at 10,000 ms and stopped at 10,600 ms gives a difference of
                // 600 ms, which is under 1000, so the method returns.
                if (currentTime - startTime < 1000) {
                    return;
                }
            }

            // The stream stops before the window's timer, so the on-screen timer never runs past
            // the file.
            playController.stopRecord(winIndex);
            if (getWindowView(winIndex) != null) {
                getWindowView(winIndex).stopRecordTimer();
            }
            // Reports 2001 to the subclass hook after a recording stops, the same value
            // stopPageViews and closeOtherWindows send.
            onWindowOpened(2001);
            // The snapshot path stored under this tag is shown in the save animation, with the
            // record flag set.
            String snapshotPath = (String) playController.getTag(winIndex, "recordSnapshotPath");
            notifySnapshotSaved(snapshotPath, true);
        }
    }

    private void notifySnapshotSaved(String snapshotPath, boolean isRecord) {
        // Stores whether the save came from a recording, and passes it with the path to the view's
        // save-file animation.
        snapshotPending = isRecord;
        mView.get().showSaveFileAnimation(playController.getFileAnimatorTarget(), snapshotPath, snapshotPending);
    }

    @Override
    public void toggleAudio(int winIndex) {
        int targetWin;
        // targetWin is the resolved window, while winIndex keeps the sentinel, because the
        // branches below behave differently for CURRENT_WINDOW and for an explicit index.
        if (winIndex == PlayConstants.CURRENT_WINDOW) {
            targetWin = playController.getSelectedWindowIndex();
        } else {
            targetWin = winIndex;
        }

        // When another window holds audio, its audio is closed first. For an explicit index the
        // call ends there, and audioWindowIndex still names the other window.
        if (audioWindowIndex != -1 && audioWindowIndex != targetWin) {
            playController.closeAudio(audioWindowIndex);
            if (winIndex != PlayConstants.CURRENT_WINDOW) {
                return;
            }
        }

        // Covers a window that is recorded as the audio holder but whose audio is not open: it is
        // reopened if the selected window is playing, and otherwise the holder is cleared to -1.
        if (targetWin == audioWindowIndex && !playController.isAudioOpened(targetWin)) {
            if (isPlaying()) {
                playController.openAudio(targetWin);
                audioWindowIndex = targetWin;
            } else {
                audioWindowIndex = -1;
            }
        } else if (winIndex == PlayConstants.CURRENT_WINDOW) {
            // For CURRENT_WINDOW the call acts as a switch. Open audio is closed and the holder
            // cleared. Otherwise all windows are reset through the hook, and audio opens if the
            // selected window plays.
            if (playController.isAudioOpened(targetWin)) {
                playController.closeAudio(targetWin);
                audioWindowIndex = -1;
            } else {
                onAllWindowsReset();
                if (isPlaying()) {
                    playController.openAudio(targetWin);
                    audioWindowIndex = targetWin;
                } else {
                    audioWindowIndex = -1;
                }
            }
        }

    }

    public boolean isCurrentAudioOn() {
        int currentWin = playController.getSelectedWindowIndex();
        return playController.isAudioOpened(currentWin);
    }

    public void closeAudio(int winIndex) {
        if (winIndex == PlayConstants.CURRENT_WINDOW) {
            // With the sentinel, the target is the window holding audio, not the selected window,
            // so -1 is used when no window holds audio.
            winIndex = audioWindowIndex;
        }
        // Only the window parameter's open-audio flag is cleared, and the controller is not asked
        // to close the stream's audio.
        WindowInfo windowInfo = PlayHelper.toWindowInfo(playController.getWindowParam(winIndex));
        if (windowInfo != null) {
            windowInfo.getWindowParam().setOpenAudio(false);
        }
        // The holder is cleared in every case, even when no window info was found.
        audioWindowIndex = -1;
    }

    public void closeAudioIfSelected(int winIndex) {
        if (audioWindowIndex == winIndex) {
            // This calls closeAudio on the window when it is the one holding audio.
            playController.closeAudio(winIndex);
        }
    }

    /**
     * 切换鱼眼矫正模式
     *
     * @param winIndex
     * @param isOneSplit
     */
    public void switchFishEye(int winIndex, boolean isOneSplit) {

        // Fisheye requires a camera, a stream type that supports it, and a window that is playing.
        // Failing any of these returns silently.
        if (winIndex == PlayConstants.CURRENT_WINDOW) {
            winIndex = playController.getSelectedWindowIndex();
        }
        if (!hasCameraAt(winIndex)) {
            return;
        }

        if (PlayHelper.isFishEyeUnavailable(playController.getWindowParam(winIndex))) {
            return;
        }
        if (!playController.isWindowPlaying(winIndex)) {
            return;
        }

        // The call works as a toggle. If fisheye is already on, or the caller is not in one-split,
        // fisheye is exited, and a toast is shown with 20000 as its duration.
        if (windowMode.equals(PlayHelper.WindowMode.fisheye) || !isOneSplit) {
            exitFishEye(winIndex);
            mView.get().showToastInfo(R.string.fisheye_end, 20000);
        } else {
            // 如果是非鱼眼流，不处理
            boolean isFisheyeStream = playController.isFishEyeStream(winIndex);
            LogUtil.d(TAG, "fishEyeStream:" + isFisheyeStream);
            // A stream that is not fisheye shows the not-supported toast and leaves the mode
            // unchanged.
            if (!isFisheyeStream) {
                mView.get().showToastInfo(R.string.livepreview_function_paas_not_support, 0);
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putInt("integer_param", 19);
            // The FISHEYE_STREAM module is launched with 19 under integer_param before the fisheye
            // view starts.
            PlayHelper.launchModuleWithBundle(PlayActions.FISHEYE_STREAM, bundle);

            // The helper's screen size is refreshed before startFishEye, so the correction uses
            // the current orientation.
            updateScreenResolution();

            playController.startFishEye(winIndex);
            mView.get().showToastInfo(R.string.fisheye_start, 20000);
            // In a multi-window layout, the window is maximized and pinned, and oneSplit is
            // cleared so that exitFishEye knows to restore it. If the layout was already single,
            // oneSplit is set and no restore happens later.
            if (playController.getVisibleSplitCount() != 1) {
                this.oneSplit = false;
                playController.maximizeWindow(winIndex);
                playController.setWindowFixed(winIndex, true);
            } else {
                oneSplit = true;
            }
            enableSound(true);
            // Sound is enabled and the mode is recorded last. exitFishEye acts only when
            // windowMode is fisheye, so this assignment is what makes a later exit undo the steps
            // above.
            windowMode = PlayHelper.WindowMode.fisheye;
            mView.get().setFishEyeMode(true);
        }
    }

    /**
     * Public entry for callers that need the fisheye screen size recomputed, for example after a
     * rotation.
     */
    public void refreshScreenResolution() {
        updateScreenResolution();
    }

    private void updateScreenResolution() {
        int screenHeight = DisplayUtil.getScreenHeight(mView.get().getContextInfo());
        int screenWidth = DisplayUtil.getScreenWidth(mView.get().getContextInfo());

        // Portrait uses three quarters of the screen width, and landscape uses the full screen
        // height. For example, a width of 1080 in portrait gives 1080 * 3 / 4 = 810.
        int screen = getScreenMode() == PlayHelper.ScreenMode.port ? screenWidth * 3 / 4 : screenHeight;
        // With hard decoding enabled, the measured window height replaces the figure from the
        // orientation rule.
        if (ProviderRouter.getLocalDataProvider().isHardDecodeEnabled()) {
            screen = playController.getWindowHeight();
        }

        // The height figure and the screen width are passed to the helper, with true as the third
        // argument.
        fishEyeHelper.setScreenResolution(screen, screenWidth, true);
    }

    /**
     * @param fishEyeInstallType 安装类型
     * @param fishEyeCorrectMode 畸变模式
     */
    protected void selectFishEyeMode(int winIndex, int fishEyeInstallType, int fishEyeCorrectMode) {
        // The chosen install type and correction mode are kept, replacing the defaults.
        this.fishEyeInstallType = fishEyeInstallType;
        this.fishEyeCorrectMode = fishEyeCorrectMode;
        // The window is prepared before the mode is set on it. The boolean result is only logged,
        // so a failed mode change still updates the helper below.
        playController.prepareFishEye(winIndex);
        boolean optInfo = playController.setFishEyeMode(winIndex, fishEyeInstallType, fishEyeCorrectMode);
        LogUtil.d(TAG, "selectFishEyeMode optInfo:" + optInfo);
        // The helper gets the same type and mode, and then a mode-change flag that exitFishEye
        // clears again.
        fishEyeHelper.setFishEyeType(fishEyeInstallType, fishEyeCorrectMode);
        fishEyeHelper.setFishEyeModeChange();
    }

    public void exitFishEye(int winIndex) {
        if (winIndex == PlayConstants.CURRENT_WINDOW) {
            winIndex = playController.getSelectedWindowIndex();
        }
        // The fisheye view is torn down only when fisheye is active. Calls in any other mode skip
        // straight to launching the exit module.
        if (windowMode.equals(PlayHelper.WindowMode.fisheye)) {
            playController.stopFishEye(winIndex);
            mView.get().setFishEyeMode(false);
            windowMode = PlayHelper.WindowMode.common;
            // The window is restored and unpinned only if switchFishEye had maximized it. When the
            // layout was already single (oneSplit true), it stays as it is.
            if (!oneSplit) {
                playController.restoreWindow(winIndex);
                playController.setWindowFixed(winIndex, false);
            }
            enableSound(false);
            fishEyeHelper.clearFishEyeModeChange();
        }

        // Runs on every call, including from the page-wide stop loops, whether or not fisheye was
        // active.
        PlayHelper.launchModule(PlayActions.FISHEYE_EXIT);
    }

    @Override
    public int getCurrentWindow() {
        // Returns the controller's current page index.
        return playController.getCurrentPage();
    }

    public int getWindowCount() {
        return playController.getWindowCount();
    }

    @Override
    public int getSplitCount() {
        return playController.getSplitCount();
    }

    public void resetAllWindows() {
        // The controller is reset before its windows are walked, so the page and per-page values
        // read below are those after the reset.
        playController.reset();
        int currentPage = playController.getCurrentPage();
        int splitCount = playController.getWindowsPerPage();
        int start = currentPage * splitCount;
        int end = start + splitCount;

        for (int i = start; i < end; i++) {
            int win = playController.getWindowIndexAt(i);
            if (getWindowView(win) != null) {
                // Views are cleared, not reset, and each window is stopped without the recording
                // or fisheye cleanup that closeWindow does.
                getWindowView(win).clearView();
            }
            playController.stop(win);
        }

        // Window tags and states are cleared after the streams stop.
        resetWindowStates();
    }

    private void resetWindowStates() {
        // Always walks positions 0 to 15, a fixed count of 16, whatever the current split count or
        // page is.
        for (int i = 0; i < 16; i++) {
            int win = playController.getWindowIndexAt(i);
            // The record index and full-screen guide tags are cleared to null, the waiting-preview
            // tag is set to false, and each window state is set to NORMAL with an empty string.
            playController.setTag(win, "record_current_index", null);
            playController.setTag(win, "waiting_preview", false);
            playController.setTag(win, "full_screen_guide", null);
            playController.setWinState(PlayHelper.WinState.NORMAL, win, "");

        }
    }

    /**
     * 安全停止窗口
     *
     * @param winIndex
     */
    public void stopWindowSafely(int winIndex) {
        if (winIndex == PlayConstants.CURRENT_WINDOW) {
            winIndex = playController.getSelectedWindowIndex();
        }

        // Recording is stopped first, subject to the one-second rule, and then the controller's
        // safe stop runs.
        stopRecord(winIndex);

        playController.safeStop(winIndex);
    }

    /**
     * 是否支持安全播放
     *
     * @param winIndex
     * @return
     */
    public boolean isSecureSupported(int winIndex) {
        if (winIndex == PlayConstants.CURRENT_WINDOW) {
            winIndex = playController.getSelectedWindowIndex();
        }

        if (!hasCameraAt(winIndex)) {
            return false;
        }

        // True only when the window has a camera and PlayHelper classifies that camera parameter
        // as a cloud-platform camera.
        return PlayHelper.isCloudPlatformCamera(playController.getWindowParam(winIndex).cameraParam, this.context);
    }

    /**
     * 是否支持安全播放
     *
     * @param winIndex
     * @return
     */
    public boolean isDeviceSecureSupported(int winIndex) {
        if (winIndex == PlayConstants.CURRENT_WINDOW) {
            winIndex = playController.getSelectedWindowIndex();
        }

        if (!hasCameraAt(winIndex)) {
            return false;
        }

        // Unlike isSecureSupported, this classifies the whole window info, including its device,
        // rather than just the camera parameter.
        return PlayHelper.isCloudDevice(PlayHelper.toWindowInfo(playController.getWindowParam(winIndex)), this.context);
    }

    public void resumePlayback(int winIndex, long time) {
        // The state is read before the speed and seek change it, so the check below still sees
        // whether the window was paused.
        int playState = playController.getPlayState(winIndex);
        // Normal speed is restored, frame-by-frame mode is turned off, and then the window seeks
        // to the requested time.
        playController.setPlaySpeed(winIndex, 1.0F);
        playController.setTag(winIndex, "framePlay", false);
        playController.seekTo(winIndex, time);

        // A paused window is also resumed. A window that was playing keeps playing from the new
        // position.
        if (playState == PlayHelper.PlayState.STATUS_PAUSE.ordinal()) {
            playController.resume(winIndex);
        }
    }

    @Override
    public void initViews() {

        // Walks the current page. Each window without a custom view gets a new BaseCustomView, and
        // an empty window has its existing view cleared.
        int pageIndex = playController.getCurrentPage(); //当前页
        int splitCount = playController.getWindowsPerPage();
        int start = pageIndex * splitCount;
        int end = start + splitCount;

        for (int i = start; i < end; i++) {

            int win = playController.getWindowIndexAt(i);
            BaseCustomView playView = playController.getCustomView(win);
            if (playView == null) {
                playView = new BaseCustomView(this.context);
                // The new view is registered on its window with a one-element int array holding 0.
                playController.setCustomView(win, playView, new int[]{0});
            } else if (!hasCameraAt(win)) {
                playView.clearView();
            }

            PlayHelper.SpliteMode mode = PlayHelper.toSpliteMode(playController.getSplitCount());
            // Help overlays are turned off in the 9- and 16-window layouts and allowed in smaller
            // ones.
            if (mode == PlayHelper.SpliteMode.nine || mode == PlayHelper.SpliteMode.sixteen) {
                playView.setNeedShowHelp(false);
                playView.setHelpVisible(false);
            } else {
                playView.setNeedShowHelp(true);
            }

            if (playMode == PlayHelper.PlayMode.file) {
                playView.setControlsEnabled(false);
            }

            // updateWindow is given the position i, not the mapped window index used elsewhere in
            // this loop.
            playController.updateWindow(i);
        }
    }

    @Override
    public void stopPageViews(int pageIndex) {
        // Walks the given page, which may differ from the current page. Each recording view has
        // its timer stopped, and a save is reported. Every window, recording or not, is then
        // passed to onWindowClosed.
        int splitCount = playController.getWindowsPerPage();
        int start = pageIndex * splitCount;
        int end = start + splitCount;

        for (int i = start; i < end; i++) {
            int win = playController.getWindowIndexAt(i);
            BaseCustomView playView = this.getWindowView(win);
            if (playView != null && playView.isRecording()) {
                playView.stopRecordTimer();

                // Only the view's timer and the save notification happen here; the controller is
                // not asked to stop the recording.
                onWindowOpened(2001);

                String snapshotPath = (String) playController.getTag(win, "recordSnapshotPath");
                notifySnapshotSaved(snapshotPath, true);
            }
            onWindowClosed(win);
        }

        // Fisheye is exited for the selected window once, after the loop.
        exitFishEye(this.getCurrentWindowIndex());
    }

    @Override
    public void closeOtherWindows(int pageIndex, int winIndex) {
        // This loop steps by the split count, not by windows-per-page as the other page loops do.
        int splitCount = playController.getSplitCount();
        int start = pageIndex * splitCount;
        int end = start + splitCount;

        for (int i = start; i < end; i++) {
            int win = playController.getWindowIndexAt(i);
            // The kept window is skipped. Every other window on the page gets the recording
            // wrap-up and is handed to onWindowPageChanged.
            if (win == winIndex) {
                continue;
            }

            BaseCustomView playView = this.getWindowView(win);
            if (playView != null && playView.isRecording()) {
                playView.stopRecordTimer();

                onWindowOpened(2001);

                String snapshotPath = (String) playController.getTag(win, "recordSnapshotPath");
                notifySnapshotSaved(snapshotPath, true);
            }

            onWindowPageChanged(win);
        }
    }

    /**
     * 清除无效窗口
     */
    public void cleanStaleWindows() {
        // Walks every window parameter the controller holds, not only the current page.
        List<WindowInfo> windowInfos = PlayHelper.toWindowInfoList(playController.getWindowParams());
        if (windowInfos != null && windowInfos.size() > 0) {
            for (WindowInfo info : windowInfos) {
                // Only direct, RTSP and HTTP cameras are checked. Cloud playback cameras and any
                // other types are skipped.
                if (!(info.getWindowParam().cameraParam instanceof DirectRTCamera)
                        && !(info.getWindowParam().cameraParam instanceof RTSPRTCamera)
                        && !(info.getWindowParam().cameraParam instanceof HttpRTCamera)
                        && !(info.getWindowParam().cameraParam instanceof DirectPBCamera)
                        && !(info.getWindowParam().cameraParam instanceof RTSPPBCamera)
                        && !(info.getWindowParam().cameraParam instanceof HttpPBCamera)) {
                    continue;
                }

                // A window whose device or channel can no longer be resolved is stopped through
                // stopWindowSafely, which stops its recording first.
                Device device = PlayHelper.getDevice(info);
                Channel channel = PlayHelper.getChannel(info);
                if (device == null || channel == null) {
                    stopWindowSafely(info.getWindowParam().getWinIndex());
                }
            }
        }
    }

    /**
     * 设置设备登录密码
     *
     * @param deviceIdOrSN
     * @param pwd
     */
    @Override
    public void setPassword(int deviceIdOrSN, String pwd, boolean playImmediately) {
        // The int ID is turned into a string so it can be compared case-insensitively with each
        // window's device ID.
        String sn = String.valueOf(deviceIdOrSN);

        List<WindowInfo> windowInfos = PlayHelper.toWindowInfoList(playController.getWindowParams());
        // The password is saved to the model before any window is touched, so it is stored even
        // when no window matches.
        playModel.savePassword(deviceIdOrSN, pwd);
        if (windowInfos != null && windowInfos.size() > 0) {
            for (WindowInfo windowInfo : windowInfos) {
                // Only a window's device that matches the ID gets the new password.
                if (windowInfo.getDevice() != null && sn.equalsIgnoreCase(windowInfo.getDeviceId())) {
                    windowInfo.getDevice().setPassWord(pwd);
                }
                // For matching direct, RTSP or HTTP cameras, the new password is also written into
                // the camera parameters.
                com.android.dahua.dhplaycomponent.camera.inner.Camera cameraParam = windowInfo.getWindowParam().cameraParam;
                if (cameraParam != null && (cameraParam instanceof DirectRTCamera ||
                        cameraParam instanceof RTSPRTCamera ||
                        cameraParam instanceof HttpRTCamera ||
                        cameraParam instanceof DirectPBCamera ||
                        cameraParam instanceof RTSPPBCamera ||
                        cameraParam instanceof HttpPBCamera) &&
                        sn.equalsIgnoreCase(windowInfo.getDeviceId())) {

                    if (cameraParam instanceof DirectRTCamera) {
                        ((DirectRTCamera) cameraParam).getCameraParam().setPwd(pwd);
                    } else if (cameraParam instanceof RTSPRTCamera) {
                        ((RTSPRTCamera) cameraParam).getCameraParam().setPwd(pwd);
                    } else if (cameraParam instanceof HttpRTCamera) {
                        ((HttpRTCamera) cameraParam).getCameraParam().setPwd(pwd);
                    } else if (cameraParam instanceof DirectPBCamera) {
                        ((DirectPBCamera) cameraParam).getCameraParam().setPwd(pwd);
                    } else if (cameraParam instanceof RTSPPBCamera) {
                        ((RTSPPBCamera) cameraParam).getCameraParam().setPwd(pwd);
                    } else if (cameraParam instanceof HttpPBCamera) {
                        ((HttpPBCamera) cameraParam).getCameraParam().setPwd(pwd);
                    }
                }
                // Every window, matched or not, is set again with its camera and extras. When
                // playImmediately is set, every window on the current page is restarted, not only
                // the matched ones.
                int winIndex = windowInfo.getWindowParam().getWinIndex();
                playController.setCamera(winIndex, cameraParam);
                playController.applyExtras(windowInfo.getExtras());

                if (playImmediately && isWindowInRange(winIndex)) {
                    // Direct playback windows go through the subclass's onWindowReset instead of a
                    // plain play call.
                    if (cameraParam instanceof DirectPBCamera) {
                        onWindowReset(winIndex);
                    } else {
                        playController.play(winIndex);
                    }
                }
            }
        }
    }

    /**
     * 更新加密密钥
     *
     * @param deviceIdOrSN
     * @param encryptKey
     * @param playImmediately
     */
    @Override
    public void updateEncryptKey(int deviceIdOrSN, String encryptKey, boolean playImmediately) {
        // Same encryption rules as applyEncryptKey, but applied to every window whose device ID
        // matches. Windows without info, without a camera or with another ID are skipped
        // untouched.
        String sn = String.valueOf(deviceIdOrSN);

        List<WindowInfo> windowInfos = PlayHelper.toWindowInfoList(playController.getWindowParams());
        if (windowInfos != null && windowInfos.size() > 0) {
            for (WindowInfo deviceInfo : windowInfos) {
                if (deviceInfo == null || deviceInfo.getWindowParam().cameraParam == null || !sn.equalsIgnoreCase(deviceInfo.getDeviceId())) {
                    continue;
                }

                int winIndex = deviceInfo.getWindowParam().getWinIndex();
                Camera cameraParam = deviceInfo.getWindowParam().cameraParam;
                // Direct cameras turn encryption on only for a non-empty key, and otherwise clear
                // it and store an empty key.
                if (cameraParam instanceof DirectRTCamera) {
                    if (!TextUtils.isEmpty(encryptKey)) {
                        ((DirectRTCamera) cameraParam).getCameraParam().setEncrypt(true);
                        ((DirectRTCamera) cameraParam).getCameraParam().setPsk(encryptKey);
                    } else {
                        ((DirectRTCamera) cameraParam).getCameraParam().setEncrypt(false);
                        ((DirectRTCamera) cameraParam).getCameraParam().setPsk("");
                    }
                } else if (cameraParam instanceof DirectPBCamera) {
                    if (!TextUtils.isEmpty(encryptKey)) {
                        ((DirectPBCamera) cameraParam).getCameraParam().setEncrypt(true);
                        ((DirectPBCamera) cameraParam).getCameraParam().setPsk(encryptKey);
                    } else {
                        ((DirectPBCamera) cameraParam).getCameraParam().setEncrypt(false);
                        ((DirectPBCamera) cameraParam).getCameraParam().setPsk("");
                    }
                } else if (cameraParam instanceof RTSPPBCamera || cameraParam instanceof RTSPRTCamera || cameraParam instanceof HttpPBCamera || cameraParam instanceof HttpRTCamera) {
                    // RTSP and HTTP cameras are always marked encrypted with the given key. This
                    // chain has no cloud playback branch, so a matching cloud camera is only set
                    // again below, unchanged.
                    if (cameraParam instanceof RTSPRTCamera) {
                        ((RTSPRTCamera) cameraParam).getCameraParam().setEncrypt(true);
                        ((RTSPRTCamera) cameraParam).getCameraParam().setPsk(encryptKey);
                    } else if (cameraParam instanceof RTSPPBCamera) {
                        ((RTSPPBCamera) cameraParam).getCameraParam().setEncrypt(true);
                        ((RTSPPBCamera) cameraParam).getCameraParam().setPsk(encryptKey);
                    } else if (cameraParam instanceof HttpPBCamera) {
                        ((HttpPBCamera) cameraParam).getCameraParam().setEncrypt(true);
                        ((HttpPBCamera) cameraParam).getCameraParam().setPsk(encryptKey);
                    } else if (cameraParam instanceof HttpRTCamera) {
                        ((HttpRTCamera) cameraParam).getCameraParam().setEncrypt(true);
                        ((HttpRTCamera) cameraParam).getCameraParam().setPsk(encryptKey);
                    }
                }

                // Matched windows are set again with their cameras and extras. They are replayed
                // only when playImmediately is set and the window is on the current page.
                playController.setCamera(winIndex, cameraParam);
                playController.applyExtras(deviceInfo.getExtras());

                if (playImmediately && isWindowInRange(winIndex)) {
                    playController.play(winIndex);
                }
            }
        }
    }

    /**
     * 更新设备密码
     *
     * @param windowInfo
     * @param newPwd
     */
    @Override
    public void updateDevicePassword(final WindowInfo windowInfo, final String newPwd) {

        // Built over the view so the model can report back. Each reply becomes a result code that
        // is sent with the window index and new password to the SET_DEVICE_PASSWORD module.
        DHBaseHandler handler = new DHBaseHandler(mView) {
            @Override
            protected void handleBussiness(Message msg) {
                Bundle bundle = new Bundle();
                int type = msg.what;
                int result = -1;
                boolean mExtremityCode;
                // A what of 1 carries a Boolean in obj, where true maps to 0 and false to -1. Any
                // other what uses arg1 as the result, except that an arg1 of 3036 leaves it at -1.
                switch (type) {
                    case 1:
                        mExtremityCode = (Boolean) msg.obj;
                        result = (mExtremityCode) ? 0 : -1;
                        break;
                    default:
                        if (msg.arg1 == 3036) {

                        } else {
                            result = msg.arg1;
                        }
                        break;
                }
                // The bundle is built and sent for every reply, whatever the result.
                bundle.putInt("result", result);
                bundle.putInt("integer_param", windowInfo.getWindowParam().getWinIndex());
                bundle.putString("devPassword", newPwd);
                PlayHelper.launchModuleWithBundle(PlayActions.SET_DEVICE_PASSWORD, bundle);
            }
        };

        // Both start empty. If a conversion below throws, an empty string is what reaches the
        // model.
        String pwd = "";
        String userName = "";

        // For platform value 101, the password and user name are encrypted with the device serial
        // number and the app's encrypt key. Every other platform uses the RTSP auth conversion
        // below.
        if (ProviderRouter.getAppProvider().getPlatform() == 101) {
            // Output buffer size: the input length is rounded down to a multiple of 16, then 16 is
            // added, then the total is multiplied by 4 / 3, and 5 more is added. For example, a
            // 5-byte password gives 0 + 16 = 16, 16 * 4 / 3 = 21, and 21 + 5 = 26 bytes.
            byte[] passwordEncrypt = new byte[((newPwd.getBytes().length / 16 * 16) + 16) * 4 / 3 + 5];
            int[] length = {0};
            // The encrypter writes into the buffer and reports how many bytes it used in
            // length[0]. Only that many bytes are decoded below.
            LCOpenSDK_Crypter.encryptDeviceInfo(newPwd.getBytes(), newPwd.getBytes().length,
                    windowInfo.getDeviceSn(), ProviderRouter.getAppProvider().getEncryptKey(), passwordEncrypt, length);

            try {
                pwd = new String(passwordEncrypt, 0, length[0], "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // The user name gets the same buffer formula and a fresh length holder, so the
            // password's length does not carry over.
            byte[] usernameEncrypt = new byte[((windowInfo.getDevice().getUserName().getBytes().length / 16 * 16) + 16) * 4 / 3 + 5];
            length = new int[]{0};
            LCOpenSDK_Crypter.encryptDeviceInfo(windowInfo.getDevice().getUserName().getBytes(), windowInfo.getDevice().getUserName().getBytes().length,
                    windowInfo.getDeviceSn(), ProviderRouter.getAppProvider().getEncryptKey(), usernameEncrypt, length);
            try {
                userName = new String(usernameEncrypt, 0, length[0], "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            // For other platforms, both the password and the user name are converted with the
            // device serial number instead of being encrypted.
            pwd = StringUtils.getRTSPAuthPassword(newPwd, windowInfo.getDeviceSn());
            userName = StringUtils.getRTSPAuthPassword(windowInfo.getDevice().getUserName(), windowInfo.getDeviceSn());
        }

        // The converted user name and password go to the model with the serial number, and the
        // reply arrives on the handler above.
        playModel.modifyDevicePassword(windowInfo.getDeviceSn(), userName, pwd, handler);
    }

    @Override
    public void refreshWindow(int winIndex) {
        // A window without a custom view is ignored.
        BaseCustomView baseCustomView = this.getWindowView(winIndex);
        if (baseCustomView != null) {
            baseCustomView.refresh();
        }
    }

    @Override
    public BaseCustomView getWindowView(int winIndex) {
        return playController.getCustomView(winIndex);
    }

    @Override
    public WindowInfo getWindowInfo(int winIndex) {
        // Returns null for a window whose parameter does not convert, which hasCameraAt treats as
        // an empty window.
        return PlayHelper.toWindowInfo(playController.getWindowParam(winIndex));
    }

    @Override
    public int getCurrentWindowIndex() {
        return playController.getSelectedWindowIndex();
    }

    /**
     * 窗口是否被选中
     *
     * @param winIndex
     * @return
     */
    @Override
    public boolean isWindowActive(int winIndex) {
        return playController.isWindowSelected(winIndex);
    }

    public void setOneSplit(boolean oneSplit) {
        this.oneSplit = oneSplit;
    }

    public void restartPlay() {
        // The fisheye hook is told the change comes from a window switch before the windows are
        // reset, and the view hears of the restart last.
        onFishEyeStateChanged(true);
        resetAllWindows();
        mView.get().onPlayRestarted();
    }

    public boolean hasRecordFiles(boolean isToday) {

        // With a signed-in account, any remembered preview whose serial number and channel still
        // resolve to a channel is enough to return true.
        if (!TextUtils.isEmpty(ProviderRouter.getUserProvider().getAccountName())) {
            List<MemoryPreviewEntity> previewEntities = playModel.getMemoryPreviews();
            if (previewEntities != null && previewEntities.size() > 0) {
                for (int i = 0; i < previewEntities.size(); i++) {
                    if (playModel.findChannel(previewEntities.get(i).getSn(), previewEntities.get(i).getChannelNum()) != null) {
                        return true;
                    }
                }
            }
        }
        // Otherwise the answer comes from the model's record query. A null result or an empty
        // record list means there are no files.
        RecordQueryResult fileResult = playModel.getRecordFiles(isToday);

        return !(fileResult == null || fileResult.getRecords().size() <= 0);
    }

    public void queryRecordFiles(boolean isToday) {
        // Forwards to onStateChanged with the file flag set. The base implementation of that hook
        // is empty.
        onStateChanged(true, isToday);
    }

    @Override
    public void notifyDeviceLogout(String deviceID) {
        // Walks the current page, and only direct live and direct playback windows of the named
        // device are handled.
        int pageIndex = playController.getCurrentPage();
        int splitCount = playController.getWindowsPerPage();
        int start = pageIndex * splitCount;
        int end = start + splitCount;

        for (int i = start; i < end; i++) {
            int win = playController.getWindowIndexAt(i);
            WindowInfo windowInfo = PlayHelper.toWindowInfo(playController.getWindowParam(win));
            if (windowInfo == null) {
                continue;
            }
            if (!(windowInfo.getWindowParam().cameraParam instanceof DirectRTCamera) && !(windowInfo.getWindowParam().cameraParam instanceof DirectPBCamera)) {
                continue;
            }
            if (!deviceID.equalsIgnoreCase(windowInfo.getDeviceId())) {
                continue;
            }

            Device device = PlayHelper.getDevice(windowInfo);
            Channel channel = PlayHelper.getChannel(windowInfo);
            // If the device or channel no longer resolves, the window shows error 1003 with the
            // channel-missing text. Otherwise it shows 1003 with the disconnected text, device
            // name and channel name, and the device is logged out.
            if (device == null || channel == null) {
                mView.get().showWindowError(win, 1003, mView.get().getContextInfo().getResources().getString(R.string.push_chn_not_exist));
            } else {
                mView.get().showWindowError(win,
                        1003,
                        mView.get().getContextInfo().getResources().getString(R.string.dev_state_disconnected) + "-" + device.getDeviceName() + "-" + channel.getName());
                // Integer.parseInt throws NumberFormatException if deviceID is not a decimal int.
                // A device ID is parsed only when its window's device and channel both resolve.
                int loginSN = Integer.parseInt(deviceID);
                LoginModule.instance().logOut(loginSN);
            }
        }
    }

    @Override
    public void enableSound(boolean enableSound) {
        playController.enableSound(enableSound);
    }

    /**
     * 当前支持云服务
     *
     * @param winIndex
     * @return
     */
    public boolean isCloudDevice(int winIndex) {
        // True only for a device that came from the cloud and either has the light ability or has
        // device type 5. Local devices always return false.
        if (winIndex == PlayConstants.CURRENT_WINDOW) {
            winIndex = playController.getSelectedWindowIndex();
        }
        if (!hasCameraAt(winIndex)) {
            return false;
        }
        WindowInfo windowInfo = PlayHelper.toWindowInfo(playController.getWindowParam(winIndex));

        boolean light = false;
        boolean alarm = false;
        if (windowInfo.getDevice() != null && windowInfo.getDevice().isFromCloud()) {
            DeviceEntity entity = windowInfo.getDevice().getCloudDevice();
            light = PlayHelper.hasLightAbility(entity);
            // Type 5 is checked against the cloud device entity, not against the local Device
            // record.
            alarm = entity.getDeviceType() == 5;
        }
        return light || alarm;
    }


    /**
     * 当前支持Paas服务，并且没有开通时toast
     *
     * @param winIndex
     * @return
     */
    public boolean checkPaasAndToast(int winIndex, boolean withToast) {
        // The toast appears when isSecureSupported returns true and withToast is set, and the same
        // support flag is returned.
        boolean supported = isSecureSupported(winIndex);
        if (supported && withToast) {
            mView.get().showToastInfo(R.string.livepreview_function_paas_not_support, 0);
        }
        return supported;
    }

    /**
     * 保存快照
     */
    private void takeSnapshot(int winIndex) {
        // Only a window that is playing is captured. A window that is not playing returns with no
        // toast.
        if (!playController.isWindowPlaying(winIndex)) {
            return;
        }

        // External storage must be mounted. Otherwise the no-SD-card toast is shown and nothing is
        // captured.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // The path comes from the main provider, keyed by the device-type name.
            final String path = ProviderRouter.getMainProvider().createSnapshotPath(playDeviceType.name());
            // Any non-zero result counts as failure and shows a toast. Zero triggers the save
            // animation with the record flag false.
            int result = playController.snapshot(winIndex, path, true);
            if (result != 0) {
                mView.get().showToastInfo(R.string.preview_snapshot_failed, 0);
            } else {
                notifySnapshotSaved(path, false);
            }
        } else {
            mView.get().showToastInfo(R.string.common_msg_no_sdcard, 0);
        }
    }

    private void startSnapshotTimer(int snapshotMode, int snapshotWindowIndex) {

        // No timer starts for a window that is not playing, or while a task object still exists.
        if (!playController.isWindowPlaying(snapshotWindowIndex) || snapshotTimerTask != null) {
            return;
        }

        // The flag is raised before scheduling, so captureSnapshot rejects a second burst while
        // this one runs.
        snapshotTaskRunning = true;
        snapshotTimer = new Timer();
        snapshotTimerTask = new SnapshotTask(snapshotMode, snapshotWindowIndex);
        // The first run is immediate, and later runs follow every 1000 ms on the Timer's
        // background thread, not the main thread.
        snapshotTimer.scheduleAtFixedRate(snapshotTimerTask, 0, 1000);
    }

    /**
     * 是否在指定范围内
     *
     * @param winIndex
     * @return
     */
    public boolean isWindowInRange(int winIndex) {
        // Compares the window's position, not its index, with the current page's range. For
        // example, page 2 with 4 windows per page accepts positions 8 to 11.
        int index = playController.getWindowPosition(winIndex);
        int pageIndex = playController.getCurrentPage();
        int splitCount = playController.getWindowsPerPage();

        return index >= pageIndex * splitCount && index < (pageIndex + 1) * splitCount;
    }

    @Override
    public void releasePlay() {
        // The save-file animation is stopped first, so it does not outlive the windows.
        AnimatorUtil.stopSaveFileAnimator();

        // Both collaborators are null-checked, so this is safe to call before initPlayComponents.
        // The controller is released and then reset.
        if (playController != null) {
            playController.release();
            playController.reset();
        }

        if (playbackDispatcher != null) {
            playbackDispatcher.release();
            playbackDispatcher = null;
        }
        // The playback manager is released on every call, whatever the state of the fields.
        PlaybackManager.release();
    }

    @Override
    public void setLoginType2(int deviceIdOrSN, int loginType2, boolean playImmediately) {
        // loginType2 is saved to the model. Every matching direct camera then has its login type
        // set to LoginModule.LOGIN_COMMON_TYPE.
        playModel.saveLoginType(deviceIdOrSN, loginType2);
        String sn = String.valueOf(deviceIdOrSN);
        List<WindowInfo> windowInfos = PlayHelper.toWindowInfoList(playController.getWindowParams());
        if (windowInfos != null && windowInfos.size() > 0) {
            for (WindowInfo window : windowInfos) {
                com.android.dahua.dhplaycomponent.camera.inner.Camera camera = window.getWindowParam().cameraParam;
                if (camera != null && (camera instanceof DirectRTCamera || camera instanceof DirectPBCamera)
                        && sn.equalsIgnoreCase(window.getDeviceId())) {
                    if (camera instanceof DirectRTCamera) {
                        ((DirectRTCamera) camera).getCameraParam().getLoginExtInfo().setLoginType(LoginModule.LOGIN_COMMON_TYPE);
                    } else if (camera instanceof DirectPBCamera) {
                        ((DirectPBCamera) camera).getCameraParam().getLoginExtInfo().setLoginType(LoginModule.LOGIN_COMMON_TYPE);
                    }
                }
                // As in setPassword, every window is set again with its camera and extras. With
                // playImmediately, every window on the current page is restarted, and direct
                // playback goes through onWindowReset.
                int winIndex = window.getWindowParam().getWinIndex();
                playController.setCamera(winIndex, camera);
                playController.applyExtras(window.getExtras());

                if (playImmediately && isWindowInRange(winIndex)) {
                    if (camera instanceof DirectPBCamera) {
                        onWindowReset(winIndex);
                    } else {
                        playController.play(winIndex);
                    }
                }
            }
        }
    }

    public void showPreviewHint() {
        mView.get().showPreviewHint();
    }

    public void hidePreviewHint() {
        mView.get().hidePreviewHint();
    }

    public void updateWindowIndex(int oldIndex, int newIndex) {
        // Swaps the two windows in the controller. Which index is old and which is new only
        // matters to the caller.
        playController.swapWindows(oldIndex, newIndex);
    }


    /**
     * Subclass hooks. onWindowOpened gets a result code, such as the startRecord result or 2001
     * after a recording is saved. The rest get window indexes or no argument.
     */
    protected abstract void onWindowOpened(int result);

    protected abstract void onWindowClosed(int winIndex);

    protected abstract void onWindowSwitched(int winIndex);

    protected abstract void onAllWindowsReset();

    protected abstract void onWindowReset(int winIndex);

    protected abstract void onPlayPageChanged();

    protected abstract void onWindowPageChanged(int currentWin);

    /**
     * Overridable hooks with empty bodies. queryRecordFiles and restartPlay call these, but the
     * base class does nothing in them.
     */
    public void onStateChanged(boolean isFile, boolean isToday) {

    }

    public void onFishEyeStateChanged(boolean isFromWindowSwitch) {

    }

    @Override
    public void onWindowCleared(int windowIndex) {

    }

    @Override
    public void onPlayStopped() {

    }

    /********************************Snapshot Task Class*******************************************/
    private class SnapshotTask extends TimerTask {
        /**
         * maxTimes is the number of shots in the burst, times counts the shots taken, and
         * snapshotWindowIndex is fixed when the task is built.
         */
        int maxTimes = 0;
        int times = 0;
        int snapshotWindowIndex;

        public SnapshotTask(int snapshotMode, int win) {
            snapshotWindowIndex = win;
            // Also records the burst's window in the presenter's recordIndex.
            recordIndex = win;

            // Mode 1 gives 3 shots and mode 2 gives 5. Any other positive mode leaves maxTimes at
            // 0, so the first run ends the burst without a shot.
            switch (snapshotMode) {
                case 1:
                    maxTimes = 3;
                    break;
                case 2:
                    maxTimes = 5;
                    break;
            }
        }

        @Override
        public void run() {

            // A cleared running flag, for example after cancelSnapshotTimer, ends the burst on the
            // next tick, and the task nulls the timer and task itself.
            if (!snapshotTaskRunning) {
                times = 0;
                maxTimes = 0;

                if (snapshotTimerTask != null) {
                    snapshotTimerTask.cancel();
                    snapshotTimerTask = null;
                }
                if (snapshotTimer != null) {
                    snapshotTimer.cancel();
                    snapshotTimer = null;
                }
                snapshotTaskRunning = false;
                return;
            }

            // Once the burst count is reached, the timer is torn down. For example, mode 1 shoots
            // at 0, 1000 and 2000 ms and stops on the tick at 3000 ms.
            if (times >= maxTimes) {
                times = 0;
                maxTimes = 0;
                if (snapshotTimerTask != null) {
                    snapshotTimerTask.cancel();
                    snapshotTimerTask = null;
                }
                if (snapshotTimer != null) {
                    snapshotTimer.cancel();
                    snapshotTimer = null;
                }
                snapshotTaskRunning = false;
                return;
            }

            // Each shot uses the same checks as a single snapshot, so a window that stopped
            // playing is skipped, but the tick still counts toward the burst.
            takeSnapshot(snapshotWindowIndex);
            times++;
        }
    }


}
