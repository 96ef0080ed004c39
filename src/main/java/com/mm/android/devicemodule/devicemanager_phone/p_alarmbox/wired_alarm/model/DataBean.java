/*
 * Carries one area and its zones between screens as a Serializable extra; the nested ChildBean
 * list is serialized with it, so every zone travels too. The accessors are plain, with no checks,
 * and the child list is null until set.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_alarmbox.wired_alarm.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An area of a wired alarm: its place in the list, name, arming state, open zones and its zones.
 */
public class DataBean implements Serializable {

    /**
     * Index of the area in its list, counted from 0; the area rename screen adds one to build its
     * preference key.
     */
    private int position;
    private String parentAreaName;
    /**
     * Kept as the raw int; its values are not interpreted here.
     */
    private int parentArmingState;
    /**
     * Count of open zones in the area.
     */
    private int parentZoneOpenNum;
    /**
     * Held and returned by reference, so changes made through the getter change this area.
     */
    private ArrayList<ChildBean> childBeanArrayList;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getParentAreaName() {
        return parentAreaName;
    }

    public void setParentAreaName(String parentAreaName) {
        this.parentAreaName = parentAreaName;
    }

    public int getParentArmingState() {
        return parentArmingState;
    }

    public void setParentArmingState(int parentArmingState) {
        this.parentArmingState = parentArmingState;
    }

    public int getParentZoneOpenNum() {
        return parentZoneOpenNum;
    }

    public void setParentZoneOpenNum(int parentZoneOpenNum) {
        this.parentZoneOpenNum = parentZoneOpenNum;
    }

    public ArrayList<ChildBean> getChildBeanArrayList() {
        return childBeanArrayList;
    }

    public void setChildBeanArrayList(ArrayList<ChildBean> childBeanArrayList) {
        this.childBeanArrayList = childBeanArrayList;
    }

    /**
     * A zone of the area: its number (from 1), name, bypass state and the camera linked to it.
     */
    public static class ChildBean implements Serializable {

        /**
         * Counted from 1; the zone rename screen uses it unchanged in its preference key.
         */
        private int childZoneNum;
        private String childZoneName;
        /**
         * Kept as display text; ZonesAdapter shows it directly.
         */
        private String childZoneBypassState;
        /**
         * Display text of the linked camera, shown unchanged by ZonesAdapter.
         */
        private String childZoneRelativeIPC;

        public int getChildZoneNum() {
            return childZoneNum;
        }

        public void setChildZoneNum(int childZoneNum) {
            this.childZoneNum = childZoneNum;
        }

        public String getChildZoneName() {
            return childZoneName;
        }

        public void setChildZoneName(String childZoneName) {
            this.childZoneName = childZoneName;
        }

        public String getChildZoneBypassState() {
            return childZoneBypassState;
        }

        public void setChildZoneBypassState(String childZoneBypassState) {
            this.childZoneBypassState = childZoneBypassState;
        }

        public String getChildZoneRelativeIPC() {
            return childZoneRelativeIPC;
        }

        public void setChildZoneRelativeIPC(String childZoneRelativeIPC) {
            this.childZoneRelativeIPC = childZoneRelativeIPC;
        }
    }
}
