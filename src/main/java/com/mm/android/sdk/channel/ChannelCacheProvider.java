package com.mm.android.sdk.channel;

import com.mm.android.mobilecommon.base.IBaseProvider;

public interface ChannelCacheProvider extends IBaseProvider {
}
