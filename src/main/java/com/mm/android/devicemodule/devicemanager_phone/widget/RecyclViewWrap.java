/*
 * RecyclerView subclass that calls a listener when each touch gesture starts, before normal
 * dispatch, without consuming the event. It also has a helper that scrolls a given list so that a
 * chosen row sits at its top edge.
 */
package com.mm.android.devicemodule.devicemanager_phone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that reports the start of each touch and can jump to a row.
 */
public class RecyclViewWrap extends RecyclerView {

    public interface OnActionDownListener {
        void onActionDown();
    }

    private OnActionDownListener onActionDownListener;

    public RecyclViewWrap(Context context) {
        super(context);
    }

    public RecyclViewWrap(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclViewWrap(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnActionDownListener(OnActionDownListener listener) {
        this.onActionDownListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getActionMasked strips the pointer index, so this fires only for the first finger of a
        // gesture; later fingers arrive as ACTION_POINTER_DOWN.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && onActionDownListener != null) {
            onActionDownListener.onActionDown();
        }
        // Every event still goes through normal dispatch, so scrolling and clicks behave as if the
        // listener were absent.
        return super.dispatchTouchEvent(ev);
    }

    /** Scrolls the list so that the row at position comes to the top. */
    public void moveToPosition(RecyclerView recyclerView, int position) {
        // Acts on the list passed in, not on this view. LinearLayoutManager, and its subclass
        // GridLayoutManager, can put the row at offset 0 from the top, while other managers only
        // scroll far enough to show it.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }
}
