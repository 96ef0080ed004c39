/*
 * Holds the latest message details for one child of a device: unread count, name, alarm and AP
 * types, picture URLs, and sensor and area labels. Its identity comes from getUuid, which joins
 * the device id, the child id and the child-type code. Two entries for the same child of the same
 * device and type therefore share a uuid. The child type is stored as an int ordinal of the nested
 * ChildType enum, not as the enum itself.
 */
package com.mm.android.mobilecommon.entity.message;

import java.util.ArrayList;
import java.util.List;

public class UniChannelLatestMessageInfo extends UniMessageInfo {

    private static final long serialVersionUID = 1L;

    /**
     * Only the ordinals of these constants are stored (see childType), so Channel, Ap and BoxChild
     * map to 0, 1 and 2. Reordering or inserting constants changes the stored values and every
     * uuid built from them.
     */
    public enum ChildType{
        Channel,
        Ap,
        BoxChild
    }

    private String mDeviceId;
    private String mChildId;
    private int mUnReadCount;
    private String mName;
    private String mAlarmMessageType;
    private String mApType;
    /**
     * Starts as an empty list, so getPicurlArray returns a non-null list until setPicurlArray
     * replaces it. The getter hands back this same list, so a caller that adds to the result
     * changes this object.
     */
    private List<String> mPicurlArray = new ArrayList<String>();
    private boolean hasLinkage;
    /**
     * Defaults to 0, the Channel ordinal; setChildType accepts any int without checking it against
     * ChildType.
     */
    private int childType = ChildType.Channel.ordinal();
    private String remark;
    private String title;
    private String nickName;
    private String sensorName;
    private String areaName;
    private String sensorSN;

    public String getDeviceId() {
        return mDeviceId;
    }

    public int getUnReadCount() {
        return mUnReadCount;
    }

    public void setUnReadCount(int mUnReadCount) {
        this.mUnReadCount = mUnReadCount;
    }

    public void setDeviceId(String mDeviceId) {
        this.mDeviceId = mDeviceId;
    }

    public String getChildId() {
        return mChildId;
    }

    public void setChildId(String mChildId) {
        this.mChildId = mChildId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getAlarmMessageType() {
        return mAlarmMessageType;
    }

    public void setAlarmMessageType(String mAlarmMessageType) {
        this.mAlarmMessageType = mAlarmMessageType;
    }

    public String getApType() {
        return mApType;
    }

    public void setApType(String mApType) {
        this.mApType = mApType;
    }

    public List<String> getPicurlArray() {
        return mPicurlArray;
    }

    public void setPicurlArray(List<String> mPicurlArray) {
        this.mPicurlArray = mPicurlArray;
    }

    public boolean isHasLinkage() {
        return hasLinkage;
    }

    public void setHasLinkage(boolean hasLinkage) {
        this.hasLinkage = hasLinkage;
    }

    public int getChildType() {
        return childType;
    }

    public void setChildType(int childType) {
        this.childType = childType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Replaces the inherited uuid with a composite key. For device id "D1", child id "5" and
     * childType 1, it returns "D1$5$1". Because this is string concatenation, a null id appears as
     * the text "null".
     */
    @Override
    public String getUuid() {
        return mDeviceId + "$" + mChildId + "$" + childType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSensorName() {
        return sensorName;
    }

    public void setSensorName(String sensorName) {
        this.sensorName = sensorName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getSensorSN() {
        return sensorSN;
    }

    public void setSensorSN(String sensorSN) {
        this.sensorSN = sensorSN;
    }
}
