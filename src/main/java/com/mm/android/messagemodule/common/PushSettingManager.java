/*
 * Eagerly created singleton that stores one integer in its own private preferences file. It looks
 * the file up from the caller's Context on every call instead of keeping it.
 */
package com.mm.android.messagemodule.common;

import android.content.Context;

/**
 * Keeps the local range setting of the push settings store.
 */
public class PushSettingManager {
    private static final PushSettingManager instance = new PushSettingManager();

    public static PushSettingManager getInstance() {
        return instance;
    }

    public void setValue(Context context, int value) {
        // apply writes to disk asynchronously, but a getValue right after it already sees the new
        // value in memory.
        context.getSharedPreferences("push_setting_store", Context.MODE_PRIVATE).edit().putInt("local_range", value).apply();
    }

    public int getValue(Context context) {
        // 0 when the value was never set.
        return context.getSharedPreferences("push_setting_store", Context.MODE_PRIVATE).getInt("local_range", 0);
    }
}
