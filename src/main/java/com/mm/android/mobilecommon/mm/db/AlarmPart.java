/*
 * Serializable value object for one alarm-box part; nothing here reads or writes the database, and
 * every field is set only through its setter, without checks. The booleans default to false, and
 * modeState, partType and channelID default to 0 until set.
 */
package com.mm.android.mobilecommon.mm.db;

import java.io.Serializable;

/**
 * A part of a local alarm box (a zone, a wireless sensor, a siren): its serial number (snName),
 * the box it belongs to (alarmboxsn, the box's ip), its alarm-in channel, the camera channel it is
 * linked to, and its last read state. CAMERACAP and USBCAP name the two kinds of gateway parts.
 */
public class AlarmPart implements Serializable {
    /**
     * Public constants giving callers one spelling of each gateway kind.
     */
    public static final String CAMERACAP = "CameraCap";
    public static final String USBCAP = "UsbCap";

    private String snName;
    private String name;
    private String alarmboxsn;
    private int partType;
    private int channelID;
    /**
     * Starts at -1 rather than 0, so a part that was never linked keeps -1 instead of looking
     * linked to channel 0.
     */
    private int assDeviceChannelId = -1;
    private int modeState;
    private boolean enable;
    private boolean state;
    private boolean powerState;

    public String getSnName() {
        return snName;
    }

    public void setSnName(String snName) {
        this.snName = snName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlarmboxsn() {
        return alarmboxsn;
    }

    public void setAlarmboxsn(String alarmboxsn) {
        this.alarmboxsn = alarmboxsn;
    }

    public int getPartType() {
        return partType;
    }

    public void setPartType(int partType) {
        this.partType = partType;
    }

    public int getChannelID() {
        return channelID;
    }

    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    public int getAssDeviceChannelId() {
        return assDeviceChannelId;
    }

    public void setAssDeviceChannelId(int assDeviceChannelId) {
        this.assDeviceChannelId = assDeviceChannelId;
    }

    public int getModeState() {
        return modeState;
    }

    public void setModeState(int modeState) {
        this.modeState = modeState;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * The boolean getters for state and powerState use the get prefix while enable uses is;
     * callers must use these exact names.
     */
    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public boolean getPowerState() {
        return powerState;
    }

    public void setPowerState(boolean powerState) {
        this.powerState = powerState;
    }
}
