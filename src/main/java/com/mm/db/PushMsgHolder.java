/*
 * Carries its data in public fields that callers set directly; only some of them have accessors.
 * AlarmKeyManager stores the whole object as Gson JSON and rebuilds it from that, so every field,
 * private ones included, survives the round trip. The uid, channel, device id and belong type are
 * also copied into their own columns for querying.
 */
package com.mm.db;

import java.io.Serializable;

/**
 * A push message of a local device as the app keeps it: the fields parsed from the
 * "name::uid::channel::type::time::..." text, the raw and the parsed text, and which device type
 * it belongs to (the device's type, 0 common .. 4 door access; -1 when no local device has it).
 */
public class PushMsgHolder implements Serializable {
    public String mStrDevName;
    /**
     * Stored in the uid column; together with mStrChnNum, AlarmKeyManager counts, marks read and
     * deletes by it.
     */
    public String mStrUID;
    public String mStrChnNum;
    public String mStrAlarmType;
    public String mStrDateTime;
    public int mRealChannelNum;
    /**
     * Stored in the did column, which AlarmKeyManager.deleteById matches.
     */
    public int mDeviceId;
    public boolean mIsBelong;
    public boolean mIsCloud;
    public String mMode;
    public String mEventDetail;
    public String mParseMsg;
    public int mMessageID;
    public String mMeans;
    public int mAreaNo;
    public int mZoneNo;
    public String mCallID;
    public String mTarget;
    public String mSenseMethod;
    public int mLockNum;
    public int mTcpPort;
    public boolean supportPass;
    public boolean isEncryptedStream;
    public String objectType;
    public String smallImage;
    public String bigImage;
    /**
     * AlarmKeyManager.findHolderIndex matches a message text against this and against mParseMsg.
     */
    private String mOriginalMsg;
    /**
     * Nothing in this class sets it; it has a value only when Gson fills it from stored JSON.
     */
    private String mPartName;
    /**
     * Read by AlarmKeyManager.getHoldersByType; left unset it is 0, which the camera filter
     * matches.
     */
    private int mBelongType;

    public String getmStrDevName() {
        return mStrDevName;
    }

    public String getmStrUID() {
        return mStrUID;
    }

    public String getmStrChnNum() {
        return mStrChnNum;
    }

    public void setmStrChnNum(String mStrChnNum) {
        this.mStrChnNum = mStrChnNum;
    }

    public String getmStrAlarmType() {
        return mStrAlarmType;
    }

    public String getmStrDateTime() {
        return mStrDateTime;
    }

    public int getmRealChannelNum() {
        return mRealChannelNum;
    }

    public int getmDeviceId() {
        return mDeviceId;
    }

    public boolean ismIsCloud() {
        return mIsCloud;
    }

    public String getmEventDetail() {
        return mEventDetail;
    }

    public String getmParseMsg() {
        return mParseMsg;
    }

    public void setmParseMsg(String mParseMsg) {
        this.mParseMsg = mParseMsg;
    }

    public String getmOriginalMsg() {
        return mOriginalMsg;
    }

    public void setmOriginalMsg(String mOriginalMsg) {
        this.mOriginalMsg = mOriginalMsg;
    }

    public int getmZoneNo() {
        return mZoneNo;
    }

    public String getmPartName() {
        return mPartName;
    }

    public int getmBelongType() {
        return mBelongType;
    }

    public void setmBelongType(int mBelongType) {
        this.mBelongType = mBelongType;
    }
}
