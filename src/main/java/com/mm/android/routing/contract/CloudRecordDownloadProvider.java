/*
 * Declares no methods; only the base provider contract applies.
 */
package com.mm.android.routing.contract;

import com.mm.android.mobilecommon.base.IBaseProvider;

public interface CloudRecordDownloadProvider extends IBaseProvider {
}
