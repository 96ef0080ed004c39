package com.mm.android.mobilecommon.mm.db;

import java.io.Serializable;

public class AlarmPart implements Serializable {
    private boolean snName;
    private boolean state;
    private int partType;
    private boolean enable;
    private String alarmboxsn;
    private String modeState;
    private String channelID;
    private String name;
    private String assDeviceChannelId;
    private boolean powerState;
    public String CAMERACAP;
    public String USBCAP;

    public boolean getSnName() {
        return snName;
    }

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public int getPartType() {
        return partType;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getAlarmboxsn() {
        return alarmboxsn;
    }

    public String getModeState() {
        return modeState;
    }

    public String getChannelID() {
        return channelID;
    }

    public String getName() {
        return name;
    }

    public String getAssDeviceChannelId() {
        return assDeviceChannelId;
    }

    public boolean getPowerState() {
        return powerState;
    }
}
