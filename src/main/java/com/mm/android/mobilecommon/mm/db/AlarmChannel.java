/*
 * Plain row of the alarmchannels table: AlarmChannelManager fills every field when reading and,
 * when rewriting a device's channels, takes only num and state from each.
 */
package com.mm.android.mobilecommon.mm.db;

import java.io.Serializable;

/**
 * An alarm-out channel of a local device: its number, name and last read state or mode.
 */
public class AlarmChannel implements Serializable {
    /**
     * Row id from the table, set on read only; inserts never take it.
     */
    private int id;
    /**
     * Id of the owning device, the did column.
     */
    private int dId;
    private int num;
    private String name;
    private int state;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getdId() {
        return dId;
    }

    public void setdId(int dId) {
        this.dId = dId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
