/*
 * Both checks look only at whether the key is present in the Bundle, never at its value, and a
 * null Bundle gives false.
 */
package com.mm.android.mobilecommon.utils;

import android.os.Bundle;

/**
 * Reads why a screen was opened from its extras.
 */
public class ParameterUtils {

    /**
     * Opened from a tapped push message, which carries it as "msg".
     */
    public static boolean checkIsMessageLogin(Bundle bundle) {
        return bundle != null && bundle.containsKey("msg");
    }

    /**
     * Opened again from inside the app, which says where from as "from".
     */
    public static boolean checkIsReEntry(Bundle bundle) {
        return bundle != null && bundle.containsKey("from");
    }
}
