/*
 * Holds the collaborators that a presenter's helper dispatchers share: a weak link to the view,
 * the device provider, the play and stream controllers, and the presenter itself. The constructor
 * sets all of them once.
 */
package com.mm.android.playmodule.base;

import com.mm.android.playmodule.controller.PlayController;
import com.mm.android.playmodule.controller.StreamController;
import com.mm.android.playmodule.mvp.contract.play.PlayView;
import com.mm.android.playmodule.mvp.control.DeviceProvider;
import com.mm.android.playmodule.mvp.presenter.AbstractPlayPresenter;

import java.lang.ref.WeakReference;

/** A part of a play presenter's work (status reports, window clicks, playback): it sees the view, the model, the windows and the presenter. */
public abstract class BaseDispatcher<T extends PlayView, F extends DeviceProvider> {
    /**
     * Weak, so get() may return null once the view is gone; check it before each use.
     */
    protected WeakReference<T> mView;
    protected F mProvider;
    protected PlayController mPlayManager;
    protected StreamController mStreamController;
    protected AbstractPlayPresenter mPresenter;

    public BaseDispatcher(WeakReference<T> mView, F provider, PlayController playController, StreamController streamController, AbstractPlayPresenter mPresenter) {
        this.mView = mView;
        this.mProvider = provider;
        this.mPlayManager = playController;
        this.mStreamController = streamController;
        this.mPresenter = mPresenter;
    }

    /**
     * Does nothing by default, for subclasses to override.
     */
    public void release() {
    }
}
