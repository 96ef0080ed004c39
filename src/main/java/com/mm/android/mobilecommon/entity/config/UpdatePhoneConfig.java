/*
 * Mutable holder for a single string setting, read and written only through its getter and setter,
 * with no validation.
 */
package com.mm.android.mobilecommon.entity.config;

public class UpdatePhoneConfig {

    private String startDefaultViewSetting;

    public String getStartDefaultViewSetting() {
        return startDefaultViewSetting;
    }

    public void setStartDefaultViewSetting(String startDefaultViewSetting) {
        this.startDefaultViewSetting = startDefaultViewSetting;
    }



}
