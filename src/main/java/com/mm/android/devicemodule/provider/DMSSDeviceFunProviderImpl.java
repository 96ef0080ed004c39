/*
 * Route provider whose real work is building the home fragment by reflection and passing the
 * password check to AccountModelImpl. The one-argument createHomeFragment always makes a new
 * fragment. The two-argument one caches it in home and reuses it until a new window asks for
 * another. The other fragment and activity getters all return null. init and uninit do nothing, so
 * the cached fragment lives as long as this provider object.
 */
package com.mm.android.devicemodule.provider;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.mm.android.devicemodule.devicemanager_base.mvp.model.AccountModelImpl;
import com.mm.android.routing.contract.DMSSDeviceFunProvider;

/**
 * The device module's functions that other modules reach by route
 * ("/DMSSDeviceModule/provider/DMSSDeviceFunProvider"): the home device list for the main screen,
 * and the check of a device's video encryption password. The home list is named, not linked, so that
 * the route table does not depend on it being built.
 */
public class DMSSDeviceFunProviderImpl implements DMSSDeviceFunProvider {

    private static final String HOME = "com.mm.android.devicemodule.devicemanager_phone.p_home.HomeFragment";

    /**
     * Cached home fragment; only the two-argument createHomeFragment reads or replaces it.
     */
    private Fragment home;

    @Override
    public void init(Context context) {
    }

    @Override
    public void uninit() {
    }

    @Override
    public Fragment createHomeFragment(Bundle args) {
        try {
            // A missing class, or a no-argument constructor that is absent or not accessible, ends
            // in the catch below. A class that is not a Fragment throws ClassCastException, which
            // is not caught.
            Fragment fragment = (Fragment) Class.forName(HOME).newInstance();
            fragment.setArguments(args);
            return fragment;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(HOME + " is not in this build", e);
        }
    }

    /**
     * The home list: the one made before unless a new window asks for a new one; the main screen sets
     * its arguments ("firstEnter") itself.
     */
    @Override
    public Fragment createHomeFragment(Bundle args, boolean isNewWindow) {
        // When the cached fragment is reused, the new args are ignored and it keeps the arguments
        // it was first given. Example: a first call with isNewWindow false creates the fragment,
        // and a second call with new args returns that same object unchanged.
        if (home == null || isNewWindow) {
            home = createHomeFragment(args);
        }
        return home;
    }

    /** The device module has no help page. */
    @Override
    public Fragment createHelpFragment(Bundle args) {
        return null;
    }

    /** The device module has no user page. */
    @Override
    public Fragment createUserFragment(Bundle args) {
        return null;
    }

    /** The device module has no function pages of its own beyond the home list. */
    public Fragment getFunFragment(Bundle params) {
        return null;
    }

    public Fragment getFunFragment() {
        // Each overload without a Bundle passes null to its partner, so it returns null as well.
        return getFunFragment(null);
    }

    public Fragment getSecondFunFragment(Bundle params) {
        return null;
    }

    public Fragment getSecondFunFragment() {
        return getSecondFunFragment(null);
    }

    public Fragment getThirdFunFragment(Bundle params) {
        return null;
    }

    public Fragment getThirdFunFragment() {
        return getThirdFunFragment(null);
    }

    public Fragment getFunFragmentWithFlag(Bundle params, boolean hasCloud) {
        return null;
    }

    public Fragment getFunFragmentWithFlag(boolean hasCloud) {
        return getFunFragmentWithFlag(null, hasCloud);
    }

    public Class getFunActivityClass() {
        return null;
    }

    public Class getSecondFunActivityClass() {
        return null;
    }

    /**
     * Checks the password against the device's video encryption through the cloud; the handler gets
     * the result (with its access token) under 1, a failure under 2.
     */
    @Override
    public void modifyDevicePassword(String deviceId, String password, Handler handler) {
        // Each call makes a new model, and the result reaches the caller only through the handler,
        // not through a return value.
        new AccountModelImpl().openEncryption(deviceId, password, handler);
    }
}
