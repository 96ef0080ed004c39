/*
 * Serializable value object that GroupManager writes and reads; its channel map keeps insertion
 * order, which getChannelIds turns into a list of integer ids.
 */
package com.mm.android.mobilecommon.mm.db;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A favourite group of one account: its channels (channel id -> channel description) for devices
 * of one type (0 cameras, 1 door stations).
 */
public class Group implements Serializable {
    private int groupId;
    private String groupName;
    private int devType;
    /**
     * A LinkedHashMap from the start, so the order in which channels were added survives;
     * setChannelMap replaces it by reference, and the order then depends on the map passed in.
     */
    private Map<String, String> channelMap = new LinkedHashMap<String, String>();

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

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public Map<String, String> getChannelMap() {
        return channelMap;
    }

    public void setChannelMap(Map<String, String> channelMap) {
        this.channelMap = channelMap;
    }

    /**
     * The channel ids of the group, in the order they were added.
     */
    public ArrayList<Integer> getChannelIds() {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        // Keys that aren't integers are skipped: keys "5", "x", "7" give [5, 7].
        for (String id : channelMap.keySet()) {
            try {
                ids.add(Integer.valueOf(id));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return ids;
    }

    public ArrayList<Integer> getChannelIds2() {
        // Same list as getChannelIds, rebuilt on each call.
        return getChannelIds();
    }
}
