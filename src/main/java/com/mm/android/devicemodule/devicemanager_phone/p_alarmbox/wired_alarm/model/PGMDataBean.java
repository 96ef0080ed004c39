package com.mm.android.devicemodule.devicemanager_phone.p_alarmbox.wired_alarm.model;

import java.io.Serializable;

/**
 * An output of a wired alarm: a siren or a programmable output, its channel (from 1), name and
 * state ("open" or "close").
 */
public class PGMDataBean implements Serializable {

    private int channel;
    private String name;
    private String state;
    private boolean siren;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean isSiren() {
        return siren;
    }

    public void setSiren(boolean siren) {
        this.siren = siren;
    }
}
