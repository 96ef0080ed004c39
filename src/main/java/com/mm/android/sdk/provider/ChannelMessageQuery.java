package com.mm.android.sdk.provider;

import com.mm.android.mobilecommon.base.IBaseProvider;

public interface ChannelMessageQuery extends IBaseProvider {
}
