/*
 * Describes the Wi-Fi link a device is on: link state, SSID and signal as number and text; only
 * link state and SSID are read back.
 */
package com.mm.android.mobilecommon.entity.wifi;

import java.io.Serializable;

public class CurWifiInfo implements Serializable {
    private boolean linkEnable;
    private String sSID;

    public boolean isLinkEnable() {
        return linkEnable;
    }

    public String getSSID() {
        return sSID;
    }

    private Integer intensity;
    private String sigStrength;
    public void setIntensity(Integer intensity) {
        this.intensity = intensity;
    }

    public void setLinkEnable(String linkEnable) {
        // Accepts "true" in any case or "1"; null, "0", "yes" or anything else gives false.
        this.linkEnable = "true".equalsIgnoreCase(linkEnable) || "1".equals(linkEnable);
    }

    public void setSigStrength(String sigStrength) {
        this.sigStrength = sigStrength;
    }

    public void setSSID(String sSID) {
        this.sSID = sSID;
    }
}
