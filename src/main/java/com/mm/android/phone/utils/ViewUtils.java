/*
 * Static view helpers that share one tap clock across all callers.
 */
package com.mm.android.phone.utils;

import android.content.Context;

/** Small view helpers: pixel sizes and guarding against double taps. */
public class ViewUtils {

    private static final long DOUBLE_CLICK_INTERVAL = 500;
    /**
     * Shared by every caller, so a tap on any view counts against the next tap anywhere.
     */
    private static long lastClickTime;

    /** True when a tap follows the previous one within half a second. */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < DOUBLE_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds the result: 3 dp at density 1.5 gives 4.5 + 0.5, so 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
