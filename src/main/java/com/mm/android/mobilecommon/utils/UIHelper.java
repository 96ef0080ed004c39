/*
 * Gives callers the enable-with-alpha helper under another name by forwarding to
 * UIUtils.setEnabledWithAlpha, which skips null views.
 */
package com.mm.android.mobilecommon.utils;

import android.view.View;

/**
 * View helpers.
 */
public class UIHelper {

    /**
     * Enables or disables the views, showing disabled ones half transparent.
     */
    public static void setEnabledEX(boolean enabled, View... views) {
        UIUtils.setEnabledWithAlpha(enabled, views);
    }
}
