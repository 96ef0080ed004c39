/*
 * SwipeRecyclerView creates one of these for each menu tap and passes it to the listener. It
 * carries the side, the button's index within that side's menu and the row's adapter position.
 * closeMenu calls back to the owning view, which dismisses its menu if one is showing.
 */
package com.mm.android.mobilecommon.widget.recyclerview;

/**
 * The tapped menu button: which side (SwipeRecyclerView.LEFT_DIRECTION or RIGHT_DIRECTION), its
 * position in that menu and the row's position; closeMenu closes the open menu.
 */
public class SwipeMenuBridge {

    private final SwipeRecyclerView mRecyclerView;
    private final int mDirection;
    private final int mPosition;
    private final int mAdapterPosition;

    SwipeMenuBridge(SwipeRecyclerView recyclerView, int direction, int position, int adapterPosition) {
        mRecyclerView = recyclerView;
        mDirection = direction;
        mPosition = position;
        mAdapterPosition = adapterPosition;
    }

    public int getDirection() {
        return mDirection;
    }

    public int getPosition() {
        return mPosition;
    }

    public int getAdapterPosition() {
        return mAdapterPosition;
    }

    public void closeMenu() {
        mRecyclerView.smoothCloseMenu();
    }
}
