/*
 * Declares the compatibility contract that ProviderRouter resolves at
 * /MainModule/provider/DMSSCompatibleProvider through getDMSSCompatibleProvider and
 * getCompatibleProvider. It supplies Class objects to launch, fragments to embed, and boolean
 * switches that shared screens read. Only signatures are given.
 */
package com.mm.android.routing.contract;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import com.mm.android.mobilecommon.base.IBaseProvider;

public interface CompatibleProvider extends IBaseProvider {
    /**
     * getMainActivityClass and isPad are also declared by AppProvider, and each interface's
     * implementer answers them independently.
     */
    Class getMainActivityClass();

    boolean shouldSaveMessages();

    boolean isPad();

    boolean isFlashlightUnsupported();

    Class getIndexActivityClass();

    boolean isDmssCompatible();

    boolean useFixedTitleWidth();

    boolean isLoginOnlyMode();

    void startMainActivity(Activity activity, Bundle args);

    boolean isCompatible();

    DialogFragment createDialog();

    /**
     * The overload with isNewWindow and getIndexFragment take the same flag, while the overload
     * below takes none.
     */
    Class getPlayActivityClass(boolean isNewWindow);

    Class getPlayActivityClass();

    Class getDoorActivityClass();

    Class getAccessActivityClass();

    boolean isCompatMode();

    boolean hostsFragment(Activity activity);

    Fragment createFragment();

    void showFragment(Activity activity, Fragment fragment);

    boolean canShowMain(Activity activity);

    void showMain(Activity activity);

    boolean shouldFinish(Activity activity);

    Class getChannelActivityClass();

    Class getAlarmActivityClass();

    boolean isPushServerStarted();

    boolean isSelectionDisabled();

    Fragment getMessageFragment();

    Fragment getMainFragment(Bundle args);

    Fragment getIndexFragment(boolean isNewWindow);

    Fragment getDefaultFragment();

    Fragment getPlayFragment(Bundle extras, int flag);

    Fragment getMeFragment();

    boolean isErrorToastEnabled();
}
