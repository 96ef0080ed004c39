/*
 * Feeds every touch to a gesture detector before normal dispatch, so the list scrolls as usual
 * while flings and taps are also watched. A mostly horizontal fling that starts on a row asks the
 * creator to fill fresh menus for that row. It then shows one side's buttons in a popup over the
 * row: a leftward fling shows the right menu at the row's right edge, a rightward fling the left
 * menu at its left edge. At most one menu is open. A tap first closes an open menu, and only a tap
 * made with no menu open reaches the row click listener.
 */
package com.mm.android.mobilecommon.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView whose rows open a menu when swiped: a swipe to the left opens the row's right menu,
 * a swipe to the right its left menu (both filled by the SwipeMenuCreator for that row). The menu
 * shows over the row's end; a tap on a button goes to the OnItemMenuClickListener, a tap on a row
 * to the OnItemClickListener.
 */
public class SwipeRecyclerView extends RecyclerView {

    public static final int LEFT_DIRECTION = 1;
    public static final int RIGHT_DIRECTION = -1;

    private SwipeMenuCreator mMenuCreator;
    private OnItemMenuClickListener mMenuClickListener;
    private OnItemClickListener mItemClickListener;
    /**
     * Holds the menu popup that is showing, or null; only smoothCloseMenu clears it.
     */
    private PopupWindow mOpenMenu;
    private final GestureDetector mDetector;

    public SwipeRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap while a menu is open only closes the menu, and the row under the tap is
                // not clicked.
                if (smoothCloseMenu()) {
                    return true;
                }
                View child = findChildViewUnder(e.getX(), e.getY());
                if (child != null && mItemClickListener != null) {
                    int position = getChildAdapterPosition(child);
                    if (position != NO_POSITION) {
                        mItemClickListener.onItemClick(child, position);
                        return true;
                    }
                }
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // e1 can be null when the detector missed the gesture's down event; a fling that
                // is not mostly horizontal is ignored here.
                if (e1 == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                View child = findChildViewUnder(e1.getX(), e1.getY());
                // A negative velocityX means a leftward fling, which opens the right menu; for
                // example, velocityX -1200 gives RIGHT_DIRECTION.
                return child != null && openMenu(child, velocityX < 0 ? RIGHT_DIRECTION : LEFT_DIRECTION);
            }
        });
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        mMenuCreator = creator;
    }

    public void setOnItemMenuClickListener(OnItemMenuClickListener listener) {
        mMenuClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // The detector's result is ignored and the event always goes on to RecyclerView, so menu
        // handling never blocks scrolling or child touches.
        mDetector.onTouchEvent(e);
        return super.dispatchTouchEvent(e);
    }

    /**
     * Opens the menu on the given side of the row; false when that side has no buttons.
     */
    boolean openMenu(View child, final int direction) {
        final int adapterPosition = getChildAdapterPosition(child);
        // Nothing opens when there is no creator or when the row has no adapter position.
        if (mMenuCreator == null || adapterPosition == NO_POSITION) {
            return false;
        }
        SwipeMenu leftMenu = new SwipeMenu(LEFT_DIRECTION);
        SwipeMenu rightMenu = new SwipeMenu(RIGHT_DIRECTION);
        // Both menus are built new on every swipe, so the creator can vary them by row and by
        // call.
        mMenuCreator.onCreateMenu(leftMenu, rightMenu, adapterPosition);
        SwipeMenu menu = direction == RIGHT_DIRECTION ? rightMenu : leftMenu;
        if (!menu.hasMenuItems()) {
            return false;
        }
        // Any menu already open, on this row or another, is closed before the new one is shown.
        smoothCloseMenu();
        LinearLayout bar = new LinearLayout(getContext());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        List<SwipeMenuItem> items = menu.getMenuItems();
        int totalWidth = 0;
        for (int i = 0; i < items.size(); i++) {
            final int menuPosition = i;
            View button = buildButton(items.get(i), child.getHeight());
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMenuClickListener != null) {
                        mMenuClickListener.onItemClick(new SwipeMenuBridge(SwipeRecyclerView.this, direction, menuPosition, adapterPosition), adapterPosition);
                    }
                }
            });
            bar.addView(button);
            // Only positive widths count; for example, two 200 px buttons on a 1080 px row at x 0
            // sum to 400, so the right menu starts at x 680.
            totalWidth += Math.max(items.get(i).getWidth(), 0);
        }
        // The popup is as tall as the row, or wraps its content when the row has no height yet.
        mOpenMenu = new PopupWindow(bar, ViewGroup.LayoutParams.WRAP_CONTENT, child.getHeight() > 0 ? child.getHeight() : ViewGroup.LayoutParams.WRAP_CONTENT);
        // An outside touch can dismiss the popup without going through smoothCloseMenu, which is
        // why smoothCloseMenu checks isShowing.
        mOpenMenu.setOutsideTouchable(true);
        int[] location = new int[2];
        child.getLocationInWindow(location);
        int x = direction == RIGHT_DIRECTION ? location[0] + child.getWidth() - totalWidth : location[0];
        mOpenMenu.showAtLocation(this, Gravity.NO_GRAVITY, x, location[1]);
        return true;
    }

    private View buildButton(SwipeMenuItem item, int rowHeight) {
        LinearLayout button = new LinearLayout(getContext());
        button.setOrientation(LinearLayout.VERTICAL);
        button.setGravity(Gravity.CENTER);
        button.setBackground(item.getBackground());
        // The height falls back from the item's own positive height to the row's height, and then
        // to wrap content.
        int height = item.getHeight() > 0 ? item.getHeight() : (rowHeight > 0 ? rowHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
        button.setLayoutParams(new LinearLayout.LayoutParams(item.getWidth(), height));
        if (item.getImage() != null) {
            ImageView image = new ImageView(getContext());
            image.setImageDrawable(item.getImage());
            button.addView(image);
        }
        if (item.getText() != null) {
            TextView text = new TextView(getContext());
            text.setText(item.getText());
            text.setTextColor(item.getTextColor());
            text.setTextSize(item.getTextSize());
            text.setGravity(Gravity.CENTER);
            button.addView(text);
        }
        return button;
    }

    /**
     * Closes the open menu; true when one was open.
     */
    public boolean smoothCloseMenu() {
        if (mOpenMenu != null && mOpenMenu.isShowing()) {
            mOpenMenu.dismiss();
            mOpenMenu = null;
            return true;
        }
        // This also drops the reference to a popup that was already dismissed some other way, such
        // as by an outside touch.
        mOpenMenu = null;
        return false;
    }
}
