package com.mm.db;

import java.io.Serializable;
import java.util.*;

public class RecordQueryResult implements Serializable {
    private List<String> records;
    private int split;
    private List<String> channelIds;

    public List<String> getRecords() {
        return records;
    }

    public int getSplit() {
        return split;
    }

    public void setSplit(int split) {
        this.split = split;
    }

    public List<String> getChannelIds() {
        return channelIds;
    }

    public void setChannelIds(List<String> channelIds) {
        this.channelIds = channelIds;
    }
}
