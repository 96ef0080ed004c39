/*
 * Dialog base that takes its content from the subclass's onCreateView, then sizes the window:
 * transparent background, centred, 85% of screen width.
 */
package com.mm.android.mobilecommon.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog shown in the middle of the screen with the content that the subclass builds in
 * onCreateView.
 */
public abstract class BaseCenterDialog<T extends BaseCenterDialog<T>> extends Dialog {

    protected Context mContext;

    public BaseCenterDialog(Context context) {
        super(context);
        mContext = context;
    }

    public abstract View onCreateView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, which would otherwise throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(onCreateView());
        Window window = getWindow();
        if (window != null) {
            // Transparent so only the content's own background shows, not the default dialog
            // frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            // A 1080 px wide screen gives 918 px; the height keeps the window's default.
            params.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.85f);
            window.setAttributes(params);
        }
    }
}
