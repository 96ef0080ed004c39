/*
 * A plain view used as a divider: it gets the common line colour as its background only when the
 * layout did not already give it one.
 */
package com.mm.android.mobilecommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.mm.android.mobilecommon.R;

/**
 * A thin divider line.
 */
public class DHLine extends View {

    public DHLine(Context context) {
        this(context, null);
    }

    public DHLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            setBackgroundResource(R.color.mobile_common_line);
        }
    }
}
