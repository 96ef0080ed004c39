/*
 * Drives a play screen through its presenter. initView finds the window, its overlay and the
 * status text, wires the tool buttons and asks the presenter for one window per channel id;
 * initData resolves the first channel and device from the arguments and then calls the subclass's
 * startPlay. Clicks and the public tool methods forward to the presenter for the current window,
 * and the presenter reports back through the PlayContract view methods, which record the last
 * state and saved file and write the status text. onDestroyView ends any talk, stops the windows
 * and releases playback.
 */
package com.mm.android.playmodule.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.dahua.dhplaycomponent.PlayManager;
import com.android.dahua.dhplaycomponent.windowcomponent.window.PlayWindow;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.cloud.db.dao.ChannelDao;
import com.mm.android.mobilecommon.entity.cloud.ChannelEntity;
import com.mm.android.mobilecommon.entity.db.Channel;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mm.db.ChannelManager;
import com.mm.android.mobilecommon.mvp.BaseMvpFragment;
import com.mm.android.mobilecommon.utils.DssConfigPreferencesUtils;
import com.mm.android.playmodule.ResourceIds;
import com.mm.android.playmodule.helper.PlayConstants;
import com.mm.android.playmodule.helper.PlayHelper;
import com.mm.android.playmodule.helper.WindowInfo;
import com.mm.android.playmodule.mvp.contract.PlayContract;
import com.mm.android.playmodule.mvp.control.DeviceControlPresenter;
import com.mm.android.playmodule.mvp.presenter.PlayPresenter;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.playphone.preview.camera.controlviews.PlayFishEyeChildControlView;

import java.util.ArrayList;

/**
 * Base of the play screens: a play window of a window per channel that the screen's play presenter
 * drives (the channels come from the arguments: "gIds", a cloud device's "deviceSN", or "deviceId"
 * with "channelNum"), with the selected window's
 * tools: snapshot, record, sound, talk, PTZ and fish-eye. The window's state shows as a message.
 */
