package com.mm.db;

import java.io.Serializable;

public class Messages implements Serializable {
    private String deviceName;
    private String alarmTime;
    private String uid;
    private Integer channelNum;
    private String alarmType;
    private boolean checked;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setChannelNum(Integer channelNum) {
        this.channelNum = channelNum;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
