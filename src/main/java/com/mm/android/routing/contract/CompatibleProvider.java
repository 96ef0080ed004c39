package com.mm.android.routing.contract;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.mm.android.mobilecommon.base.IBaseProvider;

/**
 * Screen and navigation contract, served in ProviderRouter from the MainModule route
 * DMSSCompatibleProvider.
 */
public interface CompatibleProvider extends IBaseProvider {
    boolean isReady();

    Class getMainActivityClass();

    void closeActivity(Activity activity);

    Fragment getSearchFragment(Bundle args);

    Fragment getSettingsFragment(Bundle args);

    Fragment getCloudFragment();

    Fragment getFeedbackFragment();

    Fragment getRecordFragment(Bundle args);

    Class getWebActivityClass();

    Fragment getMessageFragment();

    Fragment getUserFragment(Bundle bundle);

    Class getPlayActivityClass();

    Class getAlarmActivityClass();

    Fragment getLoginFragment();

    Fragment getMapFragment();

    Fragment getDeviceFragment(Bundle args);

    Class getDeviceActivityClass();

    boolean isFragmentActive(Fragment fragment);

    Fragment getRegisterFragment();

    boolean isEnabled();

    Fragment getLiveFragment(Bundle bundle);

    void openActivity(Activity activity);

    Class getLoginActivityClass();

    Fragment getAlarmFragment();

    Fragment getPlaybackFragment();

    boolean isActivityOpen(Activity activity);

    Fragment getHomeFragment();

    /**
     * Several fragment factories differ only by argument (name, flag, Bundle, Bundle with type);
     * callers pick one by the input they have.
     */
    Fragment getNewFragmentByName(String name);
    void openActivityWithArgs(Activity activity, Bundle args);

    void openActivityByFlag(Activity activity, boolean load);

    Fragment getNewFragmentByFlag(boolean flag);

    void showFragment(Activity activity, Fragment fragment);

    /**
     * Activity class chosen by a boolean rather than a fixed screen.
     */
    Class getActivityClass(boolean flag);

    boolean isActivityVisible(Activity activity);

    Fragment getAboutFragment();

    Fragment getNewFragmentFromArgs(Bundle args);

    int getPageCount();

    boolean canOpenActivity(Activity activity);

    Class getSettingsActivityClass();

    Fragment getNewFragmentWithType(Bundle args, int type);

    Fragment getHelpFragment();

    Fragment getContentFragment();

    DialogFragment getDialogFragment();

}
