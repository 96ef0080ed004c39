/*
 * Declares the view side of a door station call screen. It extends the common play view, so one
 * view gets both window messages and call controls. DoorCallPresenter drives setTitle,
 * updateCallState, setMuteSelected and exit, and DoorPresenter drives the lock dialogs.
 */
package com.mm.android.playmodule.mvp.contract;

import com.mm.android.playmodule.helper.PlayHelper;

import java.util.List;

/** The call screen of a door station and its presenter. */
public interface DoorCallContract {

    /**
     * Inherits every window method of PlayView through PlayContract.PlayView.
     */
    interface IView extends PlayContract.PlayView {
        /** The calling device's name; empty for the screen's own title. */
        void setTitle(String title);

        /** Asks before the lock of the given index opens. */
        void showDoorOpenConfirm(int buttonIndex);

        /** Lets the user pick one of the door's locks. */
        void showLockDialog();

        /**
         * DoorCallPresenter passes isCurrentAudioOn() after toggling, so selected means the sound
         * is on.
         */
        void setMuteSelected(boolean isSelected);

        /** The window plays (opened), the call is answered (inCalling), over the talk mode. */
        void updateCallState(boolean opened, boolean inCalling, PlayHelper.TalkMode talkMode);

        /** Closes the call screen. */
        void exit();

        void onDeviceListChanged(List<Integer> oldDevices, String deviceSn);

        void onStatusChanged(int deviceStatus);

        void onTalkStateChanged(boolean isTalking);

        void onHangupChanged(boolean needHangUp);

        void onPreviewReady();

        void onRecordStateChanged(boolean isRecording);

        void onErrorCode(int errorCode);

        void onVideoStarted();

        void onProgressChanged(int progress);
    }
}
