/*
 * Builds the native parameter structures for mobile alarm push on a device reached through a login
 * handle, and passes them to INetSDK. It queries push capabilities, enables push, and adds or
 * deletes a notification registration. It also sends push configuration or stop requests as JSON
 * through TransmitInfoForWeb and sets Android or iOS subscriptions from an event-to-channel map.
 * Further helpers list face groups, log the device's pushable events and read the VTO short
 * number. Each method builds fresh in/out objects and makes one blocking SDK call; no state is
 * kept between calls except the lazily created shared instance.
 */
package com.mm.buss.commonmodule.push;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.company.NetSDK.CFG_VTO_CALL_INFO;
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_CUSTOM_TILTER_OF_FACE_COMPARISION;
import com.company.NetSDK.NET_IN_ADD_MOBILE_PUSHER_NOTIFICATION;
import com.company.NetSDK.NET_IN_DEL_MOBILE_PUSHER_NOTIFICATION;
import com.company.NetSDK.NET_IN_ENABLE_PUSH_MOBILE_PUSHER;
import com.company.NetSDK.NET_IN_FIND_GROUP_INFO;
import com.company.NetSDK.NET_IN_GET_MOBILE_PUSHER_CAPS;
import com.company.NetSDK.NET_IN_GET_MOBILE_PUSHER_EVNET_LIST;
import com.company.NetSDK.NET_MOBILE_PUSH_NOTIFY;
import com.company.NetSDK.NET_OUT_ADD_MOBILE_PUSHER_NOTIFICATION;
import com.company.NetSDK.NET_OUT_DEL_MOBILE_PUSHER_NOTIFICATION;
import com.company.NetSDK.NET_OUT_ENABLE_PUSH_MOBILE_PUSHER;
import com.company.NetSDK.NET_OUT_FIND_GROUP_INFO;
import com.company.NetSDK.NET_OUT_GET_MOBILE_PUSHER_CAPS;
import com.company.NetSDK.NET_OUT_GET_MOBILE_PUSHER_EVNET_LIST;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.entity.ServerInfo;
import com.mm.android.mobilecommon.mm.commonconfig.CommonConfigServer;
import com.mm.android.mobilecommon.mm.db.FaceDBInfo;
import com.mm.android.mobilecommon.mm.params.F6CommonResponse;
import com.mm.android.mobilecommon.mm.params.IN_GetNewDevConfig;
import com.mm.android.mobilecommon.mm.params.IN_PushAlarm;
import com.mm.android.mobilecommon.mm.params.IN_PushAlarmStop;
import com.mm.android.mobilecommon.mm.params.OUT_GetNewDevConfig;
import com.mm.android.mobilecommon.nosaas.oem.OEMMoudle;
import com.mm.android.mobilecommon.utils.StringUtility;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint suppression covers the boxed new Integer(...) calls further down. In addNotification
 * the boxed form matters: remove(new Integer(-1)) calls List.remove(Object), which removes the
 * value -1, whereas remove(-1) would be read as an index.
 */
@SuppressLint("UseValueOf")
public class MobilePushHelper {

    /**
     * Holds the shared helper; it is created on the first getInstance call and then reused, since
     * the class keeps no other fields.
     */
    private static MobilePushHelper instance;

    /**
     * Checks for null and creates the instance without any locking.
     */
    public static MobilePushHelper getInstance(){

        if(instance == null){

            instance = new MobilePushHelper();
        }

        return instance;
    }

    /**
     * The constructor is public, so callers may create further instances; they behave the same
     * because the class has no per-instance state.
     */
    public MobilePushHelper(){}




    /**
     *  获取是否支持推送
     */
    public boolean[] getPusherCaps(long longUserId){
        // Returns four flags in a fixed order: enable push, add notification, delete notification,
        // priority support. If the SDK call fails, the result is an all-false array of the same
        // length, so callers can index it without a length check.
        NET_IN_GET_MOBILE_PUSHER_CAPS pstInParamObj = new NET_IN_GET_MOBILE_PUSHER_CAPS();
        NET_OUT_GET_MOBILE_PUSHER_CAPS pstOutParamObj = new NET_OUT_GET_MOBILE_PUSHER_CAPS();
        boolean isCaps = INetSDK.GetMobilePusherCaps(longUserId, pstInParamObj, pstOutParamObj, 5000);
        if(isCaps){
            boolean isCapsObj[] = new boolean[4];
            isCapsObj[0] = pstOutParamObj.bEnablePush;
            isCapsObj[1] = pstOutParamObj.bAddNotification;
            isCapsObj[2] = pstOutParamObj.bDelNotification;
            isCapsObj[3] = pstOutParamObj.bSupportPriority;
            return isCapsObj;
        }else{
            return new boolean[4];
        }

    }

