package com.mm.android.mobilecommon.mm.db;

import java.io.Serializable;
import java.util.*;

public class AlarmBoxDevice implements Serializable {
    private String uid;
    private String deviceName;
    private String id;
    private ArrayList<AlarmPart> childDevices;
    private String ip;

    public String getUid() {
        return uid;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getId() {
        return id;
    }

    public ArrayList<AlarmPart> getChildDevices() {
        return childDevices;
    }

    public void setChildDevices(ArrayList<AlarmPart> childDevices) {
        this.childDevices = childDevices;
    }

    public String getIp() {
        return ip;
    }
}
