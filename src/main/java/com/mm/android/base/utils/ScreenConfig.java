/*
 * Copies the display's density and pixel size into static fields that other code reads. init must
 * run before these are used; until then density is 1 and both sizes are 0.
 */
package com.mm.android.base.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/** The screen's size and density, read once a screen is shown. */
public class ScreenConfig {

    public static float density = 1.0f;
    public static int widthPixels;
    public static int heightPixels;

    public static void init(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        density = metrics.density;
        widthPixels = metrics.widthPixels;
        heightPixels = metrics.heightPixels;
    }
}
