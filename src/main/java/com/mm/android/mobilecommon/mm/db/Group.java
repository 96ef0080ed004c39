package com.mm.android.mobilecommon.mm.db;

import java.io.Serializable;
import java.util.*;

public class Group implements Serializable {
    private int devType;
    private List<String> channelMap;
    private int groupId;
    private String groupName;
    private List<String> channelIds2;

    public int getDevType() {
        return devType;
    }

    public List<String> getChannelMap() {
        return channelMap;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<String> getChannelIds2() {
        return channelIds2;
    }
}
