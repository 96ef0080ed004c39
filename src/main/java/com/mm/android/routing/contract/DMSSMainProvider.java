package com.mm.android.routing.contract;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mm.android.mobilecommon.base.IBaseProvider;

import java.util.List;

/**
 * Main-module navigation, text helpers and event recording, resolved from the MainModule route.
 */
public interface DMSSMainProvider extends IBaseProvider {
    void putMainString(String key, String value);

    boolean isMainEnabled();

    boolean isMainReady();

    boolean isMainSynced();

    boolean isMainDirty();

    boolean isMainEmpty();

    boolean isMainActive();

    boolean isMainVisible();

    boolean isMainLoaded();

    void hideMainFragment(Fragment fragment);

    void resetMain();

    void refreshMain();

    void removeMainKey(String key);

    void saveMainArgs(Bundle args);

    void showMainActivityFragment(FragmentActivity activity, String tag, int code);

    void openMainByName(Activity activity, String name, int requestCode);

    void openMainWithArgsCode(Activity activity, Bundle args, int requestCode);

    void openMainWithArgs(Activity activity, Bundle args);

    void handleMainArgs(Bundle args);

    /**
     * Takes a two-dimensional byte array alongside the Bundle.
     */
    void handleMainBytes(Bundle args, byte[][] data);

    void setMainKey(String key);

    void showMainFragment(Fragment fragment);

    void showMainFragmentAt(Fragment fragment, int index, String tag);

    /**
     * The ids list and the boolean go with the fragment and tag; check their order against the
     * implementation.
     */
    void showMainFragmentList(Fragment fragment, List<Integer> ids, String tag, boolean flag);

    void openMainWithCodes(Activity activity, int requestCode, int type);

    void openMainWithText(Activity activity, int requestCode, String text);

    String getMainText(String key);

    String[] splitMainText(String text, boolean flag);

    String buildMainText(Context context, int code, String text);

    DialogFragment getMainDialog();

    /**
     * Eight positional arguments with two longs at the first and fourth places; a swap of start
     * and end still compiles.
     */
    boolean recordMainEvent(long start, String id, String name, long end, int type, String info, String detail, String extra);

    String getMainTitle();

    String getMainUrl();

    String getMainName();

    Class getMainActivityClass();

    void initMainActivity(Activity activity);

}
