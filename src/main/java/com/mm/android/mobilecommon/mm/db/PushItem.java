package com.mm.android.mobilecommon.mm.db;

import java.io.Serializable;
import java.util.*;

public class PushItem implements Serializable {
    private int deviceId;
    private String type;
    private int channelId;
    private String faceDBIds;
    private ArrayList<FaceDBInfo> faceDBInfo;

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getFaceDBIds() {
        return faceDBIds;
    }

    public void setFaceDBInfo(ArrayList<FaceDBInfo> faceDBInfo) {
        this.faceDBInfo = faceDBInfo;
    }
}
