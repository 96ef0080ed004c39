package com.mm.android.sdk.user;

import com.mm.android.mobilecommon.base.IBaseProvider;

public interface AccountProvider extends IBaseProvider {
}
