/*
 * Package-local helpers that the presenters share for the device's hot spot: the name to show the
 * user, and whether the current Wi-Fi is that hot spot.
 */
package com.mm.android.deviceaddbase.presenter;

import android.net.wifi.WifiInfo;

import com.mm.android.deviceaddbase.helper.WifiNetworkHelper;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;

/**
 * The hot spot that a device opens in soft-AP mode carries its default name (type prefix and
 * serial number).
 */
class SoftApHotspot {

    static String name() {
        // Without a device type the serial itself is shown; otherwise the default device name is
        // shown.
        return DeviceAddManager.getAddInfo().getDeviceType() == null ? DeviceAddManager.getAddInfo().getSn()
                : DeviceAddManager.getDefaultDeviceName();
    }

    static boolean isJoined() {
        WifiInfo wifiInfo = WifiNetworkHelper.getWifiInfo();
        String sn = DeviceAddManager.getAddInfo().getSn();
        // Joined means the current SSID contains the serial. A missing Wi-Fi info, SSID or serial
        // gives false. Android may return the SSID in quotes, which the contains test still
        // tolerates.
        return wifiInfo != null && wifiInfo.getSSID() != null && sn != null && wifiInfo.getSSID().contains(sn);
    }
}
