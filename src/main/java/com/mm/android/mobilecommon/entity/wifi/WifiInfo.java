/*
 * Describes one Wi-Fi network as five text fields: SSID, BSSID, intensity, auth and status. They
 * are only set here, never parsed or checked, so a null or malformed value is kept exactly as
 * given.
 */
package com.mm.android.mobilecommon.entity.wifi;

import java.io.Serializable;

public class WifiInfo implements Serializable {

    private String sSID;
    private String bSSID;
    private String intensity;
    private String auth;
    private String status;

    public void setSSID(String sSID) {
        this.sSID = sSID;
    }

    public void setBSSID(String bSSID) {
        this.bSSID = bSSID;
    }

    public void setIntensity(String intensity) {
        this.intensity = intensity;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
