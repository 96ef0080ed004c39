/*
 * Holds the playback screen's bottom button row (snapshot, record, sound, fisheye, close-all, cut)
 * and forwards each tap to a PlaybackPresenter for the single window PlayConstants.WINDOW_INDEX.
 * Every constructor inflates the layout and wires the listeners, so the button fields are ready
 * before any public method runs. setPresenter must come before any tap, because onClick and the
 * private actions call the presenter without a null check. Button state comes back in through the
 * public update methods. The locked flag set by lockControls is read later by updateRecordState,
 * so locking outlasts later record-state updates.
 */
package com.mm.android.playphone.playback.camera.controlviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.mm.android.mobilecommon.eventCollection.EventCollectionType;
import com.mm.android.playmodule.ResourceIds;
import com.mm.android.playmodule.helper.PlayConstants;
import com.mm.android.playmodule.helper.PlayHelper;
import com.mm.android.playmodule.mvp.presenter.PlaybackPresenter;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.sdk.aspect.annotation.EventCollection;

public class PBBottomControlView extends LinearLayout implements View.OnClickListener {

    /**
     * Package-private and null until setPresenter; every click handler calls through it without a
     * null check.
     */
    PlaybackPresenter presenter;

    private ImageView closeButton;
    private ImageView cameraButton;
    private ImageView recordButton;
    private ImageView soundButton;
    private ImageView fisheyeButton;
    private ImageView cutButton;
    /**
     * Only lockControls sets this to true, and nothing here clears it. updateRecordState reads it,
     * so the cut button stays disabled after locking.
     */
    private boolean locked = false;


    public PBBottomControlView(Context context) {
        super(context);
        initView(context);
    }


