/*
 * Sets up the process at start in a fixed order: the singleton, the foreground counter, the
 * router, the OEM config, then the database. The activities list is filled by callers through
 * addActivity and emptied by release. The lifecycle callback also prunes it when an activity is
 * destroyed, and its start and stop counts feed isActive. The call maps are handed out as the live
 * maps, so every caller reads and changes one shared state.
 */
package com.mm.android.direct.gdmssphone;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mm.android.mobilecommon.mm.db.DBHelper;
import com.mm.android.mobilecommon.nosaas.oem.ConfigParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The application: starts ARouter with its own services, registers the program's routes (AppRoutes), and
 * keeps the state that the screens share (the activities of the main flow, whether the app is in front,
 * the device list request in flight, the door calls).
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate before anything else runs, so it is null only before the application object
     * has been created.
     */
    private static MyApplication instance;

    /** Set while the main screen is fetching the device list, so that it fetches once at a time. */
    public boolean isRequestingDeviceList;

    /**
     * Activities registered through addActivity; each stays here until it is destroyed or release
     * clears the list.
     */
    private final List<Activity> activities = new ArrayList<>();
    private final Map<String, Boolean> callingMap = new HashMap<>();
    private final Map<String, Boolean> unansweredCallMap = new HashMap<>();
    /**
     * Number of activities between onStart and onStop. Only the lifecycle callbacks change it, and
     * they run on the main thread.
     */
    private int startedActivities;
    private boolean takingPhoto;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that code run from the steps below can already reach the application
        // through getInstance.
        instance = this;
        // Registered before any activity can start, so the started count begins at zero and every
        // start has a matching stop.
        registerActivityLifecycleCallbacks(new ForegroundCounter());
        initRouter();
        // The OEM config (servers, push sender, client id) is read before any screen asks for it.
        ConfigParser.parseConfigXml(this);
        // The phone's local database (devices, channels, favourites, pushes) works on this context.
        DBHelper.init(this);
    }

    /**
     * ARouter finds its routes by scanning dex files, or, on a start after the first, in its route-map cache.
     * No dex holds generated routes here, so the cache names ARouter's own index classes (its interceptor
     * and autowired services, which navigation needs) before init; the program's routes come after it.
     */
    private void initRouter() {
        try {
            // The current version name and code are read so that the cache written below matches
            // this install.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // commit rather than apply: the write has finished before ARouter.init reads the same
            // preferences two lines later.
            getSharedPreferences("SP_AROUTER_CACHE", MODE_PRIVATE).edit()
                    .putStringSet("ROUTER_MAP", new HashSet<>(Arrays.asList(
                            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
                            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi")))
                    .putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode)
                    .commit();
        } catch (PackageManager.NameNotFoundException e) {
            // Without the package info the cache is not written, and init goes on with whatever
            // the preferences already hold.
            e.printStackTrace();
        }
        ARouter.init(this);
        AppRoutes.register();
    }

    public void addActivity(Activity activity) {
        // Duplicate adds are ignored, so release finishes each activity at most once.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /** Finishes the activities added to the application and forgets them. */
    public void release() {
        // Walks a copy, so that removals through onActivityDestroyed cannot disturb the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            // Activities already finishing are skipped so that finish is not requested twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared at once instead of waiting for each onActivityDestroyed; those later removals
        // find nothing and do nothing.
        activities.clear();
    }

    /** True while one of the app's activities is started, that is, while the app is in front. */
    public boolean isActive() {
        // Going from screen A to screen B, B starts before A stops, so the count goes 1, 2, 1 and
        // never reaches zero. It is 0 only when every activity is stopped.
        return startedActivities > 0;
    }

    public void setTakingPhoto(boolean takingPhoto) {
        this.takingPhoto = takingPhoto;
    }

    /**
     * The live map, not a copy: a change made by one caller is seen by all.
     */
    public Map<String, Boolean> getCallingMap() {
        return callingMap;
    }

    /**
     * Also the live map, shared by every caller.
     */
    public Map<String, Boolean> getUnansweredCallMap() {
        return unansweredCallMap;
    }

    /**
     * Only start, stop and destroy matter here; the other callbacks are left empty.
     */
    private class ForegroundCounter implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities--;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Drops destroyed activities so the list holds no finished screens; it does nothing
            // for an activity that was never added.
            activities.remove(activity);
        }
    }
}
