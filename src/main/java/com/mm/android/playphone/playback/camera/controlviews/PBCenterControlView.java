/*
 * Holds the playback screen's center controls (play/pause, single-frame step, fast, slow, speed,
 * sound, cut, fullscreen) and turns taps into PlaybackPresenter calls. The constructors inflate
 * the layout and bind every button, so the enable and icon methods work at once. setPresenter must
 * come before updatePlayState, updateSpeedIcon or any tap, since those call the presenter without
 * a null check. The icons for play state, speed and audio are recomputed each time from caller
 * arguments or presenter values, not kept in fields here.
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
import com.mm.android.playmodule.mvp.presenter.PlaybackPresenter;
import com.mm.android.sdk.aspect.annotation.EventCollection;

public class PBCenterControlView extends LinearLayout implements View.OnClickListener{


    /**
     * Null until setPresenter. Unlike the bottom row, assigning it does no other work.
     */
    PlaybackPresenter presenter;

    private ImageView soundButton;
    private ImageView cutButton;

    private ImageView playButton;
    private ImageView frameButton;
    private ImageView fastButton;
    private ImageView slowButton;
    private ImageView speedButton;
    private ImageView fullscreenButton;

    public PBCenterControlView(Context context) {
        super(context);
        initView(context);
    }

    public PBCenterControlView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PBCenterControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(ResourceIds.layout.play_playback_center_control, this);
        bindViews();
    }

    /**
     * Each of the eight buttons gets this view as its click listener, so onClick is their one
     * entry point.
     */
    private void bindViews() {
        soundButton = findViewById(ResourceIds.id.playback_sound_switch);
        soundButton.setOnClickListener(this);

        cutButton = findViewById(ResourceIds.id.playback_menucut);
        cutButton.setOnClickListener(this);

        playButton=findViewById(ResourceIds.id.playBackPlay);
        playButton.setOnClickListener(this);

        frameButton = findViewById(ResourceIds.id.playBackframe);
        frameButton.setOnClickListener(this);

        fastButton = findViewById(ResourceIds.id.playBackfast);
        fastButton.setOnClickListener(this);

        slowButton = findViewById(ResourceIds.id.playBackslow);
        slowButton.setOnClickListener(this);

        speedButton = findViewById(ResourceIds.id.playBackspeed);
        speedButton.setOnClickListener(this);

        fullscreenButton = findViewById(ResourceIds.id.window_fullscreen);
        fullscreenButton.setOnClickListener(this);
    }

    public void setPresenter(PlaybackPresenter presenter) {
        this.presenter = presenter;
    }

    public void updatePlayState(boolean isPlaying) {
        // The selected state always follows isPlaying, but the icon gives the presenter's paused
        // flag priority: when paused, the play icon shows even if isPlaying is true. Otherwise
        // playing shows pause and stopped shows play. Example: isPlaying true and not paused gives
        // a selected button with the pause icon.
        playButton.setSelected(isPlaying);
        if(presenter.isPaused(PlayConstants.WINDOW_INDEX)){
            playButton.setImageResource(ResourceIds.drawable.playback_play_s);
        }else{
            if(isPlaying){
                playButton.setImageResource(ResourceIds.drawable.playback_pause_s);
            }else{
                playButton.setImageResource(ResourceIds.drawable.playback_play_s);
            }
        }
    }

    /**
     * True disables slow, fast, cut, frame and speed and dims them to half alpha; false enables
     * them at full alpha. Play, sound and fullscreen are left untouched in both cases.
     */
    public void setControlsEnabled(boolean disable) {
        if (disable) {
            slowButton.setEnabled(false);
            slowButton.setAlpha(0.5f);
            fastButton.setEnabled(false);
            fastButton.setAlpha(0.5f);
            cutButton.setEnabled(false);
            cutButton.setAlpha(0.5f);
            frameButton.setEnabled(false);
            frameButton.setAlpha(0.5f);
            speedButton.setEnabled(false);
            speedButton.setAlpha(0.5f);
        } else {
            slowButton.setEnabled(true);
            slowButton.setAlpha(1f);
            fastButton.setEnabled(true);
            fastButton.setAlpha(1f);
            cutButton.setEnabled(true);
            cutButton.setAlpha(1f);
            frameButton.setEnabled(true);
            frameButton.setAlpha(1f);
            speedButton.setEnabled(true);
            speedButton.setAlpha(1f);
        }
    }

    /**
     * Affects only the cut button; the other controls keep their current state.
     */
    public void disableCut() {
        cutButton.setEnabled(false);
        cutButton.setAlpha(0.5f);
    }

    public void setCutDisabled(boolean disable) {
        cutButton.setEnabled(!disable);
        cutButton.setAlpha(!disable ? 1f : 0.5f);
    }

    public void setAudioIcon(boolean isAudioOn){
        if(isAudioOn){
            soundButton.setImageResource(ResourceIds.drawable.livepreview_window_audioon_n);
        }else{
            soundButton.setImageResource(ResourceIds.drawable.livepreview_window_audiooff_n);
        }
    }

    public void updateSpeedIcon() {
        // The speed is cast to int before the comparison with 1, so a fractional speed is
        // truncated. For example, 1.5 becomes 1 and leaves the button unselected, while 0.5
        // becomes 0 and 2 stays 2, and both select it.
        speedButton.setSelected((int) presenter.getPlaySpeed() != 1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Play, speed and fullscreen call the presenter directly; the other buttons go through
        // private methods that carry an event-type annotation.
        if (id == ResourceIds.id.playBackPlay) {
            presenter.togglePlay();
        } else if (id == ResourceIds.id.playBackframe) {
            frameAction();
        } else if (id == ResourceIds.id.playBackfast) {
            fastPlayAction();
        } else if (id == ResourceIds.id.playBackslow) {
            slowPlayAction();
        } else if (id == ResourceIds.id.playback_menucut) {
            recordCutAction();
        } else if (id == ResourceIds.id.playback_sound_switch) {
            audioAction(presenter.isCurrentAudioOn());
        } else if (id == ResourceIds.id.playBackspeed) {
            presenter.switchSpeed();
        } else if (id == ResourceIds.id.window_fullscreen) {
            presenter.switchFullScreen();
        }
    }

    @EventCollection(eventType = EventCollectionType.EventType.dm_home_playback_stepPlay)
    private void frameAction() {
        presenter.playNextFrame();
    }

    @EventCollection(eventType = EventCollectionType.EventType.dm_home_playback_fastPlay)
    private void fastPlayAction() {
        // True asks the presenter for a faster speed; slowPlayAction passes false for a slower
        // one.
        presenter.changeSpeed(true);
    }

    @EventCollection(eventType = EventCollectionType.EventType.dm_home_playback_slowPlay)
    private void slowPlayAction() {
        presenter.changeSpeed(false);
    }

    @EventCollection(eventType = EventCollectionType.EventType.dm_home_playback_openVoice)
    private void audioAction(boolean isAudioOn) {
        // After the toggle, the icon is set from the audio state read back from the presenter, so
        // it follows the result rather than the argument passed in.
        presenter.toggleAudio(PlayConstants.WINDOW_INDEX);
        setAudioIcon(presenter.isCurrentAudioOn());
    }

    @EventCollection(eventType = EventCollectionType.EventType.dm_home_playback_clips)
    private void recordCutAction() {
        presenter.startRecordCut();
    }
}
