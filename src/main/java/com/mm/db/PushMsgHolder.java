package com.mm.db;

import java.io.Serializable;

public class PushMsgHolder implements Serializable {
    private int mBelongType;
    private String mOriginalMsg;
    private String mPartName;
    public String mStrDevName;
    public String mStrUID;
    public String mStrChnNum;
    public String mStrAlarmType;
    public String mStrDateTime;
    public int mRealChannelNum;
    public String mDeviceId;
    public String objectType;
    public String smallImage;
    public String bigImage;
    public boolean mIsBelong;
    public String mMode;
    public String mParseMsg;
    public boolean mIsCloud;
    public String mMeans;
    public String mZoneNo;
    public String mAreaNo;
    public String mMessageID;
    public String mTarget;
    public String mCallID;
    public String mSenseMethod;
    public String supportPass;
    public String mLockNum;
    public String mTcpPort;
    public String isEncryptedStream;
    public String mEventDetail;

    public boolean ismIsCloud() {
        return mIsCloud;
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

    public String getmStrDevName() {
        return mStrDevName;
    }

    public int getmRealChannelNum() {
        return mRealChannelNum;
    }

    public String getmStrDateTime() {
        return mStrDateTime;
    }

    public String getmEventDetail() {
        return mEventDetail;
    }

    public String getmDeviceId() {
        return mDeviceId;
    }

    public String getmParseMsg() {
        return mParseMsg;
    }

    public void setmParseMsg(String mParseMsg) {
        this.mParseMsg = mParseMsg;
    }

    public int getmBelongType() {
        return mBelongType;
    }

    public void setmBelongType(int mBelongType) {
        this.mBelongType = mBelongType;
    }

    public void setmOriginalMsg(String mOriginalMsg) {
        this.mOriginalMsg = mOriginalMsg;
    }

    public String getmStrAlarmType() {
        return mStrAlarmType;
    }

    public String getmPartName() {
        return mPartName;
    }

    public String getmZoneNo() {
        return mZoneNo;
    }
}
