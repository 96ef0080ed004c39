/*
 * Turns a tap on one play window's overlay into calls on the inherited play manager and presenter.
 * A select only moves the selection. A refresh and a replay both put the window back to its normal
 * state and then ask the presenter to play that window again.
 */
package com.mm.android.playmodule.dipatcher;

import com.mm.android.playmodule.base.BaseDispatcher;
import com.mm.android.playmodule.controller.PlayController;
import com.mm.android.playmodule.controller.StreamController;
import com.mm.android.playmodule.helper.PlayHelper;
import com.mm.android.playmodule.mvp.contract.play.PlayView;
import com.mm.android.playmodule.mvp.control.DeviceProvider;
import com.mm.android.playmodule.mvp.presenter.AbstractPlayPresenter;

import java.lang.ref.WeakReference;

/** Taps on a window's overlay: refresh after a failure, replay after the end, select. */
public class WindowOperationDispatcher<T extends PlayView, F extends DeviceProvider> extends BaseDispatcher<T, F> {

    /**
     * refresh and replay take the same path in onWindowClick; only select is handled on its own.
     */
    public enum WinClickType {
        refresh, replay, select
    }

    /**
     * All collaborators go to BaseDispatcher, which supplies the mPlayManager and mPresenter
     * fields used below.
     */
    public WindowOperationDispatcher(WeakReference<T> mView, F provider, PlayController playController, StreamController streamController, AbstractPlayPresenter mPresenter) {
        super(mView, provider, playController, streamController, mPresenter);
    }

    /** A refresh or replay plays the window again from its camera; a select makes it the selected window. */
    public void onWindowClick(int winIndex, WinClickType type) {
        // Select returns early, so a selected window is never reset or replayed.
        if (type == WinClickType.select) {
            mPlayManager.setSelectedWindow(winIndex);
            return;
        }
        // The state is cleared to NORMAL with an empty message before playWindow, so the failed or
        // ended overlay is gone when the new play starts.
        mPlayManager.setWinState(PlayHelper.WinState.NORMAL, winIndex, "");
        mPresenter.playWindow(winIndex);
    }
}
