/*
 * Static relay from callers to the registered MainContract.MainView. setMainView stores the view,
 * and navigate and navigateWithArgs forward a FunctionMode and an optional Bundle to its
 * openFunction.
 */
package com.mm.android.base.devicemain;

import android.os.Bundle;

import com.mm.android.base.devicemain.contract.MainContract;

import java.lang.ref.WeakReference;

/** Opens a function of the main screen from anywhere: the main view that is showing opens it. */
public class MainNativationHelper {

    public enum FunctionMode {
        preivew, playback, cloud, devicemanager, message, door, alarmbox, user, message_playback
    }

    /**
     * Held weakly so that the view can be garbage-collected. Once it has been collected, or before
     * any setMainView call, navigation requests are dropped without error.
     */
    private static WeakReference<MainContract.MainView> mainView = new WeakReference<>(null);

    public static void setMainView(MainContract.MainView view) {
        mainView = new WeakReference<>(view);
    }

    public static void navigate(FunctionMode mode) {
        navigateWithArgs(mode, null);
    }

    public static void navigateWithArgs(FunctionMode mode, Bundle args) {
        MainContract.MainView view = mainView.get();
        if (view != null) {
            view.openFunction(mode, args);
        }
    }
}
