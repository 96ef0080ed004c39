/*
 * Drives a play screen's windows for the subclasses that pick preview or playback. Setup goes
 * through initPlayWindows, taps go to the window dispatcher, and the window callbacks of
 * AbstractPlayPresenter refresh the view through updateView. The talk is one BaseTalker held in
 * talker and shared by toggleTalk and isTalking, so at most one talk runs for the presenter. A
 * page change starts every window of the current page that has a camera and isn't open yet.
 */
package com.mm.android.playmodule.mvp.presenter;

import com.android.dahua.dhplaycomponent.windowcomponent.window.PlayWindow;
import com.mm.android.playmodule.controller.PlayController;
import com.mm.android.playmodule.dipatcher.WindowOperationDispatcher;
import com.mm.android.playmodule.helper.PlayHelper;
import com.mm.android.playmodule.helper.WindowInfo;
import com.mm.android.playmodule.mvp.contract.PlayContract;
import com.mm.android.playmodule.mvp.control.BasePresenter2;
import com.mm.android.playmodule.talker.BaseTalker;

/**
 * The presenter of a play screen: the windows, their streams and the window tools of
 * AbstractPlayPresenter over the play module's device model, telling the screen when a window's
 * state changes.
 */
public class PlayPresenter<T extends PlayContract.PlayView> extends AbstractPlayPresenter<T, BasePresenter2> {

    public PlayPresenter(T view) {
        super(view);
        // The model is assigned after super returns, so it is still unset while the parent
        // constructor runs.
        playModel = new BasePresenter2();
    }

    private BaseTalker talker;

    /** Sets the windows up on the screen's play window, each with its view. */
    public void initPlayWindows(int winCount, int splitCount, PlayWindow playWindow) {
        initPlayComponents(winCount, splitCount, playWindow);
        initViews();
    }

    /** A tap on a window: a refresh or replay plays it again, a select selects it. */
    public void clickWindow(int winIndex, WindowOperationDispatcher.WinClickType type) {
        windowOperationDispatcher.onWindowClick(winIndex, type);
    }

    /** Opens the talk to the selected window's device, or ends it; whether a talk runs after. */
    public boolean toggleTalk() {
        // A running talk is stopped and dropped first, so a second call ends the talk and returns
        // false.
        if (talker != null) {
            talker.stopTalk();
            talker = null;
            return false;
        }
        WindowInfo windowInfo = getWindowInfo(getCurrentWindowIndex());
        if (windowInfo == null) {
            return false;
        }
        // The talker is kept only when startTalk succeeds. A null talker or a refused start leaves
        // talker null, and the method returns false.
        BaseTalker newTalker = PlayHelper.createTalker(context, windowInfo, PlayHelper.TalkMode.device, PlayHelper.TalkType.talk, false);
        if (newTalker != null && newTalker.startTalk()) {
            talker = newTalker;
        }
        return talker != null;
    }

    public boolean isTalking() {
        return talker != null;
    }

    public PlayController getPlayController() {
        return playController;
    }

    /** Shows the selected window's fish-eye picture in another view (install type and correction mode of the player). */
    public void setFishEyeMode(int installType, int correctMode) {
        selectFishEyeMode(getCurrentWindowIndex(), installType, correctMode);
    }

    @Override
    protected void onWindowOpened(int result) {
        updateView();
    }

    @Override
    protected void onWindowClosed(int winIndex) {
        updateView();
    }

    @Override
    protected void onWindowSwitched(int winIndex) {
        updateView();
    }

    @Override
    protected void onAllWindowsReset() {
    }

    /** A window whose camera changed plays again. */
    @Override
    protected void onWindowReset(int winIndex) {
        playWindow(winIndex);
    }

    /** Several cameras came to the page (one plays at once): each window of the page with a camera that doesn't play plays. */
    @Override
    protected void onPlayPageChanged() {
        // This is the first position of the current page. With 4 windows per page and page 2,
        // start is 8 and the loop visits positions 8 to 11.
        int start = playController.getCurrentPage() * playController.getWindowsPerPage();
        // The size check stops the loop from running at all when there is one window parameter or
        // none. getWindowIndexAt turns a page position into a window index.
        for (int i = start; playController.getWindowParams().size() > 1 && i < start + playController.getWindowsPerPage(); i++) {
            int win = playController.getWindowIndexAt(i);
            if (hasCameraAt(win) && !isWindowOpened(win)) {
                playController.play(win);
            }
        }
        updateView();
    }

    @Override
    protected void onWindowPageChanged(int currentWin) {
    }

    private void updateView() {
        if (mView.get() != null && mView.get().isViewActive()) {
            // The view is told only when it exists and is active, so callbacks that arrive after
            // the screen is gone do nothing.
            mView.get().updatePlayState(isWindowOpened(getCurrentWindowIndex()));
            mView.get().updateControlBar();
        }
    }
}
