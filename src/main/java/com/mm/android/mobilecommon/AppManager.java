/*
 * Tracks open activities in a static stack: addActivity pushes on open, removeActivity drops on
 * close, currentActivity reads the newest, and finishAllActivity or restartApp close them all. The
 * stack is static, so every caller shares it whatever instance getAppManager returns.
 */
package com.mm.android.mobilecommon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Stack;

/**
 * Keeps the app's open activities in the order they were opened (BaseActivity adds and removes
 * itself), so that the current one can be found and all of them closed.
 */
public class AppManager {

    private static Stack<Activity> activityStack = new Stack<>();

    private static AppManager instance;

    private AppManager() {
    }

    /**
     * Lazily made singleton; synchronized so two threads can't each create one.
     */
    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removes the first matching entry only, so an activity added twice stays in the stack
        // once.
        activityStack.remove(activity);
    }

    public Activity currentActivity() {
        // The last pushed activity is the current one; the empty check matters because lastElement
        // throws on an empty stack.
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    public void finishAllActivity() {
        // Loops over a copy, so removals from activityStack while finishing can't disturb the
        // iteration.
        for (Activity activity : new Stack<Activity>() {{ addAll(activityStack); }}) {
            if (activity != null) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    /**
     * Closes every activity and starts the app again from its launcher.
     */
    public void restartApp(Context context) {
        // The launch intent is read before anything is closed; it is null when the package has no
        // launcher entry, and then the app is only closed.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        finishAllActivity();
        if (intent != null) {
            // NEW_TASK lets a non-activity context start it, and CLEAR_TASK drops whatever the
            // task still holds.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }
}
