/*
 * Android Parcelable holder for one part's upgrade state, so it can be passed between components
 * inside a Parcel. writeToParcel flattens the twelve fields in a fixed order. The protected Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so the two sequences
 * must change together. Booleans travel as one byte each, apStatus as an int and the rest as
 * strings. The getters and setters only move values.
 */
package com.mm.android.mobilecommon.entity.arc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description: 小板状态
 * <p>
 */
public class ArcPartUpgrade implements Parcelable {

    private String appId;
    private boolean isExist;
    private String apName;
    private String apType;
    private String apModel;
    private String apVersion;
    private int apStatus;
    private String apEnable;
    private String upgradeVersion;
    private String upgradeDescription;
    private String upgradeUrl;
    private boolean canBeUpgrade;//是否可以升级标志位

    /**
     * Leaves every string null, apStatus at 0, and isExist and canBeUpgrade false, for callers
     * that fill the object through setters.
     */
    public ArcPartUpgrade() {
    }

    /**
     * Reads must mirror writeToParcel exactly in order and type. Reading one step out of order
     * would shift every later value, for example reading an int where a string was written.
     */
    protected ArcPartUpgrade(Parcel in) {
        appId = in.readString();
        // A written byte of 1 reads back as true and 0 as false. Any non-zero byte counts as true.
        isExist = in.readByte() != 0;
        apName = in.readString();
        apType = in.readString();
        apModel = in.readString();
        apVersion = in.readString();
        apStatus = in.readInt();
        apEnable = in.readString();
        upgradeVersion = in.readString();
        upgradeDescription = in.readString();
        upgradeUrl = in.readString();
        canBeUpgrade = in.readByte() != 0;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public boolean isExist() {
        return isExist;
    }

    public void setExist(boolean exist) {
        isExist = exist;
    }

    public String getApName() {
        return apName;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public String getApType() {
        return apType;
    }

    public void setApType(String apType) {
        this.apType = apType;
    }

    public String getApModel() {
        return apModel;
    }

    public void setApModel(String apModel) {
        this.apModel = apModel;
    }

    public String getApVersion() {
        return apVersion;
    }

    public void setApVersion(String apVersion) {
        this.apVersion = apVersion;
    }

    public int getApStatus() {
        return apStatus;
    }

    public void setApStatus(int apStatus) {
        this.apStatus = apStatus;
    }

    public String getApEnable() {
        return apEnable;
    }

    public void setApEnable(String apEnable) {
        this.apEnable = apEnable;
    }

    public String getUpgradeVersion() {
        return upgradeVersion;
    }

    public void setUpgradeVersion(String upgradeVersion) {
        this.upgradeVersion = upgradeVersion;
    }

    public String getUpgradeDescription() {
        return upgradeDescription;
    }

    public void setUpgradeDescription(String upgradeDescription) {
        this.upgradeDescription = upgradeDescription;
    }

    public String getUpgradeUrl() {
        return upgradeUrl;
    }

    public void setUpgradeUrl(String upgradeUrl) {
        this.upgradeUrl = upgradeUrl;
    }

    public boolean isCanBeUpgrade() {
        return canBeUpgrade;
    }

    public void setCanBeUpgrade(boolean canBeUpgrade) {
        this.canBeUpgrade = canBeUpgrade;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings, ints and bytes, with no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        // Encodes true as 1 and false as 0, which the != 0 check in the constructor turns back
        // into the same boolean.
        dest.writeByte((byte) (isExist ? 1 : 0));
        dest.writeString(apName);
        dest.writeString(apType);
        dest.writeString(apModel);
        dest.writeString(apVersion);
        dest.writeInt(apStatus);
        dest.writeString(apEnable);
        dest.writeString(upgradeVersion);
        dest.writeString(upgradeDescription);
        dest.writeString(upgradeUrl);
        dest.writeByte((byte) (canBeUpgrade ? 1 : 0));
    }

    /**
     * Android finds this field by name to rebuild instances from a parcel, so it must stay public,
     * static, final and named CREATOR.
     */
    public static final Creator<ArcPartUpgrade> CREATOR = new Creator<ArcPartUpgrade>() {
        @Override
        public ArcPartUpgrade createFromParcel(Parcel in) {
            return new ArcPartUpgrade(in);
        }

        @Override
        public ArcPartUpgrade[] newArray(int size) {
            // Returns an array of the requested size with every slot null, to be filled by the
            // caller.
            return new ArcPartUpgrade[size];
        }
    };
}
