/*
 * Builds a play window overlay from a full-size, centre-cropped cover image and a centred state
 * label, and keeps flags for loading, error, offline, streaming, help, controls and recording.
 * Every setter that changes a shown state calls updateState, which picks the one label to show by
 * priority. The other flags are plain values that the presenter sets and reads.
 */
package com.mm.android.playmodule.base;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.playmodule.R;

/**
 * The overlay of one play window: the cover picture (the channel's last snapshot, or the offline
 * cover), the loading and error states, the help overlay and the record timer.
 */
public class BaseCustomView extends FrameLayout {
    private final ImageView cover;
    private final TextView state;
    private boolean loading;
    private boolean error;
    private boolean offline;
    private boolean streamStarted;
    private boolean streamPlayed;
    /**
     * Help starts allowed; once it is turned off, setHelpVisible always leaves helpVisible false.
     */
    private boolean needShowHelp = true;
    private boolean helpVisible;
    private boolean controlsEnabled = true;
    private long recordStartTime;
    private boolean recording;
    private int dataSize;

    public BaseCustomView(Context context) {
        super(context);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        state = new TextView(context);
        addView(state, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Runs last because updateState writes to state, so both child views must exist first.
        clearView();
    }

    /** Shows the picture at path as the cover; an empty path leaves the cover blank. */
    public void setCoverPath(String path) {
        // Clears offline first, which is why setOfflineCover calls this before setting offline
        // again.
        offline = false;
        if (TextUtils.isEmpty(path)) {
            cover.setImageDrawable(null);
        } else {
            // decodeFile returns null for a missing or unreadable file, which leaves the cover
            // blank as well.
            cover.setImageBitmap(BitmapFactory.decodeFile(path));
        }
        cover.setVisibility(VISIBLE);
    }

    public void setOfflineCover(boolean offline, String path) {
        setCoverPath(path);
        this.offline = offline;
        updateState();
    }

    public void hideCover() {
        cover.setVisibility(GONE);
    }

    public boolean isCoverShown() {
        return cover.getVisibility() == VISIBLE;
    }

    public void showLoading() {
        // Loading replaces an earlier error, and showError in turn clears loading.
        loading = true;
        error = false;
        updateState();
    }

    public void hideLoading() {
        loading = false;
        updateState();
    }

    public boolean isLoading() {
        return loading;
    }

    public void showError() {
        loading = false;
        error = true;
        updateState();
    }

    public boolean isError() {
        return error;
    }

    public void setStreamStarted(boolean started) {
        streamStarted = started;
    }

    public boolean isStreamStarted() {
        return streamStarted;
    }

    public void onStreamPlayed() {
        streamPlayed = true;
        // A played stream clears the error but not loading, so hideLoading is still needed.
        error = false;
        updateState();
    }

    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }

    public int getDataSize() {
        return dataSize;
    }

    public void setNeedShowHelp(boolean needShowHelp) {
        this.needShowHelp = needShowHelp;
    }

    public void setHelpVisible(boolean visible) {
        helpVisible = visible && needShowHelp;
    }

    public boolean isHelpVisible() {
        return helpVisible;
    }

    public void setControlsEnabled(boolean enabled) {
        controlsEnabled = enabled;
    }

    public boolean isControlsEnabled() {
        return controlsEnabled;
    }

    public void startRecordTimer() {
        recording = true;
        recordStartTime = SystemClock.elapsedRealtime();
        updateState();
    }

    public void stopRecordTimer() {
        recording = false;
        updateState();
    }

    public boolean isRecording() {
        return recording;
    }

    /** Seconds since the record started; 0 when none runs. */
    public long getRecordSeconds() {
        // Whole seconds, rounded down: 2999 ms since the start gives 2.
        return recording ? (SystemClock.elapsedRealtime() - recordStartTime) / 1000 : 0;
    }

    /** Back to the state of a window that is about to play again. */
    public void resetView() {
        loading = false;
        error = false;
        streamStarted = false;
        streamPlayed = false;
        // Also refreshes the label, since stopRecordTimer calls updateState.
        stopRecordTimer();
    }

    /** Back to an empty window. */
    public void clearView() {
        // Leaves needShowHelp, controlsEnabled and dataSize as they were, and also hides and
        // empties the cover.
        resetView();
        offline = false;
        helpVisible = false;
        cover.setImageDrawable(null);
        cover.setVisibility(GONE);
        updateState();
    }

    public void refresh() {
        updateState();
        invalidate();
    }

    private void updateState() {
        // One label, chosen by priority offline, error, loading, recording: a window that is
        // loading while recording shows the loading text, and 0 means no label.
        int text = offline ? R.string.play_window_offline : error ? R.string.play_window_error
                : loading ? R.string.play_window_loading : recording ? R.string.play_window_recording : 0;
        if (text == 0) {
            // Clears the text as well, so getStateText returns an empty string while the label is
            // hidden.
            state.setText("");
            state.setVisibility(View.GONE);
        } else {
            state.setText(text);
            state.setVisibility(View.VISIBLE);
        }
    }

    public String getStateText() {
        return state.getText().toString();
    }
}
