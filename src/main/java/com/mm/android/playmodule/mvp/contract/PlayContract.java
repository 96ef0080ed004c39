/*
 * Groups the play screen's view and presenter contracts. The presenter contract mostly addresses
 * windows by index. It covers starting and stopping windows, passwords and keys, recording and
 * audio, and screen and window modes.
 */
package com.mm.android.playmodule.mvp.contract;

import com.android.dahua.dhplaycomponent.windowcomponent.window.PlayWindow;
import com.mm.android.playmodule.base.BaseCustomView;
import com.mm.android.playmodule.helper.PlayHelper;
import com.mm.android.playmodule.helper.PlayParams;
import com.mm.android.playmodule.helper.WindowInfo;

/** The play screens and their presenters. */
public interface PlayContract {

    /**
     * Adds no members; it only brings the shared play view under this contract's name.
     */
    interface PlayView extends com.mm.android.playmodule.mvp.contract.play.PlayView {
    }

    /**
     * Window arguments are indexes. DoorCallPresenter passes PlayConstants.CURRENT_WINDOW (-1) to
     * toggleAudio to mean the selected window.
     */
    interface PlayPresenterContract {
        void initPlayComponents(int winCount, int splitCount, PlayWindow playWindow);

        PlayHelper.PlayMode getPlayMode();

        PlayHelper.WindowMode getWindowMode();

        float getWindowScale(int winIndex);

        void setScreenMode(PlayHelper.ScreenMode mode);

        PlayHelper.ScreenMode getScreenMode();

        boolean hasCameraAt(int winIndex);

        boolean isSnapshotPending();

        boolean isPlaying();

        boolean isWindowOpened(int winIndex);

        /**
         * playWindow replays a window from its existing camera, as WindowOperationDispatcher uses
         * it; playWindowWithParams supplies new cameras and attributes.
         */
        void playWindow(int winIndex);

        void playWindowWithParams(int winIndex, PlayParams params);

        /**
         * This and the int-keyed setters below take a playImmediately flag, which tells them
         * whether to restart play at once.
         */
        void applyEncryptKey(WindowInfo deviceInfo, String encryptKey, boolean playImmediately);

        void stopAllWindows();

        void stopPreviewWindows();

        void closeAllWindows();

        void closeWindow(int winIndex);

        void toggleRecord(int winIndex);

        void toggleAudio(int winIndex);

        int getCurrentWindow();

        int getSplitCount();

        void initViews();

        void stopPageViews(int pageIndex);

        void closeOtherWindows(int pageIndex, int winIndex);

        /**
         * Identifies the device by an int named as either its id or its serial number.
         */
        void setPassword(int deviceIdOrSN, String pwd, boolean playImmediately);

        void updateEncryptKey(int deviceIdOrSN, String encryptKey, boolean playImmediately);

        void updateDevicePassword(WindowInfo windowInfo, String newPwd);

        void refreshWindow(int winIndex);

        BaseCustomView getWindowView(int winIndex);

        WindowInfo getWindowInfo(int winIndex);

        /**
         * Both getCurrentWindow and getCurrentWindowIndex are declared. DoorPresenter uses
         * getCurrentWindowIndex to pick the window whose device it acts on.
         */
        int getCurrentWindowIndex();

        boolean isWindowActive(int winIndex);

        void notifyDeviceLogout(String deviceID);

        void enableSound(boolean enableSound);

        void releasePlay();

        void setLoginType2(int deviceIdOrSN, int loginType2, boolean playImmediately);

        void onWindowCleared(int windowIndex);

        void onPlayStopped();
    }
}
