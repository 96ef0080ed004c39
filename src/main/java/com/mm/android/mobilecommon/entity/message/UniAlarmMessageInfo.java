package com.mm.android.mobilecommon.entity.message;

import java.io.Serializable;
import java.util.*;

public class UniAlarmMessageInfo implements Serializable {
    private long id;
    private String timeStr;
    private String deviceId;
    private String name;
    private String childId;
    private String alarmMessageType;
    private String readType;
    private String sensorSN;
    private String time;
    private String queryFlag;
    private String childType;
    private boolean hasAlert;
    private String alertLaunchImage;
    private String alertBody;
    private List<String> picurlArray;
    private String thumbUrl;
    private String token;
    private String remark;
    private String nickName;
    private String sensorName;
    private String areaName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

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

    public String getReadType() {
        return readType;
    }

    public String getSensorSN() {
        return sensorSN;
    }

    public void setSensorSN(String sensorSN) {
        this.sensorSN = sensorSN;
    }

    public String getTime() {
        return time;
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

    public void setPicurlArray(List<String> picurlArray) {
        this.picurlArray = picurlArray;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setToken(String token) {
        this.token = token;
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

    // TODO hasLinkage()  com/mm/android/messagemodule/ui/activity/AlarmMessageFragment.java:770 : if (item.hasLinkage()) {
}
