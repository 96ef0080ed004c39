/*
 * Extends Device with a list of AlarmPart children, held by reference, so changes made to the list
 * returned by the getter show in the device.
 */
package com.mm.android.mobilecommon.mm.db;

import com.mm.android.mobilecommon.entity.db.Device;

import java.util.ArrayList;

/**
 * An alarm box (types 2 and 3) with the parts (zones, sirens, cameras) read from it.
 */
public class AlarmBoxDevice extends Device {
    private ArrayList<AlarmPart> childDevices;

    public ArrayList<AlarmPart> getChildDevices() {
        return childDevices;
    }

    public void setChildDevices(ArrayList<AlarmPart> childDevices) {
        this.childDevices = childDevices;
    }
}
