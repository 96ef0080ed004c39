package com.mm.android.mobilecommon.mm.db;

import java.io.Serializable;

public class DoorDevice implements Serializable {
    private String mRoomNo;
    private String mShowRoomNo;
    private int type;
    private int previewType;
    private int playbackType;
    private String uid;
    private int deviceType;
    private String ip;
    private String port;
    private String deviceName;
    private String userName;
    private String passWord;
    private int subscribe;
    private int soundOnly;
    private String id;

    public String getmRoomNo() {
        return mRoomNo;
    }

    public void setmRoomNo(String mRoomNo) {
        this.mRoomNo = mRoomNo;
    }

    public String getmShowRoomNo() {
        return mShowRoomNo;
    }

    public void setmShowRoomNo(String mShowRoomNo) {
        this.mShowRoomNo = mShowRoomNo;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPreviewType(int previewType) {
        this.previewType = previewType;
    }

    public void setPlaybackType(int playbackType) {
        this.playbackType = playbackType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public void setSubscribe(int subscribe) {
        this.subscribe = subscribe;
    }

    public void setSoundOnly(int soundOnly) {
        this.soundOnly = soundOnly;
    }

    public String getId() {
        return id;
    }
}
