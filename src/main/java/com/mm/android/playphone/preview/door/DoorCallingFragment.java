/*
 * Shows the full-screen incoming call from a door station: it plays the station's video in one
 * window, offers answer and hang-up, and then offers talk, snapshot, unlock and mute controls.
 * User actions and the hang-up event are forwarded to the DoorCallPresenter held in mPresenter,
 * which reports back through the view methods such as setTitle, updateCallState, setMuteSelected,
 * showLockDialog, showDoorOpenConfirm and exit. Every control exists twice, once in the portrait
 * layout and once with the Hor suffix in the landscape layout. Methods that change control state
 * update both copies, so the pair stays in step whichever one is visible. Orientation is fixed in
 * onResume from the stored landscape setting, and onConfigurationChanged stores the screen mode in
 * the presenter before resizing the video and swapping panels.
 */
package com.mm.android.playphone.preview.door;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mm.android.mobilecommon.dialog.CommonAlertDialog;
import com.mm.android.mobilecommon.dmss.event.DMSSCommonEvent;
import com.mm.android.mobilecommon.eventbus.event.BaseEvent;
import com.mm.android.playmodule.ResourceIds;
import com.mm.android.playmodule.dipatcher.WindowOperationDispatcher;
import com.mm.android.playmodule.helper.PlayHelper;
import com.mm.android.playmodule.mvp.contract.DoorCallContract;
import com.mm.android.playmodule.mvp.presenter.DoorCallPresenter;
import com.mm.android.playmodule.mvp.presenter.DoorPresenter;
import com.mm.android.playmodule.preview.BasePreviewFragment;
import com.mm.android.playphone.views.DoorLockDialogFragment;
import com.mm.android.sdk.ProviderRouter;

import java.util.List;

/**
 * @描述:门口机来电全屏界面
 */
public class DoorCallingFragment<T extends DoorCallPresenter> extends BasePreviewFragment<T> implements View.OnClickListener, DoorCallContract.IView {

    View titleLeftImage;
    View titleBar;
    TextView titleText;
    /**
     * Each portrait control below has a landscape twin with the Hor suffix; initView binds both
     * and registers this fragment as the click listener of every button.
     */
    ImageView muteBtn;
    ImageView muteBtnHor;
    ImageView lockBtn;
    ImageView lockBtnHor;
    ImageView talkBtn;
    ImageView talkBtnHor;
    ImageView snapBtn;
    ImageView snapBtnHor;
    ImageView callAnswerBtn;
    ImageView callAnswerBtnHor;
    ImageView callHungupBtn;
    ImageView callHungupBtnHor;
    View callContainer;
    View callContainerHor;
    View answeredContainer;
    View answeredContainerHor;
    RelativeLayout playWindowContainer;
    /**
     * Created on the first showLockDialog call and reused for every later one.
     */
    DoorLockDialogFragment doorLockDialog;

