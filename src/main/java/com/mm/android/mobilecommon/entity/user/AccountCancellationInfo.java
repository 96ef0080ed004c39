/*
 * Three yes/no facts about an account, received as text and stored as booleans.
 */
package com.mm.android.mobilecommon.entity.user;

import java.io.Serializable;

public class AccountCancellationInfo implements Serializable {
    private boolean hasBindDev;
    private boolean hasShareDev;
    private boolean openPlatformUser;

    public boolean isHasBindDev() {
        return hasBindDev;
    }

    public boolean isHasShareDev() {
        return hasShareDev;
    }

    public boolean isOpenPlatformUser() {
        return openPlatformUser;
    }

    /**
     * "true" in any case or "1" gives true, while null, "0", "yes" or " true" give false. Null
     * does not throw, because the literal is the receiver. The other two setters follow the same
     * rule.
     */
    public void setHasBindDev(String hasBindDev) {
        this.hasBindDev = "true".equalsIgnoreCase(hasBindDev) || "1".equals(hasBindDev);
    }

    public void setHasShareDev(String hasShareDev) {
        this.hasShareDev = "true".equalsIgnoreCase(hasShareDev) || "1".equals(hasShareDev);
    }

    public void setOpenPlatformUser(String openPlatformUser) {
        this.openPlatformUser = "true".equalsIgnoreCase(openPlatformUser) || "1".equals(openPlatformUser);
    }
}
