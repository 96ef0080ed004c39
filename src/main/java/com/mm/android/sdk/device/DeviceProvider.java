package com.mm.android.sdk.device;

import com.mm.android.mobilecommon.base.IBaseProvider;

public interface DeviceProvider extends IBaseProvider {
}
