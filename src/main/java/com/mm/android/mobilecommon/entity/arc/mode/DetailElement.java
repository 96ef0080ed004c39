/*
 * Groups an int area with a list of Integer values and a list of ZoneAbnormalElement objects. The
 * setters keep the caller's list references, so later changes to those lists show through the
 * getters.
 */
package com.mm.android.mobilecommon.entity.arc.mode;

import java.util.List;

public class DetailElement {

    private List<Integer> alarmSource;

    private List<ZoneAbnormalElement> zoneAbnormal;

    /**
     * An int field defaults to 0, so an unset area reads the same as area 0.
     */
    private int area;

    public List<Integer> getAlarmSource() {
        return alarmSource;
    }

    public void setAlarmSource(List<Integer> alarmSource) {
        this.alarmSource = alarmSource;
    }

    public List<ZoneAbnormalElement> getZoneAbnormal() {
        return zoneAbnormal;
    }

    public void setZoneAbnormal(List<ZoneAbnormalElement> zoneAbnormal) {
        this.zoneAbnormal = zoneAbnormal;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }
}
