/*
 * Answers questions about the player's windows by reading its PlayManager. Windows are handed out
 * by position, so camera n of a request lands in window n. hasSharedLink scans every window the
 * manager knows, turns each into a WindowInfo through PlayHelper, and compares a key built from
 * serial number and channel number.
 */
package com.mm.android.playmodule.manager;

import com.android.dahua.dhplaycomponent.PlayManager;
import com.android.dahua.dhplaycomponent.playManagerInner.WindowChannelInfo;
import com.mm.android.playmodule.helper.PlayHelper;
import com.mm.android.playmodule.helper.WindowInfo;

/** The windows of the player as play requests see them: where a request's cameras go and which links are open. */
public class PlayController {
    protected final PlayManager playManager;

    public PlayController(PlayManager playManager) {
        this.playManager = playManager;
    }

    public PlayManager getPlayManager() {
        return playManager;
    }

    /** The window that the request's n-th camera goes to; windows are used in order. */
    public int getWindowIndex(int index) {
        // An identity mapping: camera 0 goes to window 0, camera 3 to window 3. It does not check
        // whether the window exists.
        return index;
    }

    /** Whether a window other than winIndex plays a stream over the link of handleKey. */
    public boolean hasSharedLink(int winIndex, String handleKey) {
        // Windows that PlayHelper cannot turn into a WindowInfo are skipped, as are winIndex
        // itself and any window that is not playing.
        for (WindowChannelInfo info : playManager.getWindowChannelInfos()) {
            WindowInfo windowInfo = PlayHelper.toWindowInfo(info);
            // For example, if windows 0 and 2 both show serial "A" channel 1 and window 2 is
            // playing, then hasSharedLink(0, key("A", 1)) is true. handleKey must not be null once
            // a window passes the other tests.
            if (windowInfo != null && info.getWinIndex() != winIndex && playManager.isPlaying(info.getWinIndex())
                    && handleKey.equals(PlayHelper.buildHandleKey(windowInfo.getDeviceSN(), windowInfo.getChannelNum()))) {
                return true;
            }
        }
        return false;
    }
}
