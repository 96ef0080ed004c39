package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Small replacement for Android-PullToRefresh's base view (only an apklib is served): hosts the
 * refreshable view; pulling it down from its top or up from its end, as the mode allows, calls the
 * listener and keeps the refreshing state until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {
    /**
     * The library's Mode also has MANUAL_REFRESH_ONLY; this stub offers only these four.
     */
    public enum Mode { DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private float downY;
    private final int touchSlop;
    private final float threshold;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 60 * context.getResources().getDisplayMetrics().density;
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** Shows the refreshing state and calls the pull-down listener, as a pull would. */
    public final void setRefreshing(boolean doScroll) {
        if (refreshing) return;
        refreshing = true;
        if (doScroll) refreshableView.setTranslationY(threshold);
        if (listener != null) listener.onPullDownToRefresh(this);
    }

    public final void onRefreshComplete() {
        refreshing = false;
        // The library scrolls the header back smoothly and only while refreshing; this stub snaps
        // the list back at once, whatever the state.
        refreshableView.setTranslationY(0);
    }

    private boolean fromStart() {
        return mode == Mode.PULL_FROM_START || mode == Mode.BOTH;
    }

    private boolean fromEnd() {
        return mode == Mode.PULL_FROM_END || mode == Mode.BOTH;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing || !isEnabled()) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && fromStart() && !refreshableView.canScrollVertically(-1)) return true;
            if (dy < -touchSlop && fromEnd() && !refreshableView.canScrollVertically(1)) return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing) return false;
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The library shows a header with labels while pulling; this stub only moves the
                // list by half the pull, with nothing above it.
                if ((dy > 0 && fromStart()) || (dy < 0 && fromEnd())) refreshableView.setTranslationY(dy / 2);
                return true;
            case MotionEvent.ACTION_UP:
                if (dy / 2 >= threshold && fromStart()) {
                    refreshing = true;
                    refreshableView.setTranslationY(threshold);
                    if (listener != null) listener.onPullDownToRefresh(this);
                } else if (-dy / 2 >= threshold && fromEnd()) {
                    refreshing = true;
                    refreshableView.setTranslationY(-threshold);
                    if (listener != null) listener.onPullUpToRefresh(this);
                } else {
                    refreshableView.setTranslationY(0);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                refreshableView.setTranslationY(0);
                return true;
            default:
                return true;
        }
    }
}
