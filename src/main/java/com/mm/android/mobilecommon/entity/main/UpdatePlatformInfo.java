/*
 * Plain bean that pairs an int mark with a uuid string; both fields are public, so callers can
 * bypass the accessors entirely.
 */
package com.mm.android.mobilecommon.entity.main;

public class UpdatePlatformInfo {
    public int messageMark;
    public String uuid;

    public int getMessageMark() {
        return messageMark;
    }

    public void setMessageMark(int messageMark) {
        this.messageMark = messageMark;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
