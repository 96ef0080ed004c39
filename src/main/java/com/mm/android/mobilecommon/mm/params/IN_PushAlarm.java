package com.mm.android.mobilecommon.mm.params;

import com.mm.android.mobilecommon.mm.db.FaceDBInfo;
import java.io.Serializable;
import java.util.*;

public class IN_PushAlarm implements Serializable {
    public String mapPushList;
    public long nPeriodOfValidity;
    public String strRegisterId;
    public String strAppID;
    public String strAuthServerAddress;
    public String nAuthServerPort;
    public String strPushServerAddressMain;
    public String nPushServerPortMain;
    public String strPushServerAddress;
    public String nPushServerPort;
    public String strDeveloperEmail;
    public String strDevName;
    public String strDevID;
    public String strBindingUserName;
    public HashMap<Integer, ArrayList<FaceDBInfo>> mapFaceDBList;
    public String stuAllEventPushTime;
    public int nProtocolVersion;
    public String strDeveloperPassword;
    public String strConfigName;
    public String strNoAnsweredNumbers;
}
