package com.android.dahua.dhplaycomponent.windowcomponent.window;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for the player's view (the player is a native renderer, not here): the area the play windows draw in. */
public class PlayWindow extends FrameLayout {
    public PlayWindow(Context context) {
        super(context);
    }

    public PlayWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
