/*
 * Gives play-screen panels the three standard FrameLayout constructors and a click handler that
 * does nothing, for subclasses to override.
 */
package com.mm.android.playmodule.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** A control panel of the play screens: it inflates its own layout and handles its children's clicks. */
public abstract class BaseView extends FrameLayout implements View.OnClickListener {
    public BaseView(Context context) {
        super(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Empty by default; a subclass overrides it for the children it sets this listener on.
     */
    @Override
    public void onClick(View v) {
    }
}
