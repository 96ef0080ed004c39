/*
 * Passes upgrade progress between Android components as a Parcelable. All three values are
 * strings, so a percentage travels as text and is not parsed here.
 */
package com.mm.android.mobilecommon.entity.things;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How far an upgrade has got: its percentage, its status and the version being installed.
 */
public class UpgradeStatusInfo implements Parcelable {
    /**
     * Android needs this static CREATOR to rebuild the object from a Parcel; newArray only
     * allocates an array of nulls.
     */
    public static final Creator<UpgradeStatusInfo> CREATOR = new Creator<UpgradeStatusInfo>() {
        @Override
        public UpgradeStatusInfo createFromParcel(Parcel in) {
            return new UpgradeStatusInfo(in);
        }

        @Override
        public UpgradeStatusInfo[] newArray(int size) {
            return new UpgradeStatusInfo[size];
        }
    };

    private String percent;
    private String status;
    private String version;

    public UpgradeStatusInfo() {
    }

    /**
     * Must read in the order writeToParcel writes: percent, status, version. Changing the order on
     * only one side mixes up the fields.
     */
    protected UpgradeStatusInfo(Parcel in) {
        percent = in.readString();
        status = in.readString();
        version = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(percent);
        dest.writeString(status);
        dest.writeString(version);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
