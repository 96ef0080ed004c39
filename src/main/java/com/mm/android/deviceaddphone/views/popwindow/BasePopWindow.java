/*
 * Wraps PopupWindow around the given content and size. The true argument makes the window
 * focusable, so it takes key and touch input while shown. Subclasses supply bindActivity.
 */
package com.mm.android.deviceaddphone.views.popwindow;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A bottom sheet of the add flow; subclasses wire their content to the host activity once shown.
 */
public abstract class BasePopWindow extends PopupWindow {

    public BasePopWindow(View contentView, int width, int height) {
        super(contentView, width, height, true);
    }

    public abstract void bindActivity(Activity activity);
}
