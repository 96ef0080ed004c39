/*
 * Travels between screens as a Parcelable, written and read field by field, and also implements
 * Serializable. The parcel order is channel, name, state, then siren as an int. CREATOR must read
 * in exactly that order, or the fields shift and take the wrong values.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_alarmbox.wired_alarm.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * An output of a wired alarm: a siren or a programmable output, its channel (from 1), name and
 * state ("open" or "close").
 */
public class PGMDataBean implements Serializable, Parcelable {

    private int channel;
    private String name;
    private String state;
    private boolean siren;

    public static final Creator<PGMDataBean> CREATOR = new Creator<PGMDataBean>() {
        @Override
        public PGMDataBean createFromParcel(Parcel in) {
            PGMDataBean bean = new PGMDataBean();
            bean.channel = in.readInt();
            bean.name = in.readString();
            bean.state = in.readString();
            // Only 1 gives true; writeToParcel stores true as 1 and false as 0.
            bean.siren = in.readInt() == 1;
            return bean;
        }

        @Override
        public PGMDataBean[] newArray(int size) {
            return new PGMDataBean[size];
        }
    };

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(channel);
        out.writeString(name);
        out.writeString(state);
        // The boolean is written as an int, matching the == 1 read in CREATOR.
        out.writeInt(siren ? 1 : 0);
    }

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

    /**
     * Chooses the SIREN_OUTPUT_ or OUTPUT_ key prefix in the output rename screen.
     */
    public boolean isSiren() {
        return siren;
    }

    public void setSiren(boolean siren) {
        this.siren = siren;
    }
}
