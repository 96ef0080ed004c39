package com.mm.android.sdk.record;

import com.mm.android.mobilecommon.base.IBaseProvider;

public interface RecordApi extends IBaseProvider {
}
