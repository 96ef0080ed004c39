/*
 * Starts live view: buildRealPlayParams turns the channel ids into play parameters starting at
 * window 0, and playByParams plays them. waitingPreview is only stored and read here, and the
 * screen sets and clears it.
 */
package com.mm.android.playmodule.mvp.presenter;

import com.mm.android.playmodule.helper.PlayHelper;
import com.mm.android.playmodule.helper.PlayParams;
import com.mm.android.playmodule.mvp.contract.PlayContract;

import java.util.List;

/** Live view: the channels' real-time streams in the windows, from the first window on. */
public class PreviewPresenter<T extends PlayContract.PlayView> extends PlayPresenter<T> {
    /** Set while a cloud window waits for its link (talk shares it); cleared when the window reports. */
    private boolean waitingPreview;

    public PreviewPresenter(T view) {
        super(view);
        setPlayMode(PlayHelper.PlayMode.preview);
    }

    /** Plays the channels (local ids, cloud ones from 1000000 on); false when none can be played. */
    public boolean startPreview(List<Integer> channelIds) {
        // Null parameters mean no channel could be played, and nothing is started.
        PlayParams params = PlayHelper.buildRealPlayParams(context, 0, playController, channelIds);
        if (params == null) {
            return false;
        }
        playByParams(params);
        return true;
    }

    /**
     * This is a plain flag; setting it starts or stops nothing.
     */
    public void setWaitingPreview(boolean waitingPreview) {
        this.waitingPreview = waitingPreview;
    }

    public boolean isWaitingPreview() {
        return waitingPreview;
    }
}
