package com.mm.android.sdk.account;

import com.mm.android.mobilecommon.base.IBaseProvider;

public interface AccountCustomProvider extends IBaseProvider {
}
