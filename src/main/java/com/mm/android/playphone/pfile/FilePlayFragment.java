/*
 * Hosts playback of a single local video file or a bundle of play data, and turns presenter
 * callbacks into changes on its portrait and landscape control bars. Arguments go to a
 * PlayPresenter, which owns playback state; the fragment reads sound, lock and screen mode back
 * from it. Layout depends on orientation and on the provider's white style, which keeps the title
 * and a 4:3 window even in landscape. Two Runnables on a shared Handler hide the landscape bar and
 * the next/last view after PlayConstants.CONTROL_HIDE_DELAY, and taps or rotation cancel or re-arm
 * them.
 */
package com.mm.android.playphone.pfile;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.mobilecommon.utils.LogUtil;
import com.mm.android.mobilecommon.widget.CommonTitle;
import com.mm.android.playmodule.R;
import com.mm.android.playmodule.dipatcher.WindowOperationDispatcher;
import com.mm.android.playmodule.helper.PlayConstants;
import com.mm.android.playmodule.helper.PlayHelper;
import com.mm.android.playmodule.mvp.contract.PlayContract;
import com.mm.android.playmodule.mvp.presenter.PlayPresenter;
import com.mm.android.playphone.pfile.controlviews.FileBottomControlView;
import com.mm.android.playphone.pfile.controlviews.FileBottomControlViewHor;
import com.mm.android.playphone.preview.camera.controlviews.PlayNextLastView;
import com.mm.android.playphone.preview.camera.controlviews.PlaySpeedSetView;
import com.mm.android.sdk.ProviderRouter;

import java.util.Date;

/**
 * Works only with a PlayPresenter created in initPresenter, whatever T is bound to; both bottom
 * bars receive every state update so that either can be shown after a rotation.
 */
