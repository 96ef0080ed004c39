/*
 * Both checks read only android.os.Build: one the SDK level, the other the manufacturer and model
 * strings compared without case.
 */
package com.mm.android.mobilecommon.utils;

import android.os.Build;

/**
 * Questions about the device that the layout depends on.
 */
public class OSHelper {

    /**
     * A phone (not a pad build) on Android 5 or later, other than Android 8.
     */
    public static boolean isNotPadModeAndSDKGteLollipopAndNotO() {
        // Levels 26 and 27 are both Android 8 and are both excluded; for example, 25 and 28 pass
        // and 20 fails.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && Build.VERSION.SDK_INT != Build.VERSION_CODES.O
                && Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1;
    }

    /**
     * The Huawei GRA-TL00 model, whose status bar overlaps the content.
     */
    public static boolean isHUAWEIGRATL00() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) && "HUAWEI GRA-TL00".equalsIgnoreCase(Build.MODEL);
    }
}
