package com.mm.android.routing.contract;

import androidx.fragment.app.Fragment;

import com.mm.android.mobilecommon.base.IBaseProvider;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Device screens and counts from the DMSSDeviceModule route.
 */
public interface DMSSDeviceCompatibleProvider extends IBaseProvider {
    Fragment getDeviceFragment(boolean flag);

    int getDeviceCount();

    /**
     * Each string key maps to a list of integers.
     */
    HashMap<String, ArrayList<Integer>> getChannelMap();

    Fragment getSettingFragment();

    Class getSettingActivityClass();

    Fragment getDetailFragment();

    Class getListActivityClass();

    boolean isDeviceFragment(Fragment fragment);

    Fragment getListFragment();

    Class getDetailActivityClass();

    Class getAddActivityClass();
}
