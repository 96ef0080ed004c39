/*
 * Describes a Wi-Fi network by ssid, encryption and signal strength. Only ssid can be read back
 * here; encryption and strength have setters only.
 */
package com.mm.android.mobilecommon.entity.arc;

import java.io.Serializable;

public class ArcWifiNetWorkBean implements Serializable {
    private String ssid;
    private String encryption;
    private int strength;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    public void setStrength(int strength) {
        this.strength = strength;
    }
}