    /**
     * Returns the whole capability structure, including schedule and per-channel subscribe flags,
     * whether or not the query succeeded; only the log records which case happened.
     */
    public NET_OUT_GET_MOBILE_PUSHER_CAPS getPusherCapsDetail(long longUserId){
        NET_IN_GET_MOBILE_PUSHER_CAPS pstInParamObj = new NET_IN_GET_MOBILE_PUSHER_CAPS();
        NET_OUT_GET_MOBILE_PUSHER_CAPS pstOutParamObj = new NET_OUT_GET_MOBILE_PUSHER_CAPS();
        boolean isCaps = INetSDK.GetMobilePusherCaps(longUserId, pstInParamObj, pstOutParamObj, 5000);
        if(isCaps){
            LogHelper.d("blue", "INetSDK.GetMobilePusherCaps success", null);
            LogHelper.d("blue", "bEnablePush ="+pstOutParamObj.bEnablePush+
                    ", bAddNotification = "+pstOutParamObj.bAddNotification+
                    ", bDelNotification = "+pstOutParamObj.bDelNotification+
                    ", bSupportPriority = "+pstOutParamObj.bSupportPriority+
                    ", bPushEventSchedule = " + pstOutParamObj.bPushEventSchedule +
                    ", bIsSupportProfileAlarmTransmit = "+pstOutParamObj.stuChannelSubscribeEvent.bIsSupportProfileAlarmTransmit +
                    ", bIsSupportCallNoAnswered = " + pstOutParamObj.stuChannelSubscribeEvent.bIsSupportCallNoAnswered, null);
        } else {
            LogHelper.d("blue", "INetSDK.GetMobilePusherCaps failed, errorCode = "+INetSDK.GetLastError(), null);
        }
        return pstOutParamObj;

    }



