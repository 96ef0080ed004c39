/*
 * Bundles a list of Wi-Fi networks with an enable flag; both are only set here and may stay null.
 */
package com.mm.android.mobilecommon.entity.wifi;

import java.io.Serializable;
import java.util.*;

public class WifiConfig implements Serializable {
    private List<WifiInfo> wifiInfos;

    public void setWifiInfos(List<WifiInfo> wifiInfos) {
        this.wifiInfos = wifiInfos;
    }

    private Boolean enable;

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }
}