public class FilePlayFragment<T extends PlayPresenter> extends BaseFilePlayFragment<T>
        implements CommonTitle.OnTitleClickListener, PlayContract.View {
    /**
     * Argument key read by loadFromArguments; createWithFilePath stores the path under it.
     */
    public static String filePathKey = "file_path";

    /**
     * Main-thread Handler shared by the two auto-hide Runnables, so removeCallbacks on it cancels
     * a pending hide.
     */
    Handler handler = new Handler();
    /**
     * Lets onStart tell the first start from later ones.
     */
    private boolean firstStart = true;
    /**
     * Mirrors the last onPlayCenterVisibleChanged value; portrait taps show the next/last view
     * only while it is true.
     */
    private boolean playCenterControlVisible;

    public static FilePlayFragment createWithFilePath(String filepath) {
        FilePlayFragment fragment = new FilePlayFragment();
        Bundle args = new Bundle();
        args.putString(filePathKey, filepath);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null bundle leaves arguments unset, so loadFromArguments returns without loading anything.
     */
    public static FilePlayFragment createWithArguments(Bundle args) {
        FilePlayFragment fragment = new FilePlayFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    CommonTitle titleBar;
    RelativeLayout playWindowContainer;
    FileBottomControlView bottomControlView;
    FileBottomControlViewHor bottomControlViewHor;
    View bottomContainer;
    View bottomContainerHor;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.play_file_fragment, container, false);
    }

    /**
     * Bottom controls are set up before the speed and next/last views, but their layout pass does
     * not touch those two views.
     */
    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        initTitleBar(rootView);
        initBottomControls(rootView);
        initSpeedSetView(rootView);
        initNextLastView(rootView);
        onViewsInitialized();
    }

    private void initNextLastView(View rootView) {
        nextLastView = (PlayNextLastView) rootView.findViewById(R.id.play_next_last_container);
        nextLastView.setVisibility(View.GONE);
        nextLastView.setPresenter(mPresenter);
    }

    private void initTitleBar(View rootView) {
        titleBar = (CommonTitle) rootView.findViewById(R.id.title);
        // White style picks the white back icon and, below, a black title bar.
        int titleLeftBtnId = ProviderRouter.getPlayProvider().isWhiteStyle() ? R.drawable.title_btn_back_white : R.drawable.title_btn_back;
        titleBar.initView(titleLeftBtnId, 0, R.string.localfile_video_tab);
        titleBar.setVisibleRight(0);
        titleBar.setOnTitleClickListener(this);

        if (ProviderRouter.getPlayProvider().isWhiteStyle()) {
            titleBar.setBackgroundColor(Color.BLACK);
            titleBar.setTextColorCenter(R.color.color_common_button_text);
        }
    }

    /**
     * Both bars share the presenter, the window callback and the root view, so they can mirror
     * each other.
     */
    private void initBottomControls(View rootView) {
        playWindowContainer = (RelativeLayout) rootView.findViewById(R.id.play_window_container);
        bottomControlView = (FileBottomControlView) rootView.findViewById(R.id.bottom_control_view);
        bottomControlView.setPresenter(mPresenter);

        bottomControlViewHor = (FileBottomControlViewHor) rootView.findViewById(R.id.bottom_control_view_hor);
        bottomControlViewHor.setPresenter(mPresenter);

        View viewRoot = rootView.findViewById(R.id.root);
        bottomControlView.initialize(getActivity(), windowCallback, viewRoot);
        bottomControlViewHor.initialize(getActivity(), windowCallback, viewRoot);

        bottomContainer = rootView.findViewById(R.id.bottom_container);
        bottomContainerHor = rootView.findViewById(R.id.bottom_container_hor);
        // White style keeps the title visible in landscape, so the landscape container is anchored
        // below it.
        if (ProviderRouter.getPlayProvider().isWhiteStyle()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomContainerHor.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, R.id.title);
            bottomContainerHor.setLayoutParams(params);
        }
        // A square display counts as portrait; for example 1080x1920 gives isPortrait true.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        boolean isPortrait = width <= height;
        // Window size and title follow white style as well as orientation, while the bar choice
        // and sound state follow orientation alone.
        updateWindowLayout(isPortrait || ProviderRouter.getPlayProvider().isWhiteStyle());
        updateBottomContainers(isPortrait);
        updateTitleVisibility(isPortrait || ProviderRouter.getPlayProvider().isWhiteStyle());
        updateControlBar(isPortrait);

        // Starting in landscape shows the landscape bar at once and lets it hide itself after the
        // delay.
        if (!isPortrait) {
            showHorControlsTemporarily();
        }

    }

    private void initSpeedSetView(View rootView) {
        speedSetView = (PlaySpeedSetView) rootView.findViewById(R.id.speed_set_container);
        speedSetView.setVisibility(View.GONE);
        speedSetView.setPresenter(mPresenter);
    }

    @Override
    protected void initPresenter() {
        // Fixes the presenter type to PlayPresenter, which is why getScreenMode,
        // getFishEyeController and others can be called on it.
        mPresenter = new PlayPresenter(this);
    }

    @Override
    protected void loadFromArguments() {
        // A file_path argument takes priority. Without it, the whole bundle goes to the presenter.
        // createWithArguments leaves the arguments unset when it is given null, and then there is
        // nothing to load.
        if (getArguments() == null) {
            return;
        }
        String path = getArguments().getString(filePathKey);
        if (path != null) {
            mPresenter.setPlayFilePath(path);
        } else {
            mPresenter.dispatchBundleData(getArguments());
        }
    }

    @Override
    protected void initPlayback(View rootView) {
        // Play windows are set up on devicesList before playing is enabled.
        mPresenter.initPlayWindow(1, 1, devicesList);
        mPresenter.enablePlay(true);
    }

    /**
     * Playback starts only through onLayoutReady, so only later starts, such as a return from the
     * background, post a resumePlay on menuRecycler.
     */
    @Override
    public void onStart() {
        if (firstStart) {
            firstStart = false;
        } else {
            menuRecycler.post(new Runnable() {
                public void run() {
                    mPresenter.resumePlay();
                }
            });
        }

        super.onStart();
    }

    /**
     * Clears the speed and loading overlays before the presenter starts playing.
     */
    @Override
    protected void onLayoutReady() {
        hideSpeedSetView();
        hideLoadingView();
        mPresenter.startPlay();
    }

    /**
     * Only refresh and replay clicks reach the presenter here; other click types are left to the
     * superclass.
     */
    @Override
    public void onWindowClick(int winIndex, WindowOperationDispatcher.WinClickType winClickType) {
        super.onWindowClick(winIndex, winClickType);
        if (winClickType == WindowOperationDispatcher.WinClickType.refresh) {
            mPresenter.refreshWindow(winIndex);
        } else if (winClickType == WindowOperationDispatcher.WinClickType.replay) {
            mPresenter.replay();
        }
    }

    /**
     * Portrait taps toggle the next/last view, landscape taps toggle the landscape bar; hiding by
     * tap also cancels its pending auto-hide.
     */
    @Override
    public void onWindowSingleTap(int winIndex) {
        super.onWindowSingleTap(winIndex);
        if (mPresenter.getScreenMode() == PlayHelper.ScreenMode.port) {
            if (playCenterControlVisible) {
                if (nextLastView.getVisibility() == View.VISIBLE) {
                    nextLastView.setVisibility(View.GONE);
                    cancelHideNextLast();
                } else {
                    showNextLastView();
                }
            }
        } else {
            if (bottomControlViewHor.getVisibility() == View.VISIBLE) {
                bottomControlViewHor.setVisibility(View.GONE);
                cancelHideHorControls();
            } else {
                showHorBottomControls();
            }
        }
    }

    /**
     * The presenter's screen mode is set first, since every update call below reads it back.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mPresenter.setScreenMode(PlayHelper.ScreenMode.land);
            showHorControlsTemporarily();
            // White style never goes fullscreen, matching its always-visible title.
            if (!ProviderRouter.getPlayProvider().isWhiteStyle()) {
                getActivity().getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            // The next/last view is only shown by portrait taps, so it is hidden along with its
            // pending hide.
            nextLastView.setVisibility(View.GONE);
            cancelHideNextLast();
            LogHelper.d("blue", "orientation = ORIENTATION_LANDSCAPE", null);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mPresenter.setScreenMode(PlayHelper.ScreenMode.port);
            // Clearing is done whatever the style, which is harmless when the flag was never set.
            getActivity().getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            LogHelper.d("blue", "orientation = ORIENTATION_PORTRAIT", null);
        }

        updateWindowLayout(mPresenter.getScreenMode() == PlayHelper.ScreenMode.port
                || ProviderRouter.getPlayProvider().isWhiteStyle());
        updateBottomContainers(mPresenter.getScreenMode() == PlayHelper.ScreenMode.port);
        updateTitleVisibility(mPresenter.getScreenMode() == PlayHelper.ScreenMode.port
                || ProviderRouter.getPlayProvider().isWhiteStyle());
        updateControlBar(mPresenter.getScreenMode() == PlayHelper.ScreenMode.port);
    }

    /**
     * A true value gives a 4:3 box under the title; for a width of 1080 px the height is 1080 *
     * 0.75 = 810 px.
     */
    private void updateWindowLayout(boolean isPortrait) {
        RelativeLayout.LayoutParams params;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        if (isPortrait) {
            params = (RelativeLayout.LayoutParams) playWindowContainer.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, R.id.title);
            params.height = (int) (width * 0.75f);
            params.width = width;
        } else {
            // Fresh MATCH_PARENT params drop the BELOW rule, so the window fills the parent.
            params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
        }
        playWindowContainer.setLayoutParams(params);
    }

    /**
     * Exactly one of the two bar containers is visible at a time.
     */
    private void updateBottomContainers(boolean isPortrait) {
        if (isPortrait) {
            bottomContainer.setVisibility(View.VISIBLE);
            bottomContainerHor.setVisibility(View.GONE);
        } else {
            bottomContainer.setVisibility(View.GONE);
            bottomContainerHor.setVisibility(View.VISIBLE);
        }
    }

    private void updateTitleVisibility(boolean visble) {
        if (visble) {
            titleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);
        }
    }

    /**
     * Only the bar for the current orientation gets the sound state here; onSoundStateChanged
     * updates both.
     */
    private void updateControlBar(boolean isPortrait) {
        if (isPortrait) {
            bottomControlView.setSoundState(mPresenter.isSoundOn());
        } else {
            bottomControlViewHor.setSoundState(mPresenter.isSoundOn());
        }
    }

    /**
     * Posted with a delay to hide the landscape bar; cancelled by cancelHideHorControls.
     */
    Runnable hideHorBottomRunnable = new Runnable() {
        @Override
        public void run() {
            bottomControlViewHor.setVisibility(View.GONE);
        }
    };

    /**
     * Posted with a delay to hide the next/last view; cancelled by cancelHideNextLast.
     */
    Runnable hideNextLastRunnable = new Runnable() {
        @Override
        public void run() {
            nextLastView.setVisibility(View.GONE);
        }
    };

    /**
     * Unlike showHorControlsTemporarily, this posts without removing an earlier queued hide.
     */
    private void showHorBottomControls() {
        bottomControlViewHor.setVisibility(View.VISIBLE);
        handler.postDelayed(hideHorBottomRunnable, PlayConstants.CONTROL_HIDE_DELAY);
    }

    private void showNextLastView() {
        nextLastView.setVisibility(View.VISIBLE);
        handler.postDelayed(hideNextLastRunnable, PlayConstants.CONTROL_HIDE_DELAY);
    }

    private void cancelHideHorControls() {
        handler.removeCallbacks(hideHorBottomRunnable);
    }

    private void cancelHideNextLast() {
        handler.removeCallbacks(hideNextLastRunnable);
    }

    private void showHorControlsTemporarily() {
        bottomControlViewHor.setVisibility(View.VISIBLE);
        // Removing first means repeated calls restart the countdown instead of leaving an earlier
        // hide queued.
        handler.removeCallbacks(hideHorBottomRunnable);
        handler.postDelayed(hideHorBottomRunnable, PlayConstants.CONTROL_HIDE_DELAY);
    }

    /**
     * winIndex and errorCode are final because the posted Runnable reads them later.
     */
    @Override
    public void onPlayResult(final int winIndex, final int errorCode) {
        super.onPlayResult(winIndex, errorCode);
        // Update the UI on the main thread
        menuRecycler.post(new Runnable() {
            @Override
            public void run() {
                // Only 1002 runs the success path: it resets both bottom bars, enables the
                // controls, reapplies the presenter's sound state, and hides the loading and speed
                // views. Every other code refreshes the focused window's lock state instead.
                if (errorCode == 1002) {
                    mPresenter.onPlaySuccess(winIndex);
                    bottomControlView.resetState();
                    bottomControlViewHor.resetState();
                    boolean enable = true;
                    onControlsEnabledChanged(enable);
                    onSoundStateChanged(mPresenter.isSoundOn());
                    if (playLoadingView != null) {
                        hideLoadingView();
                    }
                    if (speedSetView != null) {
                        speedSetView.reset();
                        hideSpeedSetView();
                    }
                    bottomControlView.updatePlayState();
                    bottomControlViewHor.updatePlayState();
                    if (mPresenter.getPlayWindow(winIndex) != null) {
                        mPresenter.getPlayWindow(winIndex).hideLoading();
                    }
                } else {
                    onWindowLockChanged(mPresenter.getFocusWinIndex());
                }

                // The switch runs after the if/else for every code, so a code such as 1002 also
                // reaches it and falls to default.
                switch (errorCode) {
                    // These two codes leave the window playing but show its replay button.
                    case -2147483269:
                    case 1007:
                        if (mPresenter.getPlayWindow(winIndex) != null) {
                            mPresenter.getPlayWindow(winIndex).setReplayVisible(true);
                        }
                        break;
                    // Attaches the presenter's info to the window and resets both bars without
                    // stopping playback.
                    case 1000:
                        if (mPresenter.getPlayWindow(winIndex) != null) {
                            mPresenter.getPlayWindow(winIndex).setAttachInfo(mPresenter.getAttachInfo());
                        }
                        resetBottomControls();
                        break;
                    // Stops the window, hides its replay button and closes the loading and speed
                    // views if they exist.
                    case 1001:
                        if (mPresenter.getPlayWindow(winIndex) != null) {
                            mPresenter.getPlayWindow(winIndex).setReplayVisible(false);
                        }
                        mPresenter.stopPlay(winIndex);
                        if (playLoadingView != null) {
                            hideLoadingView();
                        }
                        if (speedSetView != null) {
                            hideSpeedSetView();
                        }
                        break;
                    // Stops the window and shows replay; the loading view is hidden without a null
                    // check here.
                    case 1003:
                        mPresenter.stopPlay(winIndex);
                        if (mPresenter.getPlayWindow(winIndex) != null) {
                            mPresenter.getPlayWindow(winIndex).setReplayVisible(true);
                        }
                        hideLoadingView();
                        break;
                    // Stops the window and passes the same code to showLockImage, so the window
                    // can tell the two cases apart.
                    case 1004:
                    case 1005:
                        mPresenter.stopPlay(winIndex);
                        if (mPresenter.getPlayWindow(winIndex) != null) {
                            LogHelper.i("4x8", "PreviewFragment.notifyPlayResult, going to show LockImg, winIndex:" + winIndex
                                    + ", errorCode:" + errorCode, null);
                            mPresenter.getPlayWindow(winIndex).showLockImage(true, errorCode);

                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onStreamInfo(int winIndex, long streamInfo) {
        super.onStreamInfo(winIndex, streamInfo);
    }

    /**
     * Stores the time in the presenter before both bars draw the same current and total values.
     */
    @Override
    public void onPlayProgress(int winIndex, final long currentTime, long totalDuration) {
        super.onPlayProgress(winIndex, currentTime, totalDuration);
        mPresenter.setPlayTime(currentTime);

        bottomControlView.setProgressTime(currentTime, totalDuration);
        bottomControlViewHor.setProgressTime(currentTime, totalDuration);
    }

    @Override
    public void onPlayBufferProgress(int winIndex, long currentTime, long totalDuration) {
        super.onPlayBufferProgress(winIndex, currentTime, totalDuration);
        bottomControlView.setBufferProgress(currentTime, totalDuration);
        bottomControlViewHor.setBufferProgress(currentTime, totalDuration);
    }

    /**
     * Both bars get the same progress value so a rotation does not show stale progress.
     */
    @Override
    public void onProgressChanged(int progress) {
        bottomControlView.setProgress(progress);
        bottomControlViewHor.setProgress(progress);
    }

    @Override
    public void onControlsEnabledChanged(boolean enable) {
        super.onControlsEnabledChanged(enable);
        // If the current window is empty the call is ignored and the controls keep their previous
        // enabled state.
        if (!mPresenter.isWindowEmpty(mPresenter.getCurrentWinIndex())) {
            bottomControlView.setControlsEnabled(enable);
            bottomControlViewHor.setControlsEnabled(enable);
            nextLastView.setControlsEnabled(enable);
        }
    }

    @Override
    public void onSoundStateChanged(boolean soundState) {
        super.onSoundStateChanged(soundState);
        bottomControlView.setSoundState(soundState);
        bottomControlViewHor.setSoundState(soundState);
    }

    @Override
    public void onFullScreenChanged(boolean fullscreenState) {
        super.onFullScreenChanged(fullscreenState);
        bottomControlView.setFullScreenState(fullscreenState);
        bottomControlViewHor.setFullScreenState(fullscreenState);
    }

    @Override
    public void onTimeChanged(Date date) {
    }

    /**
     * Only button id 0 is handled; it finishes the hosting activity.
     */
    @Override
    public void onCommonTitleClick(int buttonId) {
        if (buttonId == 0) {
            getActivity().finish();
        }
    }

    /**
     * Stream type goes to all three control views, and both bars are reset to match.
     */
    @Override
    public void onStreamTypeChanged(int winIndex, int streamType) {
        bottomControlView.setStreamType(streamType);
        bottomControlViewHor.setStreamType(streamType);
        nextLastView.setStreamType(streamType);
        bottomControlView.resetState();
        bottomControlViewHor.resetState();
        // The split count is cast to int and compared with 1, so the loading indicator is cleared
        // only in single-window layout.
        if (((int) mPresenter.getSplitCount()) == 1
                && mPresenter.getPlayWindow(winIndex) != null) {
            mPresenter.getPlayWindow(winIndex).hideLoading();
        }

    }

    /**
     * The lock flag comes from the presenter for the given window; onPlayResult passes the focused
     * window.
     */
    @Override
    public void onWindowLockChanged(int winIndex) {
        boolean lock = mPresenter.isWindowLocked(winIndex);
        bottomControlView.setLockState(lock);
        bottomControlViewHor.setLockState(lock);
    }

    @Override
    public void onWindowStatusChanged(int winIndex) {
        super.onWindowStatusChanged(winIndex);
    }

    /**
     * Any loading view is hidden before showLoadingView is called, so the loading view is shown
     * again as playback restarts.
     */
    @Override
    public void onRestartPlayback() {
        if (playLoadingView != null) {
            hideLoadingView();
        }
        showLoadingView();
    }

    @Override
    public void resetBottomControls() {
        bottomControlView.resetState();
        bottomControlViewHor.resetState();
    }

    @Override
    public void onSnapshotTaken() {
    }

    @Override
    public void onRecordStopped() {
    }

    /**
     * Only the landscape bar and the next/last view receive record and snapshot enablement; the
     * portrait bar is not updated.
     */
    @Override
    public void onRecordEnabledChanged(boolean enabled) {
        bottomControlViewHor.setRecordEnabled(enabled);
        nextLastView.setRecordEnabled(enabled);
    }

    @Override
    public void onSnapshotEnabledChanged(boolean enabled) {
        bottomControlViewHor.setSnapshotEnabled(enabled);
        nextLastView.setSnapshotEnabled(enabled);
    }

    /**
     * Also stored in playCenterControlVisible, which gates portrait taps in onWindowSingleTap.
     */
    @Override
    public void onPlayCenterVisibleChanged(boolean show) {
        bottomControlViewHor.setPlayCenterControlVisible(show);
        playCenterControlVisible = show;
    }

    @Override
    public void resetControlsState() {
        bottomControlView.resetControls();
        bottomControlViewHor.resetControls();
    }

    @Override
    public void onPlayListUpdated(int playListNum, int playListPos, int loadType) {

    }

    @Override
    public void onVolumeControlChanged(boolean enable) {
        super.onVolumeControlChanged(enable);
        bottomControlView.setVolumeEnabled(enable);
        bottomControlViewHor.setVolumeEnabled(enable);
    }

    @Override
    public void onLoadingVisibilityChanged(boolean isLoading) {
    }

    /**
     * Converts screen coordinates into coordinates relative to devicesList; with the view at (0,
     * 200) a touch at (500, 700) becomes (500, 500).
     */
    @Override
    public void onFishEyeTouchClick(int winIndex, float x, float y) {
        super.onFishEyeTouchClick(winIndex, x, y);
        final int[] location = new int[2];
        devicesList.getLocationOnScreen(location);
        // This class stores offsetX and offsetY only here; the move and zoom handlers below reuse
        // the last stored values without measuring again.
        offsetX = location[0];
        offsetY = location[1];
        mPresenter.getFishEyeController().doUserTouchClick((int) (x - offsetX), (int) (y - offsetY));
    }

    /**
     * A drag runs begin, moving, end, each shifted by the same stored offsets.
     */
    @Override
    public void onFishEyeMoveBegin(int winIndex, float x, float y) {
        super.onFishEyeMoveBegin(winIndex, x, y);
        LogUtil.d("FilePlayFragment", "onFishEyeWindowUserMoveBegin x: " + (int)(x - offsetX) + " y: " + (int)(y - offsetY));
        mPresenter.getFishEyeController().doUserTouchBegin((int) (x - offsetX), (int) (y - offsetY));
    }

    @Override
    public void onFishEyeMoving(int winIndex, float x, float y) {
        super.onFishEyeMoving(winIndex, x, y);
        LogUtil.d("FilePlayFragment", "onFishEyeWindowUserMoving x: " + (int)(x - offsetX) + " y: " + (int)(y - offsetY));
        mPresenter.getFishEyeController().doUserTouchMoving((int) (x - offsetX), (int) (y - offsetY));
    }

    @Override
    public void onFishEyeMoveEnd(int winIndex, float x, float y) {
        super.onFishEyeMoveEnd(winIndex, x, y);
        LogUtil.d("FilePlayFragment", "onFishEyeWindowUserMoveEnd x: " + (int)(x - offsetX) + " y: " + (int)(y - offsetY));
        mPresenter.getFishEyeController().doUserTouchEnd((int) (x - offsetX), (int) (y - offsetY));
    }

    @Override
    public void onFishEyeModeChanged(int mode) {
        super.onFishEyeModeChanged(mode);
    }

    /**
     * Zoom takes only a scale, so no offset is applied.
     */
    @Override
    public void onFishEyeZooming(int winIndex, float scale) {
        super.onFishEyeZooming(winIndex, scale);
        LogUtil.d("FilePlayFragment", "onFishEyeZooming scale: " + scale);
        mPresenter.getFishEyeController().doUserZooming((float) scale);
    }

}
