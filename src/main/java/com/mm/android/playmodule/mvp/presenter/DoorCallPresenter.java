/*
 * Handles an incoming door station call. dispatchBundleData must run first: it parses the push
 * text, finds the device, and sets the lock count and the title. startPlay then opens the device's
 * channel 0 in preview and can start a looping ring. startTalk, hangUp and handleHungup move the
 * call between waiting, talking and ended, and stopRing is called separately to silence the ring.
 * Talk, audio and window state all come from the inherited preview presenter.
 */
package com.mm.android.playmodule.mvp.presenter;

import android.media.MediaPlayer;
import android.os.Bundle;

import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.entity.db.Channel;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mm.db.ChannelManager;
import com.mm.android.playmodule.R;
import com.mm.android.playmodule.helper.PlayConstants;
import com.mm.android.playmodule.helper.PlayHelper;
import com.mm.android.playmodule.mvp.contract.DoorCallContract;

import java.util.Collections;

/**
 * A call from a door station, as the push hands it on ("msg": index::type::text::deviceId::callId::
 * target::time::0::cloud, then supportPaas::lockNum::port::encrypted when the device sent them):
 * the door's live view with the ring until the call is answered (talk) or hung up, here or at the
 * door.
 */
public class DoorCallPresenter<T extends DoorCallContract.IView> extends DoorPresenter<T> {
    /**
     * Null until dispatchBundleData finds the device. While it is null, startPlay only shows the
     * no-camera toast and handleHungup never matches.
     */
    private Device device;
    /**
     * At most one player exists at a time; it is non-null only between startPlay(true) and
     * stopRing.
     */
    private MediaPlayer ring;
    private boolean inCalling;

    public DoorCallPresenter(T view) {
        super(view);
    }

    public void dispatchBundleData(Bundle bundle) {
        String msg = bundle.getString("msg");
        if (msg == null) {
            return;
        }
        // Field 3 is the device id and field 10 is the lock count. For example, a nine-field
        // message leaves lockNum at DoorPresenter's default of 1.
        String[] fields = msg.split("::");
        if (fields.length > 3) {
            device = DeviceManager.instance().getDeviceByID(fields[3]);
        }
        if (fields.length > 10) {
            // A non-numeric field 10 makes parseInt throw NumberFormatException.
            lockNum = Integer.parseInt(fields[10]);
        }
        // Passes null when no device was found.
        mView.get().setTitle(device == null ? null : device.getDeviceName());
    }

    /** Plays the door's live view (its first channel), ringing while the call waits if asked. */
    public void startPlay(boolean ring) {
        Channel channel = device == null ? null : ChannelManager.instance().getChannelByDIDAndNum(device.getId(), 0);
        // One toast covers three cases: no device, no channel 0, and a preview that fails to
        // start.
        if (channel == null || !startPreview(Collections.singletonList(channel.getId()))) {
            mView.get().showToastInfo(R.string.no_camera_play_tip, 0);
        }
        // The ring starts even when the preview failed. The null check keeps a second call from
        // stacking another player.
        if (ring && this.ring == null) {
            this.ring = MediaPlayer.create(context, R.raw.push_doorbell_ring);
            // MediaPlayer.create returns null if the sound cannot be prepared; in that case there
            // is no ring and no error.
            if (this.ring != null) {
                this.ring.setLooping(true);
                this.ring.start();
            }
        }
    }

    public void stopRing() {
        if (ring != null) {
            ring.stop();
            // Releasing and clearing the field lets a later startPlay create a fresh player.
            ring.release();
            ring = null;
        }
    }

    /** Answers the call: the talk to the door opens over the live view's login. */
    public void startTalk(boolean answer) {
        // answer false only clears the flag; a talk that is already open stays open.
        inCalling = answer;
        if (answer && !isTalking()) {
            toggleTalk();
        }
        // opened reflects whether the selected window is open after the talk toggle.
        mView.get().updateCallState(isWindowOpened(getCurrentWindowIndex()), inCalling, PlayHelper.TalkMode.device);
    }

    /** Ends the talk and the live view. */
    public void hangUp() {
        // Leaves the ring alone; handleHungup calls stopRing itself before this.
        if (isTalking()) {
            toggleTalk();
        }
        stopAllWindows();
    }

    /** The door hung up (deviceId: the device's uid, as the push names it): the call ends here too. */
    public void handleHungup(String deviceId) {
        // Matches against the device's uid, not its id. A hang-up from any other device is
        // ignored.
        if (device != null && deviceId != null && deviceId.equals(device.getUid())) {
            stopRing();
            hangUp();
            mView.get().exit();
        }
    }

    public void toggleMute() {
        // CURRENT_WINDOW (-1) selects the current window. The button shows the sound state after
        // the toggle.
        toggleAudio(PlayConstants.CURRENT_WINDOW);
        mView.get().setMuteSelected(isCurrentAudioOn());
    }
}
