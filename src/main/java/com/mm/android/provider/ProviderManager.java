/*
 * Both methods forward to ProviderRouter on every call and hold nothing themselves, so they return
 * whatever the router resolves at that moment.
 */
package com.mm.android.provider;

import com.mm.android.sdk.ProviderRouter;
import com.mm.android.sdk.device.DeviceProvider;
import com.mm.android.sdk.user.AccountCustomProvider;

/**
 * The providers under the names the alarm-hub screens use; each resolves the same route as its
 * ProviderRouter counterpart.
 */
public class ProviderManager {

    public static AccountCustomProvider getAccountProvider() {
        return ProviderRouter.getApiAccountCustomProvider();
    }

    /** The alarm hub settings that go through the cloud device provider. */
    public static DeviceProvider getDeviceConfigProvider() {
        return ProviderRouter.getDeviceProvider();
    }
}