    /**
     * Only the DMSS hang-up event is handled here; the device id is read from the event bundle
     * under the key "deviceId" and passed to the presenter's handleHungup, while all other events
     * go only to the base handler.
     */
    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        if (event instanceof DMSSCommonEvent) {
            String code = event.getCode();
            if (DMSSCommonEvent.CALLING_HUNGUP_MSG_RECEIVED.equalsIgnoreCase(code)) {
                String deviceId = ((DMSSCommonEvent) event).getBundle().getString("deviceId");
                mPresenter.handleHungup(deviceId);
            }
        }
    }

    /**
     * A null bundle leaves the arguments unset, so dispatchArguments later skips passing call data
     * to the presenter.
     */
    public static DoorCallingFragment newInstance(Bundle bundle) {
        DoorCallingFragment fragment = new DoorCallingFragment<>();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(ResourceIds.layout.play_door_calling_fragment, container, false);
    }

    @Override
    protected void initView(View rootView) {
        // The base views are set up first, and initWindowView runs only after every control of
        // both layouts is bound.
        super.initView(rootView);
        initTitleBar(rootView);

        callAnswerBtn = (ImageView) rootView.findViewById(ResourceIds.id.call_answer_btn);
        callHungupBtn = (ImageView) rootView.findViewById(ResourceIds.id.call_hungup_btn);
        callAnswerBtn.setOnClickListener(this);
        callHungupBtn.setOnClickListener(this);
        callContainer = rootView.findViewById(ResourceIds.id.call_container);
        answeredContainer = rootView.findViewById(ResourceIds.id.answered_container);
        snapBtn = (ImageView) rootView.findViewById(ResourceIds.id.snap_btn);
        muteBtn = (ImageView) rootView.findViewById(ResourceIds.id.mute_btn);
        lockBtn = (ImageView) rootView.findViewById(ResourceIds.id.lock_btn);
        talkBtn = (ImageView) rootView.findViewById(ResourceIds.id.talk_btn);
        snapBtn.setOnClickListener(this);
        talkBtn.setOnClickListener(this);
        muteBtn.setOnClickListener(this);
        lockBtn.setOnClickListener(this);

        playWindowContainer = rootView.findViewById(ResourceIds.id.play_window_container);

        callAnswerBtnHor = (ImageView) rootView.findViewById(ResourceIds.id.call_answer_btn_hor);
        callHungupBtnHor = (ImageView) rootView.findViewById(ResourceIds.id.call_hungup_btn_hor);
        callAnswerBtnHor.setOnClickListener(this);
        callHungupBtnHor.setOnClickListener(this);
        callContainerHor = rootView.findViewById(ResourceIds.id.call_container_hor);
        answeredContainerHor = rootView.findViewById(ResourceIds.id.answered_container_hor);
        snapBtnHor = (ImageView) rootView.findViewById(ResourceIds.id.snap_btn_hor);
        muteBtnHor = (ImageView) rootView.findViewById(ResourceIds.id.mute_btn_hor);
        lockBtnHor = (ImageView) rootView.findViewById(ResourceIds.id.lock_btn_hor);
        talkBtnHor = (ImageView) rootView.findViewById(ResourceIds.id.talk_btn_hor);
        snapBtnHor.setOnClickListener(this);
        talkBtnHor.setOnClickListener(this);
        muteBtnHor.setOnClickListener(this);
        lockBtnHor.setOnClickListener(this);


        initWindowView();
    }

    private void initTitleBar(View rootView) {
        titleBar = rootView.findViewById(ResourceIds.id.title);
        titleText = (TextView) rootView.findViewById(ResourceIds.id.door_calling_title);
        titleLeftImage = rootView.findViewById(ResourceIds.id.title_left_image);
        titleLeftImage.setOnClickListener(this);
        // With the stored landscape setting on, the title bar is drawn black and its text takes
        // the common button text colour, whatever the current orientation.
        if (ProviderRouter.getDMSSLocalDataProvider().isLandscapeMode()) {
            titleBar.setBackgroundColor(Color.BLACK);
            titleText.setTextColor(getResources().getColor(ResourceIds.color.color_common_button_text));
        }
    }

    @Override
    protected void loadData(View rootView) {
        // A 1 by 1 grid is built from devicesList, so the call uses a single play window, and
        // playback starts right after the grid is built.
        mPresenter.initPlayWindows(1, 1, devicesList);
        mPresenter.startPlay(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The requested orientation follows the stored setting on every resume, not the sensor;
        // the preview is resumed only when that setting is portrait.
        if (!ProviderRouter.getDMSSLocalDataProvider().isLandscapeMode()) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            // 横屏
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        if (!ProviderRouter.getDMSSLocalDataProvider().isLandscapeMode()) {
            resumePreview();
        }

    }

    @Override
    protected void initPresenter() {
        // The unchecked cast to T holds because DoorCallPresenter is T's bound; subclasses with a
        // narrower T would need their own initPresenter.
        mPresenter = (T) new DoorCallPresenter<DoorCallingFragment>(this);
    }

    @Override
    protected void dispatchArguments() {
        if (getArguments() != null) {
            mPresenter.dispatchBundleData(getArguments());
        }
    }

    /**
     * Portrait gives a 4:3 window across the full screen width, e.g. a width of 1080 px yields
     * 1080 × 0.75 = 810 px; landscape uses the whole screen height.
     */
    private void setPlayWindowHeight(boolean portrait) {
        int windowHeight;
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        if (portrait) {
            windowHeight = (int) (width * 0.75f);
        } else {
            windowHeight = height;
        }

        // The existing LayoutParams are edited and set back so the height change is applied; the
        // cast requires the container's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playWindowContainer.getLayoutParams();
        layoutParams.height = windowHeight;
        playWindowContainer.setLayoutParams(layoutParams);
    }

    /**
     * Only one of the two answer/hang-up panels is visible at a time, matching the orientation.
     */
    private void switchCallContainer(boolean portrait) {
        if (portrait) {
            callContainer.setVisibility(View.VISIBLE);
            callContainerHor.setVisibility(View.GONE);
        } else {
            callContainer.setVisibility(View.GONE);
            callContainerHor.setVisibility(View.VISIBLE);
        }
    }

    private void setTitleBarVisible(boolean visible) {
        if (visible) {
            titleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDoorOpenConfirm(final int buttonIndex) {
        new CommonAlertDialog.Builder(getActivity()).setMessage(ResourceIds.string.door_open_makesure).setCancelable(false)
                .setPositiveButton(ResourceIds.string.common_confirm, new CommonAlertDialog.OnClickListener() {
                    @Override
                    public void onClick(CommonAlertDialog dialog, int which) {
                        mPresenter.openDoor(buttonIndex);
                    }
                }).setNegativeButton(ResourceIds.string.common_cancel, new CommonAlertDialog.OnClickListener() {
            @Override
            public void onClick(CommonAlertDialog dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void showLockDialog() {
        // The cast requires mPresenter to also be a DoorPresenter; the target fragment links the
        // dialog back to this screen.
        if (doorLockDialog == null) {
            doorLockDialog = new DoorLockDialogFragment();
            doorLockDialog.setPresenter((DoorPresenter) mPresenter);
            doorLockDialog.setTargetFragment(this, 0);
        }

        // The dialog is shown with an empty tag, so it cannot be looked up by tag later.
        doorLockDialog.show(getFragmentManager(), "");
    }

    @Override
    public void setMuteSelected(boolean isSelected) {
        muteBtn.setSelected(isSelected);
        muteBtnHor.setSelected(isSelected);
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        // A null or empty title falls back to the default door-calling title string.
        if (TextUtils.isEmpty(title)) {
            titleText.setText(ResourceIds.string.door_calling_title);
        } else {
            titleText.setText(title);
        }
    }

    @Override
    public void updateCallState(boolean opened, boolean inCalling, PlayHelper.TalkMode talkMode) {
        // Once a call is answered, both answer/hang-up panels are hidden and the answered controls
        // for the current screen mode appear; a later call with inCalling false does not bring the
        // answer panels back.
        if (inCalling) {
            callContainer.setVisibility(View.GONE);
            callContainerHor.setVisibility(View.GONE);

            switchAnsweredContainer(mPresenter.getScreenMode() == PlayHelper.ScreenMode.port);
            titleLeftImage.setVisibility(View.VISIBLE);
        }
        // opened only gates the mute buttons, while the talk buttons mirror inCalling.
        setControlsEnabled(opened);
        talkBtn.setSelected(inCalling);
        talkBtnHor.setSelected(inCalling);
    }

    private void switchAnsweredContainer(boolean portrait) {
        if (portrait) {
            answeredContainer.setVisibility(View.VISIBLE);
            answeredContainerHor.setVisibility(View.GONE);
        } else {
            answeredContainer.setVisibility(View.GONE);
            answeredContainerHor.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When opened is false, the mute buttons are disabled, drawn at half alpha and deselected, so
     * mute never shows as active while the controls are off; true restores full alpha and leaves
     * selection as it was.
     */
    private void setControlsEnabled(boolean opened) {
        muteBtn.setEnabled(opened);
        muteBtnHor.setEnabled(opened);
        float alpha = 0.5f;
        if (opened) {
            alpha = 1.0f;
        }
        muteBtn.setAlpha(alpha);
        muteBtnHor.setAlpha(alpha);
        if (!opened) {
            muteBtn.setSelected(false);
            muteBtnHor.setSelected(false);
        }
    }

    @Override
    public void onWindowClick(int winId, WindowOperationDispatcher.WinClickType type) {
        super.onWindowClick(winId, type);
        if (WindowOperationDispatcher.WinClickType.refresh == type) {
            mPresenter.refreshWindow(winId);
        }
    }

    @Override
    public void onClick(View v) {

        // Branches match on view id, so each portrait button and its landscape twin share one
        // branch.
        int resId = v.getId();
        if (resId == ResourceIds.id.call_answer_btn || resId == ResourceIds.id.call_answer_btn_hor) {
            // Ringing is stopped before talk starts, so ring and speech never play at the same
            // time.
            mPresenter.stopRing();
            mPresenter.startTalk(true);
        } else if (resId == ResourceIds.id.call_hungup_btn
                || resId == ResourceIds.id.call_hungup_btn_hor
                || resId == ResourceIds.id.title_left_image) {
            // The title's back image acts as hang-up: the ring stops, the presenter hangs up, and
            // the host activity is finished.
            mPresenter.stopRing();
            mPresenter.hangUp();
            exit();
        } else if (resId == ResourceIds.id.talk_btn || resId == ResourceIds.id.talk_btn_hor) {
            mPresenter.stopRing();
            // toggleTalk returns the new talk state; the landscape twin copies the portrait button
            // so both stay in step.
            talkBtn.setSelected(toggleTalk());
            talkBtnHor.setSelected(talkBtn.isSelected());
        } else if (resId == ResourceIds.id.snap_btn
                || resId == ResourceIds.id.snap_btn_hor) {
            // The snapshot is taken from whichever window the presenter reports as current, which
            // is the only window here.
            mPresenter.captureSnapshot(mPresenter.getCurrentWindowIndex());
        } else if (resId == ResourceIds.id.lock_btn
                || resId == ResourceIds.id.lock_btn_hor) {
            mPresenter.onLockClicked();
        } else if (resId == ResourceIds.id.mute_btn
                || resId == ResourceIds.id.mute_btn_hor) {
            mPresenter.toggleMute();
        }
    }

    /**
     * These IView callbacks need no reaction on this screen.
     */
    @Override
    public void onDeviceListChanged(List<Integer> oldDevices, String deviceSn) {
        // do nothing
    }

    @Override
    public void onStatusChanged(int deviceStatus) {
        // do nothing
    }

    @Override
    public void onTalkStateChanged(boolean isTalking) {
        // do nothing
    }

    @Override
    public void onHangupChanged(boolean needHangUp) {
        // do nothing
    }

    /**
     * Nothing is done when playback stops; leaving the screen is driven by hang-up and exit
     * instead.
     */
    @Override
    protected void onPlayStopped() {

    }

    @Override
    public void exit() {
        // The whole host activity is closed, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void onPreviewReady() {
        // do nothing
    }

    @Override
    public void onRecordStateChanged(boolean isRecording) {
        // do nothing
    }

    @Override
    public void onErrorCode(int errorCode) {
        // do nothing
    }

    @Override
    public void onVideoStarted() {
        // do nothing
    }

    @Override
    public void onProgressChanged(int progress) {
        // do nothing
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Orientations other than landscape and portrait leave the stored screen mode unchanged,
        // and the layout below then follows whatever mode the presenter already held.
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mPresenter.setScreenMode(PlayHelper.ScreenMode.land);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mPresenter.setScreenMode(PlayHelper.ScreenMode.port);
        }
        setPlayWindowHeight(mPresenter.getScreenMode() == PlayHelper.ScreenMode.port);
        switchCallContainer(mPresenter.getScreenMode() == PlayHelper.ScreenMode.port);
        // The title bar hides only in landscape while the stored landscape setting is off; with
        // that setting on, it stays visible in both orientations.
        setTitleBarVisible(mPresenter.getScreenMode() == PlayHelper.ScreenMode.port
                || ProviderRouter.getDMSSLocalDataProvider().isLandscapeMode());
    }
}
