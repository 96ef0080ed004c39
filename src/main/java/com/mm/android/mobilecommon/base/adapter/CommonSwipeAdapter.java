/*
 * Builds each row through CommonAdapter, then, when the swipe view has at least two children,
 * hides its menu child and, for rows with swiping enabled, puts a GestureDetector on the swipe
 * view. Horizontal flings show or hide the menu, and mOpenMenus records which menus are shown so
 * resetSwipes can close them all.
 */
package com.mm.android.mobilecommon.base.adapter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.mm.android.mobilecommon.common.ViewHolder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * CommonAdapter whose rows can be swiped open. In a row, the view with id
 * getSwipeLayoutResourceId holds the row's surface as its first child and the menu as its second:
 * a swipe to the left shows the menu, to the right hides it, and a tap on the menu goes to the
 * OnMenuItemClickListener with the row's position.
 */
public abstract class CommonSwipeAdapter<T> extends CommonAdapter<T> {

    /**
     * Null with the three-argument constructor; a menu tap then only closes the menu.
     */
    private OnMenuItemClickListener mMenuListener;

    /**
     * Menu views now shown; entries leave whenever a menu is hidden, so the set holds only open
     * menus.
     */
    private final Set<View> mOpenMenus = new HashSet<>();

    public CommonSwipeAdapter(int layoutId, List<T> list, Context context) {
        super(layoutId, list, context);
    }

    public CommonSwipeAdapter(int layoutId, List<T> list, Context context, OnMenuItemClickListener listener) {
        super(layoutId, list, context);
        mMenuListener = listener;
    }

    public abstract int getSwipeLayoutResourceId(int position);

    public abstract boolean getSwipeLayoutEnable(int position);

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        View swipe = row.findViewById(getSwipeLayoutResourceId(position));
        if (swipe instanceof ViewGroup && ((ViewGroup) swipe).getChildCount() > 1) {
            final View menu = ((ViewGroup) swipe).getChildAt(1);
            // Recycled rows may carry a menu left open for another position, so every bind starts
            // closed.
            menu.setVisibility(View.GONE);
            mOpenMenus.remove(menu);
            if (getSwipeLayoutEnable(position)) {
                final GestureDetector detector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        // Claiming the down keeps the rest of the gesture coming to this touch
                        // listener.
                        return true;
                    }

                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        // The touch listener swallows touches, so the list's own item click is
                        // replayed by hand with the row's position in the list.
                        AdapterView<?> list = (AdapterView<?>) parent;
                        int listPosition = list.getPositionForView(swipe);
                        return list.performItemClick(row, listPosition, list.getItemIdAtPosition(listPosition));
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        swipe.performLongClick();
                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        // Only mainly horizontal flings count, and a left fling opens: velocityX
                        // -1200 with velocityY 300 opens, while 200 with 900 is ignored.
                        if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                            return false;
                        }
                        boolean open = velocityX < 0;
                        menu.setVisibility(open ? View.VISIBLE : View.GONE);
                        if (open) {
                            mOpenMenus.add(menu);
                        } else {
                            mOpenMenus.remove(menu);
                        }
                        return true;
                    }
                });
                swipe.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return detector.onTouchEvent(event);
                    }
                });
                menu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        menu.setVisibility(View.GONE);
                        mOpenMenus.remove(menu);
                        if (mMenuListener != null) {
                            // The position is the one bound with this row; it fills both position
                            // arguments, with viewType 0.
                            mMenuListener.onMenuItemClick(0, position, position);
                        }
                    }
                });
            } else {
                // Clears a touch listener left over from when the recycled row was swipeable.
                swipe.setOnTouchListener(null);
            }
        }
        return row;
    }

    /**
     * Closes every open row menu; true when one was open.
     */
    public boolean resetSwipes() {
        // The menus are hidden and the set emptied, so a second call returns false.
        boolean closed = !mOpenMenus.isEmpty();
        for (View menu : mOpenMenus) {
            menu.setVisibility(View.GONE);
        }
        mOpenMenus.clear();
        return closed;
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int viewType, int parentPosition, int position);
    }
}
