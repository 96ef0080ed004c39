/*
 * Lists the cached cloud devices, either all of them or one kind, through the same two flags, and
 * looks one up by serial number.
 */
package com.mm.android.sdk.device;

import com.mm.android.mobilecommon.base.IBaseProvider;
import com.mm.android.mobilecommon.entity.UniDeviceInfo;
import com.mm.android.mobilecommon.exception.BusinessException;

import java.util.List;

/**
 * The account's cloud devices as last fetched, by kind; includeShareOrBind also lists the devices
 * shared with the account, needChannel fills their channels.
 */
public interface DeviceCacheProvider extends IBaseProvider {
    /**
     * Lookup by serial code; returns Object and reports failure with BusinessException.
     */
    Object getDeviceInfoBySnCode(String snCode) throws BusinessException;

    /**
     * The kind-specific lists below take the same two flags as this full list.
     */
    List<UniDeviceInfo> getAllDevices(boolean includeShareOrBind, boolean needChannel);

    List<UniDeviceInfo> getCCTVDevices(boolean includeShareOrBind, boolean needChannel);

    List<UniDeviceInfo> getDBDevices(boolean includeShareOrBind, boolean needChannel);

    List<UniDeviceInfo> getBoxDevices(boolean includeShareOrBind, boolean needChannel);

    /**
     * Takes a whole device info rather than a serial number.
     */
    boolean isCanLinkAp(UniDeviceInfo uniDeviceInfo);
}
