package com.mm.android.sdk.message;

import com.mm.android.mobilecommon.base.IBaseProvider;

public interface PushConfigProvider extends IBaseProvider {
}