public abstract class BasePlayFragment<P extends PlayPresenter> extends BaseMvpFragment<P> implements PlayContract.PlayView, View.OnClickListener {
    /**
     * Index of the window whose overlay view is added to the screen and that handleErrorCode
     * reports on.
     */
    protected static final int WINDOW = 0;
    public static final int PTZ_UP = 0;
    public static final int PTZ_DOWN = 1;
    protected PlayWindow devicesList;
    protected ViewGroup windowOverlay;
    protected TextView statusText;
    protected Channel channel;
    protected Device device;
    /**
     * -1 until the presenter reports a first state or message.
     */
    private int windowState = -1;
    private String lastSavedFile;
    private PlayFishEyeChildControlView fishEyeControl;
    /**
     * Sends the PTZ steps; it is created with the fragment and used only by ptz.
     */
    private final DeviceControlPresenter controlPresenter = new DeviceControlPresenter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceIds.layout.play_fragment, container, false);
    }

    protected abstract P createPresenter();

    /** Starts playing what the arguments name. */
    protected abstract void startPlay(Bundle args);

    @Override
    protected void initPresenter() {
        mPresenter = createPresenter();
    }

    @Override
    protected void initView(View view) {
        devicesList = (PlayWindow) view.findViewById(ResourceIds.id.play_window);
        windowOverlay = (ViewGroup) view.findViewById(ResourceIds.id.play_window_container);
        statusText = (TextView) view.findViewById(ResourceIds.id.play_status);
        int[] buttons = {ResourceIds.id.play_snapshot, ResourceIds.id.play_record, ResourceIds.id.play_audio,
                ResourceIds.id.play_talk, ResourceIds.id.play_ptz_up, ResourceIds.id.play_ptz_down,
                ResourceIds.id.play_fisheye, ResourceIds.id.play_stop};
        // Buttons absent from the layout are skipped, so a screen layout may offer any subset of
        // the tools.
        for (int id : buttons) {
            View button = view.findViewById(id);
            if (button != null) {
                button.setOnClickListener(this);
            }
        }
        initPlayWindow();
    }

    /** Sets up a window for each channel that the arguments name (one at least), with the first one's view over it. */
    protected void initPlayWindow() {
        ArrayList<Integer> ids = channelIds(getArguments() == null ? new Bundle() : getArguments());
        // At least one window: a missing or empty id list still gives 1, and three ids give
        // initPlayWindows(3, 3, ...).
        int count = ids == null || ids.isEmpty() ? 1 : ids.size();
        mPresenter.initPlayWindows(count, count, devicesList);
        // Only window 0's view is placed over the play window, and only when both the view and the
        // overlay exist.
        BaseCustomView windowView = mPresenter.getWindowView(WINDOW);
        if (windowView != null && windowOverlay != null) {
            windowOverlay.addView(windowView);
        }
    }

    @Override
    protected void initData() {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // resolveChannel must run before startPlay so the subclass sees channel and device;
        // channel is set nowhere else, so channelIds' fallback to it finds nothing before this
        // point.
        resolveChannel(args);
        startPlay(args);
    }

    /**
     * The first channel of "gIds" and its device (local ids; a "deviceId" and "channelNum" pair
     * is taken as well, and a door's "gIds" that holds its device id).
     */
    private void resolveChannel(Bundle args) {
        ArrayList<Integer> ids = args.getIntegerArrayList("gIds");
        // With a gIds list only the first id is used, and the device comes from that channel's
        // dId.
        if (ids != null && !ids.isEmpty()) {
            channel = ChannelManager.instance().getChannelByID(ids.get(0));
            if (channel != null) {
                device = DeviceManager.instance().getDeviceByID(channel.getdId());
            }
        } else if (args.containsKey("deviceId") || args.get("gIds") instanceof Integer) {
            device = DeviceManager.instance().getDeviceByID(args.getInt("deviceId", args.getInt("gIds")));
            if (device != null) {
                channel = ChannelManager.instance().getChannelByDIDAndNum(device.getId(), args.getInt("channelNum", 0));
            }
        }
    }

    /**
     * The channel ids to play: "gIds", the cloud channels of the device "deviceSN" (their store's
     * ids from 1000000 on), or the channel of "deviceId" and "channelNum".
     */
    protected ArrayList<Integer> channelIds(Bundle args) {
        // The instanceof test keeps a single Integer under gIds from being read as a list.
        ArrayList<Integer> ids = args.get("gIds") instanceof ArrayList ? args.getIntegerArrayList("gIds") : null;
        if (ids == null && args.getString("deviceSN") != null) {
            ids = new ArrayList<>();
            for (ChannelEntity cloudChannel : ChannelDao.getInstance(getContext(), ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getChannelListBySN(args.getString("deviceSN"))) {
                // Each cloud id is shifted up by 1000000: cloud channel id 5 becomes 1000005.
                ids.add(cloudChannel.getId() + 1000000);
            }
        }
        // A device whose list yields no channels also falls back to the resolved channel; when
        // nothing is found, the result is null or empty.
        if ((ids == null || ids.isEmpty()) && channel != null) {
            ids = new ArrayList<>();
            ids.add(channel.getId());
        }
        return ids;
    }

    /** Stops the windows (the screen is hidden). */
    public void stopPlay() {
        mPresenter.stopAllWindows();
    }

    /** Plays what the arguments name again (the screen shows again). */
    public void replay() {
        // Reads the same arguments as initData, but does not resolve the channel again.
        startPlay(getArguments() == null ? new Bundle() : getArguments());
    }

    public P getPresenter() {
        return mPresenter;
    }

    public PlayManager getPlayManager() {
        return mPresenter.getPlayController().getPlayManager();
    }

    /** The last state that the window showed: 1000 played, 1001 failed, 1002 ended, 1004 / 1005 password or login errors. */
    public int getWindowState() {
        return windowState;
    }

    /** The snapshot, or the thumbnail of the record, that was saved last. */
    public String getLastSavedFile() {
        return lastSavedFile;
    }

    public void snapshot() {
        mPresenter.captureSnapshot(PlayConstants.CURRENT_WINDOW);
    }

    public void toggleRecord() {
        mPresenter.toggleRecord(PlayConstants.CURRENT_WINDOW);
    }

    public boolean toggleAudio() {
        mPresenter.toggleAudio(PlayConstants.CURRENT_WINDOW);
        // Returns the audio state after the toggle, read back from the presenter.
        return mPresenter.isCurrentAudioOn();
    }

    /** Opens the talk to the window's device, or ends it; whether a talk runs after. */
    public boolean toggleTalk() {
        return mPresenter.toggleTalk();
    }

    public boolean isTalking() {
        return mPresenter.isTalking();
    }

    /** Enters the fish-eye view of the window, or leaves it. */
    public void toggleFishEye() {
        // Passes true when the window is not yet in fish-eye mode, so one call enters it and the
        // next call leaves.
        mPresenter.switchFishEye(PlayConstants.CURRENT_WINDOW, mPresenter.getWindowMode() != PlayHelper.WindowMode.fisheye);
    }

    /**
     * Turns the window's channel one step of the local settings' PTZ step (commands 0 up, 1
     * down): the device control presenter starts and stops it over the device's login.
     */
    public boolean ptz(int command) {
        // No window info for the current window means there is nothing to turn, which is reported
        // as false.
        WindowInfo windowInfo = mPresenter.getWindowInfo(mPresenter.getCurrentWindowIndex());
        if (windowInfo == null) {
            return false;
        }
        // The configured step is narrowed to a byte, so only its low eight bits are sent: 300
        // becomes 44.
        controlPresenter.sendPtzStep(command, (byte) 0, (byte) DssConfigPreferencesUtils.getInstance(getContext()).getPTZConfig(), windowInfo);
        return true;
    }

    public PlayFishEyeChildControlView getFishEyeControl() {
        return fishEyeControl;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.id.play_snapshot) {
            snapshot();
        } else if (id == ResourceIds.id.play_record) {
            toggleRecord();
        } else if (id == ResourceIds.id.play_audio) {
            toggleAudio();
        } else if (id == ResourceIds.id.play_talk) {
            toggleTalk();
        } else if (id == ResourceIds.id.play_ptz_up) {
            ptz(PTZ_UP);
        } else if (id == ResourceIds.id.play_ptz_down) {
            ptz(PTZ_DOWN);
        } else if (id == ResourceIds.id.play_fisheye) {
            toggleFishEye();
        } else if (id == ResourceIds.id.play_stop) {
            // Stop closes only the current window, not all of them.
            mPresenter.closeWindow(PlayConstants.CURRENT_WINDOW);
        }
    }

    // ---- the play view, as the presenter and its dispatchers drive it ----

    @Override
    public void handleErrorCode(int errorCode) {
        // Any error code shows on window 0 as state 1001, with the code itself as the text.
        showWindowMessage(WINDOW, 1001, String.valueOf(errorCode));
    }

    /** A message on the window; a login refused for its password (1005) shows the password message. */
    @Override
    public void showWindowMessage(int winIndex, int type, String message) {
        windowState = type;
        if (statusText != null) {
            // The password text replaces the given message only for 1005; every other type shows
            // the message as it is.
            statusText.setText(type == 1005 ? getString(ResourceIds.string.common_msg_pwd_modify_login_error) : message);
        }
    }

    @Override
    public void showWindowStatus(int winIndex, int type) {
        windowState = type;
        // Every status is recorded, but only 1002 changes the text; other statuses leave the last
        // message on screen.
        if (statusText != null && type == 1002) {
            statusText.setText(ResourceIds.string.play_ended);
        }
    }

    @Override
    public void showWindowError(int winIndex, int type, String message) {
        showWindowMessage(winIndex, type, message);
    }

    /**
     * These time, play state and bar updates do nothing in this base.
     */
    @Override
    public void updatePlayTime(int winIndex, long time) {
    }

    @Override
    public void updatePlayTimeAndStamp(int winIndex, long time, long stamp) {
    }

    @Override
    public void updateFileTime(int winIndex, long startTime, long totalTime) {
    }

    @Override
    public void runAfterWindowFull(Runnable action) {
        if (devicesList != null) {
            // Queues the action on the window's message queue, so it runs after the current UI
            // work; when no window was found, the action is dropped.
            devicesList.post(action);
        }
    }

    @Override
    public void updatePlayState(boolean playing) {
    }

    @Override
    public void updateControlBar() {
    }

    @Override
    public void updateTitleBar() {
    }

    /** Shows the fish-eye view buttons over the window while the window is in fish-eye mode. */
    @Override
    public void setFishEyeMode(boolean fishEye) {
        // The control is built once on entering fish-eye and removed on leaving; repeated calls in
        // the same mode do nothing.
        if (fishEye && fishEyeControl == null && windowOverlay != null) {
            fishEyeControl = new PlayFishEyeChildControlView(getContext());
            fishEyeControl.setPresenter(mPresenter);
            fishEyeControl.setControlType(19);
            windowOverlay.addView(fishEyeControl);
        } else if (!fishEye && fishEyeControl != null) {
            // windowOverlay was non-null when the control was added, so removing it here needs no
            // check.
            windowOverlay.removeView(fishEyeControl);
            fishEyeControl = null;
        }
    }

    @Override
    public void showSaveFileAnimation(Object target, String path, boolean isRecord) {
        // Only the path is kept; no animation runs in this base.
        lastSavedFile = path;
    }

    @Override
    public void onPlayRestarted() {
    }

    @Override
    public void showPreviewHint() {
    }

    @Override
    public void hidePreviewHint() {
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            // A running talk is ended first, then the windows are stopped and playback is
            // released; the null check covers a presenter that was never created.
            if (mPresenter.isTalking()) {
                mPresenter.toggleTalk();
            }
            mPresenter.stopAllWindows();
            mPresenter.releasePlay();
        }
        super.onDestroyView();
    }
}