    public PBBottomControlView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PBBottomControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The layout is inflated with this view as its root, so the findViewById calls in bindViews
     * find children of this row.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(ResourceIds.layout.play_playback_bottom_control, this);
        bindViews();
    }

    private void bindViews() {
        cutButton = findViewById(ResourceIds.id.playback_menucut);
        cutButton.setOnClickListener(this);

        closeButton = findViewById(ResourceIds.id.playback_menuclose);
        closeButton.setOnClickListener(this);

        cameraButton=findViewById(ResourceIds.id.playback_menucamera);
        cameraButton.setOnClickListener(this);

        recordButton=findViewById(ResourceIds.id.playback_menurecord);
        recordButton.setOnClickListener(this);

        soundButton=findViewById(ResourceIds.id.playback_menusound);
        soundButton.setOnClickListener(this);

        fisheyeButton=findViewById(ResourceIds.id.playback_menufisheye);
        fisheyeButton.setOnClickListener(this);
        // Fisheye visibility is decided once, at bind time, from the app feature set, and nothing
        // here reapplies it later. A GONE button also takes no layout space.
        if (ProviderRouter.getDMSSMainProvider().getAppFeatures().contains("FishEye")){
            fisheyeButton.setVisibility(VISIBLE);
        }else {
            fisheyeButton.setVisibility(GONE);
        }
    }


    public void setPresenter(PlaybackPresenter presenter) {
        this.presenter = presenter;
        // getPlayDeviceType dereferences the argument, so passing a null presenter throws here.
        // For the two push device types, the close-all button is disabled.
        if(presenter.getPlayDeviceType()== PlayHelper.PlayDeviceType.alarmbox_push || presenter.getPlayDeviceType()== PlayHelper.PlayDeviceType.common_push){
            closeButton.setEnabled(false);
            // A plain int argument picks ImageView's int overload, which uses a 0–255 scale. So
            // 0x4c means 76 of 255, about 30 percent, unlike the 0.5f float alpha used elsewhere.
            closeButton.setAlpha(0x4c);
        }
    }

    public void updateAudioIcon(boolean isAudioOn){
        if(isAudioOn){
            soundButton.setImageResource(ResourceIds.drawable.playback_body_audioon_n);
        }else{
            soundButton.setImageResource(ResourceIds.drawable.playback_body_audiooff_n);
        }
    }

    /**
     * Passing true makes the cut button VISIBLE, and passing false sets it GONE.
     */
    public void setCutVisibility(boolean hide){
        cutButton.setVisibility(hide ? VISIBLE : GONE);
    }

    /**
     * @param recordState 录像状态
     * @param playSelected 为 true 时剪辑按钮不可用
     */
    public void updateRecordState(boolean recordState,boolean playSelected) {
        // Recording takes priority: a selected record button disables the cut button whatever
        // playSelected or locked say. Otherwise cut is enabled only when both playSelected and
        // locked are false. Example: recordState false, playSelected false and locked false give
        // an enabled button at full alpha.
        recordButton.setSelected(recordState);
        if(recordButton.isSelected()){
            cutButton.setEnabled(false);
            cutButton.setAlpha(0.5f);
        }else{
            if (playSelected || this.locked){
                cutButton.setEnabled(false);
                cutButton.setAlpha(0.5f);
            } else {
                cutButton.setEnabled(true);
                cutButton.setAlpha(1f);
            }
        }
    }

    public void setFisheyeSelected(boolean selected){
        fisheyeButton.setSelected(selected);
    }

    /**
     * Disables and dims close and cut together and records the lock; no method shown here undoes
     * it.
     */
    public void lockControls() {
        this.locked = true;
        closeButton.setEnabled(false);
        closeButton.setAlpha(0.5f);
        cutButton.setEnabled(false);
        cutButton.setAlpha(0.5f);
    }

    public void setCutEnabled(boolean enable) {
        // A true argument disables the cut button and dims it to half alpha; false enables it at
        // full alpha. The locked flag is not consulted here.
        if (enable) {
            cutButton.setEnabled(false);
            cutButton.setAlpha(0.5f);
        } else {
            cutButton.setEnabled(true);
            cutButton.setAlpha(1f);
        }
    }

    /**
     * @param disable 为 true 时禁用剪辑和鱼眼按钮
     */
    public void setCutAndFisheyeEnabled(boolean disable) {
        // One flag drives both buttons: true disables and dims both, and false restores them to
        // enabled at full alpha. The locked flag is not consulted here either.
        cutButton.setEnabled(!disable);
        cutButton.setAlpha(!disable ? 1f : 0.5f);
        fisheyeButton.setEnabled(!disable);
        fisheyeButton.setAlpha(!disable ? 1f : 0.5f);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; an id that matches none of the six branches does nothing.
        int id = v.getId();
        if (id == ResourceIds.id.playback_menucamera) {
            captureAction();
        } else if (id == ResourceIds.id.playback_menurecord) {
            // The recording state is read from the presenter at tap time, and toggleRecord decides
            // the new state.
            recordAction(presenter.isCurrentWindowRecording());
        } else if (id == ResourceIds.id.playback_menusound) {
            audioAction(presenter.isCurrentAudioOn());
        } else if (id == ResourceIds.id.playback_menufisheye) {
            fisheyeAction();
        } else if (id == ResourceIds.id.playback_menuclose) {
            closeAllAction();
        } else if (id == ResourceIds.id.playback_menucut) {
            recordCutAction();
        }
    }

    /**
     * Each action method carries an EventCollection annotation naming its event type, and most of
     * them delegate to the presenter with the fixed window index.
     */
    @EventCollection(eventType = EventCollectionType.EventType.dm_home_playback_screenshot)
    private void captureAction() {
        presenter.captureSnapshot(PlayConstants.WINDOW_INDEX);
    }

    @EventCollection(eventType = EventCollectionType.EventType.dm_home_playback_recording)
    private void recordAction(boolean isRecording) {
        presenter.toggleRecord(PlayConstants.WINDOW_INDEX);
    }

    @EventCollection(eventType = EventCollectionType.EventType.dm_home_playback_openVoice)
    private void audioAction(boolean isAudioOn) {
        // The icon is refreshed from the state read back after the toggle, not from the pre-tap
        // argument, so it matches whatever state the presenter ends in.
        presenter.toggleAudio(PlayConstants.WINDOW_INDEX);
        updateAudioIcon(presenter.isCurrentAudioOn());
    }

    @EventCollection(eventType = EventCollectionType.EventType.dm_home_playback_fisheye)
    private void fisheyeAction() {
        // Requests fisheye when the current window mode is anything other than fisheye, and
        // requests leaving it otherwise, so repeated taps alternate between the two.
        presenter.switchFishEye(PlayConstants.WINDOW_INDEX, presenter.getWindowMode() != PlayHelper.WindowMode.fisheye);
    }

    @EventCollection(eventType = EventCollectionType.EventType.dm_home_playback_closeAll)
    private void closeAllAction(){
        presenter.closeAllWindows();
    }

    @EventCollection(eventType = EventCollectionType.EventType.dm_home_playback_clips)
    private void recordCutAction() {
        presenter.startRecordCut();
    }

}
