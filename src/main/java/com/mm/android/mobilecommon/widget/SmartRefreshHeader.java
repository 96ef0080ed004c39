/*
 * Centres one spinner 24 dp square, with half that size as padding above and below; at density 3
 * the spinner is 72 px and each padding 36 px, so the header is 144 px tall.
 */
package com.mm.android.mobilecommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Header shown while a list refreshes: a small spinner in the middle.
 */
public class SmartRefreshHeader extends LinearLayout {

    public SmartRefreshHeader(Context context) {
        this(context, null);
    }

    public SmartRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        int padding = size / 2;
        setPadding(0, padding, 0, padding);
        addView(new ProgressBar(context), new LayoutParams(size, size));
    }
}
