package com.mm.android.sdk.statistics;

import com.mm.android.mobilecommon.base.IBaseProvider;

public interface StatisticsProvider extends IBaseProvider {
}
