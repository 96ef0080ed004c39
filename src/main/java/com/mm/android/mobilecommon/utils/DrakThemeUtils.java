package com.mm.android.mobilecommon.utils;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Reads and stores the dark mode choice in PreferencesHelper and falls back to the system uiMode.
 */
public class DrakThemeUtils {
    private static final String KEY_NIGHT_MODE_FOLLOWING_SYSTEM = "key_dark_mode_following_system";
    private static final String KEY_NIGHT_MODE = "key_night_mode";
    public static final int LOCAL_LIGHT_MODE = Configuration.UI_MODE_NIGHT_NO;
    public static final int LOCAL_DARK_MODE = Configuration.UI_MODE_NIGHT_YES;

    /**
     * Uses the application context so a short-lived Activity is not tied to the helper.
     */
    private static PreferencesHelper getPref(Context context) {
        return PreferencesHelper.getInstance(context.getApplicationContext());
    }

    /**
     * 获取深色模式是否打开
     *
     * @param context 上下文
     * @return 是否打开
     */
    public static boolean isNightMode(Context context) {
        // 如果跟随系统，则获取系统深色模式是否打开
        if (isNightModeFollowingSystem(context)) {
            // Following the system is the default when nothing is stored, see
            // isNightModeFollowingSystem.
            return isSystemDarkMode(context);
        }
        // 如果不跟随系统，则获取本地深色模式是否打开
        else {
            return isLocalDarkMode(context);
        }
    }

    /**
     * 设置是否跟随系统深色模式
     *
     * @param context 上下文
     * @param enable  是否启用
     */
    public static void setNightModeFollowingSystem(Context context, boolean enable) {
        getPref(context).set(KEY_NIGHT_MODE_FOLLOWING_SYSTEM, enable);
    }

    /**
     * 是否跟随系统深色模式
     *
     * @param context 上下文
     * @return 是否启用
     */
    public static boolean isNightModeFollowingSystem(Context context) {
        return getPref(context).getBoolean(KEY_NIGHT_MODE_FOLLOWING_SYSTEM, true);
    }

    /**
     * 保存本地深色模式类型
     *
     * @param context 上下文
     * @param type    类型
     */
    public static void setLocalNightMode(Context context, int type) {
        getPref(context).set(KEY_NIGHT_MODE, type);
    }

    /**
     * 获取本地深色模式类型
     *
     * @param context 上下文
     */
    public static int getLocalNightMode(Context context) {
        // The value is compared with Configuration.UI_MODE_NIGHT_YES, so store LOCAL_LIGHT_MODE or
        // LOCAL_DARK_MODE here.
        return getPref(context).getInt(KEY_NIGHT_MODE);
    }

    /**
     * 是否本地深色模式打开
     *
     * @param context 上下文
     * @return 是否打开
     */
    public static boolean isLocalDarkMode(Context context) {
        return getLocalNightMode(context) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * 是否系统深色模式打开
     *
     * @param context 上下文
     * @return 是否打开
     */
    public static boolean isSystemDarkMode(Context context) {
        return getSystemNightMode(context) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * 获取系统深色模式类型
     *
     * @param context 上下文
     */
    private static int getSystemNightMode(Context context) {
        // The mask keeps only the night bits: UI_MODE_NIGHT_YES, UI_MODE_NIGHT_NO or
        // UI_MODE_NIGHT_UNDEFINED.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

}
