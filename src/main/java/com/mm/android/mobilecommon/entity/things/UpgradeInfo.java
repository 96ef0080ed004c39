/*
 * Serializable upgrade check result: the current version, whether an upgrade is possible, and the
 * description, URL and version of the upgrade. canBeUpgrade defaults to false, so an object whose
 * flag is never set reports no upgrade. Versions stay strings, and nothing here compares them.
 */
package com.mm.android.mobilecommon.entity.things;

import java.io.Serializable;

public class UpgradeInfo implements Serializable {
    private String currentVersion;
    private boolean canBeUpgrade;
    private String upgradeDescription;
    private String upgradeUrl;
    private String upgradeVersion;

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public boolean isCanBeUpgrade() {
        return canBeUpgrade;
    }

    public void setCanBeUpgrade(boolean canBeUpgrade) {
        this.canBeUpgrade = canBeUpgrade;
    }

    public String getUpgradeDescription() {
        return upgradeDescription;
    }

    public void setUpgradeDescription(String upgradeDescription) {
        this.upgradeDescription = upgradeDescription;
    }

    public String getUpgradeUrl() {
        return upgradeUrl;
    }

    public void setUpgradeUrl(String upgradeUrl) {
        this.upgradeUrl = upgradeUrl;
    }

    public String getUpgradeVersion() {
        return upgradeVersion;
    }

    public void setUpgradeVersion(String upgradeVersion) {
        this.upgradeVersion = upgradeVersion;
    }
}
