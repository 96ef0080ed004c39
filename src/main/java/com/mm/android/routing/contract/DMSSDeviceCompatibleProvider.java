/*
 * Declares three Class getters of the provider that ProviderRouter resolves at the
 * DMSSDeviceCompatibleProvider route.
 */
package com.mm.android.routing.contract;

import com.mm.android.mobilecommon.base.IBaseProvider;

public interface DMSSDeviceCompatibleProvider extends IBaseProvider {
    Class getFuncControlProvider();

    Class getArcHomeActivityClass();

    Class getDetailActivityClass();
}
