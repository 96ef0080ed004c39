/*
 * Each fragment getter builds a page from the given Bundle, and the class getters return
 * activities to start. runFunTask gives its answer through the Handler rather than a return value,
 * so callers must handle the result in that Handler.
 */
package com.mm.android.routing.contract;

import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.mm.android.mobilecommon.base.IBaseProvider;

/**
 * The device function pages as the device module's bridge offers them; runFunTask checks a
 * device's encryption password and reports through the Handler.
 */
public interface DeviceFunProvider extends IBaseProvider {
    Fragment getFunFragment(Bundle params);

    Fragment getSecondFunFragment(Bundle params);

    Class getFunActivityClass();

    Class getSecondFunActivityClass();

    Fragment getThirdFunFragment(Bundle params);

    Fragment getFunFragmentWithFlag(Bundle params, boolean hasCloud);

    void runFunTask(String deviceId, String encryptPsw, Handler handler);
}
