/*
 * Reached through ProviderRouter.getDMSSDeviceFunProvider and its alias getFunModuleProvider.
 * Callers get fragments to embed or Class objects to start, and pass a Bundle of arguments to the
 * home, help and user fragment builders.
 */
package com.mm.android.routing.contract;

import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import com.mm.android.mobilecommon.base.IBaseProvider;

/**
 * Function screens from the DMSSDeviceModule route; modifyDevicePassword reports through the given Handler.
 */
public interface DMSSDeviceFunProvider extends IBaseProvider {
    void modifyDevicePassword(String deviceId, String password, Handler handler);

    Fragment getFunFragment();

    Fragment getSecondFunFragment();

    Class getFunActivityClass();

    Class getSecondFunActivityClass();

    Fragment getThirdFunFragment();

    Fragment getFunFragmentWithFlag(boolean hasCloud);

    Fragment createHomeFragment(Bundle args);

    /**
     * The overload adds the isNewWindow flag, which CompatibleProvider's getIndexFragment and
     * getPlayActivityClass also take.
     */
    Fragment createHomeFragment(Bundle args, boolean isNewWindow);

    Fragment createHelpFragment(Bundle args);

    Fragment createUserFragment(Bundle args);
}
