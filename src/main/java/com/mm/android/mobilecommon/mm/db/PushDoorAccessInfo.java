/*
 * Serializable holder pairing an alarm type with its display name and a checked flag; nothing here
 * persists it, and all fields stay null or false until set.
 */
package com.mm.android.mobilecommon.mm.db;

import java.io.Serializable;

public class PushDoorAccessInfo implements Serializable {
    private boolean checked;
    private String alarmType;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    private String alarmName;

    public String getAlarmName() {
        return alarmName;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }
}
