package com.mm.android.routing.contract;

import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.mm.android.mobilecommon.base.IBaseProvider;

/**
 * Function screens from the DMSSDeviceModule route; runFunTask reports through the given Handler.
 */
public interface DMSSDeviceFunProvider extends IBaseProvider {

    Fragment getFunFragment(Bundle bundle);

    Fragment getFunFragmentWithFlag(Bundle bundle, boolean flag);

    Fragment getSecondFunFragment(Bundle bundle);

    Class getFunActivityClass();

    Class getSecondFunActivityClass();

    /**
     * The Handler is the only result channel declared, so its thread decides where the results
     * arrive.
     */
    void runFunTask(String devSn, String tag, Handler handler);

    Fragment getThirdFunFragment(Bundle bundle);
}
