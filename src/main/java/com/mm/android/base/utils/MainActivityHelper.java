/*
 * Remembers the main activity through a weak reference set by init, and starts ContainActivity
 * with the chosen function's index type and title as extras.
 */
package com.mm.android.base.utils;

import android.app.Activity;
import android.content.Intent;

import com.mm.android.phone.main.ContainActivity;

import java.lang.ref.WeakReference;

/**
 * The screen that hosts the main functions: it is remembered when it starts, and opens a
 * function's screen by its index type.
 */
public class MainActivityHelper {

    /**
     * Weak, so a destroyed activity can still be garbage collected; getMainActivity then returns
     * null, just as it does before init is first called.
     */
    private static WeakReference<Activity> mainActivity = new WeakReference<>(null);

    public static void init(Activity activity) {
        mainActivity = new WeakReference<>(activity);
    }

    public static Activity getMainActivity() {
        return mainActivity.get();
    }

    /** Opens the function screen of "indexType" from the activity, with a title. */
    public static void open(Activity activity, int indexType, String title) {
        // The caller's activity starts the new screen, so it opens on top of that activity's task.
        Intent intent = new Intent(activity, ContainActivity.class);
        intent.putExtra("index_type", indexType);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }
}
