/*
 * Moves the first child for a pull refresh or load-more. onInterceptTouchEvent claims vertical
 * moves past the touch slop once the child can't scroll further that way, and onTouchEvent shifts
 * the child by half the drag. A release with that half at 60dp or more (a 240px drag at density 2)
 * holds the child there and calls the listener. Touches are then ignored until a posted finish
 * call clears the state.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Small replacement for SmartRefreshLayout 1.x (the library is not served): a layout that hosts its
 * content view. Pulling the content down from its top starts a refresh, pulling it up from its bottom a
 * load-more (when enabled); the listeners are called and the content stays pulled until finishRefresh /
 * finishLoadMore.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean enableOverScrollBounce = true;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private final int touchSlop;
    private final float threshold;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 60 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        enableOverScrollBounce = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(() -> {
            refreshing = false;
            moveContent(0);
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        postDelayed(() -> {
            loading = false;
            moveContent(0);
        }, delayed);
        return this;
    }

    /** Shows the refreshing state without calling the listener. */
    @Override
    public boolean autoRefreshAnimationOnly() {
        if (refreshing || loading) return false;
        refreshing = true;
        moveContent(threshold);
        return true;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /**
     * Unlike the library, this draws no header or footer and animates nothing: the child just
     * jumps to the offset.
     */
    private void moveContent(float offset) {
        View v = content();
        if (v != null) v.setTranslationY(offset);
    }

    private boolean busy() {
        return refreshing || loading || !isEnabled();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (busy() || content() == null) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && enableRefresh && !content().canScrollVertically(-1)) return true;
            if (dy < -touchSlop && enableLoadMore && !content().canScrollVertically(1)) return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (busy()) return false;
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if ((dy > 0 && enableRefresh) || (dy < 0 && (enableLoadMore || enableOverScrollBounce))) moveContent(dy / 2);
                return true;
            case MotionEvent.ACTION_UP:
                if (dy / 2 >= threshold && enableRefresh) {
                    refreshing = true;
                    moveContent(threshold);
                    if (refreshListener != null) refreshListener.onRefresh(this);
                } else if (-dy / 2 >= threshold && enableLoadMore) {
                    loading = true;
                    moveContent(-threshold);
                    if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
                } else {
                    moveContent(0);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                moveContent(0);
                return true;
            default:
                return true;
        }
    }
}
