/*
 * Lists the window-level output of a play screen: messages, status and errors per window index,
 * play time updates, and bar refreshes. DoorCallContract's view reaches these through
 * PlayContract.PlayView.
 */
package com.mm.android.playmodule.mvp.contract.play;

import com.mm.android.mobilecommon.mvp.IBaseView;

/** What a play screen shows for its windows, as the play presenters and dispatchers drive it. */
public interface PlayView extends IBaseView {
    /** Error codes that the screen handles itself (12001, 12002, 2027). */
    void handleErrorCode(int errorCode);

    /** A message on a window: 1000 played, 1001 failed, 1002 ended, 1004 cloud password, 1005 login error. */
    void showWindowMessage(int winIndex, int type, String message);

    void showWindowStatus(int winIndex, int type);

    void showWindowError(int winIndex, int type, String message);

    void updatePlayTime(int winIndex, long time);

    /**
     * Like updatePlayTime, but carries a stamp alongside the time.
     */
    void updatePlayTimeAndStamp(int winIndex, long time, long stamp);

    /**
     * Takes a file's start and total time, not a current position.
     */
    void updateFileTime(int winIndex, long startTime, long totalTime);

    /** Runs the action once the play window has its full size. */
    void runAfterWindowFull(Runnable action);

    void updatePlayState(boolean playing);

    void updateControlBar();

    void updateTitleBar();

    void setFishEyeMode(boolean fishEye);

    /** Shows that a snapshot or a record was saved to path. */
    void showSaveFileAnimation(Object target, String path, boolean isRecord);

    void onPlayRestarted();

    /**
     * showPreviewHint and hidePreviewHint are the two halves of one hint.
     */
    void showPreviewHint();

    void hidePreviewHint();
}
