/*
 * Serializable value object that PushManager stores as one row per instance; face databases can be
 * given either as a ready id string or as a FaceDBInfo list, and getFaceDBIds reconciles the two
 * when the row is written.
 */
package com.mm.android.mobilecommon.mm.db;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One subscribed alarm type of a local device: the device, the channel (-1 for the whole device),
 * the alarm type, the push type index, the time of the subscription and, for face alarms, the face
 * databases it covers.
 */
public class PushItem implements Serializable {
    private int deviceId;
    private String deviceUid;
    private String type;
    private int channelId = -1;
    private int pushType;
    /**
     * A long, matching the INTEGER pushtime column that PushManager writes.
     */
    private long pushTime;
    private String faceDBIds;
    private ArrayList<FaceDBInfo> faceDBInfo;

    public PushItem() {
    }

    /**
     * The channel id comes first, ahead of the device id; both are int, so swapping them compiles
     * without complaint. faceDBIds and faceDBInfo stay null here.
     */
    public PushItem(int channelId, int deviceId, String deviceUid, String type, int pushType, long pushTime) {
        this.channelId = channelId;
        this.deviceId = deviceId;
        this.deviceUid = deviceUid;
        this.type = type;
        this.pushType = pushType;
        this.pushTime = pushTime;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceUid() {
        return deviceUid;
    }

    public void setDeviceUid(String deviceUid) {
        this.deviceUid = deviceUid;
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

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public long getPushTime() {
        return pushTime;
    }

    public void setPushTime(long pushTime) {
        this.pushTime = pushTime;
    }

    /**
     * The group ids of the face databases, joined with ",".
     */
    public String getFaceDBIds() {
        // A set id string wins over the list; the list is only joined when no string was set, and
        // the result is not kept, so it is rebuilt on each call.
        if (faceDBIds == null && faceDBInfo != null) {
            StringBuilder ids = new StringBuilder();
            for (FaceDBInfo info : faceDBInfo) {
                if (ids.length() > 0) {
                    ids.append(',');
                }
                // groupIds "3" and "8" give "3,8"; an empty list gives "" and a null groupId is
                // appended as null.
                ids.append(info.getGroupId());
            }
            return ids.toString();
        }
        return faceDBIds;
    }

    public void setFaceDBIds(String faceDBIds) {
        this.faceDBIds = faceDBIds;
    }

    public ArrayList<FaceDBInfo> getFaceDBInfo() {
        return faceDBInfo;
    }

    public void setFaceDBInfo(ArrayList<FaceDBInfo> faceDBInfo) {
        this.faceDBInfo = faceDBInfo;
    }
}
