/*
 * Reports plays with untyped Object ids, parameters and info: a status with type and code, or a
 * success.
 */
package com.mm.android.sdk.statistics;

import com.mm.android.mobilecommon.base.IBaseProvider;

/**
 * Reports how live and recorded plays went.
 */
public interface StatisticsProvider extends IBaseProvider {
    void reportPlayStatus(Object statisticsId, Object cameraParam, Object statisticsInfo, String type, int code);

    void reportPlaySuccess(Object statisticsId, Object cameraParam, Object statisticsInfo);
}
