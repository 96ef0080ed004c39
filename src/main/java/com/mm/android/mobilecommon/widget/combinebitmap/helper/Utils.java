/*
 * Converts dp to whole pixels, rounding to the nearest: 3 dp at density 1.5 is 4.5, plus 0.5 gives
 * 5.
 */
package com.mm.android.mobilecommon.widget.combinebitmap.helper;

import android.content.Context;

/**
 * Size helpers of the combined group thumbnails.
 */
public class Utils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
