/*
 * Carries a device's software version and upgrade details (whether it can upgrade, target version,
 * description, download address and build) between layers as a plain serializable bean with no
 * logic of its own.
 */
package com.mm.android.mobilecommon.cloud.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding, removing or retyping a field changes the computed
 * one and older serialized copies no longer read back.
 */
public class DeviceVersion implements Serializable {
    /**
     * Stays false until setCanBeUpgrade is called.
     */
    private boolean canBeUpgrade;
    private String sWVersion;
    private String upgradeVersion;
    private String upgradeDescription;
    private String upgradeUrl;
    private String upgradeBuild;
    private String deviceSN;

    public boolean isCanBeUpgrade() {
        return canBeUpgrade;
    }

    public String getSWVersion() {
        return sWVersion;
    }

    public String getUpgradeVersion() {
        return upgradeVersion;
    }

    public String getUpgradeDescription() {
        return upgradeDescription;
    }

    public String getUpgradeUrl() {
        return upgradeUrl;
    }

    public String getUpgradeBuild() {
        return upgradeBuild;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    private String statues;
    public void setStatues(String statues) {
        this.statues = statues;
    }

    public void setCanBeUpgrade(boolean canBeUpgrade) {
        this.canBeUpgrade = canBeUpgrade;
    }

    public void setSWVersion(String sWVersion) {
        this.sWVersion = sWVersion;
    }

    public void setUpgradeVersion(String upgradeVersion) {
        this.upgradeVersion = upgradeVersion;
    }

    public void setUpgradeUrl(String upgradeUrl) {
        this.upgradeUrl = upgradeUrl;
    }

    public void setUpgradeDescription(String upgradeDescription) {
        this.upgradeDescription = upgradeDescription;
    }
}
