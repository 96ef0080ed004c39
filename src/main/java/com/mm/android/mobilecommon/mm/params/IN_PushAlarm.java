/*
 * Bundles every value a push subscription needs into one object of public fields with no logic, so
 * a sender reads them exactly as they were set. Serializing it requires the type of every non-null
 * field to be serializable as well, including the SDK types and FaceDBInfo.
 */
package com.mm.android.mobilecommon.mm.params;

import com.company.NetSDK.NET_OUT_GET_MOBILE_PUSHER_CAPS;
import com.company.NetSDK.SDK_TSECT;
import com.mm.android.mobilecommon.mm.db.FaceDBInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A push subscription to send to a device: the alarm types with their channels, the phone's
 * registration, the push servers, the device and the account, the push schedule and the device's
 * push capabilities.
 */
public class IN_PushAlarm implements Serializable {
    public HashMap<String, ArrayList<Integer>> mapPushList;
    public HashMap<Integer, ArrayList<FaceDBInfo>> mapFaceDBList;
    /**
     * Set by the caller; this class applies no unit or range to it.
     */
    public long nPeriodOfValidity;
    public String strRegisterId;
    public String strAppID;
    public String strAuthServerAddress;
    public int nAuthServerPort;
    public String strPushServerAddressMain;
    public int nPushServerPortMain;
    public String strPushServerAddress;
    public int nPushServerPort;
    public String strDeveloperEmail;
    public String strDeveloperPassword;
    public String strDevName;
    public String strDevID;
    public String strBindingUserName;
    public String strConfigName;
    public String strNoAnsweredNumbers;
    /**
     * A two-level array of SDK time sections whose sizes are not fixed here, so the sender and the
     * device must agree on them.
     */
    public SDK_TSECT[][] stuAllEventPushTime;
    public int nProtocolVersion;
    /**
     * Holds the capability structure as it was given; no field here is derived from it.
     */
    public NET_OUT_GET_MOBILE_PUSHER_CAPS RPCCaps;
}