    /**
     * 启用推送
     */
    public boolean enablePush(long longUserId, boolean IsEnablePush){
        // Passes the flag straight through, so the same method turns push on (true) or off (false)
        // and reports the SDK call's success.
        NET_IN_ENABLE_PUSH_MOBILE_PUSHER pstInParamObj = new NET_IN_ENABLE_PUSH_MOBILE_PUSHER();
        pstInParamObj.bEnablePush = IsEnablePush;
        NET_OUT_ENABLE_PUSH_MOBILE_PUSHER pstOutParamObj = new NET_OUT_ENABLE_PUSH_MOBILE_PUSHER();
        return  INetSDK.EnablePushMobilePusher(longUserId, pstInParamObj, pstOutParamObj , 5000);
    }
    /**
     *  添加推送
     */
    public boolean addNotification(long longUserId, IN_PushAlarm oObj){
        // Each map key is an event code, optionally followed by '&' and a sub code. Each value
        // lists the channel indexes subscribed for that key.
        int nMapNum = oObj.mapPushList.size();
        NET_IN_ADD_MOBILE_PUSHER_NOTIFICATION pstInParamObj = null;
        // Any key that carries a sub code makes the loop below queue a second entry, and that
        // entry is written after all map entries. The array gets one extra slot per distinct
        // sub code, so those trailing writes have room.
        HashSet<String> subCodes = new HashSet<String>();
        for (String strKey : oObj.mapPushList.keySet()) {
            String[] keyParts = strKey.split("&");
            if (keyParts.length > 1) {
                subCodes.add(keyParts[1]);
            }
        }
        if( !subCodes.isEmpty()) {
            // Example: keys "A", "B&X" and "C&X" give nMapNum 3 and one distinct sub code X, so
            // four slots are allocated. The main loop fills slots 0 to 2 and the sub code loop
            // fills slot 3.
            pstInParamObj = new NET_IN_ADD_MOBILE_PUSHER_NOTIFICATION(nMapNum + subCodes.size());
        } else {
            pstInParamObj = new NET_IN_ADD_MOBILE_PUSHER_NOTIFICATION(nMapNum);
        }
        pstInParamObj.emServerType = 2;//EM_MOBILE_PUSH_GENTUH == 2 ， 1->EM_MOBILE_PUSH_IOS
        pstInParamObj.emPushGatewayType = 4; //EM_PUSH_GATEWAY_N_TO_ONE == 4;
        pstInParamObj.nPeriodOfValidity = (int)oObj.nPeriodOfValidity;
        //RegisterId
        StringUtility.StringToByteArray(oObj.strRegisterId, "utf-8", pstInParamObj.szRegisterID );
        //AppID
        StringUtility.StringToByteArray(oObj.strAppID, "utf-8", pstInParamObj.szAppID );
        //AuthServerAddress
        StringUtility.StringToByteArray(oObj.strAuthServerAddress, "utf-8", pstInParamObj.szAuthServerAddr );
        //AuthServerPort
        pstInParamObj.nAuthServerPort = oObj.nAuthServerPort;

        StringUtility.StringToByteArray(oObj.strPushServerAddressMain, "utf-8", pstInParamObj.stuPushServerMain.szAddress );
        pstInParamObj.stuPushServerMain.nPort = oObj.nPushServerPortMain;

        //PushServerAddress
        StringUtility.StringToByteArray(oObj.strPushServerAddress, "utf-8", pstInParamObj.szPushServerAddr );

        //PushServerPort
        pstInParamObj.nPushServerPort = oObj.nPushServerPort;
        //正式证书 如果邮箱长度大于64， 则放在szUserEx内
        try {
            // The email length is measured in UTF-8 bytes, not characters. Above 64 bytes it goes
            // into szUserEx with bUserEx set; otherwise it goes into szUser and bUserEx is left as
            // constructed.
            if( oObj.strDeveloperEmail.getBytes("utf-8").length > 64) {
                pstInParamObj.bUserEx = true;
                StringUtility.StringToByteArray(oObj.strDeveloperEmail, "utf-8", pstInParamObj.szUserEx );
            } else {
                StringUtility.StringToByteArray(oObj.strDeveloperEmail, "utf-8", pstInParamObj.szUser );
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            StringUtility.StringToByteArray(oObj.strDeveloperEmail, "utf-8", pstInParamObj.szUser );
        }

        //DevName
        StringUtility.StringToByteArray(oObj.strDevName, "utf-8", pstInParamObj.szDevName );
        //DevId
        StringUtility.StringToByteArray(oObj.strDevID, "utf-8", pstInParamObj.szDevID );

        LogHelper.d("blue", "strBindingUserName = " + oObj.strBindingUserName, null);
        // The binding user name is written only when it is non-empty, so otherwise
        // szBindingUserName keeps its initial bytes.
        if(!TextUtils.isEmpty(oObj.strBindingUserName)) {
            // 用户名
            StringUtility.StringToByteArray(oObj.strBindingUserName, "utf-8", pstInParamObj.szBindingUserName);
        }

        //Map
        HashMap<String, ArrayList<Integer>> hmTmp = new HashMap<String, ArrayList<Integer>>();

        // count is the next free subscribe slot. Both loops advance it once per entry, so the main
        // entries fill slots 0 to nMapNum-1 and the sub code entries follow.
        int count = 0;
        boolean bIsAlarmLocal = false;
        for (Map.Entry<String, ArrayList<Integer>> entry : oObj.mapPushList.entrySet()) {
            String strCodeWithSubCode = entry.getKey();
            String[] CodeWithSubCode = strCodeWithSubCode.split("&");

            // Face comparison entries get a custom filter only when face groups were supplied.
            // Without them, the entry is written like any other event code.
            if("FaceComparision".equals(CodeWithSubCode[0]) && oObj.mapFaceDBList != null) {
                HashMap<Integer, ArrayList<FaceDBInfo>> mapFaceDBList = oObj.mapFaceDBList;
                NET_CUSTOM_TILTER_OF_FACE_COMPARISION pstCustomFilter = new NET_CUSTOM_TILTER_OF_FACE_COMPARISION();
                pstCustomFilter.nRegisterGroupCount = mapFaceDBList.size();

                int i = 0;
                for (Map.Entry<Integer, ArrayList<FaceDBInfo>> fentry : mapFaceDBList.entrySet()) {

                    // Each map key is a face index and each value is the list of face groups
                    // chosen for it. Registration group i records the index and the number of
                    // groups.
                    int FaceIdx = fentry.getKey();
                    ArrayList<FaceDBInfo> faceList = fentry.getValue();

                    //人脸下的库选择
                    pstCustomFilter.stuRegisterGroup[i].nIndex = FaceIdx;
                    pstCustomFilter.stuRegisterGroup[i].nGroupCount = faceList.size();

                    for(int j = 0; j < faceList.size(); j++){

                        String szGroupId = (faceList.get(j)).getGroupId();

                        // Group ids are copied as bytes from String.getBytes(), which uses the
                        // platform default charset rather than the explicit UTF-8 used for the
                        // other fields.
                        System.arraycopy( szGroupId.getBytes(), 0,  pstCustomFilter.stuRegisterGroup[i].szGroup[j], 0, szGroupId.getBytes().length);
                    }
                    i++;
                }

                // The filter goes on slot count, the same slot this entry's code and channels are
                // written to below.
                pstInParamObj.pstuSubscribes[count].pstuCustomFilter = pstCustomFilter;
            }

            // -1代表全部通道

            if("CoaxialAlarmLocal".equals(CodeWithSubCode[0]) && entry.getValue().contains(-1)) {
                entry.getValue().remove(new Integer(-1));
                bIsAlarmLocal = true;
            }

            // When the flag is set, the code becomes AlarmLocal and nChnNum starts at 0. The
            // channel block below then overwrites nChnNum with the size of the list left after
            // removal. Example: [-1, 2] becomes [2], giving nChnNum 1; [-1] alone ends as 0. The
            // flag is reset so the next entry is not affected.
            if (bIsAlarmLocal) {
                StringUtility.StringToByteArray("AlarmLocal", "utf-8", pstInParamObj.pstuSubscribes[count].szCode);
                pstInParamObj.pstuSubscribes[count].nChnNum = 0;
                bIsAlarmLocal = false;
            } else {
                StringUtility.StringToByteArray(CodeWithSubCode[0], "utf-8", pstInParamObj.pstuSubscribes[count].szCode );
            }

            // The sub code is stored on this main entry and also queued in hmTmp. It therefore
            // appears twice: once as szSubCode here and once as the szCode of its own trailing
            // entry.
            if(CodeWithSubCode.length > 1){
                StringUtility.StringToByteArray(CodeWithSubCode[1], "utf-8", pstInParamObj.pstuSubscribes[count].szSubCode );
                hmTmp.put(CodeWithSubCode[1], entry.getValue());
            }
            //IndexNum
            if(entry.getValue() != null){
                pstInParamObj.pstuSubscribes[count].nChnNum = entry.getValue().size();
                for(int j = 0; j < entry.getValue().size(); j++){
                    pstInParamObj.pstuSubscribes[count].nIndexs[j] = entry.getValue().get(j);
                }
            }
            count++;
        }
        // Sub code entries are written after the main entries, starting at the slot just past
        // them. These are the slots reserved by the extra capacity above.
        for (Map.Entry<String, ArrayList<Integer>> entry : hmTmp.entrySet()) {
            StringUtility.StringToByteArray(entry.getKey(), "utf-8", pstInParamObj.pstuSubscribes[count].szCode );
            if(entry.getValue() != null){
                pstInParamObj.pstuSubscribes[count].nChnNum = entry.getValue().size();
                for(int j = 0; j < entry.getValue().size(); j++){
                    pstInParamObj.pstuSubscribes[count].nIndexs[j] = entry.getValue().get(j);
                }
            }
            count++;
        }

        // With a schedule, every period is logged and the array is attached with time filtering
        // enabled. Without one, bIsTimeEnable is false.
        if(oObj.stuAllEventPushTime != null) {
            for(int i=0; i<oObj.stuAllEventPushTime.length; i++){
                for(int j=0; j<oObj.stuAllEventPushTime[i].length; j++){
                    LogHelper.d("blue", "stuAllEventPushTime["+i+"]["+j+"].bEnable = "+oObj.stuAllEventPushTime[i][j].bEnable, null);
                    LogHelper.d("blue", "stuAllEventPushTime["+i+"]["+j+"].iBeginHour = "+oObj.stuAllEventPushTime[i][j].iBeginHour, null);
                    LogHelper.d("blue", "stuAllEventPushTime["+i+"]["+j+"].iBeginMinv"+oObj.stuAllEventPushTime[i][j].iBeginMin, null);
                    LogHelper.d("blue", "stuAllEventPushTime["+i+"]["+j+"].iBeginSec = "+oObj.stuAllEventPushTime[i][j].iBeginSec, null);

                    LogHelper.d("blue", "stuAllEventPushTime["+i+"]["+j+"].iEndHour = "+oObj.stuAllEventPushTime[i][j].iEndHour, null);
                    LogHelper.d("blue", "stuAllEventPushTime["+i+"]["+j+"].iEndMin = "+oObj.stuAllEventPushTime[i][j].iEndMin, null);
                    LogHelper.d("blue", "stuAllEventPushTime["+i+"]["+j+"].iEndSec = "+oObj.stuAllEventPushTime[i][j].iEndSec, null);
                }
            }

            pstInParamObj.stuAllEventPushTime = oObj.stuAllEventPushTime;
            pstInParamObj.bIsTimeEnable = true;
        } else {
            pstInParamObj.bIsTimeEnable = false;
        }
        NET_OUT_ADD_MOBILE_PUSHER_NOTIFICATION pstOutParamObj = new NET_OUT_ADD_MOBILE_PUSHER_NOTIFICATION();
        // The output structure is not read back, so the result is just the SDK call's success
        // flag.
        return INetSDK.AddMobilePusherNotification(longUserId, pstInParamObj, pstOutParamObj , 5000);
    }
    /**
     *  删除推送
     *
     */
    public boolean delNotification(long longUserId, IN_PushAlarm oObj){
        // Deletion only needs the register id and app id, so the same IN_PushAlarm used for adding
        // can be passed back here.
        NET_IN_DEL_MOBILE_PUSHER_NOTIFICATION pstInParamObj = new NET_IN_DEL_MOBILE_PUSHER_NOTIFICATION();
        //RegisterId
        StringUtility.StringToByteArray(oObj.strRegisterId, "utf-8", pstInParamObj.szRegisterID );
        //AppID
        StringUtility.StringToByteArray(oObj.strAppID, "utf-8", pstInParamObj.szAppID );
        NET_OUT_DEL_MOBILE_PUSHER_NOTIFICATION pstOutParamObj = new NET_OUT_DEL_MOBILE_PUSHER_NOTIFICATION();
        return  INetSDK.DelMobilePusherNotification(longUserId, pstInParamObj, pstOutParamObj, 5000);
    }

    /**
     *  设置推送
     */
    public int transmitPushInfo(long longUserId, IN_PushAlarm oObj){
        boolean bTransmitResult = false;
        F6CommonResponse cResponse = new F6CommonResponse();
        // Buffer for the device's JSON reply; 10240 bytes is the most the reply can fill.
        byte[] strJsonOut = new byte[10240];

        // Versions 1 and 3 fill the same PushConfigV1 fields and differ only in buildRequest
        // versus buildRequestV3. Version 2 uses PushConfigV2, which also carries config name, app
        // id and the no-answer numbers. Any other version sends nothing, leaves bTransmitResult
        // false and so returns the last SDK error.
        if(oObj.nProtocolVersion == 1){
            PushConfigV1 oPushConfigV1 = new PushConfigV1();
            oPushConfigV1.registerId = oObj.strRegisterId;
            oPushConfigV1.periodOfValidity = oObj.nPeriodOfValidity;
            oPushConfigV1.developerEmail = oObj.strDeveloperEmail;
            oPushConfigV1.developerPassword = oObj.strDeveloperPassword;
            oPushConfigV1.pushList = oObj.mapPushList;
            //provide serverInfo
            oPushConfigV1.authServerAddress = oObj.strAuthServerAddress;
            oPushConfigV1.authServerPort = oObj.nAuthServerPort;
            oPushConfigV1.pushServerAddress = oObj.strPushServerAddress;
            oPushConfigV1.pushServerAddressMain = oObj.strPushServerAddressMain;
            oPushConfigV1.pushServerPort = oObj.nPushServerPort;
            oPushConfigV1.pushServerPortMain = oObj.nPushServerPortMain;

            //添加设备名称devName及devID
            oPushConfigV1.devName = oObj.strDevName;
            oPushConfigV1.devId = oObj.strDevID;
            bTransmitResult = INetSDK.TransmitInfoForWeb(longUserId, oPushConfigV1.buildRequest(), strJsonOut, 10000);
        }  else if(oObj.nProtocolVersion == 2){
            PushConfigV2 oPushConfigV2 = new PushConfigV2();
            oPushConfigV2.configName = oObj.strConfigName;
            oPushConfigV2.registerId = oObj.strRegisterId;
            oPushConfigV2.periodOfValidity = oObj.nPeriodOfValidity;
            oPushConfigV2.developerEmail = oObj.strDeveloperEmail;
            oPushConfigV2.developerPassword = oObj.strDeveloperPassword;
            oPushConfigV2.pushList = oObj.mapPushList;
            //serverInfo
            oPushConfigV2.authServerAddress = oObj.strAuthServerAddress;
            oPushConfigV2.authServerPort = oObj.nAuthServerPort;
            oPushConfigV2.pushServerAddress = oObj.strPushServerAddress;
            oPushConfigV2.pushServerAddressMain = oObj.strPushServerAddressMain;
            oPushConfigV2.pushServerPort = oObj.nPushServerPort;
            oPushConfigV2.pushServerPortMain = oObj.nPushServerPortMain;
            //添加设备名称devName
            oPushConfigV2.devName = oObj.strDevName;
            oPushConfigV2.devId = oObj.strDevID;
            oPushConfigV2.appId = oObj.strAppID;
            oPushConfigV2.noAnsweredNumbers = oObj.strNoAnsweredNumbers;
            bTransmitResult = INetSDK.TransmitInfoForWeb(longUserId, oPushConfigV2.buildRequest(), strJsonOut, 10000);
        } else if (oObj.nProtocolVersion == 3) {
            PushConfigV1 oPushConfigV1 = new PushConfigV1();
            oPushConfigV1.registerId = oObj.strRegisterId;
            oPushConfigV1.periodOfValidity = oObj.nPeriodOfValidity;
            oPushConfigV1.developerEmail = oObj.strDeveloperEmail;
            oPushConfigV1.developerPassword = oObj.strDeveloperPassword;
            oPushConfigV1.pushList = oObj.mapPushList;
            //provide serverInfo
            oPushConfigV1.authServerAddress = oObj.strAuthServerAddress;
            oPushConfigV1.authServerPort = oObj.nAuthServerPort;
            oPushConfigV1.pushServerAddress = oObj.strPushServerAddress;
            oPushConfigV1.pushServerAddressMain = oObj.strPushServerAddressMain;
            oPushConfigV1.pushServerPort = oObj.nPushServerPort;
            oPushConfigV1.pushServerPortMain = oObj.nPushServerPortMain;

            //添加设备名称devName及devID
            oPushConfigV1.devName = oObj.strDevName;
            oPushConfigV1.devId = oObj.strDevID;
            bTransmitResult = INetSDK.TransmitInfoForWeb(longUserId, oPushConfigV1.buildRequestV3(), strJsonOut, 10000);
        }

        // The reply is parsed into cResponse but never consulted; the return value depends only on
        // bTransmitResult.
        cResponse.Deserialize(strJsonOut);

        if(!bTransmitResult)
        {
            // Only the low 16 bits of the error are logged, while the full value is returned.
            LogHelper.d("push", "\u7481\u3224\u69c4\u6fb6\u8fab\u89e6\u951b\u5c84\u654a\u7487\ue21c\u721c\u951b\ufffd" + ((INetSDK.GetLastError()) & 0xffff), null);
            return INetSDK.GetLastError();
        }
        return 0;
    }

    /**
     * Returns 0 on success or the SDK's last error code, in the same way as transmitPushInfo.
     */
    public int stopPush(long longUserId, IN_PushAlarmStop oObj){

        F6CommonResponse cResponse = new F6CommonResponse();
        PushStopConfig oPushStopConfig = new PushStopConfig();
        boolean bTransmitResult = false;
        byte[] strJsonOut = new byte[10240];


        try {
            // The register id may arrive as a JSON object holding a "token" field; if so, the
            // token replaces it on the caller's object. If the string is not JSON or has no
            // "token", a JSONException is thrown and logged, and the original string is used
            // unchanged.
            JSONObject oJSONObject = new JSONObject(oObj.strRegisterID);
            oObj.strRegisterID = oJSONObject.getString("token");


        } catch (JSONException e1) {
            e1.printStackTrace();
        }



        oPushStopConfig.registerId = oObj.strRegisterID;
        oPushStopConfig.appId = oObj.strAppID;
        oPushStopConfig.protocolVersion = oObj.nProtocolVersion;

        // The reply buffer is filled and parsed, but the outcome is taken from the transmit flag
        // alone.
        bTransmitResult = INetSDK.TransmitInfoForWeb(longUserId, oPushStopConfig.buildRequest(), strJsonOut, 10000);

        cResponse.Deserialize(strJsonOut);

        if(!bTransmitResult)
        {
            return INetSDK.GetLastError();
        }


        return 0;

    }



    public boolean setAndroidSubscribe(long longUserId, String strDeviceToken , long nDuringTime ,
                                       Map<String, ArrayList<Integer>> pstPushSubscribe, String strDevId , String strName){
        // The host and port start from OEMMoudle values. The first server list entry of type
        // "p2p-android-alarm" then overrides both.
        List<ServerInfo> serverInfos = ProviderRouter.getInstance().getServerInfoList();
        String strPushHost = OEMMoudle.instance().getAndroidPushServer();
        // 15900 stays the port only when the OEMMoudle port string fails to parse, because
        // Integer.valueOf throws and the exception is caught.
        int nPort = 15900;
        try {
            nPort = Integer.valueOf(OEMMoudle.instance().getAndroidPushPort());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(serverInfos != null && !serverInfos.isEmpty()){
            for(ServerInfo tmp : serverInfos){
                if(tmp.getType().equals("p2p-android-alarm")){
                    strPushHost = tmp.getIp();
                    nPort = tmp.getPort();
                    break;
                }
            }
        }
        String strPushHostHttps = "https://"+strPushHost + "/accounts/ClientLogin";
        String strPushHostHttpsPushServer = "https://"+strPushHost + "/gcm/send";
        String DemoMainServer = "https://"+strPushHost + "/gcm/send";


        // Capacity equals the number of map entries. Each entry fills at most one slot, and other
        // keys or empty lists are skipped, so count1 can never run past the array.
        int count = pstPushSubscribe.size();
        NET_MOBILE_PUSH_NOTIFY net_mobile_push_notify = new NET_MOBILE_PUSH_NOTIFY(count);

        StringUtility.StringToByteArray(strDeviceToken, "utf-8", net_mobile_push_notify.szRegisterID);
        // Server type 2 marks this registration as Android; setIosSubscribe uses 1.
        net_mobile_push_notify.emServerType = 2;//(enum)EM_MOBILE_PUSH_GENTUH== 2
        net_mobile_push_notify.nPeriodOfValidity = (int)nDuringTime;
        StringUtility.StringToByteArray(strPushHostHttps, "utf-8", net_mobile_push_notify.szAuthServerAddr);
        net_mobile_push_notify.nAuthServerPort = nPort;
        StringUtility.StringToByteArray(strPushHostHttpsPushServer, "utf-8", net_mobile_push_notify.szPushServerAddr);
        net_mobile_push_notify.nPushServerPort = nPort;
        StringUtility.StringToByteArray(DemoMainServer, "utf-8", net_mobile_push_notify.stuPushServerMain.szAddress);
        net_mobile_push_notify.stuPushServerMain.nPort = nPort;

        StringUtility.StringToByteArray(strName, "utf-8", net_mobile_push_notify.szDevName);
        StringUtility.StringToByteArray(strDevId, "utf-8", net_mobile_push_notify.szDevID);


        //USER
        String strapiKey = OEMMoudle.instance().getApiKey();
        StringUtility.StringToByteArray(strapiKey, "utf-8", net_mobile_push_notify.szUser);
        //password
        String strPass = "";
        StringUtility.StringToByteArray(strPass, "utf-8", net_mobile_push_notify.szPassword);


        // 事件码：VideoMotion->284，AlarmLocal->285，AlarmIPC->370
        int count1 = 0;
        for (Map.Entry<String, ArrayList<Integer>> ent : pstPushSubscribe.entrySet()) {
            if(ent.getKey().equals("VideoMotion")){
                // Entries with a null or empty channel list are skipped and take no slot.
                if(ent.getValue() == null || ent.getValue().size() <= 0) continue;
                net_mobile_push_notify.pstuSubscribes[count1].nCode = 284;
                net_mobile_push_notify.pstuSubscribes[count1].emSubCode = -1;
                net_mobile_push_notify.pstuSubscribes[count1].nChnNum = ent.getValue().size();
                for(int i=0; i< ent.getValue().size(); i++){
                    net_mobile_push_notify.pstuSubscribes[count1].nIndexs[i] = ent.getValue().get(i);
                }
                count1++;

            } else if(ent.getKey().equals("AlarmLocal")){
                if(ent.getValue() == null || ent.getValue().size() <= 0) continue;
                net_mobile_push_notify.pstuSubscribes[count1].nCode = 285;
                net_mobile_push_notify.pstuSubscribes[count1].emSubCode = -1;
                net_mobile_push_notify.pstuSubscribes[count1].nChnNum = ent.getValue().size();
                for(int i=0; i< ent.getValue().size(); i++){
                    net_mobile_push_notify.pstuSubscribes[count1].nIndexs[i] = ent.getValue().get(i);
                }
                count1++;

            } else if(ent.getKey().equals("AlarmIPC")){
                if(ent.getValue() == null || ent.getValue().size() <= 0) continue;
                net_mobile_push_notify.pstuSubscribes[count1].nCode = 370;
                net_mobile_push_notify.pstuSubscribes[count1].emSubCode = -1;
                net_mobile_push_notify.pstuSubscribes[count1].nChnNum = ent.getValue().size();
                for(int i=0; i< ent.getValue().size(); i++){
                    net_mobile_push_notify.pstuSubscribes[count1].nIndexs[i] = ent.getValue().get(i);
                }
                count1++;
            }

        }
        // Only the filled slots are reported. Example: a map of VideoMotion [0,1], AlarmIPC [] and
        // Foo [2] allocates three slots but sets nSubScribeMax to 1.
        net_mobile_push_notify.nSubScribeMax = count1;
        // The two Integer arguments are fresh zero values passed into the SDK call, and nothing
        // reads them afterwards.
        return INetSDK.SetMobileSubscribe(longUserId, net_mobile_push_notify, new Integer(0), new Integer(0), 5000);
    }
    /**
     * 设置ios推送订阅信息
     * @param longUserId 登录句柄
     * @param strDeviceToken 注册得到的设备token
     * @param nDuringTime 有效期，填入nPeriodOfValidity
     * @param pstPushSubscribe 订阅信息
     * @param strDevId 本地唯一ID
     * @param strName 用户设定的设备名称
     */
    public boolean setIosSubscribe(long longUserId, String strDeviceToken , long nDuringTime ,
                                   Map<String, ArrayList<Integer>> pstPushSubscribe, String strDevId , String strName){
        // Follows the same lookup as the Android path, but with OEMMoudle's iOS address and port,
        // a fallback port of 15901 and server type "p2p-ios-alarm".
        List<ServerInfo> serverInfos = ProviderRouter.getInstance().getServerInfoList();
        String pushHost = OEMMoudle.instance().getIOSPushServerAddr();
        int nPort = 15901;
        try {
            nPort = Integer.valueOf(OEMMoudle.instance().getIOSPushServerPort());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(serverInfos != null && !serverInfos.isEmpty()){
            for(ServerInfo tmp : serverInfos){
                if(tmp.getType().equals("p2p-ios-alarm")){
                    pushHost = tmp.getIp();
                    nPort = tmp.getPort();
                    break;
                }
            }
        }
        int count = pstPushSubscribe.size();
        NET_MOBILE_PUSH_NOTIFY net_mobile_push_notify = new NET_MOBILE_PUSH_NOTIFY(count);
        // Unlike the Android path, no auth server or password is set. The one host and port go
        // into the redirect, main and push server fields, and the user is the literal "ios".
        net_mobile_push_notify.emServerType = 1;
        net_mobile_push_notify.nPeriodOfValidity = (int)nDuringTime;
        StringUtility.StringToByteArray(strDeviceToken, "utf-8", net_mobile_push_notify.szRegisterID);
        StringUtility.StringToByteArray(pushHost, "utf-8", net_mobile_push_notify.stuPushRedirectServer.szAddress);
        net_mobile_push_notify.stuPushRedirectServer.nPort = nPort;
        StringUtility.StringToByteArray(pushHost, "utf-8", net_mobile_push_notify.stuPushServerMain.szAddress);
        net_mobile_push_notify.stuPushServerMain.nPort = nPort;
        StringUtility.StringToByteArray(pushHost, "utf-8", net_mobile_push_notify.szPushServerAddr);
        net_mobile_push_notify.nPushServerPort = nPort;
        StringUtility.StringToByteArray("ios", "utf-8", net_mobile_push_notify.szUser);
        StringUtility.StringToByteArray(strName, "utf-8", net_mobile_push_notify.szDevName);
        StringUtility.StringToByteArray(strDevId, "utf-8", net_mobile_push_notify.szDevID);

        // 事件码：VideoMotion->284，AlarmLocal->285，AlarmIPC->370
        int count1 = 0;
        // The event-code mapping and the skipping of empty lists are the same as in
        // setAndroidSubscribe, so slot use stays within the allocated count.
        for (Map.Entry<String, ArrayList<Integer>> ent : pstPushSubscribe.entrySet()) {
            if(ent.getKey().equals("VideoMotion")){
                if(ent.getValue() == null || ent.getValue().size() <= 0) continue;
                net_mobile_push_notify.pstuSubscribes[count1].nCode = 284;
                net_mobile_push_notify.pstuSubscribes[count1].emSubCode = -1;
                net_mobile_push_notify.pstuSubscribes[count1].nChnNum = ent.getValue().size();
                for(int i=0; i< ent.getValue().size(); i++){
                    net_mobile_push_notify.pstuSubscribes[count1].nIndexs[i] = ent.getValue().get(i);
                }
                count1++;

            } else if(ent.getKey().equals("AlarmLocal")){
                if(ent.getValue() == null || ent.getValue().size() <= 0) continue;
                net_mobile_push_notify.pstuSubscribes[count1].nCode = 285;
                net_mobile_push_notify.pstuSubscribes[count1].emSubCode = -1;
                net_mobile_push_notify.pstuSubscribes[count1].nChnNum = ent.getValue().size();
                for(int i=0; i< ent.getValue().size(); i++){
                    net_mobile_push_notify.pstuSubscribes[count1].nIndexs[i] = ent.getValue().get(i);
                }
                count1++;

            } else if(ent.getKey().equals("AlarmIPC")){
                if(ent.getValue() == null || ent.getValue().size() <= 0) continue;
                net_mobile_push_notify.pstuSubscribes[count1].nCode = 370;
                net_mobile_push_notify.pstuSubscribes[count1].emSubCode = -1;
                net_mobile_push_notify.pstuSubscribes[count1].nChnNum = ent.getValue().size();
                for(int i=0; i< ent.getValue().size(); i++){
                    net_mobile_push_notify.pstuSubscribes[count1].nIndexs[i] = ent.getValue().get(i);
                }
                count1++;
            }

        }
        net_mobile_push_notify.nSubScribeMax = count1;



        // Failure is logged and returned as false. The error code is not read here, so callers
        // that need it must query INetSDK themselves.
        boolean result = INetSDK.SetMobileSubscribe(longUserId, net_mobile_push_notify, new Integer(0), new Integer(0), 5000);
        if(!result)
        {
            LogHelper.d("push", "SetMobilePushNotify failed", null);
        }
        return result;
    }

    /**
     *  查找分组id及名称
     */
    public boolean findGroupInfo(long longUserId, NET_OUT_FIND_GROUP_INFO pstOutParamObj){
        // The caller supplies and owns the output structure, which the SDK fills; on success the
        // loop below reads only the first nRetGroupNum entries.
        boolean result = INetSDK.FindGroupInfo(longUserId, new NET_IN_FIND_GROUP_INFO(), pstOutParamObj, 5000);
        if(result){
            LogHelper.d("blue", "nRetGroupNum : "+pstOutParamObj.nRetGroupNum, null);
            for(int i=0; i<pstOutParamObj.nRetGroupNum; i++){
                // The id and name are byte buffers turned into Strings with the default charset.
                // trim() drops the trailing bytes at or below a space, which includes the zero
                // padding.
                LogHelper.d("blue", "szGroupId : "+new String(pstOutParamObj.pGroupInfos[i].szGroupId).trim(), null);
                LogHelper.d("blue", "szGroupName : "+new String(pstOutParamObj.pGroupInfos[i].szGroupName).trim(), null);
            }

            return true;
        } else {
            LogHelper.d("blue", "FindGroupInfo Failed! ErrorCode = "+ INetSDK.GetLastError(), null);
            return false;
        }

    }

    /**
     *  检查是否有报警能力（仅打印事件列表，始终返回false）
     */
    public boolean checkAlarmAbility(long longUserId, int nChannelCnt, String id) {
        LogHelper.d("blue", "check has alarm ability = " + id, null);
        NET_IN_GET_MOBILE_PUSHER_EVNET_LIST stuIn = new NET_IN_GET_MOBILE_PUSHER_EVNET_LIST();
        // One channel entry of -1 asks for every channel at once rather than listing each one.
        stuIn.nChannelNum = 1;
        stuIn.nChannel[0] = -1;

        // The list capacity is twice the channel count; for example, nChannelCnt 4 allows eight
        // event lists. The id argument is used only in the log message.
        NET_OUT_GET_MOBILE_PUSHER_EVNET_LIST stuOut = new NET_OUT_GET_MOBILE_PUSHER_EVNET_LIST(2 * nChannelCnt);

        boolean bSuccess = INetSDK.GetMobilePusherEventList(longUserId, stuIn, stuOut, 5000);
        if (bSuccess) {
            for (int i = 0; i < stuOut.nRetEventlistNum; i++) {
                LogHelper.d("blue", "nRetEventlistNum = " + i, null);
                for (int j = 0; j < stuOut.pMobilePusherEventlist[i].nCount; j++) {
                    LogHelper.d("blue", "stuMobilePusherEvent szCode = " + new String(stuOut.pMobilePusherEventlist[i].stuMobilePusherEvent[j].szCode).trim(), null);
                    LogHelper.d("blue", "stuMobilePusherEvent type = " + stuOut.pMobilePusherEventlist[i].stuMobilePusherEvent[j].nEventType, null);
                    LogHelper.d("blue", "stuMobilePusherEvent emPushByGroupType = " + stuOut.pMobilePusherEventlist[i].stuMobilePusherEvent[j].emPushByGroupType, null);
                }
            }
        } else {
            LogHelper.d("blue", "check has alarm ability false", null);
        }

        return false;
    }

    public String getVtoShortNumber(long longUserId) {
        String strShortNumber = "";   // 短号
        IN_GetNewDevConfig getNewDevConfig_in = new IN_GetNewDevConfig();
        // Channel -1 with the "VTOCall" command requests the device-wide VTO call configuration,
        // which is prefilled with a CFG_VTO_CALL_INFO for the result.
        getNewDevConfig_in.nChannelID = -1;
        getNewDevConfig_in.nStrCommand = "VTOCall";
        OUT_GetNewDevConfig getNewDevConfig_out = new OUT_GetNewDevConfig();
        getNewDevConfig_out.outData = new CFG_VTO_CALL_INFO();
        // The empty string is returned when the config fetch fails or the result is not a
        // CFG_VTO_CALL_INFO.
        if (CommonConfigServer.instance().getNewDevConfig(longUserId, getNewDevConfig_in, getNewDevConfig_out)) {

            CFG_VTO_CALL_INFO stuInfo = null;
            if(getNewDevConfig_out.outData instanceof CFG_VTO_CALL_INFO) {
                stuInfo = (CFG_VTO_CALL_INFO) getNewDevConfig_out.outData;
                if(stuInfo != null) {
                    // The short number is a fixed-size byte buffer; trim() strips the zero padding
                    // after the text, along with any surrounding whitespace.
                    strShortNumber = new String(stuInfo.szVTOShortNumber);
                    strShortNumber = strShortNumber.trim();
                }
            }
        }
        return strShortNumber;
    }
}
