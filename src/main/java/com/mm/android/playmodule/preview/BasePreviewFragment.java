/*
 * Ties a live view fragment to its PreviewPresenter. initData hands the arguments over before
 * loadData, taps on the window overlay become dispatcher click types, and startPlay plays the
 * WINDOW window. onStop stops a playing view and sets stoppedAway, which resumePreview reads so
 * that it replays only what onStop stopped.
 */
package com.mm.android.playmodule.preview;

import android.os.Bundle;
import android.view.View;

import com.mm.android.playmodule.base.BasePlayFragment;
import com.mm.android.playmodule.dipatcher.WindowOperationDispatcher;
import com.mm.android.playmodule.mvp.presenter.PreviewPresenter;

/**
 * Base of the live view screens whose presenter reads the arguments and plays: the screen hands
 * the arguments on (dispatchArguments) and then loads (loadData). A tap on the window plays it
 * again after a failure or an end; the view stops while the screen is away and plays again when
 * it comes back (resumePreview).
 */
public abstract class BasePreviewFragment<T extends PreviewPresenter> extends BasePlayFragment<T> {
    /**
     * Set only by onStop when it stopped a playing view, and cleared by resumePreview.
     */
    private boolean stoppedAway;

    /** Hands the screen's arguments to the presenter. */
    protected abstract void dispatchArguments();

    /** Sets the windows up and starts playing. */
    protected abstract void loadData(View rootView);

    /** The view has stopped (the screen went away). */
    protected abstract void onPlayStopped();

    /** The preview screens build their presenter in initPresenter. */
    @Override
    protected T createPresenter() {
        // No new presenter is made here; the one already in mPresenter is returned as it is.
        return mPresenter;
    }

    /** The windows are set up in loadData. */
    @Override
    protected void initPlayWindow() {
    }

    @Override
    protected void initData() {
        // The order matters to subclasses: loadData runs with the arguments already handed over.
        dispatchArguments();
        loadData(getView());
    }

    /** Taps on the window go to onWindowClick. */
    protected void initWindowView() {
        windowOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int state = getWindowState();
                // State 1002 gives replay, 1000 gives select, and any other state gives refresh.
                onWindowClick(WINDOW, state == 1002 ? WindowOperationDispatcher.WinClickType.replay
                        : state == 1000 ? WindowOperationDispatcher.WinClickType.select : WindowOperationDispatcher.WinClickType.refresh);
            }
        });
    }

    public void onWindowClick(int winIndex, WindowOperationDispatcher.WinClickType type) {
        mPresenter.clickWindow(winIndex, type);
    }

    public void setTitle(String title) {
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    @Override
    protected void startPlay(Bundle args) {
        mPresenter.playWindow(WINDOW);
    }

    @Override
    public void stopPlay() {
        super.stopPlay();
        // onPlayStopped runs after the base stop, so subclasses see the view already stopped.
        onPlayStopped();
    }

    @Override
    public void onStop() {
        super.onStop();
        // A screen that wasn't playing leaves stoppedAway unset, so resumePreview won't start it.
        if (mPresenter != null && mPresenter.isPlaying()) {
            stopPlay();
            stoppedAway = true;
        }
    }

    /** Plays again what stopped when the screen went away. */
    protected void resumePreview() {
        if (stoppedAway) {
            // The flag is cleared before replay, so a second call does nothing.
            stoppedAway = false;
            replay();
        }
    }
}
