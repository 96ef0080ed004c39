package com.mm.android.playmodule.mvp.presenter;

import com.mm.android.playmodule.controller.PlayController;
import com.mm.android.playmodule.mvp.contract.PlayContract;
import com.mm.android.playmodule.mvp.control.BasePresenter2;

/**
 * The presenter of a play screen: the windows, their streams and the window tools of
 * AbstractPlayPresenter over the play module's device model, telling the screen when a window's
 * state changes.
 */
public class PlayPresenter<T extends PlayContract.PlayView> extends AbstractPlayPresenter<T, BasePresenter2> {

    public PlayPresenter(T view) {
        super(view);
        playModel = new BasePresenter2();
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

    @Override
    protected void onPlayPageChanged() {
        updateView();
    }

    @Override
    protected void onWindowPageChanged(int currentWin) {
    }

    private void updateView() {
        if (mView.get() != null && mView.get().isViewActive()) {
            mView.get().updatePlayState(isWindowOpened(getCurrentWindowIndex()));
            mView.get().updateControlBar();
        }
    }
}
