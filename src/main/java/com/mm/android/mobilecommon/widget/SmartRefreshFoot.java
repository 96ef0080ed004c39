/*
 * Centres one spinner 24 dp square, with half that size as padding above and below; at density 2
 * the spinner is 48 px and each padding 24 px, so the footer is 96 px tall.
 */
package com.mm.android.mobilecommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Footer shown while a list loads more: a small spinner in the middle.
 */
public class SmartRefreshFoot extends LinearLayout {

    public SmartRefreshFoot(Context context) {
        this(context, null);
    }

    public SmartRefreshFoot(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        int padding = size / 2;
        setPadding(0, padding, 0, padding);
        addView(new ProgressBar(context), new LayoutParams(size, size));
    }
}
