/*
 * Serializable carrier that a query fills through its setters and returns as a whole: a list of
 * RecordInfo entries, an int split and a list of integer channel ids.
 */
package com.mm.db;

import com.mm.android.mobilecommon.entity.RecordInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What a record query or a saved preview layout gives back: the recordings found, the split of
 * the play window, and the channel ids it covers.
 */
public class RecordQueryResult implements Serializable {
    /**
     * Both lists start empty instead of null, but the setters keep whatever they are given, null
     * included, and the getters hand out the live lists rather than copies.
     */
    private List<RecordInfo> records = new ArrayList<RecordInfo>();
    private int split;
    private List<Integer> channelIds = new ArrayList<Integer>();

    public List<RecordInfo> getRecords() {
        return records;
    }

    public void setRecords(List<RecordInfo> records) {
        this.records = records;
    }

    public int getSplit() {
        return split;
    }

    public void setSplit(int split) {
        this.split = split;
    }

    public List<Integer> getChannelIds() {
        return channelIds;
    }

    public void setChannelIds(List<Integer> channelIds) {
        this.channelIds = channelIds;
    }
}
