/*
 * Alarm entry of the message centre. It adds to UniMessageInfo the device, child and sensor it
 * came from, its alarm type as text, its read state, push alert fields and linked pictures. Fields
 * are filled one at a time through setters, and read state is the only value converted on the way
 * in, from its name to a ReadType.
 */
package com.mm.android.mobilecommon.entity.message;

import java.io.Serializable;
import java.util.*;

public class UniAlarmMessageInfo extends UniMessageInfo {
    /**
     * A time as text, separate from the inherited long time; nothing here keeps the two in step.
     */
    private String timeStr;
    private String deviceId;
    private String name;
    private String childId;
    /**
     * Held as text rather than as UniAlarmMessageType, so a type name with no matching constant
     * can still be stored.
     */
    private String alarmMessageType;
    /**
     * Starts as Unread, so a message whose read state is never set counts as unread.
     */
    private ReadType readType = ReadType.Unread;
    private String sensorSN;
    private String queryFlag;
    private String childType;
    private boolean hasAlert;
    private String alertLaunchImage;
    private String alertBody;
    private List<String> picurlArray;
    private String remark;
    private String nickName;
    private String sensorName;
    private String areaName;

    public String getTimeStr() {
        return timeStr;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getAlarmMessageType() {
        return alarmMessageType;
    }

    public void setAlarmMessageType(String alarmMessageType) {
        this.alarmMessageType = alarmMessageType;
    }

    public ReadType getReadType() {
        return readType;
    }

    /**
     * ReadType.valueOf is case-sensitive, so only "Unread" or "Readed" work. Other text throws
     * IllegalArgumentException and null throws NullPointerException, and in both cases the old
     * value stays.
     */
    public void setReadType(String readType) {
        this.readType = ReadType.valueOf(readType);
    }

    public String getSensorSN() {
        return sensorSN;
    }

    public void setSensorSN(String sensorSN) {
        this.sensorSN = sensorSN;
    }

    public String getQueryFlag() {
        return queryFlag;
    }

    public void setChildType(String childType) {
        this.childType = childType;
    }

    public void setHasAlert(boolean hasAlert) {
        this.hasAlert = hasAlert;
    }

    public void setAlertLaunchImage(String alertLaunchImage) {
        this.alertLaunchImage = alertLaunchImage;
    }

    public void setAlertBody(String alertBody) {
        this.alertBody = alertBody;
    }

    public List<String> getPicurlArray() {
        return picurlArray;
    }

    /**
     * Keeps the given list itself, so later changes to that list show up in hasLinkage.
     */
    public void setPicurlArray(List<String> picurlArray) {
        this.picurlArray = picurlArray;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSensorName(String sensorName) {
        this.sensorName = sensorName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    /**
     * An alarm of a peripheral links to a detail page when it brought pictures from linked cameras.
     */
    public boolean hasLinkage() {
        // A null list and an empty list both give false, while one picture URL is enough for true.
        return picurlArray != null && !picurlArray.isEmpty();
    }

    public void setQueryFlag(String queryFlag) {
        this.queryFlag = queryFlag;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }
}
