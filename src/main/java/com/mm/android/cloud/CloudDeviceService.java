/*
 * Implements DeviceCloudApi by turning each call into one request object, sending it, and mapping
 * the reply into the app's entity types. Requests built from the opensdk beans carry the signed-in
 * user's token from getToken() and go through LorrenoApiHelper.execute. The account, message,
 * share and alarm-gateway requests carry no token field of their own and go through the
 * CloudClient singleton, and three help and account lookups go through the AccountClient singleton
 * after reconfiguring it. notifyDeviceState, reportUploadProgress, updateDeviceValue and
 * updateDeviceField write the host, account and auth state held by CloudClient (the first two also
 * re-run LorrenoApiHelper.init), so they must run before the requests that depend on that state. A
 * null reply is turned into BusinessException(9), and many methods also reject a missing data
 * block or a return code other than "0"; the alarm-message methods choose between the two routes
 * through LorrenoApiHelper.isBeforeCutoff.
 */
package com.mm.android.cloud;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.google.gson.reflect.TypeToken;
import com.telberen.client.api.cloud.file.GetFileToken;
import com.telberen.client.api.cloud.message.DeleteDCloudDeviceAlarmMessage;
import com.telberen.client.api.cloud.message.DeleteDCloudDeviceAlarmMessageByTime;
import com.telberen.client.api.cloud.message.GetDCloudDeviceAlarmMessage;
import com.telberen.client.api.cloud.message.GetDCloudDeviceLatestAlarmMessage;
import com.telberen.client.api.cloud.message.GetDCloudSystemMessageDetail;
import com.telberen.client.api.cloud.message.GetDCloudSystemMessageList;
import com.telberen.client.api.cloud.message.GetDCloudUserLatestMessage;
import com.telberen.client.api.cloud.message.GetUserPushMessageDetail;
import com.telberen.client.api.cloud.message.GetUserPushMessageList;
import com.telberen.client.api.common.validcode.CheckValidCode;
import com.telberen.client.api.common.validcode.GetValidCode;
import com.telberen.client.api.dclouddms.alarmgateway.AddCommunicationList;
import com.telberen.client.api.dclouddms.alarmgateway.AddRoom;
import com.telberen.client.api.dclouddms.alarmgateway.AddScenseMode;
import com.telberen.client.api.dclouddms.alarmgateway.AddSmartDev;
import com.telberen.client.api.dclouddms.alarmgateway.DeleteCommunicationList;
import com.telberen.client.api.dclouddms.alarmgateway.DeleteRoom;
import com.telberen.client.api.dclouddms.alarmgateway.DeleteScenseMode;
import com.telberen.client.api.dclouddms.alarmgateway.DeleteSmartDev;
import com.telberen.client.api.dclouddms.alarmgateway.GetCellular;
import com.telberen.client.api.dclouddms.alarmgateway.GetWifiList;
import com.telberen.client.api.dclouddms.alarmgateway.GetWiredNetwork;
import com.telberen.client.api.dclouddms.alarmgateway.SetAllAreaAlarmMode;
import com.telberen.client.api.dclouddms.alarmgateway.SetCellular;
import com.telberen.client.api.dclouddms.alarmgateway.SetDisableBeepLinkage;
import com.telberen.client.api.dclouddms.alarmgateway.SetWiredNetwork;
import com.telberen.client.api.dclouddms.alarmgateway.TestPhone;
import com.telberen.client.api.dclouddms.alarmgateway.UpdateAreaArmMode;
import com.telberen.client.api.dclouddms.alarmgateway.UpdateChassisIntrusion;
import com.telberen.client.api.dclouddms.alarmgateway.UpdateCommunicationList;
import com.telberen.client.api.dclouddms.alarmgateway.UpdateGateway;
import com.telberen.client.api.dclouddms.alarmgateway.UpdateRoom;
import com.telberen.client.api.dclouddms.alarmgateway.UpdateScenseMode;
import com.telberen.client.api.dclouddms.alarmgateway.UpdateSmartDev;
import com.telberen.client.api.dclouddms.alarmgateway.UpgradeAp;
import com.telberen.client.api.dclouddms.alarmgatewayview.GetAccessoryStatus;
import com.telberen.client.api.dclouddms.alarmgatewayview.GetAddApInfo;
import com.telberen.client.api.dclouddms.alarmgatewayview.GetAllAreaRoomInfo;
import com.telberen.client.api.dclouddms.alarmgatewayview.GetApUpgradeProgress;
import com.telberen.client.api.dclouddms.alarmgatewayview.GetAreaArmModeInfo;
import com.telberen.client.api.dclouddms.alarmgatewayview.GetChassisIntrusion;
import com.telberen.client.api.dclouddms.alarmgatewayview.GetCommunicationList;
import com.telberen.client.api.dclouddms.alarmgatewayview.GetDisableBeepLinkage;
import com.telberen.client.api.dclouddms.alarmgatewayview.GetListInfo;
import com.telberen.client.api.dclouddms.alarmgatewayview.GetOneNetworkInfo;
import com.telberen.client.api.dclouddms.alarmgatewayview.GetScenseMode;
import com.telberen.client.api.dclouddms.alarmgatewayview.GetSmartDevInfo;
import com.telberen.client.api.dclouduser.abnormal.AbnormalConfirmRepair;
import com.telberen.client.api.dclouduser.abnormal.AbnormalDetails;
import com.telberen.client.api.dclouduser.abnormal.AbnormalList;
import com.telberen.client.api.dclouduser.abnormal.AbnormalScore;
import com.telberen.client.api.dclouduser.account.AccountUpGrade;
import com.telberen.client.api.dclouduser.account.CheckAccountOwner;
import com.telberen.client.api.dclouduser.account.GetTokenAndLogin;
import com.telberen.client.api.dclouduser.account.Login;
import com.telberen.client.api.dclouduser.device.GetAccessControlNum;
import com.telberen.client.api.dclouduser.device.OpenAccessControl;
import com.telberen.client.api.dclouduser.device.SubscribeDeviceErrorCheck;
import com.telberen.client.api.dclouduser.help.GetKeywordQueryNum;
import com.telberen.client.api.dclouduser.help.SetKeywordHighLight;
import com.telberen.client.api.dclouduser.info.SetUnbindOrder;
import com.telberen.client.api.dclouduser.info.UpdatePhoneConfig;
import com.telberen.client.api.dclouduser.info.UploadImage;
import com.telberen.client.api.dclouduser.share.DeleteShareDevice;
import com.telberen.client.api.dclouduser.share.GetDeviceSharedInfo;
import com.telberen.client.api.dclouduser.share.SetShareDevice;
import com.telberen.client.api.user.account.BindEmailOrPhone;
import com.telberen.client.api.user.account.Cancellation;
import com.telberen.client.api.user.account.CheckCancellation;
import com.telberen.client.api.user.account.ExchangeEmailOrPhone;
import com.telberen.client.api.user.account.ExportAccountInfo;
import com.telberen.client.api.user.account.ForgetPassword;
import com.telberen.client.api.user.account.GetToken;
import com.telberen.client.api.user.account.Logout;
import com.telberen.client.api.user.account.ModifyPassword;
import com.telberen.client.api.user.account.Register;
import com.telberen.client.api.user.account.ThirdAccountAuth;
import com.telberen.client.api.user.account.UnbindEmailOrPhone;
import com.telberen.client.api.user.info.ModifyUserNickname;
import com.telberen.client.api.user.info.UpdateUserIcon;
import com.telberen.client.api.user.push.GetClientPushConfig;
import com.telberen.client.api.user.push.SetClientPushConfig;
import com.telberen.client.api.user.push.UpdateClientPushConfig;
import com.lorreno.opensdk.api.bean.AlarmMessageList;
import com.lorreno.opensdk.api.bean.AlarmPushSwitchGet;
import com.lorreno.opensdk.api.bean.AlarmPushSwitchSet;
import com.lorreno.opensdk.api.bean.BellsLinkageList;
import com.lorreno.opensdk.api.bean.BindDevice;
import com.lorreno.opensdk.api.bean.BindDeviceInfo;
import com.lorreno.opensdk.api.bean.ControlDeviceWifi;
import com.lorreno.opensdk.api.bean.ControlMovePTZ;
import com.lorreno.opensdk.api.bean.CurrentDeviceWifi;
import com.lorreno.opensdk.api.bean.DeleteDeviceAlarmMessage;
import com.lorreno.opensdk.api.bean.DeleteDeviceAlarmMessageByTime;
import com.lorreno.opensdk.api.bean.DeviceAbilityEnableConfig;
import com.lorreno.opensdk.api.bean.DeviceAbilityEnableQuery;
import com.lorreno.opensdk.api.bean.DeviceAlarmGearSet;
import com.lorreno.opensdk.api.bean.DeviceOnline;
import com.lorreno.opensdk.api.bean.DeviceOpenDetailList;
import com.lorreno.opensdk.api.bean.DeviceOpenList;
import com.lorreno.opensdk.api.bean.DeviceRingtoneDelete;
import com.lorreno.opensdk.api.bean.DeviceRingtoneSet;
import com.lorreno.opensdk.api.bean.DeviceStorage;
import com.lorreno.opensdk.api.bean.DeviceVersionList;
import com.lorreno.opensdk.api.bean.DoorbellLinkageAdd;
import com.lorreno.opensdk.api.bean.DoorbellLinkageDelete;
import com.lorreno.opensdk.api.bean.DoorbellsTestRing;
import com.lorreno.opensdk.api.bean.DoorsLinkageList;
import com.lorreno.opensdk.api.bean.GetDeviceAlarmParam;
import com.lorreno.opensdk.api.bean.GetDeviceCameraStatus;
import com.lorreno.opensdk.api.bean.GetDoorbellMusicVolume;
import com.lorreno.opensdk.api.bean.GetLatestAlarmMessage;
import com.lorreno.opensdk.api.bean.LightGearList;
import com.lorreno.opensdk.api.bean.LightGearSet;
import com.lorreno.opensdk.api.bean.LightTimeGet;
import com.lorreno.opensdk.api.bean.LightTimeSet;
import com.lorreno.opensdk.api.bean.LightWorkModeList;
import com.lorreno.opensdk.api.bean.LightWorkModeSet;
import com.lorreno.opensdk.api.bean.ListDoorbellMusic;
import com.lorreno.opensdk.api.bean.ModifyDeviceName;
import com.lorreno.opensdk.api.bean.ModifyDevicePwd;
import com.lorreno.opensdk.api.bean.OtherRingTypeList;
import com.lorreno.opensdk.api.bean.OtherRingTypeNotify;
import com.lorreno.opensdk.api.bean.PirSensitivityList;
import com.lorreno.opensdk.api.bean.PirSensitivitySet;
import com.lorreno.opensdk.api.bean.QueryCloudRecordBitmap;
import com.lorreno.opensdk.api.bean.QueryLocalRecordBitmap;
import com.lorreno.opensdk.api.bean.QueryCloudRecords;
import com.lorreno.opensdk.api.bean.QueryLocalRecords;
import com.lorreno.opensdk.api.bean.RecoverSDCard;
import com.lorreno.opensdk.api.bean.RemoteDeviceUpgradeProgressGet;
import com.lorreno.opensdk.api.bean.ResetRecordSecretKey;
import com.lorreno.opensdk.api.bean.SearchLightTimeSectionGet;
import com.lorreno.opensdk.api.bean.SearchLightTimeSectionSet;
import com.lorreno.opensdk.api.bean.SetDeviceAlarmRegion;
import com.lorreno.opensdk.api.bean.SetDeviceAlarmSensitivity;
import com.lorreno.opensdk.api.bean.SetDeviceCameraStatus;
import com.lorreno.opensdk.api.bean.SetDoorbellMusic;
import com.lorreno.opensdk.api.bean.SetDoorbellMusicVolume;
import com.lorreno.opensdk.api.bean.SetRecordSecretKey;
import com.lorreno.opensdk.api.bean.SirenGet;
import com.lorreno.opensdk.api.bean.SirenStart;
import com.lorreno.opensdk.api.bean.SirenStop;
import com.lorreno.opensdk.api.bean.TimeZoneConfigByDay;
import com.lorreno.opensdk.api.bean.TimeZoneConfigByWeek;
import com.lorreno.opensdk.api.bean.TimeZoneQueryByDay;
import com.lorreno.opensdk.api.bean.UnBindDevice;
import com.lorreno.opensdk.api.bean.UnBindDeviceInfo;
import com.lorreno.opensdk.api.bean.UpgradeDevice;
import com.lorreno.opensdk.api.bean.UpgradeProcessDevice;
import com.lorreno.opensdk.api.bean.VerifyPassword;
import com.lorreno.opensdk.api.bean.WifiAround;
import com.lorreno.opensdk.api.bean.WifiCheckAddrGet;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.mobilecommon.entity.ChannelsElement;
import com.mm.android.mobilecommon.entity.GearInfo;
import com.mm.android.mobilecommon.entity.HelperSearchResultWrap;
import com.mm.android.mobilecommon.entity.LightTimeSectionInfo;
import com.mm.android.mobilecommon.entity.LocalDeviceToCloudEntity;
import com.mm.android.mobilecommon.entity.PIRAreaInfo;
import com.mm.android.mobilecommon.entity.RecReqParams;
import com.mm.android.mobilecommon.entity.RecordInfo;
import com.mm.android.mobilecommon.entity.RelateDeviceInfo;
import com.mm.android.mobilecommon.entity.ResponseMapInfo;
import com.mm.android.mobilecommon.entity.ServerInfo;
import com.mm.android.mobilecommon.entity.SoundCameraStatusInfo;
import com.mm.android.mobilecommon.entity.SummerTimeInfo;
import com.mm.android.mobilecommon.entity.TimeSlice;
import com.mm.android.mobilecommon.entity.UploadInfo;
import com.mm.android.mobilecommon.entity.UploadRingRequest;
import com.mm.android.mobilecommon.entity.VerifyEncryptInfo;
import com.mm.android.mobilecommon.entity.arc.ArcDeviceInfo;
import com.mm.android.mobilecommon.entity.arc.ArcDeviceReq;
import com.mm.android.mobilecommon.entity.arc.ArcGetAccessoryStatus;
import com.mm.android.mobilecommon.entity.arc.ArcPartInfo;
import com.mm.android.mobilecommon.entity.arc.ArcPartUpgrade;
import com.mm.android.mobilecommon.entity.arc.ArcPhoneBean;
import com.mm.android.mobilecommon.entity.arc.ArcSIMNetWorkBean;
import com.mm.android.mobilecommon.entity.arc.ArcTimeDefenceBean;
import com.mm.android.mobilecommon.entity.arc.ArcWifiNetWorkBean;
import com.mm.android.mobilecommon.entity.arc.ArcWiredNetWorkBean;
import com.mm.android.mobilecommon.entity.arc.AreaRoomBean;
import com.mm.android.mobilecommon.entity.arc.UpdateSmartDevReq;
import com.mm.android.mobilecommon.entity.arc.mode.ArcSetModeBean;
import com.mm.android.mobilecommon.entity.cloud.AlarmPartEntity;
import com.mm.android.mobilecommon.entity.cloud.DeviceAndChannelEntityList;
import com.mm.android.mobilecommon.entity.cloud.OpenApiResponse;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.entity.device.DHDeviceLite;
import com.mm.android.mobilecommon.entity.deviceadd.DeviceAddInfo;
import com.mm.android.mobilecommon.entity.deviceadd.DeviceBindResult;
import com.mm.android.mobilecommon.entity.doorbell.DoorInfo;
import com.mm.android.mobilecommon.entity.doorbell.RelateChimeInfo;
import com.mm.android.mobilecommon.entity.doorbell.RingsInfo;
import com.mm.android.mobilecommon.entity.main.UpdatePlatformInfo;
import com.mm.android.mobilecommon.entity.message.BreakMessageInfo;
import com.mm.android.mobilecommon.entity.message.BreakMsgBean;
import com.mm.android.mobilecommon.entity.message.UniAlarmMessageInfo;
import com.mm.android.mobilecommon.entity.message.UniChannelLatestMessageInfo;
import com.mm.android.mobilecommon.entity.message.UniChannelLatestMessageParams;
import com.mm.android.mobilecommon.entity.message.UniLinkageMessageInfo;
import com.mm.android.mobilecommon.entity.message.UniPushCenterMessageInfo;
import com.mm.android.mobilecommon.entity.message.UniPushConfigInfo;
import com.mm.android.mobilecommon.entity.message.UniSystemMessageInfo;
import com.mm.android.mobilecommon.entity.message.UniUserPushMessageInfo;
import com.mm.android.mobilecommon.entity.message.VideoMessageInfo;
import com.mm.android.mobilecommon.entity.ring.RingstoneConfig;
import com.mm.android.mobilecommon.entity.share.DeviceShareInfo;
import com.mm.android.mobilecommon.entity.share.ShareInfo;
import com.mm.android.mobilecommon.entity.things.MotionRegionInfo;
import com.mm.android.mobilecommon.entity.things.UpgradeInfo;
import com.mm.android.mobilecommon.entity.things.UpgradeStatusInfo;
import com.mm.android.mobilecommon.entity.user.AbilityStatusInfo;
import com.mm.android.mobilecommon.entity.user.AccountCancellationInfo;
import com.mm.android.mobilecommon.entity.user.UniAccountUniversalInfo;
import com.mm.android.mobilecommon.entity.user.UniImageValidCodeInfo;
import com.mm.android.mobilecommon.entity.user.UniLoginInfo;
import com.mm.android.mobilecommon.entity.user.UniUserInfo;
import com.mm.android.mobilecommon.entity.user.UploadImageBean;
import com.mm.android.mobilecommon.entity.wifi.CurWifiInfo;
import com.mm.android.mobilecommon.entity.wifi.WifiConfig;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.utils.JsonUtil;
import com.mm.android.mobilecommon.utils.LogUtil;
import com.mm.android.mobilecommon.utils.StringUtils;
import com.mm.android.mobilecommon.utils.TimeUtils;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.cloudapi.DeviceCloudApi;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps no instance fields apart from the static log tag, so all request state lives in the
 * per-call request objects and in the CloudClient, AccountClient and LorrenoApiHelper setup that
 * the configuration methods below write; any number of instances share that setup.
 */
public class CloudDeviceService implements DeviceCloudApi {

    /**
     * Log tag used by queryDeviceRecords when it logs the index range it is about to request.
     */
    private static final String TAG = "d";

    /**
     * Looks up the open-platform token of the current user through ProviderRouter on every call,
     * with no cache in this class, so a token that changes after sign-in is picked up by the next
     * request; each token-carrying request calls it once while filling its data block.
     */
    private String getToken() {

        // Writes one debug line per lookup, so getDeviceAndChannelList, which calls this twice,
        // logs twice for a single call.
        LogHelper.d("blue", "getToken", null);
        return ProviderRouter.getUserProvider().getCurrentUser().getOpenUserToken();
    }

    @Override
    public void init(Context context) {
    }

    /**
     * Points the CloudClient singleton at the given address and port, then re-initialises
     * LorrenoApiHelper from the app provider's open host, port, app id and secret. The arguments
     * reach only CloudClient, so the token route keeps using the provider's values whatever is
     * passed here.
     */
    @Override
    public void notifyDeviceState(String apiRootAddr, int apiPort) {

        CloudClient.getInstance().setHost(apiRootAddr, apiPort);
        // Host and port are joined with a colon: a provider host H with port 8080 gives the
        // address string "H:8080", followed by the provider's app id and secret.
        LorrenoApiHelper.init(ProviderRouter.getAppProvider().getOpenHost() + ":" + ProviderRouter.getAppProvider().getOpenPort(),
                ProviderRouter.getAppProvider().getOpenAppId(),
                ProviderRouter.getAppProvider().getOpenAppSecret());
    }

    /**
     * Stores all seven account values on CloudClient, then repeats the same LorrenoApiHelper.init
     * as notifyDeviceState, so calling either method leaves the token route configured from the
     * app provider rather than from these arguments.
     */
    @Override
    public void reportUploadProgress(String appId, String appSecret, String appName, String redirectUri, String clientId, String domainName, int apiPort) {

        CloudClient.getInstance().setAccountInfo(appId, appSecret, appName, redirectUri, clientId, domainName, apiPort);
        LorrenoApiHelper.init(ProviderRouter.getAppProvider().getOpenHost() + ":" + ProviderRouter.getAppProvider().getOpenPort(),
                ProviderRouter.getAppProvider().getOpenAppId(),
                ProviderRouter.getAppProvider().getOpenAppSecret());
    }

    /**
     * Hands key and value to CloudClient.setAuth unchanged, unlike updateDeviceValue, which
     * rewrites a prefixed token before passing it on.
     */
    public void updateDeviceField(String key, String value) {

        CloudClient.getInstance().setAuth(key, value);
    }

    /**
     * Normalises the token's prefix before storing it as CloudClient auth together with type.
     * startsWith is called on the token straight away, so a null token throws NullPointerException
     * and callers must pass a value.
     */
    @Override
    public void updateDeviceValue(String token, String type) {

        String prefix = "default/";
        String newToken = token;
        // "token/ab12" becomes "ab12" and then "uuid\ab12" (a single backslash at run time);
        // String.replace drops every "token/" in the string, not just the leading one.
        if (token.startsWith("token/")) {
            newToken = token.replace("token/", "");
            newToken = "uuid\\" + newToken;
        } else if (token.startsWith(prefix)) {
            newToken = newToken.replace(prefix, "");
            newToken = "default\\" + newToken;
        }
        CloudClient.getInstance().setAuth(newToken, type);
    }

    @Override
    public void relateDevice(String deviceSn, int timeout) throws BusinessException {
    }

    @Override
    public void checkRelateDevice(String clientView, String clientId, int timeout) throws BusinessException {
    }

    @Override
    public boolean deleteSyncDevice(String uploadType, int timeout) throws BusinessException {
        return false;
    }

    @Override
    public boolean addLocalDeviceToCloud(LocalDeviceToCloudEntity entity, int timeout) throws BusinessException {
        return false;
    }

    public boolean syncLocalDevice(LocalDeviceToCloudEntity entity, int timeout) throws BusinessException {
        return false;
    }

    /**
     * Sends one PTZ move for the channel on the token route, with the move named by coordinateType
     * placed in the operation field and the channel turned into a string. It returns true or
     * throws BusinessException(9) on a null reply or a code other than "0", so it never returns
     * false.
     */
    public boolean controlPtz(String deviceSN, String channel, double longitude, double latitude, double altitude,
                                     long time, String coordinateType, int requestType) throws BusinessException {

        ControlMovePTZ ptzMoveRequest = new ControlMovePTZ();
        ptzMoveRequest.data.token = getToken();
        ptzMoveRequest.data.deviceId = deviceSN;
        ptzMoveRequest.data.channelId = "" + channel;
        // The duration sent is the constant "500" on every call.
        ptzMoveRequest.data.duration = String.valueOf(500);
        ptzMoveRequest.data.operation = coordinateType;

        ControlMovePTZ.Response ptzMoveResponse = (ControlMovePTZ.Response) LorrenoApiHelper
                .execute(ptzMoveRequest, requestType);
        if (ptzMoveResponse == null || !"0".equals(ptzMoveResponse.getApiRetCode())) {
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Asks the cloud to check the device's login name and password under the user's token. Success
     * means return code "0"; any other code or a null reply throws BusinessException(9), so the
     * result is never false.
     */
    public boolean checkDeviceAccess(String deviceId, String loginName, String loginPassword, int requestType)
            throws BusinessException {

        VerifyPassword verifyPasswordRequest = new VerifyPassword();
        verifyPasswordRequest.data.token = getToken();
        verifyPasswordRequest.data.deviceId = deviceId;
        verifyPasswordRequest.data.username = loginName;
        verifyPasswordRequest.data.password = loginPassword;

        VerifyPassword.Response verifyPasswordResponse = (VerifyPassword.Response) LorrenoApiHelper
                .execute(verifyPasswordRequest, requestType);
        if (verifyPasswordResponse == null || !"0".equals(verifyPasswordResponse.getApiRetCode())) {
            throw new BusinessException(9);
        }

        return true;
    }

    /**
     * Reads, and does not change, the status of enableType on the given channel, and returns true
     * only when the device reports exactly "on".
     */
    public boolean setItemEnabled(String deviceId, String channelId, String enableType, int requestType)
            throws BusinessException {

        GetDeviceCameraStatus deviceCameraStatusRequest = new GetDeviceCameraStatus();
        deviceCameraStatusRequest.data.token = getToken();
        deviceCameraStatusRequest.data.deviceId = deviceId;
        deviceCameraStatusRequest.data.channelId = channelId;
        deviceCameraStatusRequest.data.enableType = enableType;

        GetDeviceCameraStatus.Response deviceCameraStatusResponse = (GetDeviceCameraStatus.Response) LorrenoApiHelper
                .execute(deviceCameraStatusRequest, requestType);
        // An empty status is treated like a missing reply, so there are three outcomes: an
        // exception, true for "on", and false for any other non-empty word such as "off".
        if (deviceCameraStatusResponse == null || deviceCameraStatusResponse.data == null
                || TextUtils.isEmpty(deviceCameraStatusResponse.data.status)) {
            throw new BusinessException(9);
        }

        return "on".equals(deviceCameraStatusResponse.data.status);
    }

    /**
     * Writes enableOrNo for enableType on the channel, the same request shape as setItemEnabled
     * plus the enable flag. Success requires return code "0", so it returns true or throws.
     */
    public boolean setLightEnable(String deviceId, String channelId, String enableType, boolean enableOrNo,
                                 int requestType) throws BusinessException {

        SetDeviceCameraStatus deviceCameraStatusRequest = new SetDeviceCameraStatus();
        deviceCameraStatusRequest.data.token = getToken();
        deviceCameraStatusRequest.data.deviceId = deviceId;
        deviceCameraStatusRequest.data.channelId = channelId;
        deviceCameraStatusRequest.data.enableType = enableType;
        deviceCameraStatusRequest.data.enable = enableOrNo;

        SetDeviceCameraStatus.Response deviceCameraStatusResponse = (SetDeviceCameraStatus.Response) LorrenoApiHelper
                .execute(deviceCameraStatusRequest, requestType);
        if (deviceCameraStatusResponse == null || !"0".equals(deviceCameraStatusResponse.getApiRetCode())) {
            throw new BusinessException(9);
        }

        return true;
    }

    /**
     * Sends a SirenStart for the whole device with the caller's local time string, then packs the
     * reply's countdown and its clientLocalTime, turned into a stamp by
     * TimeUtils.changeTimeStrToStamp, into a SoundCameraStatusInfo. Only a null reply or a null
     * data block fails; the return code is not read.
     */
    public SoundCameraStatusInfo getAlarmStatus(String deviceId, String clientLocalTime, int requestType)
            throws BusinessException {

        SirenStart sirenStartRequest = new SirenStart();
        sirenStartRequest.data.token = getToken();
        sirenStartRequest.data.deviceId = deviceId;
        sirenStartRequest.data.clientLocalTime = clientLocalTime;

        SirenStart.Response sirenStartResponse = (SirenStart.Response) LorrenoApiHelper
                .execute(sirenStartRequest, requestType);
        if (sirenStartResponse == null || sirenStartResponse.data == null) {
            throw new BusinessException(9);
        }

        SoundCameraStatusInfo soundCameraStatusInfo = new SoundCameraStatusInfo();
        soundCameraStatusInfo.setCountDownTime(sirenStartResponse.data.time);
        soundCameraStatusInfo.setClientLocalTime(TimeUtils.changeTimeStrToStamp(sirenStartResponse.data.clientLocalTime));
        return soundCameraStatusInfo;
    }

    /**
     * Sends a SirenStop for the whole device without a channel list. A null reply and any code
     * other than "0" both throw BusinessException(9), so a returned value is always true.
     */
    public boolean toggleAlarm(String deviceId, int requestType) throws BusinessException {

        SirenStop sirenStopRequest = new SirenStop();
        sirenStopRequest.data.token = getToken();
        sirenStopRequest.data.deviceId = deviceId;

        SirenStop.Response sirenStopResponse = (SirenStop.Response) LorrenoApiHelper
                .execute(sirenStopRequest, requestType);
        if (sirenStopResponse == null || !"0".equals(sirenStopResponse.getApiRetCode())) {
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Channel form of getAlarmStatus: the integer channel numbers are sent as strings, and the
     * reply must list at least one channel, else BusinessException(9).
     */
    public SoundCameraStatusInfo getChannelAlarmStatus(String deviceId, String clientLocalTime, List<Integer> channels,
                                                   int requestType) throws BusinessException {

        SirenStart sirenStartRequest = new SirenStart();
        sirenStartRequest.data.token = getToken();
        sirenStartRequest.data.deviceId = deviceId;
        sirenStartRequest.data.channels = toStringList(channels);
        sirenStartRequest.data.clientLocalTime = clientLocalTime;

        SirenStart.Response sirenStartResponse = (SirenStart.Response) LorrenoApiHelper
                .execute(sirenStartRequest, requestType);
        if (sirenStartResponse == null || sirenStartResponse.data == null || sirenStartResponse.data.channels == null
                || sirenStartResponse.data.channels.isEmpty()) {
            throw new BusinessException(9);
        }

        SoundCameraStatusInfo soundCameraStatusInfo = new SoundCameraStatusInfo();
        // Only the first listed channel's countdown is kept: for channels [1, 2] with a reply
        // listing times 30 then 20, the result carries 30.
        soundCameraStatusInfo.setCountDownTime(sirenStartResponse.data.channels.get(0).time);
        soundCameraStatusInfo.setClientLocalTime(TimeUtils.changeTimeStrToStamp(sirenStartResponse.data.clientLocalTime));
        return soundCameraStatusInfo;
    }

    /**
     * Sends a SirenStop for the listed channels; a null or empty channels argument is sent as an
     * empty string list through toStringList, never as null.
     */
    public boolean toggleChannelAlarm(String deviceId, List<Integer> channels, int requestType) throws BusinessException {

        SirenStop sirenStopRequest = new SirenStop();
        sirenStopRequest.data.token = getToken();
        sirenStopRequest.data.deviceId = deviceId;
        sirenStopRequest.data.channels = toStringList(channels);

        SirenStop.Response sirenStopResponse = (SirenStop.Response) LorrenoApiHelper
                .execute(sirenStopRequest, requestType);
        // Only a null response counts as failure here. The API return code is not checked, unlike
        // toggleAlarm.
        if (sirenStopResponse == null) {
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Converts channel numbers to decimal strings in the same order, e.g. [1, 12] becomes ["1",
     * "12"]. It returns a new, possibly empty list and never null; a null element becomes "null"
     * because String.valueOf(Object) is the overload chosen for an Integer.
     */
    private List<String> toStringList(List<Integer> channels) {
        List<String> channelStrings = new ArrayList<>();
        if (channels != null && channels.size() > 0) {
            for (Integer channel : channels) {
                channelStrings.add(String.valueOf(channel));
            }
        }
        return channelStrings;
    }

    /**
     * Reads siren and light state without starting anything: the countdown, the device's local
     * time as a stamp, and whether the white light and search light are on, each counting as on
     * only for the exact string "on".
     */
    public SoundCameraStatusInfo getSoundLightStatus(String deviceId, String clientLocalTime, int requestType)
            throws BusinessException {

        SirenGet sirenGetRequest = new SirenGet();
        sirenGetRequest.data.token = getToken();
        sirenGetRequest.data.deviceId = deviceId;
        sirenGetRequest.data.clientLocalTime = clientLocalTime;

        SirenGet.Response sirenGetResponse = (SirenGet.Response) LorrenoApiHelper
                .execute(sirenGetRequest, requestType);
        if (sirenGetResponse == null || sirenGetResponse.data == null) {
            throw new BusinessException(9);
        }

        SoundCameraStatusInfo soundCameraStatusInfo = new SoundCameraStatusInfo();
        soundCameraStatusInfo.setDeviceId(deviceId);
        // The countdown arrives as a string and is parsed here; a non-numeric or null value throws
        // NumberFormatException rather than BusinessException.
        soundCameraStatusInfo.setCountDownTime(Integer.parseInt(sirenGetResponse.data.time));
        soundCameraStatusInfo.setClientLocalTime(TimeUtils.changeTimeStrToStamp(sirenGetResponse.data.clientLocalTime));
        soundCameraStatusInfo.setWhiteLightOn("on".equals(sirenGetResponse.data.whiteLight));
        soundCameraStatusInfo.setSearchLightOn("on".equals(sirenGetResponse.data.searchLight));
        return soundCameraStatusInfo;
    }

    /**
     * Builds one query listing device-level ability types and, per channel, the types to read. The
     * request object is handed to ResponseConverter together with the reply, and a null reply or
     * data block throws BusinessException(9).
     */
    @Override
    public AbilityStatusInfo getAbilityStatus(String deviceId, List<String> deviceTypes,
                                              Map<String, List<String>> channelTypes, int requestType) throws BusinessException {

        DeviceAbilityEnableQuery abilityQueryRequest = new DeviceAbilityEnableQuery();
        abilityQueryRequest.data.token = getToken();
        abilityQueryRequest.data.deviceId = deviceId;
        // A null or empty deviceTypes adds no device elements, so only channel elements (if any)
        // are sent.
        if (deviceTypes != null && !deviceTypes.isEmpty()) {
            for (String type : deviceTypes) {
                DeviceAbilityEnableQuery.RequestData.DeviceElement deviceElement = new DeviceAbilityEnableQuery.RequestData.DeviceElement();
                deviceElement.type = type;
                abilityQueryRequest.data.device.add(deviceElement);
            }
        }
        if (channelTypes != null && !channelTypes.keySet().isEmpty()) {
            for (String channelId : channelTypes.keySet()) {
                DeviceAbilityEnableQuery.RequestData.ChannelsElement channelsElement = new DeviceAbilityEnableQuery.RequestData.ChannelsElement();
                List<String> types = channelTypes.get(channelId);
                // Map keys must be decimal channel numbers: "2" becomes 2, while a key such as
                // "ch2" throws NumberFormatException before any request is sent. The type list for
                // that key is placed in the request by reference, not copied.
                channelsElement.channelId = Integer.valueOf(channelId);
                channelsElement.type = types;
                abilityQueryRequest.data.channels.add(channelsElement);
            }
        }

        DeviceAbilityEnableQuery.Response abilityQueryResponse = (DeviceAbilityEnableQuery.Response) LorrenoApiHelper
                .execute(abilityQueryRequest, requestType);
        if (abilityQueryResponse == null || abilityQueryResponse.data == null) {
            throw new BusinessException(9);
        }
        return ResponseConverter.toAbilityStatus(abilityQueryRequest, abilityQueryResponse);
    }

    /**
     * Writes ability switches in one of three shapes chosen by channelId: empty means device-level
     * entries from getDeviceMap, "-1" means one entry per channel in getChannelArray, and any
     * other value sends a single channel entry. A null abilityStatusInfo returns false without a
     * request; otherwise the result is true or BusinessException(9) on a null reply or a code
     * other than "0".
     */
    @Override
    public boolean setAbilityStatus(String deviceId, String channelId, AbilityStatusInfo abilityStatusInfo,
                                    int requestType) throws BusinessException {

        if (abilityStatusInfo == null) {
            return false;
        }
        DeviceAbilityEnableConfig abilityConfigRequest = new DeviceAbilityEnableConfig();
        abilityConfigRequest.data.token = getToken();
        abilityConfigRequest.data.deviceId = deviceId;
        if (TextUtils.isEmpty(channelId)) {
            // device level abilities
            List<DeviceAbilityEnableConfig.RequestData.DeviceElement> deviceElements = new ArrayList<>();
            // A null device map still sends an empty device list, so the request goes out carrying
            // no switches.
            HashMap<String, String> deviceMap = abilityStatusInfo.getDeviceMap();
            if (deviceMap != null) {
                for (String type : deviceMap.keySet()) {
                    DeviceAbilityEnableConfig.RequestData.DeviceElement deviceElement = new DeviceAbilityEnableConfig.RequestData.DeviceElement();
                    deviceElement.type = type;
                    deviceElement.enable = deviceMap.get(type);
                    deviceElements.add(deviceElement);
                }
            }
            abilityConfigRequest.data.device = deviceElements;
        } else if ("-1".equals(channelId)) {
            // one element per channel
            List<DeviceAbilityEnableConfig.RequestData.ChannelsElement> channelsElements = new ArrayList<>();
            // SparseArray iterates keys in ascending order, so channels {3, 0} are sent as channel
            // 0 then channel 3, each with one detail per ability type found in that channel's map.
            SparseArray<HashMap<String, String>> channelArray = abilityStatusInfo.getChannelArray();
            for (int index = 0; index < channelArray.size(); index++) {
                DeviceAbilityEnableConfig.RequestData.ChannelsElement channelsElement = new DeviceAbilityEnableConfig.RequestData.ChannelsElement();
                List<DeviceAbilityEnableConfig.RequestData.ChannelsElement.DetailElement> details = new ArrayList<>();
                HashMap<String, String> abilityMap = channelArray.valueAt(index);
                for (String type : abilityMap.keySet()) {
                    DeviceAbilityEnableConfig.RequestData.ChannelsElement.DetailElement detailElement = new DeviceAbilityEnableConfig.RequestData.ChannelsElement.DetailElement();
                    detailElement.type = type;
                    detailElement.enable = abilityMap.get(type);
                    details.add(detailElement);
                }
                channelsElement.channelId = channelArray.keyAt(index);
                channelsElement.detail = details;
                channelsElements.add(channelsElement);
            }
            abilityConfigRequest.data.channels = channelsElements;
        } else {
            // a single element that keeps the last channel
            List<DeviceAbilityEnableConfig.RequestData.ChannelsElement> channelsElements = new ArrayList<>();
            // This element is built once and its channelId and detail are overwritten on each
            // pass, so with channels {0, 3} the entry sent carries channel 3; the channelId
            // argument only picks this branch and is not copied into the request.
            DeviceAbilityEnableConfig.RequestData.ChannelsElement channelsElement = new DeviceAbilityEnableConfig.RequestData.ChannelsElement();
            SparseArray<HashMap<String, String>> channelArray = abilityStatusInfo.getChannelArray();
            for (int index = 0; index < channelArray.size(); index++) {
                List<DeviceAbilityEnableConfig.RequestData.ChannelsElement.DetailElement> details = new ArrayList<>();
                HashMap<String, String> abilityMap = channelArray.valueAt(index);
                for (String type : abilityMap.keySet()) {
                    DeviceAbilityEnableConfig.RequestData.ChannelsElement.DetailElement detailElement = new DeviceAbilityEnableConfig.RequestData.ChannelsElement.DetailElement();
                    detailElement.type = type;
                    detailElement.enable = abilityMap.get(type);
                    details.add(detailElement);
                }
                channelsElement.channelId = channelArray.keyAt(index);
                channelsElement.detail = details;
            }
            channelsElements.add(channelsElement);
            abilityConfigRequest.data.channels = channelsElements;
        }

        DeviceAbilityEnableConfig.Response abilityConfigResponse = (DeviceAbilityEnableConfig.Response) LorrenoApiHelper
                .execute(abilityConfigRequest, requestType);
        if (abilityConfigResponse == null || !"0".equals(abilityConfigResponse.getApiRetCode())) {
            throw new BusinessException(9);
        }
        return true;
    }

    @Override
    public boolean deleteApMessagesByTime(String deviceSnOrId, String name, String loginName, String loginPwd,
                                        int requestType) throws BusinessException {
        return false;
    }

    /**
     * Sends the types string as the region of the channel's alarm settings; only a null reply
     * fails, so any return code still yields true.
     */
    public boolean setItemSwitch(String id, String channelId, String types, int requestType) throws BusinessException {

        SetDeviceAlarmRegion alarmIntrusion2Request = new SetDeviceAlarmRegion();
        alarmIntrusion2Request.data.token = getToken();
        alarmIntrusion2Request.data.deviceId = id;
        alarmIntrusion2Request.data.channelId = channelId;
        alarmIntrusion2Request.data.region = types;

        SetDeviceAlarmRegion.Response alarmIntrusion2Response = (SetDeviceAlarmRegion.Response) LorrenoApiHelper
                .execute(alarmIntrusion2Request, requestType);
        if (alarmIntrusion2Response == null) {
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Deletes the given alarm ids on one channel, choosing the route through
     * LorrenoApiHelper.isBeforeCutoff on the parsed systemTime. Both routes send the same device,
     * channel and id list; only the token route adds the user token.
     */
    @Override
    public boolean updateChannelMessageState(String deviceId, String channelId, List<Long> alarmIdList,
                                  int requestType, String systemTime) throws BusinessException {

        // An empty or null systemTime is passed to isBeforeCutoff as -1 instead of being parsed,
        // so a missing time never reaches TimeUtils.getResponseTime.
        if (LorrenoApiHelper.isBeforeCutoff(TextUtils.isEmpty(systemTime) ? -1
                : TimeUtils.getResponseTime(systemTime))) {
            DeleteDeviceAlarmMessage deleteDeviceAlarmMessageRequest = new DeleteDeviceAlarmMessage();
            deleteDeviceAlarmMessageRequest.data.token = getToken();
            deleteDeviceAlarmMessageRequest.data.alarmId = alarmIdList;
            deleteDeviceAlarmMessageRequest.data.channelId = channelId;
            deleteDeviceAlarmMessageRequest.data.deviceId = deviceId;

            DeleteDeviceAlarmMessage.Response deleteDeviceAlarmMessageResponse = (DeleteDeviceAlarmMessage.Response) LorrenoApiHelper
                    .execute(deleteDeviceAlarmMessageRequest, requestType);
            if (deleteDeviceAlarmMessageResponse == null) {
                throw new BusinessException(9);
            }
        } else {
            // CloudClient route: the ids go in alarmIds rather than alarmId, and here a reply
            // without a data block also counts as failure, which the token route does not check.
            DeleteDCloudDeviceAlarmMessage deleteDeviceAlarmMessageRequest2 = new DeleteDCloudDeviceAlarmMessage();
            deleteDeviceAlarmMessageRequest2.data.alarmIds = alarmIdList;
            deleteDeviceAlarmMessageRequest2.data.channelId = channelId;
            deleteDeviceAlarmMessageRequest2.data.deviceId = deviceId;

            DeleteDCloudDeviceAlarmMessage.Response deleteDeviceAlarmMessageResponse2 = (DeleteDCloudDeviceAlarmMessage.Response) CloudClient
                    .getInstance().execute(deleteDeviceAlarmMessageRequest2, requestType);
            if (deleteDeviceAlarmMessageResponse2 == null || deleteDeviceAlarmMessageResponse2.data == null) {
                throw new BusinessException(9);
            }
        }
        return true;
    }

    /**
     * Deletes a channel's alarms between systemTime and currentTime, both sent as the caller's
     * strings, on the route that isBeforeCutoff picks for systemTime. The CloudClient route again
     * also requires a data block.
     */
    @Override
    public boolean deleteAlarmMessagesByTime(String deviceId, String channelId, String systemTime, String currentTime,
                                               int requestType) throws BusinessException {

        // systemTime is always parsed here, with no -1 fallback for an empty string, so callers
        // must pass a time string that TimeUtils.getResponseTime accepts.
        if (LorrenoApiHelper.isBeforeCutoff(TimeUtils.getResponseTime(systemTime))) {
            DeleteDeviceAlarmMessageByTime deleteDeviceAlarmMessageByTimeRequest = new DeleteDeviceAlarmMessageByTime();
            deleteDeviceAlarmMessageByTimeRequest.data.token = getToken();
            deleteDeviceAlarmMessageByTimeRequest.data.beginTime = systemTime;
            deleteDeviceAlarmMessageByTimeRequest.data.endTime = currentTime;
            deleteDeviceAlarmMessageByTimeRequest.data.channelId = channelId;
            deleteDeviceAlarmMessageByTimeRequest.data.deviceId = deviceId;

            DeleteDeviceAlarmMessageByTime.Response deleteDeviceAlarmMessageByTimeResponse = (DeleteDeviceAlarmMessageByTime.Response) LorrenoApiHelper
                    .execute(deleteDeviceAlarmMessageByTimeRequest, requestType);
            if (deleteDeviceAlarmMessageByTimeResponse == null) {
                throw new BusinessException(9);
            }
        } else {
            DeleteDCloudDeviceAlarmMessageByTime deleteDeviceAlarmMessageByTimeRequest2 = new DeleteDCloudDeviceAlarmMessageByTime();
            deleteDeviceAlarmMessageByTimeRequest2.data.beginTime = systemTime;
            deleteDeviceAlarmMessageByTimeRequest2.data.endTime = currentTime;
            deleteDeviceAlarmMessageByTimeRequest2.data.channelId = channelId;
            deleteDeviceAlarmMessageByTimeRequest2.data.deviceId = deviceId;

            DeleteDCloudDeviceAlarmMessageByTime.Response deleteDeviceAlarmMessageByTimeResponse2 = (DeleteDCloudDeviceAlarmMessageByTime.Response) CloudClient
                    .getInstance().execute(deleteDeviceAlarmMessageByTimeRequest2, requestType);
            if (deleteDeviceAlarmMessageByTimeResponse2 == null || deleteDeviceAlarmMessageByTimeResponse2.data == null) {
                throw new BusinessException(9);
            }
        }
        return true;
    }

    /**
     * Sends a DeviceRingtoneDelete for the ringtone at index operation, tagged with the enum name
     * of relateType, so a null relateType throws NullPointerException at name() before sending.
     * The channel is added only when non-empty, and success requires return code "0".
     */
    @Override
    public boolean setRingtoneVolume(Device.RelateType relateType, String deviceSnOrId, String channelId, int operation,
                                     int requestType) throws BusinessException {

        DeviceRingtoneDelete deviceChimeUnBindRequest = new DeviceRingtoneDelete();
        deviceChimeUnBindRequest.data.token = getToken();
        deviceChimeUnBindRequest.data.deviceId = deviceSnOrId;
        deviceChimeUnBindRequest.data.index = operation;
        deviceChimeUnBindRequest.data.relateType = relateType.name();
        if (!TextUtils.isEmpty(channelId)) {
            deviceChimeUnBindRequest.data.channelId = channelId;
        }

        DeviceRingtoneDelete.Response deviceChimeUnBindResponse = (DeviceRingtoneDelete.Response) LorrenoApiHelper
                .execute(deviceChimeUnBindRequest, requestType);
        if (deviceChimeUnBindResponse == null || !"0".equals(deviceChimeUnBindResponse.getApiRetCode())) {
            throw new BusinessException(9);
        }

        return true;
    }

    /**
     * Lists the ringtones for the device, and for the channel when one is given, under relateType,
     * then converts the data block to RingstoneConfig through CloudResponseConverter.
     */
    @Override
    public RingstoneConfig getRingtoneConfig(String deviceSnOrId, String channelId, String relateType, int requestType)
            throws BusinessException {

        ListDoorbellMusic listDoorbellMusicRequest = new ListDoorbellMusic();
        listDoorbellMusicRequest.data.token = getToken();
        listDoorbellMusicRequest.data.deviceId = deviceSnOrId;
        listDoorbellMusicRequest.data.relateType = relateType;
        if (!TextUtils.isEmpty(channelId)) {
            listDoorbellMusicRequest.data.channelId = channelId;
        }

        ListDoorbellMusic.Response listDoorbellMusicResponse = (ListDoorbellMusic.Response) LorrenoApiHelper
                .execute(listDoorbellMusicRequest, requestType);
        if (listDoorbellMusicResponse == null || listDoorbellMusicResponse.data == null) {
            throw new BusinessException(9);
        }

        // The empty anonymous subclass is what lets Gson's TypeToken keep RingstoneConfig as the
        // target type at run time.
        return (RingstoneConfig) CloudResponseConverter.convert(listDoorbellMusicResponse.data,
                new TypeToken<RingstoneConfig>() {
                }.getType());
    }

    /**
     * Selects ringtone index under relateType on the token route; unlike setRingtoneVolume and
     * uploadRingtone, no channel is sent. Success needs return code "0".
     */
    @Override
    public boolean updateRingtone(String deviceSnOrId, String channelId, int index, String relateType,
                                     int requestType) throws BusinessException {

        SetDoorbellMusic setDoorbellMusicRequest = new SetDoorbellMusic();
        setDoorbellMusicRequest.data.token = getToken();
        setDoorbellMusicRequest.data.deviceId = deviceSnOrId;
        setDoorbellMusicRequest.data.index = index;
        setDoorbellMusicRequest.data.relateType = relateType;

        SetDoorbellMusic.Response setDoorbellMusicResponse = (SetDoorbellMusic.Response) LorrenoApiHelper
                .execute(setDoorbellMusicRequest, requestType);
        if (setDoorbellMusicResponse == null || !"0".equals(setDoorbellMusicResponse.getApiRetCode())) {
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Asks CloudClient for upload information: businessType is the enum constant name of
     * uploadType and number is sent as given. The data block is converted to UploadInfo with the
     * same TypeToken idiom as getRingtoneConfig.
     */
    public UploadInfo getUploadInfo(UploadInfo.UploadType uploadType, int number, int requestType)
            throws BusinessException {

        GetFileToken fileToken = new GetFileToken();
        fileToken.data.businessType = uploadType.name();
        fileToken.data.number = number;

        GetFileToken.Response response = (GetFileToken.Response) CloudClient.getInstance().execute(fileToken, requestType);
        if (response == null || response.data == null) {
            throw new BusinessException(9);
        }

        return (UploadInfo) CloudResponseConverter.convert(response.data, new TypeToken<UploadInfo>() {
        }.getType());
    }

    /**
     * Copies name, ring type, URL and the enum name of the relate type from uploadRingRequest,
     * which therefore must not be null, and adds the channel only when non-empty. Success needs
     * return code "0".
     */
    @Override
    public boolean uploadRingtone(String deviceSnOrId, String channelId, UploadRingRequest uploadRingRequest,
                                  int requestType) throws BusinessException {

        DeviceRingtoneSet deviceRingtoneAdd = new DeviceRingtoneSet();
        deviceRingtoneAdd.data.token = getToken();
        deviceRingtoneAdd.data.deviceId = deviceSnOrId;
        deviceRingtoneAdd.data.name = uploadRingRequest.getName();
        deviceRingtoneAdd.data.type = uploadRingRequest.getRingType();
        deviceRingtoneAdd.data.url = uploadRingRequest.getUrl();
        deviceRingtoneAdd.data.relateType = uploadRingRequest.getRelateType().name();
        if (!TextUtils.isEmpty(channelId)) {
            deviceRingtoneAdd.data.channelId = channelId;
        }

        DeviceRingtoneSet.Response response = (DeviceRingtoneSet.Response) LorrenoApiHelper.execute(deviceRingtoneAdd,
                requestType);
        if (response == null || !"0".equals(response.getApiRetCode())) {
            throw new BusinessException(9);
        }

        return true;
    }

    /**
     * Reads the channel's motion-detection parameters and copies row, column, region, sensitive
     * and stall unchanged into a MotionRegionInfo; a reply without data throws
     * BusinessException(9).
     */
    public MotionRegionInfo getMotionRegion(String deviceSnOrId, String channelId, int requestType)
            throws BusinessException {

        GetDeviceAlarmParam deviceMdAlarmInfoRequest = new GetDeviceAlarmParam();
        deviceMdAlarmInfoRequest.data.token = getToken();
        deviceMdAlarmInfoRequest.data.deviceId = deviceSnOrId;
        deviceMdAlarmInfoRequest.data.channelId = channelId;

        GetDeviceAlarmParam.Response deviceMdAlarmInfoResponse = (GetDeviceAlarmParam.Response) LorrenoApiHelper
                .execute(deviceMdAlarmInfoRequest, requestType);
        if (deviceMdAlarmInfoResponse == null || deviceMdAlarmInfoResponse.data == null) {
            throw new BusinessException(9);
        }

        MotionRegionInfo motionRegionInfo = new MotionRegionInfo();
        motionRegionInfo.setColumn(deviceMdAlarmInfoResponse.data.column);
        motionRegionInfo.setRegion(deviceMdAlarmInfoResponse.data.region);
        motionRegionInfo.setRow(deviceMdAlarmInfoResponse.data.row);
        motionRegionInfo.setSensitive(deviceMdAlarmInfoResponse.data.sensitive);
        motionRegionInfo.setStall(deviceMdAlarmInfoResponse.data.stall);

        return motionRegionInfo;
    }

    /**
     * Turns a level from 1 to 5 into a pair of raw values and sends them for the channel; only a
     * null reply fails, so any return code yields true.
     */
    public boolean setDeviceOption(String deviceSnOrId, String channelId, int sensitive, int requestType)
            throws BusinessException {

        int smarStallT = 0;
        int smartSensitive = 0;
        // Level to (threshold, sensitive): 1 gives (20, 40), 2 gives (8, 40), 3 gives (8, 60), 4
        // gives (3, 70), 5 gives (1, 80), so each step lowers the threshold or raises the
        // sensitivity. Any other level, including 0, falls to default and sends (0, 0) instead of
        // failing.
        switch (sensitive) {
            case 1:
                smarStallT = 20;
                smartSensitive = 40;
                break;
            case 2:
                smarStallT = 8;
                smartSensitive = 40;
                break;
            case 3:
                smarStallT = 8;
                smartSensitive = 60;
                break;
            case 4:
                smarStallT = 3;
                smartSensitive = 70;
                break;
            case 5:
                smarStallT = 1;
                smartSensitive = 80;
                break;
            default:
                break;
        }

        SetDeviceAlarmSensitivity deviceMdAlarmParamRequest = new SetDeviceAlarmSensitivity();
        deviceMdAlarmParamRequest.data.token = getToken();
        deviceMdAlarmParamRequest.data.deviceId = deviceSnOrId;
        deviceMdAlarmParamRequest.data.channelId = channelId;
        // smartSensitive feeds sensitive and smarStallT feeds threshold, so level 4 sends
        // sensitive 70 and threshold 3.
        deviceMdAlarmParamRequest.data.sensitive = smartSensitive;
        deviceMdAlarmParamRequest.data.threshold = smarStallT;

        SetDeviceAlarmSensitivity.Response deviceMdAlarmParamResponse = (SetDeviceAlarmSensitivity.Response) LorrenoApiHelper
                .execute(deviceMdAlarmParamRequest, requestType);
        if (deviceMdAlarmParamResponse == null) {
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Sends alarmPlanProfile as a decimal string gear for the channel, e.g. 2 becomes "2"; only a
     * null reply fails.
     */
    public boolean setDeviceLevel(String deviceSnOrId, String channelId, int alarmPlanProfile, int requestType)
            throws BusinessException {

        DeviceAlarmGearSet deviceAlarmPlanRequest = new DeviceAlarmGearSet();
        deviceAlarmPlanRequest.data.token = getToken();
        deviceAlarmPlanRequest.data.deviceId = deviceSnOrId;
        deviceAlarmPlanRequest.data.channelId = channelId;
        deviceAlarmPlanRequest.data.gear = String.valueOf(alarmPlanProfile);

        DeviceAlarmGearSet.Response deviceAlarmPlanResponse = (DeviceAlarmGearSet.Response) LorrenoApiHelper
                .execute(deviceAlarmPlanRequest, requestType);
        if (deviceAlarmPlanResponse == null) {
            throw new BusinessException(9);
        }

        return true;
    }

    /**
     * Fetches the month bitmap of recordings stored on the device for the channel and turns it
     * into a boolean array through CloudResponseConverter; a reply without data throws
     * BusinessException(9).
     */
    @Override
    public boolean[] queryRecordFlags(String deviceSnOrId, String channelId, int year, int month,
                                         RecordInfo.RecordEventType mEventType, int requestType) throws BusinessException {
        QueryLocalRecordBitmap queryLocalRecordBitmapRequest = new QueryLocalRecordBitmap();
        queryLocalRecordBitmapRequest.data.token = getToken();
        queryLocalRecordBitmapRequest.data.deviceId = deviceSnOrId;
        queryLocalRecordBitmapRequest.data.channelId = channelId;
        queryLocalRecordBitmapRequest.data.year = year;
        queryLocalRecordBitmapRequest.data.month = month;
        // A null event type sends an empty type string; otherwise the type's description string is
        // sent.
        queryLocalRecordBitmapRequest.data.type = mEventType == null ? "" : mEventType.getDescription();

        QueryLocalRecordBitmap.Response queryLocalRecordBitmapResponse = (QueryLocalRecordBitmap.Response) LorrenoApiHelper
                .execute(queryLocalRecordBitmapRequest, requestType);
        if (queryLocalRecordBitmapResponse == null || queryLocalRecordBitmapResponse.data == null) {

            throw new BusinessException(9);
        }

        return CloudResponseConverter.convert(queryLocalRecordBitmapResponse.data.bitmap);
    }

    /**
     * Cloud-storage counterpart of queryRecordFlags: same device, channel, year and month, sent as
     * QueryCloudRecordBitmap with no type field, and the bitmap is converted the same way.
     */
    @Override
    public boolean[] queryRecordFlagsByType(String deviceSnOrId, String channelId, int year, int month,
                                          RecordInfo.RecordEventType mEventType, int requestType) throws BusinessException {
        QueryCloudRecordBitmap queryCloudRecordBitmapRequest = new QueryCloudRecordBitmap();
        queryCloudRecordBitmapRequest.data.token = getToken();
        queryCloudRecordBitmapRequest.data.deviceId = deviceSnOrId;
        queryCloudRecordBitmapRequest.data.channelId = channelId;
        queryCloudRecordBitmapRequest.data.year = year;
        queryCloudRecordBitmapRequest.data.month = month;

        QueryCloudRecordBitmap.Response queryCloudRecordBitmapResponse = (QueryCloudRecordBitmap.Response) LorrenoApiHelper
                .execute(queryCloudRecordBitmapRequest, requestType);
        if (queryCloudRecordBitmapResponse == null || queryCloudRecordBitmapResponse.data == null) {

            throw new BusinessException(9);
        }

        return CloudResponseConverter.convert(queryCloudRecordBitmapResponse.data.bitmap);
    }

    /**
     * Requests one page of recordings stored on the device between the start and end times, with a
     * type filter derived from recReqParams, and converts them with
     * ResponseConverter.recordsFromLocalRecords, which also receives recReqParams.
     */
    @Override
    public List<RecordInfo> queryDeviceRecords(RecReqParams recReqParams, int requestType) throws BusinessException {

        LogUtil.d(TAG, "getDeviceRecords is enter" + recReqParams.getStart() + "-"
                + (recReqParams.getStart() + recReqParams.getLimit() - 1));

        QueryLocalRecords getDeviceRecordsRequest = new QueryLocalRecords();
        // Starts from the caller's event type, using "all" when it is null or empty; a matching
        // getType below then overrides it, so getType wins when both are set.
        String recordType = recReqParams.getRecordEventType();
        if (TextUtils.isEmpty(recordType)) {
            recordType = "all";
        }
        // Mapping from getType: DeviceEvent's description gives "videomotion", DeviceManual's
        // gives "normal", DeviceHeaderDetect's gives "human"; any other value keeps the type
        // chosen above.
        if (TextUtils.equals(recReqParams.getType(), RecordInfo.RecordEventType.DeviceEvent.getDescription())) {
            recordType = "videomotion";
        } else if (TextUtils.equals(recReqParams.getType(), RecordInfo.RecordEventType.DeviceManual.getDescription())) {
            recordType = "normal";
        } else if (TextUtils.equals(recReqParams.getType(), RecordInfo.RecordEventType.DeviceHeaderDetect.getDescription())) {
            recordType = "human";
        }

        getDeviceRecordsRequest.data.token = getToken();
        getDeviceRecordsRequest.data.deviceId = recReqParams.getDeviceSn();
        getDeviceRecordsRequest.data.channelId = "" + recReqParams.getChannelNum();
        getDeviceRecordsRequest.data.type = recordType;
        // Both times are formatted with the pattern yyyy-MM-dd HH:mm:ss by TimeUtils.long2String
        // before sending.
        getDeviceRecordsRequest.data.beginTime = TimeUtils.long2String(recReqParams.getStartTime(),
                "yyyy-MM-dd HH:mm:ss");
        getDeviceRecordsRequest.data.endTime = TimeUtils.long2String(recReqParams.getEndTime(),
                "yyyy-MM-dd HH:mm:ss");
        // The range is inclusive from first to last index: start 1 with limit 20 gives "1-20", and
        // start 21 with limit 20 gives "21-40", matching the range logged at entry.
        getDeviceRecordsRequest.data.queryRange = recReqParams.getStart() + "-"
                + (recReqParams.getStart() + recReqParams.getLimit() - 1);

        QueryLocalRecords.Response getDeviceRecordsResponse = (QueryLocalRecords.Response) LorrenoApiHelper
                .execute(getDeviceRecordsRequest, requestType);
        if (getDeviceRecordsResponse == null || getDeviceRecordsResponse.data == null) {

            throw new BusinessException(9);
        }

        return ResponseConverter.recordsFromLocalRecords(getDeviceRecordsResponse.data.records, recReqParams);
    }

    /**
     * Cloud-storage counterpart of queryDeviceRecords: no type filter is sent, and the reply's
     * records go to CloudResponseConverter.convert together with recReqParams.
     */
    @Override
    public List<RecordInfo> queryCloudRecords(RecReqParams recReqParams, int requestType) throws BusinessException {
        QueryCloudRecords queryCloudRecordsRequest = new QueryCloudRecords();
        queryCloudRecordsRequest.data.token = getToken();
        queryCloudRecordsRequest.data.deviceId = recReqParams.getDeviceSn();
        queryCloudRecordsRequest.data.channelId = "" + recReqParams.getChannelNum();
        queryCloudRecordsRequest.data.beginTime = TimeUtils.long2String(recReqParams.getStartTime(), "yyyy-MM-dd HH:mm:ss");
        queryCloudRecordsRequest.data.endTime = TimeUtils.long2String(recReqParams.getEndTime(), "yyyy-MM-dd HH:mm:ss");
        // The first page, of the count that the caller asks for (as the platform-100 query does).
        queryCloudRecordsRequest.data.queryRange = "1-" + recReqParams.getCount();

        QueryCloudRecords.Response queryCloudRecordsResponse = (QueryCloudRecords.Response) LorrenoApiHelper
                .execute(queryCloudRecordsRequest, requestType);
        if (queryCloudRecordsResponse == null || queryCloudRecordsResponse.data == null) {

            throw new BusinessException(9);
        }

        return CloudResponseConverter.convert(queryCloudRecordsResponse.data.records, recReqParams);
    }

    /**
     * Asks for the newest alarm message per device entry in messageParams, one list element each
     * holding its device id, channel ids and accessory ids, and converts the reply on whichever
     * route was taken.
     */
    @Override
    public List<UniChannelLatestMessageInfo> getChannelLatestMessages(List<UniChannelLatestMessageParams> messageParams,
                                                                      int requestType) throws BusinessException {

        // The route check is given -1 rather than a time; the token route returns from inside this
        // block, so the CloudClient code below runs only when isBeforeCutoff(-1) is false.
        if (LorrenoApiHelper.isBeforeCutoff(-1)) {

            GetLatestAlarmMessage getLatestAlarmMessageRequest = new GetLatestAlarmMessage();
            getLatestAlarmMessageRequest.data.token = getToken();
            ArrayList<GetLatestAlarmMessage.RequestData.DeviceListElement> deviceList = new ArrayList<GetLatestAlarmMessage.RequestData.DeviceListElement>();
            for (UniChannelLatestMessageParams messageParam : messageParams) {

                GetLatestAlarmMessage.RequestData.DeviceListElement mElement = new GetLatestAlarmMessage.RequestData.DeviceListElement();
                mElement.deviceId = messageParam.getDeviceId();
                mElement.channelIds = messageParam.getChannelIds();
                mElement.apIds = messageParam.getApIds();

                deviceList.add(mElement);
            }
            getLatestAlarmMessageRequest.data.deviceList = deviceList;

            GetLatestAlarmMessage.Response getLatestAlarmMessageResponse = (GetLatestAlarmMessage.Response) LorrenoApiHelper
                    .execute(getLatestAlarmMessageRequest, requestType);
            if (getLatestAlarmMessageResponse == null) {

                throw new BusinessException(9);
            }

            return ResponseConverter.toChannelLatestMessages(getLatestAlarmMessageResponse.data);
        }

        // CloudClient route: same device, channel and accessory ids but no token, and
        // toDCloudChannelLatestMessages receives the whole reply rather than its data block.
        GetDCloudDeviceLatestAlarmMessage getLatestAlarmMessageRequest2 = new GetDCloudDeviceLatestAlarmMessage();
        ArrayList<GetDCloudDeviceLatestAlarmMessage.RequestData.DeviceListElement> deviceList2 = new ArrayList<GetDCloudDeviceLatestAlarmMessage.RequestData.DeviceListElement>();
        for (UniChannelLatestMessageParams messageParam : messageParams) {

            GetDCloudDeviceLatestAlarmMessage.RequestData.DeviceListElement mElement = new GetDCloudDeviceLatestAlarmMessage.RequestData.DeviceListElement();
            mElement.deviceId = messageParam.getDeviceId();
            mElement.channelIds = messageParam.getChannelIds();
            mElement.apIds = messageParam.getApIds();

            deviceList2.add(mElement);
        }
        getLatestAlarmMessageRequest2.data.deviceList = deviceList2;

        GetDCloudDeviceLatestAlarmMessage.Response getLatestAlarmMessageResponse2 = (GetDCloudDeviceLatestAlarmMessage.Response) CloudClient
                .getInstance().execute(getLatestAlarmMessageRequest2, requestType);
        if (getLatestAlarmMessageResponse2 == null) {

            throw new BusinessException(9);
        }

        return ResponseConverter.toDCloudChannelLatestMessages(getLatestAlarmMessageResponse2);
    }

    @Override
    public List<UniAlarmMessageInfo> queryApMessages(String deviceId, String channelId, String accessoryId,
                                                         String itemId, long startStamp, long endStamp, int count, int requestType) throws BusinessException {
        return null;
    }

    /**
     * Lists a channel's alarms between two time strings and two alarm ids, capped at maxCount, on
     * the route isBeforeCutoff picks for the start time. Both routes send the same seven fields
     * and differ only in the token and in the converter used.
     */
    @Override
    public List<UniAlarmMessageInfo> queryAlarmMessages(String deviceId, String channelId, String timeStampStr,
                                                      String timeStampEnd, long startId, long endId, int maxCount, int requestType) throws BusinessException {

        // timeStampStr is parsed here with no empty-string fallback, so it must be a time
        // TimeUtils.getResponseTime accepts.
        if (LorrenoApiHelper.isBeforeCutoff(TimeUtils.getResponseTime(timeStampStr))) {
            AlarmMessageList getDeviceAlarmMessageRequest = new AlarmMessageList();
            getDeviceAlarmMessageRequest.data.token = getToken();
            getDeviceAlarmMessageRequest.data.deviceId = deviceId;
            getDeviceAlarmMessageRequest.data.channelId = channelId;
            getDeviceAlarmMessageRequest.data.beginTime = timeStampStr;
            getDeviceAlarmMessageRequest.data.endTime = timeStampEnd;
            getDeviceAlarmMessageRequest.data.beginAlarmId = startId;
            getDeviceAlarmMessageRequest.data.endAlarmId = endId;
            getDeviceAlarmMessageRequest.data.count = maxCount;

            AlarmMessageList.Response getDeviceAlarmMessageResponse = (AlarmMessageList.Response) LorrenoApiHelper
                    .execute(getDeviceAlarmMessageRequest, requestType);
            if (getDeviceAlarmMessageResponse == null) {

                throw new BusinessException(9);
            }

            return ResponseConverter.alarmMessagesFromDeviceAlarm(getDeviceAlarmMessageResponse);
        }

        GetDCloudDeviceAlarmMessage getDeviceAlarmMessageRequest2 = new GetDCloudDeviceAlarmMessage();
        getDeviceAlarmMessageRequest2.data.deviceId = deviceId;
        getDeviceAlarmMessageRequest2.data.channelId = channelId;
        getDeviceAlarmMessageRequest2.data.beginTime = timeStampStr;
        getDeviceAlarmMessageRequest2.data.endTime = timeStampEnd;
        getDeviceAlarmMessageRequest2.data.beginAlarmId = startId;
        getDeviceAlarmMessageRequest2.data.endAlarmId = endId;
        getDeviceAlarmMessageRequest2.data.count = maxCount;

        GetDCloudDeviceAlarmMessage.Response getDeviceAlarmMessageResponse2 = (GetDCloudDeviceAlarmMessage.Response) CloudClient
                .getInstance().execute(getDeviceAlarmMessageRequest2, requestType);
        if (getDeviceAlarmMessageResponse2 == null) {

            throw new BusinessException(9);
        }

        return ResponseConverter.toDCloudAlarmMessages(getDeviceAlarmMessageResponse2);
    }

    /**
     * Fetches the latest user message for each of the given subtypes through CloudClient and
     * returns the map that ResponseConverter builds from the whole reply.
     */
    @Override
    public HashMap<String, UniPushCenterMessageInfo> getPushCenterMessages(List<String> subTypes, int reqType)
            throws BusinessException {

        GetDCloudUserLatestMessage getUserLatestAlarmMessageRequest = new GetDCloudUserLatestMessage();
        getUserLatestAlarmMessageRequest.data.msgType = subTypes;

        GetDCloudUserLatestMessage.Response getUserLatestAlarmMessageResponse = (GetDCloudUserLatestMessage.Response) CloudClient
                .getInstance().execute(getUserLatestAlarmMessageRequest, reqType);
        if (getUserLatestAlarmMessageResponse == null) {

            throw new BusinessException(9);
        }

        return ResponseConverter.toPushCenterMessages(getUserLatestAlarmMessageResponse);
    }

    /**
     * Reads the user's push messages through CloudClient with sequenceId sent as msgId and
     * updateNum as count; the whole reply is converted to the message list.
     */
    @Override
    public List<UniUserPushMessageInfo> getUserPushMessages(long sequenceId, int updateNum, int requestType)
            throws BusinessException {

        GetUserPushMessageList getOpenUserStatusList = new GetUserPushMessageList();
        getOpenUserStatusList.data.msgId = sequenceId;
        getOpenUserStatusList.data.count = updateNum;

        GetUserPushMessageList.Response getOpenUserStatusListResponse = (GetUserPushMessageList.Response) CloudClient
                .getInstance().execute(getOpenUserStatusList, requestType);
        if (getOpenUserStatusListResponse == null) {

            throw new BusinessException(9);
        }

        return CloudResponseConverter.convert(getOpenUserStatusListResponse);
    }

    /**
     * Same id and count mapping as getUserPushMessages, for the system message list, converted by
     * ResponseConverter.toSystemMessages.
     */
    @Override
    public List<UniSystemMessageInfo> getSystemMessages(long sequenceId, int updateNum, int requestType)
            throws BusinessException {

        GetDCloudSystemMessageList getDCloudSystemMessageList = new GetDCloudSystemMessageList();
        getDCloudSystemMessageList.data.count = updateNum;
        getDCloudSystemMessageList.data.msgId = sequenceId;

        GetDCloudSystemMessageList.Response getDCloudSystemMessageListResponse = (GetDCloudSystemMessageList.Response) CloudClient
                .getInstance().execute(getDCloudSystemMessageList, requestType);
        if (getDCloudSystemMessageListResponse == null) {

            throw new BusinessException(9);
        }

        return ResponseConverter.toSystemMessages(getDCloudSystemMessageListResponse);
    }

    /**
     * Reads one system message by id and copies its id, title, content, image URL and link into
     * UniSystemMessageInfo field by field.
     */
    @Override
    public UniSystemMessageInfo getSystemMessage(long sequenceId, int requestType) throws BusinessException {

        GetDCloudSystemMessageDetail getSystemMessageDetail = new GetDCloudSystemMessageDetail();
        getSystemMessageDetail.data.msgId = sequenceId;

        GetDCloudSystemMessageDetail.Response getSystemMessageDetailResponse = (GetDCloudSystemMessageDetail.Response) CloudClient
                .getInstance().execute(getSystemMessageDetail, requestType);
        if (getSystemMessageDetailResponse == null) {

            throw new BusinessException(9);
        }

        UniSystemMessageInfo info = new UniSystemMessageInfo();
        info.setId(getSystemMessageDetailResponse.data.msgId);
        info.setTitle(getSystemMessageDetailResponse.data.title);
        info.setContent(getSystemMessageDetailResponse.data.content);
        info.setImgURL(getSystemMessageDetailResponse.data.imgUrl);
        info.setURL(getSystemMessageDetailResponse.data.url);
        // The reply's time string becomes a stamp through TimeUtils.getResponseStamp.
        info.setTime(TimeUtils.getResponseStamp(getSystemMessageDetailResponse.data.time));

        return info;
    }

    /**
     * Reads one user push message by id and copies id, title, content and type, with the time
     * string turned into a stamp as in getSystemMessage.
     */
    @Override
    public UniUserPushMessageInfo getUserPushMessage(long sequenceId, int requestType) throws BusinessException {

        GetUserPushMessageDetail getUserPushMessageDetail = new GetUserPushMessageDetail();
        getUserPushMessageDetail.data.msgId = sequenceId;

        GetUserPushMessageDetail.Response getUserPushMessageDetailResponse = (GetUserPushMessageDetail.Response) CloudClient
                .getInstance().execute(getUserPushMessageDetail, requestType);
        if (getUserPushMessageDetailResponse == null) {

            throw new BusinessException(9);
        }

        UniUserPushMessageInfo info = new UniUserPushMessageInfo();
        info.setId(getUserPushMessageDetailResponse.data.msgId);
        info.setTitle(getUserPushMessageDetailResponse.data.title);
        info.setContent(getUserPushMessageDetailResponse.data.content);
        info.setType(getUserPushMessageDetailResponse.data.type);
        info.setTime(TimeUtils.getResponseStamp(getUserPushMessageDetailResponse.data.time));

        return info;
    }

    /**
     * Reads the push settings stored for appKey and pushId and copies status, language, time
     * format, sound, timezone offset and receive times field by field.
     */
    public UniPushConfigInfo getPushConfig(String appKey, String pushId, int requestType) throws BusinessException {

        GetClientPushConfig getClientPushConfigRequest = new GetClientPushConfig();
        getClientPushConfigRequest.data.appKey = appKey;
        getClientPushConfigRequest.data.clientPushId = pushId;

        GetClientPushConfig.Response getClientPushConfigResponse = (GetClientPushConfig.Response) CloudClient.getInstance()
                .execute(getClientPushConfigRequest, requestType);
        if (getClientPushConfigResponse == null) {

            throw new BusinessException(9);
        }

        UniPushConfigInfo info = new UniPushConfigInfo();
        info.setStatus(getClientPushConfigResponse.data.status);
        info.setLanguage(getClientPushConfigResponse.data.language);
        info.setTimeFormat(getClientPushConfigResponse.data.timeFormat);
        info.setSound(getClientPushConfigResponse.data.sound);
        info.setTimezoneOffset(getClientPushConfigResponse.data.timezoneOffset);
        info.setReceiveTime(getClientPushConfigResponse.data.receiveTime);

        return info;
    }

    /**
     * Registers the client's push settings with language, time format, sound (from alarmAudio) and
     * timezone offset. It sends no status and no receive times; setPartRules sends those through
     * the update request.
     */
    @Override
    public boolean updatePushId(String appKey, String pushId, String language, String timeFormat, String alarmAudio,
                                 int timezone, int requestType) throws BusinessException {

        SetClientPushConfig setClientPushConfigRequest = new SetClientPushConfig();
        setClientPushConfigRequest.data.appKey = appKey;
        setClientPushConfigRequest.data.clientPushId = pushId;
        setClientPushConfigRequest.data.language = language;
        setClientPushConfigRequest.data.timeFormat = timeFormat;
        setClientPushConfigRequest.data.sound = alarmAudio;
        setClientPushConfigRequest.data.timezoneOffset = timezone;

        SetClientPushConfig.Response setClientPushConfigResponse = (SetClientPushConfig.Response) CloudClient.getInstance()
                .execute(setClientPushConfigRequest, requestType);
        if (setClientPushConfigResponse == null) {

            throw new BusinessException(9);
        }

        return true;
    }

    /**
     * Updates the full push configuration, including pushMode as status and alarmTime as the
     * receive-time list; only a null reply fails.
     */
    public boolean setPartRules(String appKey, String pushId, String language, String timeFormat, String alarmAudio,
                                int pushMode, int timezone, List<String> alarmTime, int requestType) throws BusinessException {

        UpdateClientPushConfig updateClientPushConfigRequest = new UpdateClientPushConfig();
        updateClientPushConfigRequest.data.appKey = appKey;
        updateClientPushConfigRequest.data.clientPushId = pushId;
        updateClientPushConfigRequest.data.language = language;
        updateClientPushConfigRequest.data.timeFormat = timeFormat;
        updateClientPushConfigRequest.data.sound = alarmAudio;
        updateClientPushConfigRequest.data.status = pushMode;
        updateClientPushConfigRequest.data.timezoneOffset = timezone;
        updateClientPushConfigRequest.data.receiveTime = alarmTime;

        UpdateClientPushConfig.Response updateClientPushConfigResponse = (UpdateClientPushConfig.Response) CloudClient
                .getInstance().execute(updateClientPushConfigRequest, requestType);
        if (updateClientPushConfigResponse == null) {

            throw new BusinessException(9);
        }

        return true;
    }

    /**
     * Reads one page of abnormal-event records for userAccount; pageSize and pageNum go out as the
     * caller's strings, unparsed, and a reply without data throws BusinessException(9).
     */
    @Override
    public BreakMessageInfo getBreakMessages(String pageSize, String pageNum, String userAccount, int requestType)
            throws BusinessException {

        AbnormalList abnormalListRequest = new AbnormalList();
        abnormalListRequest.data.pageSize = pageSize;
        abnormalListRequest.data.pageNum = pageNum;
        abnormalListRequest.data.userAccount = userAccount;

        AbnormalList.Response abnormalListResponse = (AbnormalList.Response) CloudClient.getInstance()
                .execute(abnormalListRequest, requestType);
        if (abnormalListResponse == null || abnormalListResponse.data == null) {

            throw new BusinessException(9);
        }

        return ResponseConverter.toBreakMessageInfo(abnormalListResponse.data);
    }

    /**
     * Rates one abnormal-event record: tag is sent as the appraisal and the token argument as
     * userName; a reply without data fails.
     */
    @Override
    public boolean evaluateBreakMsg(String id, String tag, String token, String userAccount, int requestType)
            throws BusinessException {

        AbnormalScore abnormalScoreRequest = new AbnormalScore();
        abnormalScoreRequest.data.id = id;
        abnormalScoreRequest.data.appraise = tag;
        abnormalScoreRequest.data.userName = token;
        abnormalScoreRequest.data.userAccount = userAccount;

        AbnormalScore.Response abnormalScoreResponse = (AbnormalScore.Response) CloudClient.getInstance()
                .execute(abnormalScoreRequest, requestType);
        if (abnormalScoreResponse == null || abnormalScoreResponse.data == null) {

            throw new BusinessException(9);
        }

        return true;
    }

    /**
     * Confirms the repair of the record with the given id, sending the token argument as userName
     * along with userAccount; a reply without data fails.
     */
    @Override
    public boolean confirmBreakMsgFixed(String id, String tag, String token, String userAccount, int requestType)
            throws BusinessException {

        AbnormalConfirmRepair abnormalConfirmRepairRequest = new AbnormalConfirmRepair();
        abnormalConfirmRepairRequest.data.id = id;
        abnormalConfirmRepairRequest.data.userName = token;
        abnormalConfirmRepairRequest.data.userAccount = userAccount;

        AbnormalConfirmRepair.Response abnormalConfirmRepairResponse = (AbnormalConfirmRepair.Response) CloudClient
                .getInstance().execute(abnormalConfirmRepairRequest, requestType);
        if (abnormalConfirmRepairResponse == null || abnormalConfirmRepairResponse.data == null) {

            throw new BusinessException(9);
        }

        return true;
    }

    /**
     * Reads one abnormal-event record by id and converts its data block to BreakMsgBean.
     */
    @Override
    public BreakMsgBean getBreakMsgById(String id, int requestType) throws BusinessException {

        AbnormalDetails abnormalDetailsRequest = new AbnormalDetails();
        abnormalDetailsRequest.data.id = id;

        AbnormalDetails.Response abnormalDetailsResponse = (AbnormalDetails.Response) CloudClient.getInstance()
                .execute(abnormalDetailsRequest, requestType);
        if (abnormalDetailsResponse == null || abnormalDetailsResponse.data == null) {

            throw new BusinessException(9);
        }

        return ResponseConverter.toBreakMsgBean(abnormalDetailsResponse.data);
    }

    /**
     * Sends a keyword highlight request in the given language through AccountClient and returns
     * the item name from the reply; keyType is sent only when it is non-null and non-empty.
     */
    @Override
    public String checkValidCode(String language, String keyword, String keyType, String loginToken, int requestType)
            throws BusinessException {

        SetKeywordHighLight setKeywordHighLightRequest = new SetKeywordHighLight();
        setKeywordHighLightRequest.data.itemName = keyword;
        setKeywordHighLightRequest.data.language = language;
        if (StringUtils.notNullNorEmpty(keyType)) {
            setKeywordHighLightRequest.data.keywordName = keyType;
        }

        // AccountClient is a shared singleton, so each call re-targets it at server host 101 with
        // the caller's loginToken and then sets the fixed AK/SK pair; both steps must precede
        // execute, because the singleton keeps whatever the last caller set.
        AccountClient.getInstance().setAccountInfo(ProviderRouter.getAppProvider().getServerHost(101), "phone", "", "",
                "", loginToken, 1);
        AccountClient.getInstance().setAuth(LoginModule.REQUEST_AK, LoginModule.REQUEST_SK);
        SetKeywordHighLight.Response setKeywordHighLightResponse = (SetKeywordHighLight.Response) AccountClient.getInstance()
                .execute(setKeywordHighLightRequest, requestType);
        if (setKeywordHighLightResponse == null || setKeywordHighLightResponse.data == null) {

            throw new BusinessException(9);
        }

        return setKeywordHighLightResponse.data.itemName;
    }

    /**
     * Sends country as the language and hotValue as the keyword name, configures AccountClient the
     * same way as checkValidCode, and converts the reply's itemName into the search result list.
     */
    @Override
    public List<HelperSearchResultWrap> searchHelper(String country, String hotValue, String loginToken,
                                                      int requestType) throws BusinessException {

        GetKeywordQueryNum getKeywordQueryNumRequest = new GetKeywordQueryNum();
        getKeywordQueryNumRequest.data.language = country;
        getKeywordQueryNumRequest.data.keywordName = hotValue;

        AccountClient.getInstance().setAccountInfo(ProviderRouter.getAppProvider().getServerHost(101), "phone", "", "",
                "", loginToken, 1);
        AccountClient.getInstance().setAuth(LoginModule.REQUEST_AK, LoginModule.REQUEST_SK);
        GetKeywordQueryNum.Response getKeywordQueryNumResponse = (GetKeywordQueryNum.Response) AccountClient.getInstance()
                .execute(getKeywordQueryNumRequest, requestType);
        if (getKeywordQueryNumResponse == null || getKeywordQueryNumResponse.data == null) {

            throw new BusinessException(9);
        }

        return ResponseConverter.searchResultsFromKeywordNum(getKeywordQueryNumResponse.data.itemName);
    }


    /**
     * Sends a device error-check subscription with the login name and password encrypted against
     * deviceCode. Any reply with data yields the string "true"; a missing reply or data throws
     * BusinessException(9).
     */
    @Override
    public String subscribeErrorCheck(String deviceCode, String loginName, String loginPassword, int requestType)
            throws BusinessException {

        SubscribeDeviceErrorCheck subscribeDeviceErrorCheckRequest = new SubscribeDeviceErrorCheck();
        subscribeDeviceErrorCheckRequest.data.deviceCode = deviceCode;
        try {
            // If encryption throws UnsupportedEncodingException the stack trace is printed and the
            // request still goes out, with the field whose assignment threw never set.
            subscribeDeviceErrorCheckRequest.data.devName = LorrenoApiHelper.encryptContent(loginName, deviceCode);
            subscribeDeviceErrorCheckRequest.data.devPassword = LorrenoApiHelper.encryptContent(loginPassword,
                    deviceCode);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }

        SubscribeDeviceErrorCheck.Response subscribeDeviceErrorCheckResponse = (SubscribeDeviceErrorCheck.Response) CloudClient
                .getInstance().execute(subscribeDeviceErrorCheckRequest, requestType);
        if (subscribeDeviceErrorCheckResponse == null || subscribeDeviceErrorCheckResponse.data == null) {

            throw new BusinessException(9);
        }
        return "true";
    }

    /**
     * Binds the device with its code through CloudClient; the request class is written fully
     * qualified because the imported opensdk BindDevice has the same simple name.
     */
    @Override
    public boolean backupDeviceCode(String deviceId, String deviceCode, int requestType) throws BusinessException {

        com.telberen.client.api.dclouduser.devicemanager.BindDevice bindDeviceRequest = new com.telberen.client.api.dclouduser.devicemanager.BindDevice();
        bindDeviceRequest.data.deviceId = deviceId;
        bindDeviceRequest.data.code = deviceCode;

        com.telberen.client.api.dclouduser.devicemanager.BindDevice.Response bindDeviceResponse = (com.telberen.client.api.dclouduser.devicemanager.BindDevice.Response) CloudClient
                .getInstance().execute(bindDeviceRequest, requestType);
        if (bindDeviceResponse == null || bindDeviceResponse.data == null) {

            throw new BusinessException(9);
        }

        return true;
    }

    /**
     * Unbinds the device through CloudClient, fully qualified for the same name clash with the
     * imported opensdk UnBindDevice; a reply without data fails.
     */
    @Override
    public boolean deleteDeviceBySn(String deviceId, int requestType) throws BusinessException {

        com.telberen.client.api.dclouduser.devicemanager.UnBindDevice unBindDeviceRequest = new com.telberen.client.api.dclouduser.devicemanager.UnBindDevice();
        unBindDeviceRequest.data.deviceId = deviceId;

        com.telberen.client.api.dclouduser.devicemanager.UnBindDevice.Response unBindDeviceResponse = (com.telberen.client.api.dclouduser.devicemanager.UnBindDevice.Response) CloudClient
                .getInstance().execute(unBindDeviceRequest, requestType);
        if (unBindDeviceResponse == null || unBindDeviceResponse.data == null) {

            throw new BusinessException(9);
        }

        return true;
    }

    /**
     * Renames a device through the devicemanager ModifyDeviceName request: deviceCode is sent as
     * the new name and accessCode as the channel id. The fully qualified name avoids the imported
     * opensdk ModifyDeviceName used by modifyDeviceName.
     */
    public boolean setLongIdFlag(String deviceId, String deviceCode, String accessCode, int requestType)
            throws BusinessException {

        com.telberen.client.api.dclouduser.devicemanager.ModifyDeviceName modifyDeviceNameRequest = new com.telberen.client.api.dclouduser.devicemanager.ModifyDeviceName();
        modifyDeviceNameRequest.data.deviceId = deviceId;
        modifyDeviceNameRequest.data.name = deviceCode;
        modifyDeviceNameRequest.data.channelId = accessCode;

        com.telberen.client.api.dclouduser.devicemanager.ModifyDeviceName.Response modifyDeviceNameResponse = (com.telberen.client.api.dclouduser.devicemanager.ModifyDeviceName.Response) CloudClient
                .getInstance().execute(modifyDeviceNameRequest, requestType);
        if (modifyDeviceNameResponse == null || modifyDeviceNameResponse.data == null) {

            throw new BusinessException(9);
        }

        return true;
    }

    @Override
    public UpdatePlatformInfo getUpdatePlatformInfo(String clientType, String language, int requestType)
            throws BusinessException {
        return null;
    }

    public UniImageValidCodeInfo getImageValidCode(int width, int height, int requestType) throws BusinessException {
        return null;
    }

    @Override
    public List<ServerInfo> queryServerList(int requestType) throws BusinessException {
        return null;
    }

    @Override
    public List<VideoMessageInfo> getVideoMessages(long startId, String deviceId, String channelId, int count,
                                                   int requestType) throws BusinessException {
        return null;
    }

    @Override
    public List<UniLinkageMessageInfo> getLinkageMessages(String deviceId, String channelId, long messageId,
                                                          int requestType) throws BusinessException {
        return null;
    }

    @Override
    public List<RelateDeviceInfo> getRelateDeviceList(int type, int count, int requestType) {
        return null;
    }

    @Override
    public boolean modifyArcWifiNetWork(String deviceId, String channelId, String name, String type, List<String> ids,
                                    int requestType) throws BusinessException {
        return false;
    }

    @Override
    public boolean deleteVideoMessages(List<Long> ids, int requestType) throws BusinessException {
        return false;
    }

    @Override
    public List<LocalDeviceToCloudEntity> getLocalDeviceList(int requestType) throws BusinessException {
        return null;
    }

    /**
     * Sends an ExportAccountInfo request carrying the account type, account and verification code
     * from accountUniversalInfo; only a null reply fails.
     */
    @Override
    public boolean confirmAccountCancellation(UniAccountUniversalInfo accountUniversalInfo, int requestType) throws BusinessException {

        ExportAccountInfo exportAccountInfoRequest = new ExportAccountInfo();
        exportAccountInfoRequest.data.type = accountUniversalInfo.getAccountType().type;
        exportAccountInfoRequest.data.account = accountUniversalInfo.getAccount();
        exportAccountInfoRequest.data.validCode = accountUniversalInfo.getValideCode();

        ExportAccountInfo.Response exportAccountInfoResponse = (ExportAccountInfo.Response) CloudClient.getInstance().execute(exportAccountInfoRequest, requestType);
        if (exportAccountInfoResponse == null) {

            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Requests a verification code for the account; usage is sent as the enum constant name of
     * getUsage(), so a null usage throws NullPointerException before sending.
     */
    @Override
    public boolean sendAccountCode(UniAccountUniversalInfo accountUniversalInfo, int requestType)
            throws BusinessException {

        GetValidCode validCodeRequest = new GetValidCode();
        validCodeRequest.data.type = accountUniversalInfo.getAccountType().type;
        validCodeRequest.data.account = accountUniversalInfo.getAccount();
        validCodeRequest.data.usage = accountUniversalInfo.getUsage().name();

        GetValidCode.Response validCodeResponse = (GetValidCode.Response) CloudClient.getInstance().execute(validCodeRequest, requestType);
        if (validCodeResponse == null) {

            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Sends a BindEmailOrPhone request with the account type, account and the code from
     * getValideCode(); returns true unless the reply is null.
     */
    @Override
    public boolean loginByAccount(UniAccountUniversalInfo accountUniversalInfo, int requestType) throws BusinessException {


        BindEmailOrPhone checkValidCodeRequest = new BindEmailOrPhone();
        checkValidCodeRequest.data.type = accountUniversalInfo.getAccountType().type;
        checkValidCodeRequest.data.account = accountUniversalInfo.getAccount();
        checkValidCodeRequest.data.validCode = accountUniversalInfo.getValideCode();

        BindEmailOrPhone.Response checkValidCodeResponse = (BindEmailOrPhone.Response) CloudClient.getInstance().execute(checkValidCodeRequest, requestType);
        if (checkValidCodeResponse == null) {

            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Checks a verification code for the given usage and returns the access token carried in the
     * reply's data block.
     */
    @Override
    public String getAccountToken(UniAccountUniversalInfo accountUniversalInfo, int requestType) throws BusinessException {

        CheckValidCode checkValidCodeRequest = new CheckValidCode();
        checkValidCodeRequest.data.type = accountUniversalInfo.getAccountType().type;
        checkValidCodeRequest.data.account = accountUniversalInfo.getAccount();
        checkValidCodeRequest.data.validCode = accountUniversalInfo.getValideCode();
        checkValidCodeRequest.data.usage = accountUniversalInfo.getUsage().name();

        CheckValidCode.Response checkValidCodeResponse = (CheckValidCode.Response) CloudClient.getInstance().execute(checkValidCodeRequest, requestType);
        if (checkValidCodeResponse == null) {

            throw new BusinessException(9);
        }
        return checkValidCodeResponse.data.accessToken;
    }

    /**
     * Swaps the old account for a new one: the old info's getValideCode() is sent as accessToken,
     * so it must hold a token such as the one getAccountToken returns, while the new info supplies
     * its own verification code.
     */
    @Override
    public boolean changeAccount(UniAccountUniversalInfo oldAccountUniversalInfo, UniAccountUniversalInfo newAccountUniversalInfo, int requestType) throws BusinessException {

        ExchangeEmailOrPhone exchangeEmailOrPhoneRequest = new ExchangeEmailOrPhone();
        exchangeEmailOrPhoneRequest.data.oldType = oldAccountUniversalInfo.getAccountType().type;
        exchangeEmailOrPhoneRequest.data.oldAccount = oldAccountUniversalInfo.getAccount();
        exchangeEmailOrPhoneRequest.data.accessToken = oldAccountUniversalInfo.getValideCode();
        exchangeEmailOrPhoneRequest.data.newType = newAccountUniversalInfo.getAccountType().type;
        exchangeEmailOrPhoneRequest.data.newAccount = newAccountUniversalInfo.getAccount();
        exchangeEmailOrPhoneRequest.data.newValidCode = newAccountUniversalInfo.getValideCode();

        ExchangeEmailOrPhone.Response exchangeEmailOrPhoneResponse = (ExchangeEmailOrPhone.Response) CloudClient.getInstance().execute(exchangeEmailOrPhoneRequest, requestType);
        if (exchangeEmailOrPhoneResponse == null) {

            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Sends a ForgetPassword request with type, account, verification code and new password, all
     * taken from accountUniversalInfo.
     */
    @Override
    public boolean addAccount(UniAccountUniversalInfo accountUniversalInfo, int requestType) throws BusinessException {

        ForgetPassword forgetPasswordRequest = new ForgetPassword();
        forgetPasswordRequest.data.type = accountUniversalInfo.getAccountType().type;
        forgetPasswordRequest.data.account = accountUniversalInfo.getAccount();
        forgetPasswordRequest.data.validCode = accountUniversalInfo.getValideCode();
        forgetPasswordRequest.data.password = accountUniversalInfo.getPassword();

        ForgetPassword.Response forgetPasswordResponse = (ForgetPassword.Response) CloudClient.getInstance().execute(forgetPasswordRequest, requestType);
        if (forgetPasswordResponse == null) {

            throw new BusinessException(9);
        }
        return true;
    }

    @Override
    public boolean checkPhoneRegistered(String mobilePhone, int requestType) throws BusinessException {
        return false;
    }

    @Override
    public void uninit() {
    }

    @Override
    public String getRelateEncryptInfo(String type, int requestType) throws BusinessException {
        return null;
    }

    /**
     * Sends a Register request from the type, account, code and password in accountUniversalInfo;
     * the separate password argument is placed in the country field.
     */
    @Override
    public boolean verifyAccount(UniAccountUniversalInfo accountUniversalInfo, String password, int requestType) throws BusinessException {

        Register registerRequest = new Register();
        registerRequest.data.type = accountUniversalInfo.getAccountType().type;
        registerRequest.data.account = accountUniversalInfo.getAccount();
        registerRequest.data.validCode = accountUniversalInfo.getValideCode();
        registerRequest.data.password = accountUniversalInfo.getPassword();
        registerRequest.data.country = password;

        Register.Response registerResponse = (Register.Response) CloudClient.getInstance().execute(registerRequest, requestType);
        if (registerResponse == null) {

            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Sends an empty GetToken request relying on CloudClient's configured auth and converts the
     * reply, which must carry data, into UniLoginInfo.
     */
    @Override
    public UniLoginInfo getLoginInfo(int requestType) throws BusinessException {

        GetToken getTokenRequest = new GetToken();

        GetToken.Response getTokenResponse = (GetToken.Response) CloudClient.getInstance().execute(getTokenRequest, requestType);
        if (getTokenResponse == null || getTokenResponse.data == null) {

            throw new BusinessException(9);
        }
        return CloudResponseConverter.convert(getTokenResponse);
    }

    /**
     * Logs in through CloudClient with the type argument sent as the timezone offset and converts
     * the reply into user info; a reply without data fails.
     */
    @Override
    public UniUserInfo getUserInfo(int type, double location, double username, int requestType)
            throws BusinessException {

        Login loginRequest = new Login();
        loginRequest.data.timezoneOffset = type;

        Login.Response loginResponse = (Login.Response) CloudClient.getInstance().execute(loginRequest, requestType);
        if (loginResponse == null || loginResponse.data == null) {

            throw new BusinessException(9);
        }
        return ResponseConverter.toLoginUserInfo(loginResponse);
    }

    /**
     * Sends an empty GetTokenAndLogin request and converts the reply into user info; a reply
     * without data fails.
     */
    @Override
    public UniUserInfo accountLogin(int requestType) throws BusinessException {

        GetTokenAndLogin getTokenAndLoginRequest = new GetTokenAndLogin();
        GetTokenAndLogin.Response getTokenAndLoginResponse = (GetTokenAndLogin.Response) CloudClient.getInstance().execute(getTokenAndLoginRequest, requestType);
        if (getTokenAndLoginResponse == null || getTokenAndLoginResponse.data == null) {
            throw new BusinessException(9);
        }
        return ResponseConverter.toTokenLoginUserInfo(getTokenAndLoginResponse);
    }

    /**
     * Sends a Logout request with token as the client push id; a null reply returns false instead
     * of throwing, so failure here is a plain false.
     */
    public boolean enableDevice(String token, int requestType) throws BusinessException {

        Logout logoutRequest = new Logout();
        logoutRequest.data.clientPushId = token;

        Logout.Response logoutResponse = (Logout.Response) CloudClient.getInstance().execute(logoutRequest, requestType);
        if (logoutResponse == null) {

            return false;
        }
        return true;
    }

    /**
     * Sends img as the user's picture and converts the reply into the icon entity; a reply without
     * data fails.
     */
    @Override
    public UniUserInfo.UserIcon modifyUserIcon(String img, int requestType) throws BusinessException {

        UpdateUserIcon updateUserIconRequest = new UpdateUserIcon();
        updateUserIconRequest.data.pic = img;

        UpdateUserIcon.Response updateUserIconResponse = (UpdateUserIcon.Response) CloudClient.getInstance().execute(updateUserIconRequest, requestType);
        if (updateUserIconResponse == null || updateUserIconResponse.data == null) {

            throw new BusinessException(9);
        }
        return CloudResponseConverter.convert(updateUserIconResponse);
    }

    /**
     * Sends the old and new password in one ModifyPassword request; only a null reply fails.
     */
    @Override
    public boolean modifyPassword(String oldPwd, String newPwd, int requestType) throws BusinessException {

        ModifyPassword modifyPasswordRequest = new ModifyPassword();
        modifyPasswordRequest.data.oldPassword = oldPwd;
        modifyPasswordRequest.data.newPassword = newPwd;

        ModifyPassword.Response modifyPasswordResponse = (ModifyPassword.Response) CloudClient.getInstance().execute(modifyPasswordRequest, requestType);
        if (modifyPasswordResponse == null) {

            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Exchanges a third-party auth code, tagged with the type's code, for login info; a reply
     * without data fails.
     */
    @Override
    public UniLoginInfo thirdPartyLogin(UniAccountUniversalInfo.ThirdAccountType type, String authCode, int requestType) throws BusinessException {

        ThirdAccountAuth loginRequest = new ThirdAccountAuth();
        loginRequest.data.type = type.type;
        loginRequest.data.authCode = authCode;

        ThirdAccountAuth.Response loginResponse = (ThirdAccountAuth.Response) CloudClient.getInstance().execute(loginRequest, requestType);
        if (loginResponse == null || loginResponse.data == null) {
            throw new BusinessException(9);
        }

        return CloudResponseConverter.convert(loginResponse);
    }

    /**
     * Sends the new nickname; only a null reply fails.
     */
    @Override
    public boolean modifyNickName(String name, int requestType) throws BusinessException {

        ModifyUserNickname updateUserNickname = new ModifyUserNickname();
        updateUserNickname.data.nickname = name;

        ModifyUserNickname.Response updateUserNicknameResponse = (ModifyUserNickname.Response) CloudClient.getInstance().execute(updateUserNickname, requestType);
        if (updateUserNicknameResponse == null) {
            throw new BusinessException(9);
        }

        return true;
    }

    /**
     * Sends an UnbindEmailOrPhone request for the type and account in the info, proven by its
     * verification code.
     */
    @Override
    public boolean checkAccount(UniAccountUniversalInfo uniAccountUniversalInfo, int requestType) throws BusinessException {

        UnbindEmailOrPhone unbindEmailOrPhone = new UnbindEmailOrPhone();
        unbindEmailOrPhone.data.type = uniAccountUniversalInfo.getAccountType().type;
        unbindEmailOrPhone.data.account = uniAccountUniversalInfo.getAccount();
        unbindEmailOrPhone.data.validCode = uniAccountUniversalInfo.getValideCode();

        UnbindEmailOrPhone.Response unbindEmailOrPhoneResponse = (UnbindEmailOrPhone.Response) CloudClient.getInstance().execute(unbindEmailOrPhone, requestType);
        if (unbindEmailOrPhoneResponse == null) {

            throw new BusinessException(9);
        }

        return true;
    }

    /**
     * Sends a CheckAccountOwner request for the account named by the token argument, with authCode
     * as the reconfigured AccountClient's login token. A missing reply or data returns false
     * rather than throwing; otherwise the reply's upgradeable flag is returned.
     */
    @Override
    public boolean checkPassword(String token, String authCode, int requestType) throws BusinessException {

        CheckAccountOwner checkAccountOwnerRequest = new CheckAccountOwner();
        checkAccountOwnerRequest.data.account = token;

        // Same AccountClient re-targeting as checkValidCode, with authCode in the login-token
        // slot.
        AccountClient.getInstance().setAccountInfo(ProviderRouter.getAppProvider().getServerHost(101), "phone", "", "", "", authCode, 1);
        AccountClient.getInstance().setAuth(LoginModule.REQUEST_AK, LoginModule.REQUEST_SK);
        CheckAccountOwner.Response checkAccountOwnerResponse = (CheckAccountOwner.Response) AccountClient.getInstance().execute(checkAccountOwnerRequest, requestType);
        if (checkAccountOwnerResponse == null || checkAccountOwnerResponse.data == null) {

            return false;
        }
        return checkAccountOwnerResponse.data.upgradeable;
    }

    /**
     * Checks the account before cancellation and returns its flags for bound devices, shared
     * devices and open-platform user.
     */
    @Override
    public AccountCancellationInfo getCancellationInfo(int requestType) throws BusinessException {

        CheckCancellation checkCancellationRequest = new CheckCancellation();

        CheckCancellation.Response checkCancellationResponse = (CheckCancellation.Response) CloudClient.getInstance().execute(checkCancellationRequest, requestType);
        if (checkCancellationResponse == null || checkCancellationResponse.data == null) {

            throw new BusinessException(9);
        }
        AccountCancellationInfo accountCancellationInfo = new AccountCancellationInfo();

        accountCancellationInfo.setHasBindDev(checkCancellationResponse.data.bHaveBindDev);
        accountCancellationInfo.setHasShareDev(checkCancellationResponse.data.bHaveShareDev);
        accountCancellationInfo.setOpenPlatformUser(checkCancellationResponse.data.bOpenUser);

        return accountCancellationInfo;
    }

    /**
     * Submits the cancellation with type, account and code. Only the bound-device and open-user
     * flags are copied from the reply, so hasShareDev keeps AccountCancellationInfo's default.
     */
    @Override
    public AccountCancellationInfo requestAccountCancellation(UniAccountUniversalInfo accountUniversalInfo, int requestType) throws BusinessException {

        Cancellation cancellationRequest = new Cancellation();
        cancellationRequest.data.type = accountUniversalInfo.getAccountType().type;
        cancellationRequest.data.account = accountUniversalInfo.getAccount();
        cancellationRequest.data.validCode = accountUniversalInfo.getValideCode();

        Cancellation.Response cancellationResponse = (Cancellation.Response) CloudClient.getInstance().execute(cancellationRequest, requestType);
        if (cancellationResponse == null || cancellationResponse.data == null) {

            throw new BusinessException(9);
        }
        AccountCancellationInfo accountCancellationInfo = new AccountCancellationInfo();
        accountCancellationInfo.setHasBindDev(cancellationResponse.data.bHaveBindDev);
        accountCancellationInfo.setOpenPlatformUser(cancellationResponse.data.bOpenUser);

        return accountCancellationInfo;
    }

    /**
     * Sends account, signature, password and country in an AccountUpGrade request and converts the
     * reply into user info.
     */
    @Override
    public UniUserInfo loginWithSignature(String account, String signature, String password, String country,
                                      int requestType) throws BusinessException {

        AccountUpGrade accountUpGradeRequest = new AccountUpGrade();
        accountUpGradeRequest.data.account = account;
        accountUpGradeRequest.data.signature = signature;
        accountUpGradeRequest.data.password = password;
        accountUpGradeRequest.data.country = country;

        AccountUpGrade.Response accountUpGradeResponse = (AccountUpGrade.Response) CloudClient.getInstance().execute(accountUpGradeRequest, requestType);
        if (accountUpGradeResponse == null || accountUpGradeResponse.data == null) {

            throw new BusinessException(9);
        }
        return ResponseConverter.toUpgradedUserInfo(accountUpGradeResponse);
    }

    /**
     * Reads add-time information for a device on the token route; two return codes are turned into
     * a bind status instead of an error.
     */
    @Override
    public DeviceAddInfo getDeviceAddInfo(String deviceId, String name, String location, String type, String password, int requestType) throws BusinessException {

        UnBindDeviceInfo aBindDeviceByStatusRequest = new UnBindDeviceInfo();
        aBindDeviceByStatusRequest.data.token = getToken();
        aBindDeviceByStatusRequest.data.deviceId = deviceId;

        UnBindDeviceInfo.Response aBindDeviceByStatusResponse = (UnBindDeviceInfo.Response) LorrenoApiHelper
                .execute(aBindDeviceByStatusRequest, requestType);
        if (aBindDeviceByStatusResponse == null) {
            throw new BusinessException(9);
        }

        // 已绑定,绑定状态做转换
        if ("DV1003".equals(aBindDeviceByStatusResponse.getApiRetCode())
                || "DV1001".equals(aBindDeviceByStatusResponse.getApiRetCode())) {
            // DV1003 maps to bindByMe with empty account and model, and DV1001 maps to bindByOther
            // with the owner from the reply's data. These checks come before the data check below,
            // so a DV1003 reply needs no data block.
            DeviceAddInfo bindStatus = new DeviceAddInfo();
            if ("DV1003".equals(aBindDeviceByStatusResponse.getApiRetCode())) {
                bindStatus.setBindStatus("bindByMe");
                bindStatus.setBindAcount("");
                bindStatus.setDeviceModel("");
            } else if ("DV1001".equals(aBindDeviceByStatusResponse.getApiRetCode())) {
                bindStatus.setBindStatus("bindByOther");
                bindStatus.setBindAcount(aBindDeviceByStatusResponse.data.owner);
                bindStatus.setDeviceModel("");
            }

            return bindStatus;
        }

        // Any other return code, "0" included, continues to the converter and needs a data block.
        if (aBindDeviceByStatusResponse.data == null) {
            throw new BusinessException(9);
        }

        return ResponseConverter.toUnbindDeviceAddInfo(aBindDeviceByStatusResponse.data);
    }

    /**
     * Checks whether the device is online and returns only a status: onLine "0" gives "offline",
     * "1" gives "online", and any other value leaves the status unset.
     */
    public DeviceAddInfo getDeviceAddDetail(String deviceId, int requestType) throws BusinessException {
        DeviceOnline deviceOnlineStatusRequest = new DeviceOnline();
        deviceOnlineStatusRequest.data.token = getToken();
        deviceOnlineStatusRequest.data.deviceId = deviceId;

        DeviceOnline.Response deviceOnlineStatusResponse = (DeviceOnline.Response) LorrenoApiHelper
                .execute(deviceOnlineStatusRequest, requestType);
        if (deviceOnlineStatusResponse == null || deviceOnlineStatusResponse.data == null) {
            throw new BusinessException(9);
        }

        DeviceAddInfo deviceOnLineStatus = new DeviceAddInfo();
        if ("0".equals(deviceOnlineStatusResponse.data.onLine)) {
            deviceOnLineStatus.setStatus("offline");
        } else if ("1".equals(deviceOnlineStatusResponse.data.onLine)) {
            deviceOnLineStatus.setStatus("online");
        }

        return deviceOnLineStatus;
    }

    public boolean setDeviceValue(String deviceId, String name, String id, int requestType) throws BusinessException {
        return false;
    }

    /**
     * Reads, and does not change, the channel's alarm push switch and returns its enable flag.
     */
    public boolean setDeviceStatusFlag(String id, String channelId, int requestType) throws BusinessException {

        AlarmPushSwitchGet routeMsgAlarmPushStatusRequest = new AlarmPushSwitchGet();
        routeMsgAlarmPushStatusRequest.data.token = getToken();
        routeMsgAlarmPushStatusRequest.data.deviceId = id;
        routeMsgAlarmPushStatusRequest.data.channelId = channelId;

        AlarmPushSwitchGet.Response routeMsgAlarmPushStatusResponse = (AlarmPushSwitchGet.Response) LorrenoApiHelper
                .execute(routeMsgAlarmPushStatusRequest, requestType);
        if (routeMsgAlarmPushStatusResponse == null || routeMsgAlarmPushStatusResponse.data == null) {
            throw new BusinessException(9);
        }
        return routeMsgAlarmPushStatusResponse.data.enable;
    }

    /**
     * Writes deviceMsgPushStatus as the channel's alarm push switch; only a null reply fails.
     */
    public boolean setFlag(String deviceId, String channelId, boolean deviceMsgPushStatus, int requestType) throws BusinessException {

        AlarmPushSwitchSet deviceMsgPushRequest = new AlarmPushSwitchSet();
        deviceMsgPushRequest.data.token = getToken();
        deviceMsgPushRequest.data.deviceId = deviceId;
        deviceMsgPushRequest.data.channelId = channelId;
        deviceMsgPushRequest.data.enable = deviceMsgPushStatus;

        AlarmPushSwitchSet.Response deviceMsgPushResponse = (AlarmPushSwitchSet.Response) LorrenoApiHelper
                .execute(deviceMsgPushRequest, requestType);
        if (deviceMsgPushResponse == null) {
            throw new BusinessException(9);
        }

        return true;
    }

    /**
     * Returns the address string from a WifiCheckAddrGet request that carries only the token.
     */
    public String getStringStatus(int requestType) throws BusinessException {

        WifiCheckAddrGet wifiCheckAddrGetRequest = new WifiCheckAddrGet();
        wifiCheckAddrGetRequest.data.token = getToken();

        WifiCheckAddrGet.Response wifiCheckAddrGetResponse = (WifiCheckAddrGet.Response) LorrenoApiHelper
                .execute(wifiCheckAddrGetRequest, requestType);
        if (wifiCheckAddrGetResponse == null || wifiCheckAddrGetResponse.data == null) {
            throw new BusinessException(9);
        }
        return wifiCheckAddrGetResponse.data.addr;
    }

    /**
     * Sends a RecoverSDCard request for the channel, given as an int and sent as its decimal
     * string, and returns the device's result string as it is.
     */
    @Override
    public String formatStorage(String id, int channel, int requestType) throws BusinessException {

        RecoverSDCard getSDCardIsInitializedRequest = new RecoverSDCard();
        getSDCardIsInitializedRequest.data.token = getToken();
        getSDCardIsInitializedRequest.data.deviceId = id;
        getSDCardIsInitializedRequest.data.channelId = String.valueOf(channel);


        RecoverSDCard.Response getSDCardIsInitializedResponse = (RecoverSDCard.Response) LorrenoApiHelper
                .execute(getSDCardIsInitializedRequest, requestType);
        if (getSDCardIsInitializedResponse == null || getSDCardIsInitializedResponse.data == null) {
            throw new BusinessException(9);
        }
        return getSDCardIsInitializedResponse.data.result;
    }

    /**
     * Reads the device's storage and returns two numbers in fixed order: index 0 is totalBytes and
     * index 1 is usedBytes, e.g. [32000000000, 1500000000].
     */
    @Override
    public List<Long> getIdList(String id, int requestType) throws BusinessException {

        DeviceStorage deviceStorageRequest = new DeviceStorage();
        deviceStorageRequest.data.token = getToken();
        deviceStorageRequest.data.deviceId = id;

        DeviceStorage.Response deviceStorageResponse = (DeviceStorage.Response) LorrenoApiHelper
                .execute(deviceStorageRequest, requestType);
        if (deviceStorageResponse == null || deviceStorageResponse.data == null) {
            throw new BusinessException(9);
        }

        List<Long> longs = new ArrayList<Long>(2);
        longs.add(deviceStorageResponse.data.totalBytes);
        longs.add(deviceStorageResponse.data.usedBytes);
        return longs;
    }

    /**
     * Reads the light time sections for the listed channels; the list is placed in the request as
     * given, not copied.
     */
    public LightTimeSectionInfo getLightTimeSection(String id, List<Integer> channelAccesss, int requestType)
            throws BusinessException {

        SearchLightTimeSectionGet lightTimeSectionInfoRequest = new SearchLightTimeSectionGet();
        lightTimeSectionInfoRequest.data.token = getToken();
        lightTimeSectionInfoRequest.data.deviceId = id;
        lightTimeSectionInfoRequest.data.channels = channelAccesss;

        SearchLightTimeSectionGet.Response lightTimeSectionInfoResponse = (SearchLightTimeSectionGet.Response) LorrenoApiHelper
                .execute(lightTimeSectionInfoRequest, requestType);
        if (lightTimeSectionInfoResponse == null || lightTimeSectionInfoResponse.data == null) {
            throw new BusinessException(9);
        }

        return ResponseConverter.toLightTimeSectionInfo(lightTimeSectionInfoResponse);
    }

    /**
     * Copies every channel of lightTimeSection and each of its time rules (begin, end, period)
     * into the request; a channel with no rules is still sent with an empty rule list. Only a null
     * reply fails.
     */
    public boolean setLightTimeSection(String id, LightTimeSectionInfo lightTimeSection, int requestType)
            throws BusinessException {

        SearchLightTimeSectionSet setLightTimeSectionParamRequest = new SearchLightTimeSectionSet();
        setLightTimeSectionParamRequest.data.token = getToken();
        setLightTimeSectionParamRequest.data.deviceId = id;

        List<SearchLightTimeSectionSet.RequestData.ChannelsElement> searchLightTimeSectionSet = new ArrayList<SearchLightTimeSectionSet.RequestData.ChannelsElement>();
        SearchLightTimeSectionSet.RequestData.ChannelsElement channelsElement;

        for (ChannelsElement lightTimeSectionChannels : lightTimeSection.getChannels()) {
            channelsElement = new SearchLightTimeSectionSet.RequestData.ChannelsElement();
            channelsElement.channelId = lightTimeSectionChannels.getChannelId();

            List<SearchLightTimeSectionSet.RequestData.ChannelsElement.RulesElement> rules = new ArrayList<SearchLightTimeSectionSet.RequestData.ChannelsElement.RulesElement>();
            SearchLightTimeSectionSet.RequestData.ChannelsElement.RulesElement rulesElement;
            for (TimeSlice lightTimeSectionRules : lightTimeSectionChannels.getRules()) {
                rulesElement = new SearchLightTimeSectionSet.RequestData.ChannelsElement.RulesElement();
                rulesElement.beginTime = lightTimeSectionRules.getBeginTime();
                rulesElement.endTime = lightTimeSectionRules.getEndTime();
                rulesElement.period = lightTimeSectionRules.getPeriod();

                rules.add(rulesElement);
            }
            channelsElement.rules = rules;
            searchLightTimeSectionSet.add(channelsElement);
        }
        setLightTimeSectionParamRequest.data.channels = searchLightTimeSectionSet;

        SearchLightTimeSectionSet.Response setLightTimeSectionParamResponse = (SearchLightTimeSectionSet.Response) LorrenoApiHelper
                .execute(setLightTimeSectionParamRequest, requestType);
        if (setLightTimeSectionParamResponse == null) {
            throw new BusinessException(9);
        }

        return true;
    }

    /**
     * Queries several gateways in one CloudClient call, one param element per request entry, with
     * that device's user and password encrypted against its own id.
     */
    @Override
    public List<ArcDeviceInfo> queryArcDeviceInfos(List<ArcDeviceReq> arcDeviceReqList, int requestType) throws BusinessException {

        GetListInfo getSmartDevListRequest = new GetListInfo();

        List<GetListInfo.RequestData.ParamElement> paramList = new ArrayList<>();
        GetListInfo.RequestData.ParamElement param;
        for (ArcDeviceReq deviceReq : arcDeviceReqList) {

            param = new GetListInfo.RequestData.ParamElement();
            param.deviceId = deviceReq.getDeviceId();
            try {
                LogUtil.i("deviceReq.getDevUser(): " + deviceReq.getDevUser());
                param.devUser = LorrenoApiHelper.encryptContent(deviceReq.getDevUser(), deviceReq.getDeviceId());
                param.devPassword = LorrenoApiHelper.encryptContent(deviceReq.getDevPassword(), deviceReq.getDeviceId());

                // The element is added only after both encryptions succeed, so an entry whose
                // encryption throws is left out of the request altogether.
                paramList.add(param);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        getSmartDevListRequest.data.param = paramList;

        GetListInfo.Response getSmartDevListResponse = (GetListInfo.Response) CloudClient.getInstance().execute(getSmartDevListRequest, requestType);
        if (getSmartDevListResponse == null || getSmartDevListResponse.data == null) {

            throw new BusinessException(9);
        }

        return ResponseConverter.toArcDeviceInfos(getSmartDevListResponse.data.results);
    }

    /**
     * Reads one gateway's network information with its user and password encrypted against its
     * device id; a reply without data fails.
     */
    @Override
    public ArcDeviceInfo getArcDeviceInfo(ArcDeviceReq arcDeviceReq, int requestType) throws BusinessException {

        GetOneNetworkInfo info = new GetOneNetworkInfo();
        info.data.deviceId = arcDeviceReq.getDeviceId();
        try {
            info.data.devUser = LorrenoApiHelper.encryptContent(arcDeviceReq.getDevUser(), arcDeviceReq.getDeviceId());
            info.data.devPassword = LorrenoApiHelper.encryptContent(arcDeviceReq.getDevPassword(), arcDeviceReq.getDeviceId());
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }

        GetOneNetworkInfo.Response response = (GetOneNetworkInfo.Response) CloudClient.getInstance().execute(info, requestType);
        if (response == null || response.data == null) {
            throw new BusinessException(9);
        }

        return ResponseConverter.toArcDeviceInfo(response.data);
    }

    /**
     * Reads all areas and rooms of the gateway; loginName and gatewayPass are encrypted against
     * deviceId into devUser and devPassword.
     */
    @Override
    public ArrayList<AreaRoomBean> getAreaRoomList(String deviceId, String loginName, String gatewayPass,
                                                   int requestType) throws BusinessException {

        GetAllAreaRoomInfo getAllAreaRoomInfoRequest = new GetAllAreaRoomInfo();
        getAllAreaRoomInfoRequest.data.deviceId = deviceId;

        try {

            getAllAreaRoomInfoRequest.data.devUser = LorrenoApiHelper.encryptContent(loginName, deviceId);
            getAllAreaRoomInfoRequest.data.devPassword = LorrenoApiHelper.encryptContent(gatewayPass, deviceId);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }

        GetAllAreaRoomInfo.Response getAllAreaRoomInfoResponse = (GetAllAreaRoomInfo.Response) CloudClient.getInstance()
                .execute(getAllAreaRoomInfoRequest, requestType);
        if (getAllAreaRoomInfoResponse == null || getAllAreaRoomInfoResponse.data == null) {
            throw new BusinessException(9);
        }

        return ResponseConverter.toAreaRooms(getAllAreaRoomInfoResponse.data);
    }

    /**
     * Creates a room named roomName and returns the room id from the reply. Besides the encrypted
     * pair, loginName and loginPwd are also placed in the name and pwd fields as given.
     */
    @Override
    public int addArea(String deviceId, String loginName, String loginPwd, String roomName, int requestType)
            throws BusinessException {

        AddRoom addRoomRequest = new AddRoom();
        addRoomRequest.data.deviceId = deviceId;
        try {

            addRoomRequest.data.devUser = LorrenoApiHelper.encryptContent(loginName, deviceId);
            addRoomRequest.data.devPassword = LorrenoApiHelper.encryptContent(loginPwd, deviceId);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        addRoomRequest.data.roomName = roomName;
        addRoomRequest.data.name = loginName;
        addRoomRequest.data.pwd = loginPwd;

        AddRoom.Response addRoomResponse = (AddRoom.Response) CloudClient.getInstance().execute(addRoomRequest, requestType);
        if (addRoomResponse == null || addRoomResponse.data == null) {
            throw new BusinessException(9);
        }

        return addRoomResponse.data.roomId;
    }

    /**
     * Deletes room roomId from the gateway; a reply without data fails.
     */
    @Override
    public boolean deleteArea(String deviceId, String loginName, String gatewayPass, int roomId, int requestType)
            throws BusinessException {

        DeleteRoom deleteRoomRequest = new DeleteRoom();
        deleteRoomRequest.data.deviceId = deviceId;

        try {
            deleteRoomRequest.data.devUser = LorrenoApiHelper.encryptContent(loginName, deviceId);
            deleteRoomRequest.data.devPassword = LorrenoApiHelper.encryptContent(gatewayPass, deviceId);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        deleteRoomRequest.data.roomId = roomId;

        DeleteRoom.Response deleteRoomResponse = (DeleteRoom.Response) CloudClient.getInstance().execute(deleteRoomRequest, requestType);
        if (deleteRoomResponse == null || deleteRoomResponse.data == null) {
            throw new BusinessException(9);
        }

        return true;
    }

    /**
     * Sends the whole room list in one UpdateRoom request, each room with its enable flag, id,
     * name and zone; an empty list sends no rooms.
     */
    @Override
    public boolean addAreaRooms(String id, String loginName, String gatewayPass, List<AreaRoomBean> areaRoomBeanList,
                                int requestType) throws BusinessException {

        UpdateRoom updateRoomRequest = new UpdateRoom();
        updateRoomRequest.data.deviceId = id;
        try {
            updateRoomRequest.data.devUser = LorrenoApiHelper.encryptContent(loginName, id);
            updateRoomRequest.data.devPassword = LorrenoApiHelper.encryptContent(gatewayPass, id);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        List<UpdateRoom.RequestData.RoomsElement> rooms = new ArrayList<UpdateRoom.RequestData.RoomsElement>();
        UpdateRoom.RequestData.RoomsElement roomsElement;
        for (AreaRoomBean areaRoomBean : areaRoomBeanList) {
            roomsElement = new UpdateRoom.RequestData.RoomsElement();
            roomsElement.enable = areaRoomBean.isEnable();
            roomsElement.roomId = areaRoomBean.getId();
            roomsElement.roomName = areaRoomBean.getName();
            roomsElement.zone = areaRoomBean.getZone();

            rooms.add(roomsElement);
        }
        updateRoomRequest.data.rooms = rooms;

        UpdateRoom.Response updateRoomResponse = (UpdateRoom.Response) CloudClient.getInstance().execute(updateRoomRequest, requestType);
        if (updateRoomResponse == null || updateRoomResponse.data == null) {
            throw new BusinessException(9);
        }

        return true;
    }

    /**
     * Adds an accessory to the gateway: smartDevChannelId goes into sn, smartType into type,
     * smartName into model, and senseMethod as given. It returns the result flag from the reply.
     */
    @Override
    public boolean startPair(String id, String loginName, String gatewayPass, String smartDevChannelId,
                                String smartType, String senseMethod, String smartName, int requestType) throws BusinessException {

        AddSmartDev addSmartDevRequest = new AddSmartDev();
        addSmartDevRequest.data.deviceId = id;
        try {
            addSmartDevRequest.data.devUser = LorrenoApiHelper.encryptContent(loginName, id);
            addSmartDevRequest.data.devPassword = LorrenoApiHelper.encryptContent(gatewayPass, id);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        addSmartDevRequest.data.sn = smartDevChannelId;
        addSmartDevRequest.data.type = smartType;
        addSmartDevRequest.data.senseMethod = senseMethod;
        addSmartDevRequest.data.model = smartName;

        AddSmartDev.Response addSmartDevResponse = (AddSmartDev.Response) CloudClient.getInstance().execute(addSmartDevRequest, requestType);
        if (addSmartDevResponse == null) {
            throw new BusinessException(9);
        }

        return addSmartDevResponse.data.result;
    }

    /**
     * Arguments land by position: roomName becomes the encrypted devUser, loginName the encrypted
     * devPassword, and gatewayPass the serial sn of the accessory to remove; the reply's result
     * flag is returned.
     */
    @Override
    public boolean deletePart(String deviceId, String roomName, String loginName, String gatewayPass,
                                      int requestType) throws BusinessException {

        DeleteSmartDev deleteSmartDevRequest = new DeleteSmartDev();
        deleteSmartDevRequest.data.deviceId = deviceId;
        try {
            deleteSmartDevRequest.data.devUser = LorrenoApiHelper.encryptContent(roomName, deviceId);
            deleteSmartDevRequest.data.devPassword = LorrenoApiHelper.encryptContent(loginName, deviceId);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        deleteSmartDevRequest.data.sn = gatewayPass;

        DeleteSmartDev.Response deleteSmartDevResponse = (DeleteSmartDev.Response) CloudClient.getInstance()
                .execute(deleteSmartDevRequest, requestType);
        if (deleteSmartDevResponse == null) {
            throw new BusinessException(9);
        }

        return deleteSmartDevResponse.data.result;
    }

    /**
     * Lists the gateway's phone notification entries; by position, password is encrypted into
     * devUser and loginName into devPassword.
     */
    @Override
    public ArrayList<ArcPhoneBean> getArcPhoneList(String id, String password, String loginName, int requestType)
            throws BusinessException {

        GetCommunicationList getCommunicationListRequest = new GetCommunicationList();
        getCommunicationListRequest.data.deviceId = id;
        try {
            getCommunicationListRequest.data.devUser = LorrenoApiHelper.encryptContent(password, id);
            getCommunicationListRequest.data.devPassword = LorrenoApiHelper.encryptContent(loginName, id);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        GetCommunicationList.Response getCommunicationListResponse = (GetCommunicationList.Response) CloudClient.getInstance()
                .execute(getCommunicationListRequest, requestType);
        if (getCommunicationListResponse == null) {
            throw new BusinessException(9);
        }

        return ResponseConverter.toPhoneBeans(getCommunicationListResponse.data);
    }

    /**
     * Adds a phone number with the event types that send an SMS and those that place a call, both
     * lists sent as given; only a null reply fails.
     */
    @Override
    public boolean addArcPhone(String id, String loginName, String gatewayPass, String number,
                                  List<String> smsEventType, List<String> callEventType, int requestType) throws BusinessException {

        AddCommunicationList addCommunicationListRequest = new AddCommunicationList();
        addCommunicationListRequest.data.deviceId = id;
        try {
            addCommunicationListRequest.data.devUser = LorrenoApiHelper.encryptContent(loginName, id);
            addCommunicationListRequest.data.devPassword = LorrenoApiHelper.encryptContent(gatewayPass, id);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        addCommunicationListRequest.data.mobile = number;
        addCommunicationListRequest.data.smsEventType = smsEventType;
        addCommunicationListRequest.data.callEventType = callEventType;

        AddCommunicationList.Response addCommunicationListResponse = (AddCommunicationList.Response) CloudClient.getInstance()
                .execute(addCommunicationListRequest, requestType);
        if (addCommunicationListResponse == null) {
            throw new BusinessException(9);
        }

        return true;
    }

    /**
     * Removes the phone entry at index; only a null reply fails.
     */
    @Override
    public boolean deleteArcPhone(String deviceId, String loginName, String gatewayPass, int index, int requestType)
            throws BusinessException {

        DeleteCommunicationList deleteCommunicationListRequest = new DeleteCommunicationList();
        deleteCommunicationListRequest.data.deviceId = deviceId;
        try {
            deleteCommunicationListRequest.data.devUser = LorrenoApiHelper.encryptContent(loginName, deviceId);
            deleteCommunicationListRequest.data.devPassword = LorrenoApiHelper.encryptContent(gatewayPass, deviceId);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        deleteCommunicationListRequest.data.index = index;

        DeleteCommunicationList.Response deleteCommunicationListResponse = (DeleteCommunicationList.Response) CloudClient
                .getInstance().execute(deleteCommunicationListRequest, requestType);
        if (deleteCommunicationListResponse == null) {
            throw new BusinessException(9);
        }

        return true;
    }

    /**
     * Rewrites the phone entry at index with number and both event lists; name is encrypted into
     * devUser and loginName into devPassword.
     */
    @Override
    public boolean modifyArcPhone(String deviceId, String name, String loginName, int index, String number,
                                List<String> smsEventType, List<String> callEventType, int requestType) throws BusinessException {

        UpdateCommunicationList updateCommunicationListRequest = new UpdateCommunicationList();
        updateCommunicationListRequest.data.deviceId = deviceId;
        try {
            updateCommunicationListRequest.data.devUser = LorrenoApiHelper.encryptContent(name, deviceId);
            updateCommunicationListRequest.data.devPassword = LorrenoApiHelper.encryptContent(loginName, deviceId);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        updateCommunicationListRequest.data.index = index;
        updateCommunicationListRequest.data.mobile = number;
        updateCommunicationListRequest.data.smsEventType = smsEventType;
        updateCommunicationListRequest.data.callEventType = callEventType;

        UpdateCommunicationList.Response updateCommunicationListResponse = (UpdateCommunicationList.Response) CloudClient
                .getInstance().execute(updateCommunicationListRequest, requestType);
        if (updateCommunicationListResponse == null) {
            throw new BusinessException(9);
        }

        return true;
    }

    /**
     * Reads one accessory: number is encrypted into devUser, loginName into devPassword, and
     * gatewayPass is sent as the serial sn.
     */
    @Override
    public ArcPartInfo getPartInfo(String id, String number, String loginName, String gatewayPass, int requestType)
            throws BusinessException {

        GetSmartDevInfo getSmartDevInfoRequest = new GetSmartDevInfo();
        getSmartDevInfoRequest.data.deviceId = id;

        try {
            getSmartDevInfoRequest.data.devUser = LorrenoApiHelper.encryptContent(number, id);
            getSmartDevInfoRequest.data.devPassword = LorrenoApiHelper.encryptContent(loginName, id);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        getSmartDevInfoRequest.data.sn = gatewayPass;

        GetSmartDevInfo.Response getSmartDevInfoResponse = (GetSmartDevInfo.Response) CloudClient.getInstance()
                .execute(getSmartDevInfoRequest, requestType);
        if (getSmartDevInfoResponse == null) {
            throw new BusinessException(9);
        }

        return ResponseConverter.toPartInfo(getSmartDevInfoResponse.data);
    }

    /**
     * Sets the accessory's SOS flag from updateSmartDevReq. Like the other UpdateSmartDev callers
     * below, it throws only on a null reply and returns false, not an exception, when the reply
     * has no data.
     */
    @Override
    public boolean updateSmartDev(UpdateSmartDevReq updateSmartDevReq, int requestType) throws BusinessException {

        UpdateSmartDev updateSmartDevRequest = new UpdateSmartDev();
        updateSmartDevRequest.data.deviceId = updateSmartDevReq.getDeviceId();
        try {
            updateSmartDevRequest.data.devUser = LorrenoApiHelper.encryptContent(updateSmartDevReq.getDevUser(),
                    updateSmartDevReq.getDeviceId());
            updateSmartDevRequest.data.devPassword = LorrenoApiHelper.encryptContent(updateSmartDevReq.getDevPassword(),
                    updateSmartDevReq.getDeviceId());
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        updateSmartDevRequest.data.sn = updateSmartDevReq.getSn();
        updateSmartDevRequest.data.smartDevListSosEnable = updateSmartDevReq.isSmartDevListSosEnable();

        UpdateSmartDev.Response updateSmartDevResponse = (UpdateSmartDev.Response) CloudClient.getInstance()
                .execute(updateSmartDevRequest, requestType);
        if (updateSmartDevResponse == null) {
            throw new BusinessException(9);
        }

        return updateSmartDevResponse.data != null ? updateSmartDevResponse.data.result : false;
    }

    /**
     * Sends a DeleteSmartDev for the accessory whose serial is phone, with image encrypted into
     * devUser and name into devPassword; a reply without data returns false.
     */
    public boolean setDeviceValueByNameSn(String id, String image, String name, String phone, int requestType)
            throws BusinessException {
        DeleteSmartDev deleteSmartDevRequest = new DeleteSmartDev();
        deleteSmartDevRequest.data.deviceId = id;

        try {
            deleteSmartDevRequest.data.devUser = LorrenoApiHelper.encryptContent(image, id);
            deleteSmartDevRequest.data.devPassword = LorrenoApiHelper.encryptContent(name, id);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        deleteSmartDevRequest.data.sn = phone;

        DeleteSmartDev.Response deleteSmartDevResponse = (DeleteSmartDev.Response) CloudClient.getInstance()
                .execute(deleteSmartDevRequest, requestType);
        if (deleteSmartDevResponse == null) {
            throw new BusinessException(9);
        }
        return deleteSmartDevResponse.data != null ? deleteSmartDevResponse.data.result : false;
    }

    /**
     * Reads the gateway's chassis-intrusion settings and returns alarmBellEnable, or false when
     * the reply has no data.
     */
    public boolean setWifiFlag(String id, String name, String loginName, int requestType) throws BusinessException {

        GetChassisIntrusion getChassisIntrusionRequest = new GetChassisIntrusion();
        getChassisIntrusionRequest.data.deviceId = id;
        try {
            getChassisIntrusionRequest.data.devUser = LorrenoApiHelper.encryptContent(name, id);
            getChassisIntrusionRequest.data.devPassword = LorrenoApiHelper.encryptContent(loginName, id);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }

        GetChassisIntrusion.Response getChassisIntrusionResponse = (GetChassisIntrusion.Response) CloudClient.getInstance()
                .execute(getChassisIntrusionRequest, requestType);
        if (getChassisIntrusionResponse == null) {
            throw new BusinessException(9);
        }

        return getChassisIntrusionResponse.data != null ? getChassisIntrusionResponse.data.alarmBellEnable : false;
    }

    /**
     * Writes tampAlarm as the chassis-intrusion alarm-bell flag, with code and loginPwd as the
     * encrypted pair; returns true unless the reply is null.
     */
    public boolean setPartFlagByName(String id, String code, String loginPwd, boolean tampAlarm, int requestType)
            throws BusinessException {

        UpdateChassisIntrusion updateChassisIntrusionRequest = new UpdateChassisIntrusion();
        updateChassisIntrusionRequest.data.deviceId = id;
        try {
            updateChassisIntrusionRequest.data.devUser = LorrenoApiHelper.encryptContent(code, id);
            updateChassisIntrusionRequest.data.devPassword = LorrenoApiHelper.encryptContent(loginPwd, id);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        updateChassisIntrusionRequest.data.alarmBellEnable = tampAlarm;

        UpdateChassisIntrusion.Response updateChassisIntrusionResponse = (UpdateChassisIntrusion.Response) CloudClient
                .getInstance().execute(updateChassisIntrusionRequest, requestType);
        if (updateChassisIntrusionResponse == null) {
            throw new BusinessException(9);
        }

        return true;
    }

    /**
     * Reads the disable-beep linkage flag, or false when the reply has no data.
     */
    public boolean setWifiMode(String id, String name, String loginName, int requestType) throws BusinessException {

        GetDisableBeepLinkage getDisableBeepLinkageRequest = new GetDisableBeepLinkage();
        getDisableBeepLinkageRequest.data.deviceId = id;
        try {
            getDisableBeepLinkageRequest.data.devUser = LorrenoApiHelper.encryptContent(name, id);
            getDisableBeepLinkageRequest.data.devPassword = LorrenoApiHelper.encryptContent(loginName, id);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }

        GetDisableBeepLinkage.Response getDisableBeepLinkageResponse = (GetDisableBeepLinkage.Response) CloudClient.getInstance()
                .execute(getDisableBeepLinkageRequest, requestType);
        if (getDisableBeepLinkageResponse == null) {
            throw new BusinessException(9);
        }

        return getDisableBeepLinkageResponse.data != null ? getDisableBeepLinkageResponse.data.enable : false;
    }

    /**
     * Writes screenType as the disable-beep linkage flag, with number and loginName as the
     * encrypted pair.
     */
    public boolean setPartCodeEnabled(String id, String number, String loginName, boolean screenType, int requestType)
            throws BusinessException {

        SetDisableBeepLinkage setDisableBeepLinkageRequest = new SetDisableBeepLinkage();
        setDisableBeepLinkageRequest.data.deviceId = id;
        try {
            setDisableBeepLinkageRequest.data.devUser = LorrenoApiHelper.encryptContent(number, id);
            setDisableBeepLinkageRequest.data.devPassword = LorrenoApiHelper.encryptContent(loginName, id);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        setDisableBeepLinkageRequest.data.enable = screenType;

        SetDisableBeepLinkage.Response setDisableBeepLinkageResponse = (SetDisableBeepLinkage.Response) CloudClient
                .getInstance().execute(setDisableBeepLinkageRequest, requestType);
        if (setDisableBeepLinkageResponse == null) {
            throw new BusinessException(9);
        }

        return true;
    }

    /**
     * Reads the area arm-mode settings and returns systemStatusCheckEnable, or false when there is
     * no data.
     */
    public boolean setUpgradeFlag(String id, String code, String loginPwd, int requestType) throws BusinessException {

        GetAreaArmModeInfo getAreaArmModeInfoRequest = new GetAreaArmModeInfo();
        getAreaArmModeInfoRequest.data.deviceId = id;
        try {
            getAreaArmModeInfoRequest.data.devUser = LorrenoApiHelper.encryptContent(code, id);
            getAreaArmModeInfoRequest.data.devPassword = LorrenoApiHelper.encryptContent(loginPwd, id);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }

        GetAreaArmModeInfo.Response getAreaArmModeInfoResponse = (GetAreaArmModeInfo.Response) CloudClient.getInstance()
                .execute(getAreaArmModeInfoRequest, requestType);
        if (getAreaArmModeInfoResponse == null) {
            throw new BusinessException(9);
        }

        return getAreaArmModeInfoResponse.data != null ? getAreaArmModeInfoResponse.data.systemStatusCheckEnable : false;
    }

    /**
     * Writes pushSetting as systemStatusCheckEnable, with image and name as the encrypted pair.
     */
    public boolean setPartSwitchFlag(String id, String image, String name, boolean pushSetting, int requestType)
            throws BusinessException {

        UpdateAreaArmMode updateAreaArmModeRequest = new UpdateAreaArmMode();
        updateAreaArmModeRequest.data.deviceId = id;
        try {
            updateAreaArmModeRequest.data.devUser = LorrenoApiHelper.encryptContent(image, id);
            updateAreaArmModeRequest.data.devPassword = LorrenoApiHelper.encryptContent(name, id);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        updateAreaArmModeRequest.data.systemStatusCheckEnable = pushSetting;

        UpdateAreaArmMode.Response updateAreaArmModeResponse = (UpdateAreaArmMode.Response) CloudClient.getInstance()
                .execute(updateAreaArmModeRequest, requestType);
        if (updateAreaArmModeResponse == null) {
            throw new BusinessException(9);
        }

        return true;
    }

    /**
     * Reads the gateway's scene modes and converts them into timed arming entries; phone and
     * remark form the encrypted pair.
     */
    public ArrayList<ArcTimeDefenceBean> getTimeDefenceList(String id, String phone, String remark, int requestType)
            throws BusinessException {

        GetScenseMode getScenseModeRequest = new GetScenseMode();
        getScenseModeRequest.data.deviceId = id;
        try {
            getScenseModeRequest.data.devUser = LorrenoApiHelper.encryptContent(phone, id);
            getScenseModeRequest.data.devPassword = LorrenoApiHelper.encryptContent(remark, id);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }

        GetScenseMode.Response getScenseModeResponse = (GetScenseMode.Response) CloudClient.getInstance()
                .execute(getScenseModeRequest, requestType);
        if (getScenseModeResponse == null) {
            throw new BusinessException(9);
        }

        return ResponseConverter.toTimeDefences(getScenseModeResponse.data);
    }

    /**
     * Adds a scene mode from every field of arcTimeDefenceBean, including profileSceneId, which
     * modifyTimeDefence does not send.
     */
    @Override
    public boolean addTimeDefence(String id, String loginName, String gatewayPass, ArcTimeDefenceBean arcTimeDefenceBean,
                                  int requestType) throws BusinessException {

        AddScenseMode addScenseModeRequest = new AddScenseMode();
        addScenseModeRequest.data.deviceId = id;
        try {
            addScenseModeRequest.data.devUser = LorrenoApiHelper.encryptContent(loginName, id);
            addScenseModeRequest.data.devPassword = LorrenoApiHelper.encryptContent(gatewayPass, id);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        addScenseModeRequest.data.timeEnable = arcTimeDefenceBean.isTimeEnable();
        addScenseModeRequest.data.timeName = arcTimeDefenceBean.getTimeName();
        addScenseModeRequest.data.time = arcTimeDefenceBean.getTime();
        addScenseModeRequest.data.timeProfileId = arcTimeDefenceBean.getTimeProfileId();
        addScenseModeRequest.data.timeRepeatDay = arcTimeDefenceBean.getTimeRepeatDay();
        addScenseModeRequest.data.profileSceneId = arcTimeDefenceBean.getProfileSceneId();
        addScenseModeRequest.data.profileName = arcTimeDefenceBean.getProfileName();
        addScenseModeRequest.data.profileAddress = arcTimeDefenceBean.getProfileAddress();

        AddScenseMode.Response addScenseModeResponse = (AddScenseMode.Response) CloudClient.getInstance()
                .execute(addScenseModeRequest, requestType);
        if (addScenseModeResponse == null) {
            throw new BusinessException(9);
        }

        return true;
    }

    /**
     * Deletes scene mode scenseId, with code and loginPwd as the encrypted pair.
     */
    public boolean setItemRange(String id, String code, String loginPwd, int scenseId, int requestType)
            throws BusinessException {

        DeleteScenseMode deleteScenseModeRequest = new DeleteScenseMode();
        deleteScenseModeRequest.data.deviceId = id;
        try {
            deleteScenseModeRequest.data.devUser = LorrenoApiHelper.encryptContent(code, id);
            deleteScenseModeRequest.data.devPassword = LorrenoApiHelper.encryptContent(loginPwd, id);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        deleteScenseModeRequest.data.scenseId = scenseId;

        DeleteScenseMode.Response deleteScenseModeResponse = (DeleteScenseMode.Response) CloudClient.getInstance()
                .execute(deleteScenseModeRequest, requestType);
        if (deleteScenseModeResponse == null) {
            throw new BusinessException(9);
        }

        return true;
    }

    /**
     * Updates a scene mode: the bean's time profile id goes into profileId (addTimeDefence uses
     * timeProfileId), and the other fields match addTimeDefence except profileSceneId.
     */
    @Override
    public boolean modifyTimeDefence(String id, String loginName, String gatewayPass,
                                          ArcTimeDefenceBean arcTimeDefenceBean, int requestType) throws BusinessException {

        UpdateScenseMode updateScenseModeRequest = new UpdateScenseMode();
        updateScenseModeRequest.data.deviceId = id;
        try {
            updateScenseModeRequest.data.devUser = LorrenoApiHelper.encryptContent(loginName, id);
            updateScenseModeRequest.data.devPassword = LorrenoApiHelper.encryptContent(gatewayPass, id);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        updateScenseModeRequest.data.timeEnable = arcTimeDefenceBean.isTimeEnable();
        updateScenseModeRequest.data.profileId = arcTimeDefenceBean.getTimeProfileId();
        updateScenseModeRequest.data.timeName = arcTimeDefenceBean.getTimeName();
        updateScenseModeRequest.data.time = arcTimeDefenceBean.getTime();
        updateScenseModeRequest.data.timeRepeatDay = arcTimeDefenceBean.getTimeRepeatDay();
        updateScenseModeRequest.data.profileName = arcTimeDefenceBean.getProfileName();
        updateScenseModeRequest.data.profileAddress = arcTimeDefenceBean.getProfileAddress();

        UpdateScenseMode.Response updateScenseModeResponse = (UpdateScenseMode.Response) CloudClient.getInstance()
                .execute(updateScenseModeRequest, requestType);
        if (updateScenseModeResponse == null) {
            throw new BusinessException(9);
        }

        return true;
    }

    /**
     * Renames accessory sn to smartName; false when the reply has no data.
     */
    @Override
    public boolean updatePartName(String id, String loginName, String gatewayPass, String sn, String smartName,
                                   int requestType) throws BusinessException {

        UpdateSmartDev updateSmartDevRequest = new UpdateSmartDev();
        updateSmartDevRequest.data.deviceId = id;
        try {
            updateSmartDevRequest.data.devUser = LorrenoApiHelper.encryptContent(loginName, id);
            updateSmartDevRequest.data.devPassword = LorrenoApiHelper.encryptContent(gatewayPass, id);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        updateSmartDevRequest.data.sn = sn;
        updateSmartDevRequest.data.name = smartName;

        UpdateSmartDev.Response updateSmartDevResponse = (UpdateSmartDev.Response) CloudClient.getInstance()
                .execute(updateSmartDevRequest, requestType);
        if (updateSmartDevResponse == null) {
            throw new BusinessException(9);
        }

        return updateSmartDevResponse.data != null ? updateSmartDevResponse.data.result : false;
    }

    /**
     * Sets the accessory's volume and beep indication in one request; false when the reply has no
     * data.
     */
    @Override
    public boolean setArcPartVolume(String id, String loginName, String gatewayPass, String sn, int smartListVolume,
                                  boolean smartListBeepIndication, int requestType) throws BusinessException {

        UpdateSmartDev updateSmartDevRequest = new UpdateSmartDev();
        updateSmartDevRequest.data.deviceId = id;
        try {
            updateSmartDevRequest.data.devUser = LorrenoApiHelper.encryptContent(loginName, id);
            updateSmartDevRequest.data.devPassword = LorrenoApiHelper.encryptContent(gatewayPass, id);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        updateSmartDevRequest.data.sn = sn;
        updateSmartDevRequest.data.smartDevListVolume = smartListVolume;
        updateSmartDevRequest.data.smartDevListBeepIndication = smartListBeepIndication;

        UpdateSmartDev.Response updateSmartDevResponse = (UpdateSmartDev.Response) CloudClient.getInstance()
                .execute(updateSmartDevRequest, requestType);
        if (updateSmartDevResponse == null) {
            throw new BusinessException(9);
        }

        return updateSmartDevResponse.data != null ? updateSmartDevResponse.data.result : false;
    }

    /**
     * Sets the alarm duration of the accessory whose serial is commonSenseId; code and loginPwd
     * form the encrypted pair.
     */
    @Override
    public boolean setPartAlarmDuration(String id, String code, String loginPwd, String commonSenseId, int smartListDuration,
                                 int requestType) throws BusinessException {

        UpdateSmartDev updateSmartDevRequest = new UpdateSmartDev();
        updateSmartDevRequest.data.deviceId = id;
        try {
            updateSmartDevRequest.data.devUser = LorrenoApiHelper.encryptContent(code, id);
            updateSmartDevRequest.data.devPassword = LorrenoApiHelper.encryptContent(loginPwd, id);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        updateSmartDevRequest.data.sn = commonSenseId;
        updateSmartDevRequest.data.smartDevListDuration = smartListDuration;

        UpdateSmartDev.Response updateSmartDevResponse = (UpdateSmartDev.Response) CloudClient.getInstance()
                .execute(updateSmartDevRequest, requestType);
        if (updateSmartDevResponse == null) {
            throw new BusinessException(9);
        }

        return updateSmartDevResponse.data != null ? updateSmartDevResponse.data.result : false;
    }

    /**
     * Sends smartListRssi as smartDevListRssi for accessory sn; false when the reply has no data.
     */
    @Override
    public boolean modifyArcPartLaunchPower(String id, String loginName, String gatewayPass, String sn, int smartListRssi,
                                      int requestType) throws BusinessException {

        UpdateSmartDev updateSmartDevRequest = new UpdateSmartDev();
        updateSmartDevRequest.data.deviceId = id;
        try {
            updateSmartDevRequest.data.devUser = LorrenoApiHelper.encryptContent(loginName, id);
            updateSmartDevRequest.data.devPassword = LorrenoApiHelper.encryptContent(gatewayPass, id);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        updateSmartDevRequest.data.sn = sn;
        updateSmartDevRequest.data.smartDevListRssi = smartListRssi;

        UpdateSmartDev.Response updateSmartDevResponse = (UpdateSmartDev.Response) CloudClient.getInstance()
                .execute(updateSmartDevRequest, requestType);
        if (updateSmartDevResponse == null) {
            throw new BusinessException(9);
        }

        return updateSmartDevResponse.data != null ? updateSmartDevResponse.data.result : false;
    }

    /**
     * Sends a test for the phone entry at index; the phoneNumber argument is placed in testType.
     */
    @Override
    public boolean testArcPhone(String id, String loginName, String gatewayPass, int index, String phoneNumber,
                               int requestType) throws BusinessException {

        TestPhone testPhoneRequest = new TestPhone();
        testPhoneRequest.data.deviceId = id;
        try {
            testPhoneRequest.data.devUser = LorrenoApiHelper.encryptContent(loginName, id);
            testPhoneRequest.data.devPassword = LorrenoApiHelper.encryptContent(gatewayPass, id);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        testPhoneRequest.data.index = index;
        testPhoneRequest.data.testType = phoneNumber;

        TestPhone.Response testPhoneResponse = (TestPhone.Response) CloudClient.getInstance().execute(testPhoneRequest, requestType);
        if (testPhoneResponse == null) {
            throw new BusinessException(9);
        }

        return true;
    }

    /**
     * Sets profile and mode for the gateway's areas and converts the reply; plain name and pwd are
     * sent next to the encrypted pair. roomIds is copied only when it has elements, so null or
     * empty leaves the request's own default for that field.
     */
    public ArcSetModeBean setAllAreaAlarmMode(String id, String loginName, String loginPwd, String profile, String mode,
                                              List<Integer> roomIds, int requestType) throws BusinessException {

        SetAllAreaAlarmMode setAllAreaAlarmModeRequest = new SetAllAreaAlarmMode();
        setAllAreaAlarmModeRequest.data.deviceId = id;
        try {
            setAllAreaAlarmModeRequest.data.devUser = LorrenoApiHelper.encryptContent(loginName, id);
            setAllAreaAlarmModeRequest.data.devPassword = LorrenoApiHelper.encryptContent(loginPwd, id);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        setAllAreaAlarmModeRequest.data.profile = profile;
        setAllAreaAlarmModeRequest.data.mode = mode;
        setAllAreaAlarmModeRequest.data.name = loginName;
        setAllAreaAlarmModeRequest.data.pwd = loginPwd;
        if (roomIds != null && roomIds.size() > 0) {
            setAllAreaAlarmModeRequest.data.roomIds = roomIds;
        }

        SetAllAreaAlarmMode.Response setAllAreaAlarmModeResponse = (SetAllAreaAlarmMode.Response) CloudClient.getInstance()
                .execute(setAllAreaAlarmModeRequest, requestType);
        if (setAllAreaAlarmModeResponse == null || setAllAreaAlarmModeResponse.data == null) {
            throw new BusinessException(9);
        }

        return ResponseConverter.toSetModeBean(setAllAreaAlarmModeResponse.data);
    }

    /**
     * Same request as setAllAreaAlarmMode, but roomIds is always assigned, so a null or empty list
     * is sent as such rather than left at the request default.
     */
    @Override
    public ArcSetModeBean setAreaMode(String id, String loginName, String loginPwd, String profile, String mode,
                                           List<Integer> roomIds, int requestType) throws BusinessException {

        SetAllAreaAlarmMode setAllAreaAlarmModeRequest = new SetAllAreaAlarmMode();
        setAllAreaAlarmModeRequest.data.deviceId = id;
        try {
            setAllAreaAlarmModeRequest.data.devUser = LorrenoApiHelper.encryptContent(loginName, id);
            setAllAreaAlarmModeRequest.data.devPassword = LorrenoApiHelper.encryptContent(loginPwd, id);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        setAllAreaAlarmModeRequest.data.profile = profile;
        setAllAreaAlarmModeRequest.data.mode = mode;
        setAllAreaAlarmModeRequest.data.roomIds = roomIds;
        setAllAreaAlarmModeRequest.data.name = loginName;
        setAllAreaAlarmModeRequest.data.pwd = loginPwd;

        SetAllAreaAlarmMode.Response setAllAreaAlarmModeResponse = (SetAllAreaAlarmMode.Response) CloudClient.getInstance()
                .execute(setAllAreaAlarmModeRequest, requestType);
        if (setAllAreaAlarmModeResponse == null || setAllAreaAlarmModeResponse.data == null) {
            throw new BusinessException(9);
        }

        return ResponseConverter.toSetModeBean(setAllAreaAlarmModeResponse.data);
    }

    /**
     * Sets the heartbeat interval and the number of missed heartbeats before offline; only a null
     * reply fails.
     */
    public boolean updateGateway(String id, String loginName, String gatewayPass, int heartbeatInterval,
                                 int heartbeatOfflineTimes, int requestType) throws BusinessException {

        UpdateGateway updateGatewayRequest = new UpdateGateway();
        updateGatewayRequest.data.deviceId = id;
        try {
            updateGatewayRequest.data.devUser = LorrenoApiHelper.encryptContent(loginName, id);
            updateGatewayRequest.data.devPassword = LorrenoApiHelper.encryptContent(gatewayPass, id);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        updateGatewayRequest.data.heartbeatInterval = heartbeatInterval;
        updateGatewayRequest.data.heartbeatOfflineTimes = heartbeatOfflineTimes;

        UpdateGateway.Response updateGatewayResponse = (UpdateGateway.Response) CloudClient.getInstance()
                .execute(updateGatewayRequest, requestType);
        if (updateGatewayResponse == null) {
            throw new BusinessException(9);
        }

        return true;
    }

    /**
     * Reads the gateway's wired network settings and converts the data block.
     */
    public ArcWiredNetWorkBean getWiredNetwork(String id, String loginName, String gatewayPass, int requestType)
            throws BusinessException {

        GetWiredNetwork getWiredNetworkRequest = new GetWiredNetwork();
        getWiredNetworkRequest.data.deviceId = id;
        try {
            getWiredNetworkRequest.data.devUser = LorrenoApiHelper.encryptContent(loginName, id);
            getWiredNetworkRequest.data.devPassword = LorrenoApiHelper.encryptContent(gatewayPass, id);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }

        GetWiredNetwork.Response getWiredNetworkResponse = (GetWiredNetwork.Response) CloudClient.getInstance()
                .execute(getWiredNetworkRequest, requestType);
        if (getWiredNetworkResponse == null) {
            throw new BusinessException(9);
        }

        return ResponseConverter.toWiredNetWork(getWiredNetworkResponse.data);
    }

    /**
     * Copies the DHCP flag, IP address, subnet mask, default gateway and DNS list from the bean;
     * only a null reply fails.
     */
    public boolean setWiredNetwork(String id, String loginName, String gatewayPass, ArcWiredNetWorkBean wiredNetWorkBean,
                                   int requestType) throws BusinessException {

        SetWiredNetwork setWiredNetworkRequest = new SetWiredNetwork();
        setWiredNetworkRequest.data.deviceId = id;
        try {
            setWiredNetworkRequest.data.devUser = LorrenoApiHelper.encryptContent(loginName, id);
            setWiredNetworkRequest.data.devPassword = LorrenoApiHelper.encryptContent(gatewayPass, id);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        setWiredNetworkRequest.data.dhcpEnable = wiredNetWorkBean.isDhcpEnable();
        setWiredNetworkRequest.data.ipAddress = wiredNetWorkBean.getIpAddress();
        setWiredNetworkRequest.data.subnetMask = wiredNetWorkBean.getSubnetMask();
        setWiredNetworkRequest.data.defaultGateway = wiredNetWorkBean.getDefaultGateway();
        setWiredNetworkRequest.data.dnsServers = wiredNetWorkBean.getDnsServers();

        SetWiredNetwork.Response setWiredNetworkResponse = (SetWiredNetwork.Response) CloudClient.getInstance()
                .execute(setWiredNetworkRequest, requestType);
        if (setWiredNetworkResponse == null) {
            throw new BusinessException(9);
        }

        return true;
    }

    /**
     * Reads the gateway's cellular settings and converts the data block.
     */
    @Override
    public ArcSIMNetWorkBean getArcSIMNetWork(String id, String loginName, String gatewayPass, int requestType)
            throws BusinessException {

        GetCellular getCellularRequest = new GetCellular();
        getCellularRequest.data.deviceId = id;
        try {
            getCellularRequest.data.devUser = LorrenoApiHelper.encryptContent(loginName, id);
            getCellularRequest.data.devPassword = LorrenoApiHelper.encryptContent(gatewayPass, id);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }

        GetCellular.Response getCellularResponse = (GetCellular.Response) CloudClient.getInstance()
                .execute(getCellularRequest, requestType);
        if (getCellularResponse == null) {
            throw new BusinessException(9);
        }

        return ResponseConverter.toSimNetWork(getCellularResponse.data);
    }

    /**
     * Builds one cellular block per SIM slot present in the bean; a null slot bean leaves that
     * block out of the request.
     */
    @Override
    public boolean setArcSIMNetWork(String id, String loginName, String gatewayPass, ArcSIMNetWorkBean simNetWorkBean,
                               int requestType) throws BusinessException {

        SetCellular setCellularRequest = new SetCellular();
        setCellularRequest.data.deviceId = id;
        try {
            setCellularRequest.data.devUser = LorrenoApiHelper.encryptContent(loginName, id);
            setCellularRequest.data.devPassword = LorrenoApiHelper.encryptContent(gatewayPass, id);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        // The base block carries only the activate flag, while slots 1 to 3 also carry APN, auth
        // mode, user name, password and dial number.
        if (simNetWorkBean.getSimBean() != null) {
            SetCellular.RequestData.W3g w3g = new SetCellular.RequestData.W3g();
            w3g.activate = simNetWorkBean.getSimBean().isEnable();
            setCellularRequest.data.w3g = w3g;
        }
        if (simNetWorkBean.getSim1Bean() != null) {
            SetCellular.RequestData.W3g1 w3g1 = new SetCellular.RequestData.W3g1();
            w3g1.activate = simNetWorkBean.getSim1Bean().isEnable();
            w3g1.apn = simNetWorkBean.getSim1Bean().getApn();
            w3g1.authMode = simNetWorkBean.getSim1Bean().getAuthMode();
            w3g1.userName = simNetWorkBean.getSim1Bean().getUserName();
            w3g1.password = simNetWorkBean.getSim1Bean().getPassword();
            w3g1.dailNumber = simNetWorkBean.getSim1Bean().getDailNumber();
            setCellularRequest.data.w3g1 = w3g1;
        }
        if (simNetWorkBean.getSim2Bean() != null) {
            SetCellular.RequestData.W3g2 w3g2 = new SetCellular.RequestData.W3g2();
            w3g2.activate = simNetWorkBean.getSim2Bean().isEnable();
            w3g2.apn = simNetWorkBean.getSim2Bean().getApn();
            w3g2.authMode = simNetWorkBean.getSim2Bean().getAuthMode();
            w3g2.userName = simNetWorkBean.getSim2Bean().getUserName();
            w3g2.password = simNetWorkBean.getSim2Bean().getPassword();
            w3g2.dailNumber = simNetWorkBean.getSim2Bean().getDailNumber();
            setCellularRequest.data.w3g2 = w3g2;
        }
        if (simNetWorkBean.getSim3Bean() != null) {
            SetCellular.RequestData.W3g3 w3g3 = new SetCellular.RequestData.W3g3();
            w3g3.activate = simNetWorkBean.getSim3Bean().isEnable();
            w3g3.apn = simNetWorkBean.getSim3Bean().getApn();
            w3g3.authMode = simNetWorkBean.getSim3Bean().getAuthMode();
            w3g3.userName = simNetWorkBean.getSim3Bean().getUserName();
            w3g3.password = simNetWorkBean.getSim3Bean().getPassword();
            w3g3.dailNumber = simNetWorkBean.getSim3Bean().getDailNumber();
            setCellularRequest.data.w3g3 = w3g3;
        }

        SetCellular.Response setCellularResponse = (SetCellular.Response) CloudClient.getInstance()
                .execute(setCellularRequest, requestType);
        if (setCellularResponse == null) {
            throw new BusinessException(9);
        }

        return true;
    }

    /**
     * Reads the gateway's Wi-Fi list and converts the data block.
     */
    @Override
    public List<ArcWifiNetWorkBean> getArcWifiNetWorkList(String id, String loginName, String gatewayPass, int requestType)
            throws BusinessException {

        GetWifiList getWifiListRequest = new GetWifiList();
        getWifiListRequest.data.deviceId = id;
        try {
            getWifiListRequest.data.devUser = LorrenoApiHelper.encryptContent(loginName, id);
            getWifiListRequest.data.devPassword = LorrenoApiHelper.encryptContent(gatewayPass, id);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        // The name and ssid fields are the fixed strings "eth2" and "*" on every call.
        getWifiListRequest.data.name = "eth2";
        getWifiListRequest.data.ssid = "*";

        GetWifiList.Response getWifiListResponse = (GetWifiList.Response) CloudClient.getInstance()
                .execute(getWifiListRequest, requestType);
        if (getWifiListResponse == null) {
            throw new BusinessException(9);
        }

        return ResponseConverter.toWifiNetWorks(getWifiListResponse.data);
    }

    /**
     * Sends enable as the accessory's LED-indication flag; false when no data.
     */
    @Override
    public boolean checkPartEnable(String id, String loginName, String gatewayPass, String sn, boolean enable,
                                    int requestType) throws BusinessException {

        UpdateSmartDev updateSmartDevRequest = new UpdateSmartDev();
        updateSmartDevRequest.data.deviceId = id;
        try {
            updateSmartDevRequest.data.devUser = LorrenoApiHelper.encryptContent(loginName, id);
            updateSmartDevRequest.data.devPassword = LorrenoApiHelper.encryptContent(gatewayPass, id);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        updateSmartDevRequest.data.sn = sn;
        updateSmartDevRequest.data.smartDevListLedIndication = enable;

        UpdateSmartDev.Response updateSmartDevResponse = (UpdateSmartDev.Response) CloudClient.getInstance()
                .execute(updateSmartDevRequest, requestType);
        if (updateSmartDevResponse == null) {
            throw new BusinessException(9);
        }

        return updateSmartDevResponse.data != null ? updateSmartDevResponse.data.result : false;
    }

    /**
     * Sends enable as wirelessDevConfigFullDayAlarm for accessory sn; false when no data.
     */
    @Override
    public boolean checkPartState(String id, String loginName, String gatewayPass, String sn, boolean enable,
                                   int requestType) throws BusinessException {

        UpdateSmartDev updateSmartDevRequest = new UpdateSmartDev();
        updateSmartDevRequest.data.deviceId = id;
        try {
            updateSmartDevRequest.data.devUser = LorrenoApiHelper.encryptContent(loginName, id);
            updateSmartDevRequest.data.devPassword = LorrenoApiHelper.encryptContent(gatewayPass, id);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        updateSmartDevRequest.data.sn = sn;
        updateSmartDevRequest.data.wirelessDevConfigFullDayAlarm = enable;

        UpdateSmartDev.Response updateSmartDevResponse = (UpdateSmartDev.Response) CloudClient.getInstance()
                .execute(updateSmartDevRequest, requestType);
        if (updateSmartDevResponse == null) {
            throw new BusinessException(9);
        }

        return updateSmartDevResponse.data != null ? updateSmartDevResponse.data.result : false;
    }

    /**
     * Sets the accessory's arm profile list to exactly one entry: "AtHome" when atHome is true,
     * "Outdoor" otherwise.
     */
    @Override
    public boolean enablePart(String id, String loginName, String gatewayPass, String sn, boolean atHome,
                                      int requestType) throws BusinessException {

        UpdateSmartDev updateSmartDevRequest = new UpdateSmartDev();
        updateSmartDevRequest.data.deviceId = id;
        try {
            updateSmartDevRequest.data.devUser = LorrenoApiHelper.encryptContent(loginName, id);
            updateSmartDevRequest.data.devPassword = LorrenoApiHelper.encryptContent(gatewayPass, id);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        updateSmartDevRequest.data.sn = sn;
        List<String> profiles = new ArrayList<>();
        if (atHome) {
            profiles.add("AtHome");
            updateSmartDevRequest.data.alarmArmProfile = profiles;
        } else {
            profiles.add("Outdoor");
            updateSmartDevRequest.data.alarmArmProfile = profiles;
        }

        UpdateSmartDev.Response updateSmartDevResponse = (UpdateSmartDev.Response) CloudClient.getInstance()
                .execute(updateSmartDevRequest, requestType);
        if (updateSmartDevResponse == null) {
            throw new BusinessException(9);
        }

        return updateSmartDevResponse.data != null ? updateSmartDevResponse.data.result : false;
    }

    /**
     * Sends enable as alarmDelayEnable and sets alarmArmProfile to null explicitly, so this
     * request carries no profile list.
     */
    @Override
    public boolean disablePart(String id, String loginName, String gatewayPass, String sn, boolean enable,
                                       int requestType) throws BusinessException {

        UpdateSmartDev updateSmartDevRequest = new UpdateSmartDev();
        updateSmartDevRequest.data.deviceId = id;
        try {
            updateSmartDevRequest.data.devUser = LorrenoApiHelper.encryptContent(loginName, id);
            updateSmartDevRequest.data.devPassword = LorrenoApiHelper.encryptContent(gatewayPass, id);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        updateSmartDevRequest.data.sn = sn;
        updateSmartDevRequest.data.alarmDelayEnable = enable;
        updateSmartDevRequest.data.alarmArmProfile = null;

        UpdateSmartDev.Response updateSmartDevResponse = (UpdateSmartDev.Response) CloudClient.getInstance()
                .execute(updateSmartDevRequest, requestType);
        if (updateSmartDevResponse == null) {
            throw new BusinessException(9);
        }

        return updateSmartDevResponse.data != null ? updateSmartDevResponse.data.result : false;
    }

    /**
     * Sends a one-element bell-enable list holding -1 when enable is true and -2 when false, and
     * returns the reply's result flag.
     */
    @Override
    public boolean isPartOnline(String id, String loginName, String gatewayPass, String sn, boolean enable,
                                 int requestType) throws BusinessException {

        UpdateSmartDev updateSmartDevRequest = new UpdateSmartDev();
        updateSmartDevRequest.data.deviceId = id;
        try {
            updateSmartDevRequest.data.devUser = LorrenoApiHelper.encryptContent(loginName, id);
            updateSmartDevRequest.data.devPassword = LorrenoApiHelper.encryptContent(gatewayPass, id);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        updateSmartDevRequest.data.sn = sn;
        ArrayList<Integer> bellEnable = new ArrayList<>();
        if (enable) {
            bellEnable.add(-1);
        } else {
            bellEnable.add(-2);
        }
        updateSmartDevRequest.data.wirelessDevConfigBellEnable = bellEnable;

        UpdateSmartDev.Response updateSmartDevResponse = (UpdateSmartDev.Response) CloudClient.getInstance()
                .execute(updateSmartDevRequest, requestType);
        if (updateSmartDevResponse == null) {
            throw new BusinessException(9);
        }

        return updateSmartDevResponse.data != null ? updateSmartDevResponse.data.result : false;
    }

    /**
     * Sends enable as smartDevListRecordEnable for accessory sn; false when no data.
     */
    @Override
    public boolean setPartRecordEnable(String id, String loginName, String gatewayPass, String sn, boolean enable,
                                   int requestType) throws BusinessException {

        UpdateSmartDev updateSmartDevRequest = new UpdateSmartDev();
        updateSmartDevRequest.data.deviceId = id;
        try {
            updateSmartDevRequest.data.devUser = LorrenoApiHelper.encryptContent(loginName, id);
            updateSmartDevRequest.data.devPassword = LorrenoApiHelper.encryptContent(gatewayPass, id);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        updateSmartDevRequest.data.sn = sn;
        updateSmartDevRequest.data.smartDevListRecordEnable = enable;

        UpdateSmartDev.Response updateSmartDevResponse = (UpdateSmartDev.Response) CloudClient.getInstance()
                .execute(updateSmartDevRequest, requestType);
        if (updateSmartDevResponse == null) {
            throw new BusinessException(9);
        }

        return updateSmartDevResponse.data != null ? updateSmartDevResponse.data.result : false;
    }

    /**
     * Sends enable as smartDevListExtAlarmEnable for accessory sn; false when no data.
     */
    @Override
    public boolean setPartAlarmEnable(String id, String loginName, String gatewayPass, String sn, boolean enable,
                                     int requestType) throws BusinessException {

        UpdateSmartDev updateSmartDevRequest = new UpdateSmartDev();
        updateSmartDevRequest.data.deviceId = id;
        try {
            updateSmartDevRequest.data.devUser = LorrenoApiHelper.encryptContent(loginName, id);
            updateSmartDevRequest.data.devPassword = LorrenoApiHelper.encryptContent(gatewayPass, id);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        updateSmartDevRequest.data.sn = sn;
        updateSmartDevRequest.data.smartDevListExtAlarmEnable = enable;

        UpdateSmartDev.Response updateSmartDevResponse = (UpdateSmartDev.Response) CloudClient.getInstance()
                .execute(updateSmartDevRequest, requestType);
        if (updateSmartDevResponse == null) {
            throw new BusinessException(9);
        }

        return updateSmartDevResponse.data != null ? updateSmartDevResponse.data.result : false;
    }

    /**
     * Sends disableDelay as alarmDisableDelay and enableDelay as alarmEnableDelay in one request.
     */
    @Override
    public boolean setPartDelayTime(String id, String loginName, String gatewayPass, String sn, int disableDelay,
                                 int enableDelay, int requestType) throws BusinessException {

        UpdateSmartDev updateSmartDevRequest = new UpdateSmartDev();
        updateSmartDevRequest.data.deviceId = id;
        try {
            updateSmartDevRequest.data.devUser = LorrenoApiHelper.encryptContent(loginName, id);
            updateSmartDevRequest.data.devPassword = LorrenoApiHelper.encryptContent(gatewayPass, id);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        updateSmartDevRequest.data.sn = sn;
        updateSmartDevRequest.data.alarmDisableDelay = disableDelay;
        updateSmartDevRequest.data.alarmEnableDelay = enableDelay;

        UpdateSmartDev.Response updateSmartDevResponse = (UpdateSmartDev.Response) CloudClient.getInstance()
                .execute(updateSmartDevRequest, requestType);
        if (updateSmartDevResponse == null) {
            throw new BusinessException(9);
        }

        return updateSmartDevResponse.data != null ? updateSmartDevResponse.data.result : false;
    }

    /**
     * Wraps the single subsystem in a one-element list, e.g. 2 becomes [2], before sending.
     */
    @Override
    public boolean setPartSubSystem(String id, String loginName, String gatewayPass, String sn, int subSystem,
                                int requestType) throws BusinessException {

        UpdateSmartDev updateSmartDevRequest = new UpdateSmartDev();
        updateSmartDevRequest.data.deviceId = id;
        try {
            updateSmartDevRequest.data.devUser = LorrenoApiHelper.encryptContent(loginName, id);
            updateSmartDevRequest.data.devPassword = LorrenoApiHelper.encryptContent(gatewayPass, id);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        updateSmartDevRequest.data.sn = sn;
        List<Integer> subSystems = new ArrayList<>();
        subSystems.add(subSystem);
        updateSmartDevRequest.data.smartDevListSubSystems = subSystems;

        UpdateSmartDev.Response updateSmartDevResponse = (UpdateSmartDev.Response) CloudClient.getInstance()
                .execute(updateSmartDevRequest, requestType);
        if (updateSmartDevResponse == null) {
            throw new BusinessException(9);
        }

        return updateSmartDevResponse.data != null ? updateSmartDevResponse.data.result : false;
    }

    /**
     * Sends sensitivity as smartDevListSensitivity for accessory sn; false when no data.
     */
    @Override
    public boolean modifyArcPartSensitivity(String id, String loginName, String gatewayPass, String sn, int sensitivity,
                                          int requestType) throws BusinessException {

        UpdateSmartDev updateSmartDevRequest = new UpdateSmartDev();
        updateSmartDevRequest.data.deviceId = id;
        try {
            updateSmartDevRequest.data.devUser = LorrenoApiHelper.encryptContent(loginName, id);
            updateSmartDevRequest.data.devPassword = LorrenoApiHelper.encryptContent(gatewayPass, id);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        updateSmartDevRequest.data.sn = sn;
        updateSmartDevRequest.data.smartDevListSensitivity = sensitivity;

        UpdateSmartDev.Response updateSmartDevResponse = (UpdateSmartDev.Response) CloudClient.getInstance()
                .execute(updateSmartDevRequest, requestType);
        if (updateSmartDevResponse == null) {
            throw new BusinessException(9);
        }

        return updateSmartDevResponse.data != null ? updateSmartDevResponse.data.result : false;
    }

    /**
     * smartRecord is the accessory serial, recordType goes into testFunctionType and enable into
     * testEnable; name and pwd form the encrypted pair.
     */
    @Override
    public boolean setArcPartAlarmCheck(String id, String name, String pwd, String smartRecord, String recordType,
                                       boolean enable, int requestType) throws BusinessException {

        UpdateSmartDev updateSmartDevRequest = new UpdateSmartDev();
        updateSmartDevRequest.data.deviceId = id;
        try {
            updateSmartDevRequest.data.devUser = LorrenoApiHelper.encryptContent(name, id);
            updateSmartDevRequest.data.devPassword = LorrenoApiHelper.encryptContent(pwd, id);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        updateSmartDevRequest.data.sn = smartRecord;
        updateSmartDevRequest.data.testEnable = enable;
        updateSmartDevRequest.data.testFunctionType = recordType;

        UpdateSmartDev.Response updateSmartDevResponse = (UpdateSmartDev.Response) CloudClient.getInstance()
                .execute(updateSmartDevRequest, requestType);
        if (updateSmartDevResponse == null) {
            throw new BusinessException(9);
        }

        return updateSmartDevResponse.data != null ? updateSmartDevResponse.data.result : false;
    }

    /**
     * myName and myImage form the encrypted pair, and sendWord is sent as smartDevListVolumeTest
     * for accessory sn.
     */
    @Override
    public boolean setArcPartCheck(String id, String myName, String myImage, String sn, String uri,
                                   boolean sendWord, int requestType) throws BusinessException {

        UpdateSmartDev updateSmartDevRequest = new UpdateSmartDev();
        updateSmartDevRequest.data.deviceId = id;
        try {
            updateSmartDevRequest.data.devUser = LorrenoApiHelper.encryptContent(myName, id);
            updateSmartDevRequest.data.devPassword = LorrenoApiHelper.encryptContent(myImage, id);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        updateSmartDevRequest.data.sn = sn;
        updateSmartDevRequest.data.smartDevListVolumeTest = sendWord;

        UpdateSmartDev.Response updateSmartDevResponse = (UpdateSmartDev.Response) CloudClient.getInstance()
                .execute(updateSmartDevRequest, requestType);
        if (updateSmartDevResponse == null) {
            throw new BusinessException(9);
        }

        return updateSmartDevResponse.data != null ? updateSmartDevResponse.data.result : false;
    }

    /**
     * Reads the status of the accessory whose serial is policeTag; a reply without data fails.
     */
    @Override
    public ArcGetAccessoryStatus getArcAccessoryStatus(String id, String loginName, String gatewayPass, String policeTag,
                                                    int requestType) throws BusinessException {

        GetAccessoryStatus getAccessoryStatusRequest = new GetAccessoryStatus();
        getAccessoryStatusRequest.data.deviceId = id;
        try {
            getAccessoryStatusRequest.data.devUser = LorrenoApiHelper.encryptContent(loginName, id);
            getAccessoryStatusRequest.data.devPassword = LorrenoApiHelper.encryptContent(gatewayPass, id);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        getAccessoryStatusRequest.data.sn = policeTag;

        GetAccessoryStatus.Response getAccessoryStatusResponse = (GetAccessoryStatus.Response) CloudClient.getInstance()
                .execute(getAccessoryStatusRequest, requestType);
        if (getAccessoryStatusResponse == null || getAccessoryStatusResponse.data == null) {

            throw new BusinessException(9);
        }

        return ResponseConverter.toAccessoryStatus(getAccessoryStatusResponse.data);
    }

    /**
     * Uses the same GetSmartDevInfo request as getPartInfo but selects by room: policeTag is sent
     * as roomId, and the reply must carry data.
     */
    @Override
    public List<AlarmPartEntity> getAlarmPartList(String id, String loginName, String gatewayPass,
                                               Integer policeTag, int requestType) throws BusinessException {

        GetSmartDevInfo getSmartDevInfoRequest = new GetSmartDevInfo();
        getSmartDevInfoRequest.data.deviceId = id;
        try {
            getSmartDevInfoRequest.data.devUser = LorrenoApiHelper.encryptContent(loginName, id);
            getSmartDevInfoRequest.data.devPassword = LorrenoApiHelper.encryptContent(gatewayPass, id);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        getSmartDevInfoRequest.data.roomId = policeTag;

        GetSmartDevInfo.Response getSmartDevInfoResponse = (GetSmartDevInfo.Response) CloudClient.getInstance()
                .execute(getSmartDevInfoRequest, requestType);
        if (getSmartDevInfoResponse == null || getSmartDevInfoResponse.data == null) {

            throw new BusinessException(9);
        }

        return ResponseConverter.alarmPartsFromSmartDevInfo(getSmartDevInfoResponse.data);
    }

    /**
     * Reads accessory information with no credentials; loginName is sent as the serial sn.
     */
    @Override
    public ArcPartUpgrade getArcPartUpgrade(String id, String loginName, int requestType) throws BusinessException {

        GetAddApInfo getAddApInfoRequest = new GetAddApInfo();
        getAddApInfoRequest.data.deviceId = id;
        getAddApInfoRequest.data.sn = loginName;


        GetAddApInfo.Response getAddApInfoResponse = (GetAddApInfo.Response) CloudClient.getInstance()
                .execute(getAddApInfoRequest, requestType);
        if (getAddApInfoResponse == null || getAddApInfoResponse.data == null) {

            throw new BusinessException(9);
        }

        return ResponseConverter.toPartUpgrade(getAddApInfoResponse.data);
    }

    /**
     * Uploads myIMG as the device picture and converts the reply's data block.
     */
    @Override
    public UploadImageBean uploadImage(String id, String myIMG, int requestType) throws BusinessException {

        UploadImage uploadImageRequest = new UploadImage();
        uploadImageRequest.data.deviceId = id;
        uploadImageRequest.data.pic = myIMG;

        UploadImage.Response uploadImageResponse = (UploadImage.Response) CloudClient.getInstance()
                .execute(uploadImageRequest, requestType);
        if (uploadImageResponse == null || uploadImageResponse.data == null) {

            throw new BusinessException(9);
        }

        return ResponseConverter.toUploadImageBean(uploadImageResponse.data);
    }

    /**
     * Sends four image URLs by position: imei to deviceImageUrl, imsi to buyImageUrl, iccid to
     * smallDeviceImageUrl, platform to smallBuyImageUrl; a reply without data fails.
     */
    @Override
    public boolean setDeviceImages(String id, String imei, String imsi, String iccid, String platform,
                                         int requestType) throws BusinessException {

        SetUnbindOrder setUnbindOrderRequest = new SetUnbindOrder();
        setUnbindOrderRequest.data.deviceId = id;
        setUnbindOrderRequest.data.deviceImageUrl = imei;
        setUnbindOrderRequest.data.buyImageUrl = imsi;
        setUnbindOrderRequest.data.smallDeviceImageUrl = iccid;
        setUnbindOrderRequest.data.smallBuyImageUrl = platform;

        SetUnbindOrder.Response setUnbindOrderResponse = (SetUnbindOrder.Response) CloudClient.getInstance()
                .execute(setUnbindOrderRequest, requestType);
        if (setUnbindOrderResponse == null || setUnbindOrderResponse.data == null) {

            throw new BusinessException(9);
        }

        return true;
    }

    /**
     * Starts an accessory upgrade: deviceVersion is sent as the serial and checksum as the package
     * URL; returns the reply's result flag.
     */
    @Override
    public boolean upgradePart(String id, String deviceVersion, String checksum, int requestType) throws BusinessException {

        UpgradeAp upgradeApRequest = new UpgradeAp();
        upgradeApRequest.data.deviceId = id;
        upgradeApRequest.data.sn = deviceVersion;
        upgradeApRequest.data.packageUrl = checksum;

        UpgradeAp.Response upgradeApResponse = (UpgradeAp.Response) CloudClient.getInstance()
                .execute(upgradeApRequest, requestType);
        if (upgradeApResponse == null || upgradeApResponse.data == null) {

            throw new BusinessException(9);
        }

        return upgradeApResponse.data.result;
    }

    /**
     * Reads accessory upgrade progress for serial deviceVer; type is the request type passed to
     * execute.
     */
    @Override
    public UpgradeStatusInfo getPartUpgradeStatus(String deviceId, String deviceVer, int type) throws BusinessException {

        GetApUpgradeProgress upgradeInfoRequest = new GetApUpgradeProgress();
        upgradeInfoRequest.data.deviceId = deviceId;
        upgradeInfoRequest.data.sn = deviceVer;
        GetApUpgradeProgress.Response upgradeInfoResponse = (GetApUpgradeProgress.Response) CloudClient.getInstance()
                .execute(upgradeInfoRequest, type);
        if (upgradeInfoResponse == null || upgradeInfoResponse.data == null) {

            throw new BusinessException(9);
        }

        return ResponseConverter.toApUpgradeStatus(upgradeInfoResponse.data);
    }

    /**
     * Sends configStr as the phone configuration content; configType is the request type, and the
     * reply's result string is returned.
     */
    @Override
    public String updatePhone(String configStr, int configType) throws BusinessException {

        UpdatePhoneConfig updatePhoneConfigRequest = new UpdatePhoneConfig();
        updatePhoneConfigRequest.data.configContent = configStr;

        UpdatePhoneConfig.Response updatePhoneConfigResponse = (UpdatePhoneConfig.Response) CloudClient.getInstance()
                .execute(updatePhoneConfigRequest, configType);
        if (updatePhoneConfigResponse == null || updatePhoneConfigResponse.data == null) {

            throw new BusinessException(9);
        }
        return updatePhoneConfigResponse.data.result;
    }

    /**
     * Returns the access-control count string from the reply; deviceCode and devicePassword are
     * encrypted against deviceId, and tokenFlag is the request type.
     */
    public String queryAccessGroups(String deviceId, String deviceCode, String devicePassword, int tokenFlag)
            throws BusinessException {

        GetAccessControlNum getAccessControlNumRequest = new GetAccessControlNum();
        getAccessControlNumRequest.data.deviceId = deviceId;
        try {
            getAccessControlNumRequest.data.devName = LorrenoApiHelper.encryptContent(deviceCode, deviceId);
            getAccessControlNumRequest.data.devPassword = LorrenoApiHelper.encryptContent(devicePassword, deviceId);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }

        GetAccessControlNum.Response getAccessControlNumResponse = (GetAccessControlNum.Response) CloudClient.getInstance()
                .execute(getAccessControlNumRequest, tokenFlag);
        if (getAccessControlNumResponse == null || getAccessControlNumResponse.data == null) {

            throw new BusinessException(9);
        }

        return getAccessControlNumResponse.data.accessControlNum;
    }

    /**
     * Sends type as the door index in decimal form, with code and token as the encrypted pair;
     * setType is the request type.
     */
    public boolean openDoor(String deviceId, String code, String token, int type, int setType)
            throws BusinessException {

        OpenAccessControl openAccessControlRequest = new OpenAccessControl();
        openAccessControlRequest.data.deviceId = deviceId;
        try {
            openAccessControlRequest.data.devName = LorrenoApiHelper.encryptContent(code, deviceId);
            openAccessControlRequest.data.devPassword = LorrenoApiHelper.encryptContent(token, deviceId);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        openAccessControlRequest.data.doorIndex = String.valueOf(type);

        OpenAccessControl.Response openAccessControlResponse = (OpenAccessControl.Response) CloudClient.getInstance()
                .execute(openAccessControlRequest, setType);
        if (openAccessControlResponse == null || openAccessControlResponse.data == null) {

            throw new BusinessException(9);
        }

        return true;
    }

    /**
     * Reads the light work modes and converts the data block into ResponseMapInfo.
     */
    public ResponseMapInfo getLightModes(String deviceSnOrId, int requestType) throws BusinessException {

        LightWorkModeList lightWorkModeListRequest = new LightWorkModeList();
        lightWorkModeListRequest.data.token = getToken();
        lightWorkModeListRequest.data.deviceId = deviceSnOrId;

        LightWorkModeList.Response lightWorkModeListResponse = (LightWorkModeList.Response) LorrenoApiHelper
                .execute(lightWorkModeListRequest, requestType);
        if (lightWorkModeListResponse == null || lightWorkModeListResponse.data == null) {

            throw new BusinessException(9);
        }

        return ResponseConverter.toWorkModeMap(lightWorkModeListResponse.data);
    }
    /**
     * Renames the device, or one of its channels when channelId is non-empty, on the token route;
     * needs return code "0".
     */
    @Override
    public boolean modifyDeviceName(String deviceSnOrId, String channelId, String name, int requestType) throws BusinessException {

        ModifyDeviceName modifyDeviceNameRequest = new ModifyDeviceName();
        modifyDeviceNameRequest.data.token = getToken();
        if (!TextUtils.isEmpty(channelId)) {
            modifyDeviceNameRequest.data.channelId = channelId;
        }
        modifyDeviceNameRequest.data.name = name;
        modifyDeviceNameRequest.data.deviceId = deviceSnOrId;

        ModifyDeviceName.Response modifyDeviceNameResponse = (ModifyDeviceName.Response) LorrenoApiHelper
                .execute(modifyDeviceNameRequest, requestType);
        if (modifyDeviceNameResponse == null || !"0".equals(modifyDeviceNameResponse.getApiRetCode())) {
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Reads the light gears for the listed types and converts them to GearInfo entries.
     */
    @Override
    public List<GearInfo> getGearInfo(String deviceId, List<String> type, int requestType) throws BusinessException {

        LightGearList lightGearListRequest = new LightGearList();
        lightGearListRequest.data.token = getToken();
        lightGearListRequest.data.deviceId = deviceId;
        lightGearListRequest.data.type = type;

        LightGearList.Response lightGearListResponse = (LightGearList.Response) LorrenoApiHelper
                .execute(lightGearListRequest, requestType);
        if (lightGearListResponse == null || lightGearListResponse.data == null) {

            throw new BusinessException(9);
        }

        return ResponseConverter.toGearInfos(lightGearListResponse.data);
    }

    /**
     * Sets light gear type to range, sent as a decimal string, e.g. 3 becomes "3"; only a null
     * reply fails.
     */
    public boolean setDeviceRange(String deviceSnOrId, String type, int range, int requestType) throws BusinessException {

        LightGearSet lightGearSetRequest = new LightGearSet();
        lightGearSetRequest.data.deviceId = deviceSnOrId;
        lightGearSetRequest.data.token = getToken();
        lightGearSetRequest.data.type = type;
        lightGearSetRequest.data.value = String.valueOf(range);

        LightGearSet.Response lightGearSetResponse = (LightGearSet.Response) LorrenoApiHelper
                .execute(lightGearSetRequest, requestType);
        if (lightGearSetResponse == null) {
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Selects light work mode workMode by its decimal index string; only a null reply fails.
     */
    public boolean setDeviceEnabled(String deviceSnOrId, int workMode, int requestType) throws BusinessException {

        LightWorkModeSet lightWorkModeSetRequest = new LightWorkModeSet();
        lightWorkModeSetRequest.data.token = getToken();
        lightWorkModeSetRequest.data.deviceId = deviceSnOrId;
        lightWorkModeSetRequest.data.index = String.valueOf(workMode);

        LightWorkModeSet.Response lightWorkModeSetResponse = (LightWorkModeSet.Response) LorrenoApiHelper
                .execute(lightWorkModeSetRequest, requestType);
        if (lightWorkModeSetResponse == null) {
            throw new BusinessException(9);
        }

        return true;
    }

    /**
     * Reads the light time options and converts the data block into ResponseMapInfo.
     */
    public ResponseMapInfo getResponseMapByCode(String deviceSnOrId, int requestType) throws BusinessException {

        LightTimeGet lightTimeGetRequest = new LightTimeGet();
        lightTimeGetRequest.data.token = getToken();
        lightTimeGetRequest.data.deviceId = deviceSnOrId;

        LightTimeGet.Response lightTimeGetResponse = (LightTimeGet.Response) LorrenoApiHelper
                .execute(lightTimeGetRequest, requestType);
        if (lightTimeGetResponse == null || lightTimeGetResponse.data == null) {

            throw new BusinessException(9);
        }
        return ResponseConverter.toLightTimeMap(lightTimeGetResponse.data);
    }


    /**
     * Selects light time option lightTimeIndex by its decimal index string; only a null reply
     * fails.
     */
    public boolean setDeviceState(String deviceSnOrId, int lightTimeIndex, int requestType) throws BusinessException {

        LightTimeSet lightTimeSetRequest = new LightTimeSet();
        lightTimeSetRequest.data.token = getToken();
        lightTimeSetRequest.data.deviceId = deviceSnOrId;
        lightTimeSetRequest.data.index = String.valueOf(lightTimeIndex);

        LightTimeSet.Response lightTimeSetResponse = (LightTimeSet.Response) LorrenoApiHelper
                .execute(lightTimeSetRequest, requestType);
        if (lightTimeSetResponse == null) {
            throw new BusinessException(9);
        }

        return true;
    }

    @Override
    public boolean hasRecordsInRange(String deviceSnOrId, long startTime, long endTime, String streamType, String spaceSize,
                                  int requestType) throws BusinessException {
        return false;
    }

    @Override
    public boolean updateApMessageState(String deviceId, String doorId, List<Long> arcDeviceList, int requestType)
            throws BusinessException {
        return false;
    }

    @Override
    public boolean hasRecords(List<RecordInfo> recordFileList, String drivingDirection, String limitSpeed,
                                  String doorSwitchState, int requestType) throws BusinessException {
        return false;
    }

    /**
     * Reads PIR sensitivity and shaded areas; the converter receives the whole reply.
     */
    public PIRAreaInfo getPirArea(String deviceSnOrId, int requestType) throws BusinessException {

        PirSensitivityList pirSensitivityListRequest = new PirSensitivityList();
        pirSensitivityListRequest.data.token = getToken();
        pirSensitivityListRequest.data.deviceId = deviceSnOrId;

        PirSensitivityList.Response pirSensitivityListResponse = (PirSensitivityList.Response) LorrenoApiHelper
                .execute(pirSensitivityListRequest, requestType);

        if (pirSensitivityListResponse == null || pirSensitivityListResponse.data == null) {

            throw new BusinessException(9);
        }

        return ResponseConverter.toPirAreaInfo(pirSensitivityListResponse);
    }

    /**
     * Writes PIR sensitivity pirStatus and the on or off state of each shaded area in
     * setCheckedShadedArea; needs return code "0".
     */
    public boolean setChannelSwitches(String deviceSnOrId, int pirStatus, SparseBooleanArray setCheckedShadedArea,
                                      int requestType) throws BusinessException {

        PirSensitivitySet pirSensitivitySetRequest = new PirSensitivitySet();
        pirSensitivitySetRequest.data.token = getToken();

        List<PirSensitivitySet.RequestData.ShapedEnableElement> shapedEnableMap = new ArrayList<PirSensitivitySet.RequestData.ShapedEnableElement>();
        PirSensitivitySet.RequestData.ShapedEnableElement shapedEnableElement;

        // SparseBooleanArray iterates keys in ascending order: {3: false, 0: true} becomes [(0,
        // "on"), (3, "off")], and an empty array sends an empty list.
        for (int i = 0; i < setCheckedShadedArea.size(); i++) {
            shapedEnableElement = new PirSensitivitySet.RequestData.ShapedEnableElement();

            shapedEnableElement.index = setCheckedShadedArea.keyAt(i);
            shapedEnableElement.enable = setCheckedShadedArea.valueAt(i) ? "on" : "off";
            shapedEnableMap.add(shapedEnableElement);
        }

        pirSensitivitySetRequest.data.deviceId = deviceSnOrId;
        pirSensitivitySetRequest.data.sensitivity = pirStatus;
        pirSensitivitySetRequest.data.shapedEnable = shapedEnableMap;

        PirSensitivitySet.Response pirSensitivitySetResponse = (PirSensitivitySet.Response) LorrenoApiHelper
                .execute(pirSensitivitySetRequest, requestType);

        if (pirSensitivitySetResponse == null || !"0".equals(pirSensitivitySetResponse.getApiRetCode())) {
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Reads the Wi-Fi the device is on now; the converter receives the whole reply.
     */
    @Override
    public CurWifiInfo getCurrentWifiInfo(String deviceSnOrId, int requestType) throws BusinessException {

        CurrentDeviceWifi currentDeviceWifiRequest = new CurrentDeviceWifi();
        currentDeviceWifiRequest.data.token = getToken();
        currentDeviceWifiRequest.data.deviceId = deviceSnOrId;

        CurrentDeviceWifi.Response currentDeviceWifiResponse = (CurrentDeviceWifi.Response) LorrenoApiHelper
                .execute(currentDeviceWifiRequest, requestType);
        if (currentDeviceWifiResponse == null || currentDeviceWifiResponse.data == null) {
            throw new BusinessException(9);
        }

        return ResponseConverter.toCurWifiInfo(currentDeviceWifiResponse);
    }

    /**
     * Lists the Wi-Fi networks the device sees; the converter receives the whole reply.
     */
    public WifiConfig getWifiConfig(String deviceSnOrId, int requestType) throws BusinessException {

        WifiAround wifiAroundRequest = new WifiAround();
        wifiAroundRequest.data.token = getToken();
        wifiAroundRequest.data.deviceId = deviceSnOrId;

        WifiAround.Response wifiAroundResponse = (WifiAround.Response) LorrenoApiHelper.execute(wifiAroundRequest,
                requestType);
        if (wifiAroundResponse == null || wifiAroundResponse.data == null) {

            throw new BusinessException(9);
        }
        return ResponseConverter.toWifiConfig(wifiAroundResponse);
    }

    /**
     * Sends a Wi-Fi control request: name is the SSID, pwd is sent as the BSSID and wifiPwd as the
     * network password; needs return code "0".
     */
    public boolean setPartSchedule(String deviceSnOrId, String name, String pwd, String encType, String wifiPwd,
                                   int requestType) throws BusinessException {

        ControlDeviceWifi controlDeviceWifiRequest = new ControlDeviceWifi();
        controlDeviceWifiRequest.data.token = getToken();
        controlDeviceWifiRequest.data.deviceId = deviceSnOrId;
        controlDeviceWifiRequest.data.ssid = name;
        controlDeviceWifiRequest.data.bssid = pwd;
        // linkEnable is true only when encType equals "connect" ignoring case, e.g. "CONNECT";
        // null, empty or any other word gives false.
        controlDeviceWifiRequest.data.linkEnable = (StringUtils.notNullNorEmpty(encType) && encType
                .equalsIgnoreCase("connect"));
        controlDeviceWifiRequest.data.password = wifiPwd;
        ControlDeviceWifi.Response controlDeviceWifiResponse = (ControlDeviceWifi.Response) LorrenoApiHelper
                .execute(controlDeviceWifiRequest, requestType);
        if (controlDeviceWifiResponse == null || !"0".equals(controlDeviceWifiResponse.getApiRetCode())) {
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Sets the recording secret key to secure. On code "0" it returns a VerifyEncryptInfo marked
     * valid; otherwise it throws, so a returned object is never invalid.
     */
    @Override
    public VerifyEncryptInfo getEncryptInfo(String deviceSnOrId, String secure, int requestType) throws BusinessException {

        SetRecordSecretKey setRecordSecretKeyRequest = new SetRecordSecretKey();
        setRecordSecretKeyRequest.data.token = getToken();
        setRecordSecretKeyRequest.data.deviceId = deviceSnOrId;
        setRecordSecretKeyRequest.data.secretKey = secure;

        SetRecordSecretKey.Response setRecordSecretKeyResponse = (SetRecordSecretKey.Response) LorrenoApiHelper
                .execute(setRecordSecretKeyRequest, requestType);
        if (setRecordSecretKeyResponse == null || !"0".equals(setRecordSecretKeyResponse.getApiRetCode())) {
            throw new BusinessException(9);
        }

        VerifyEncryptInfo verifyEncryptInfo = new VerifyEncryptInfo();
        verifyEncryptInfo.setValid(true);
        return verifyEncryptInfo;
    }

    /**
     * Overload of the four-argument setDeviceValue: sends secure only as oldSecretKey, leaving
     * secretKey unset, and requires code "0".
     */
    public boolean setDeviceValue(String deviceSnOrId, String secure, int requestType) throws BusinessException {

        SetRecordSecretKey setRecordSecretKeyRequest = new SetRecordSecretKey();
        setRecordSecretKeyRequest.data.token = getToken();
        setRecordSecretKeyRequest.data.deviceId = deviceSnOrId;
        setRecordSecretKeyRequest.data.oldSecretKey = secure;

        SetRecordSecretKey.Response setRecordSecretKeyResponse = (SetRecordSecretKey.Response) LorrenoApiHelper
                .execute(setRecordSecretKeyRequest, requestType);
        if (setRecordSecretKeyResponse == null || !"0".equals(setRecordSecretKeyResponse.getApiRetCode())) {
            throw new BusinessException(9);
        }

        return true;
    }

    /**
     * Changes the recording key from password (old) to secretKey (new); on failure it tries to
     * throw the server's own error code instead of the generic one.
     */
    @Override
    public boolean setEncryptionPassword(String deviceSnOrId, String password, String secretKey, int requestType)
            throws BusinessException {

        SetRecordSecretKey setRecordSecretKeyRequest = new SetRecordSecretKey();
        setRecordSecretKeyRequest.data.token = getToken();
        setRecordSecretKeyRequest.data.deviceId = deviceSnOrId;
        setRecordSecretKeyRequest.data.secretKey = secretKey;
        setRecordSecretKeyRequest.data.oldSecretKey = password;

        SetRecordSecretKey.Response setRecordSecretKeyResponse = (SetRecordSecretKey.Response) LorrenoApiHelper
                .execute(setRecordSecretKeyRequest, requestType);
        if (setRecordSecretKeyResponse == null || !"0".equals(setRecordSecretKeyResponse.getApiRetCode())) {
            // No reply, or a reply without a body, gives BusinessException(9).
            if (setRecordSecretKeyResponse == null || setRecordSecretKeyResponse.getBody() == null) {
                throw new BusinessException(9);
            } else {
                // The raw body is parsed as OpenApiResponse; when it holds a result, its code
                // becomes the exception's code, e.g. a result code of 5 throws
                // BusinessException(5), otherwise it falls through to 9.
                OpenApiResponse body = JsonUtil.parseJSON(setRecordSecretKeyResponse.getBody(),
                        OpenApiResponse.class);
                if (body != null) {
                    if (body.getResult() != null) {
                        throw new BusinessException(body.getResult().getCode());
                    }
                }
                throw new BusinessException(9);
            }
        }

        return true;
    }

    /**
     * Resets the recording key to originalStorePwd; needs return code "0".
     */
    public boolean setDeviceProperty2(String deviceSnOrId, String originalStorePwd, int requestType)
            throws BusinessException {

        ResetRecordSecretKey resetRecordSecretKeyRequest = new ResetRecordSecretKey();
        resetRecordSecretKeyRequest.data.token = getToken();
        resetRecordSecretKeyRequest.data.deviceId = deviceSnOrId;
        resetRecordSecretKeyRequest.data.secretKey = originalStorePwd;

        ResetRecordSecretKey.Response resetRecordSecretKeyResponse = (ResetRecordSecretKey.Response) LorrenoApiHelper
                .execute(resetRecordSecretKeyRequest, requestType);
        if (resetRecordSecretKeyResponse == null || !"0".equals(resetRecordSecretKeyResponse.getApiRetCode())) {
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Reads the by-day time zone settings and converts the data block into SummerTimeInfo; type is
     * the request type.
     */
    public SummerTimeInfo getSummerTime(String deviceSnOrId, int type) throws BusinessException {

        TimeZoneQueryByDay timeZoneQueryByDayRequest = new TimeZoneQueryByDay();
        timeZoneQueryByDayRequest.data.token = getToken();
        timeZoneQueryByDayRequest.data.deviceId = deviceSnOrId;

        TimeZoneQueryByDay.Response timeZoneQueryByDayResponse = (TimeZoneQueryByDay.Response) LorrenoApiHelper
                .execute(timeZoneQueryByDayRequest, type);

        if (timeZoneQueryByDayResponse == null || timeZoneQueryByDayResponse.data == null) {

            throw new BusinessException(9);

        }

        return ResponseConverter.toSummerTimeInfo(timeZoneQueryByDayResponse.data);
    }

    /**
     * Writes the time zone by day with monthWeek as the time zone value; begin and end sun times
     * are sent only when both are non-empty, so one empty value drops both.
     */
    public boolean setPartText(String deviceSnOrId, String areaIndex, String monthWeek, String startTime,
                               String endTime, int type) throws BusinessException {

        TimeZoneConfigByDay timeZoneConfigByDayRequest = new TimeZoneConfigByDay();
        timeZoneConfigByDayRequest.data.token = getToken();
        timeZoneConfigByDayRequest.data.deviceId = deviceSnOrId;
        timeZoneConfigByDayRequest.data.areaIndex = areaIndex;
        timeZoneConfigByDayRequest.data.timeZone = monthWeek;
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            timeZoneConfigByDayRequest.data.beginSunTime = startTime;
            timeZoneConfigByDayRequest.data.endSunTime = endTime;
        }

        TimeZoneConfigByDay.Response timeZoneConfigByDayResponse = (TimeZoneConfigByDay.Response) LorrenoApiHelper
                .execute(timeZoneConfigByDayRequest, type);
        if (timeZoneConfigByDayResponse == null) {
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Week form of setPartText: always sends startTime as begin and weekDay as end, even when they
     * are empty.
     */
    public boolean setPartCode(String deviceSnOrId, String areaIndex, String monthWeek, String startTime, String weekDay,
                               int type) throws BusinessException {


        TimeZoneConfigByWeek timeZoneConfigByWeekRequest = new TimeZoneConfigByWeek();
        timeZoneConfigByWeekRequest.data.token = getToken();
        timeZoneConfigByWeekRequest.data.deviceId = deviceSnOrId;
        timeZoneConfigByWeekRequest.data.areaIndex = areaIndex;
        timeZoneConfigByWeekRequest.data.timeZone = monthWeek;
        timeZoneConfigByWeekRequest.data.beginSunTime = startTime;
        timeZoneConfigByWeekRequest.data.endSunTime = weekDay;

        TimeZoneConfigByWeek.Response timeZoneConfigByWeekResponse = (TimeZoneConfigByWeek.Response) LorrenoApiHelper
                .execute(timeZoneConfigByWeekRequest, type);
        if (timeZoneConfigByWeekResponse == null) {
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Reads the ring type and returns it as an int; only a null reply throws.
     */
    @Override
    public int getChimeType(String deviceSnOrId, int requestType) throws BusinessException {

        OtherRingTypeList otherRingTypeListRequest = new OtherRingTypeList();
        otherRingTypeListRequest.data.token = getToken();
        otherRingTypeListRequest.data.deviceId = deviceSnOrId;

        OtherRingTypeList.Response otherRingTypeListResponse = (OtherRingTypeList.Response) LorrenoApiHelper
                .execute(otherRingTypeListRequest, requestType);

        if (otherRingTypeListResponse == null) {

            throw new BusinessException(9);
        }
        return otherRingTypeListResponse.data.type;
    }

    /**
     * Writes ringMode as the ring type; only a null reply fails.
     */
    @Override
    public boolean setChimeType(String deviceSnOrId, int ringMode, int requestType) throws BusinessException {

        OtherRingTypeNotify otherRingTypeNotifyRequest = new OtherRingTypeNotify();
        otherRingTypeNotifyRequest.data.token = getToken();
        otherRingTypeNotifyRequest.data.deviceId = deviceSnOrId;
        otherRingTypeNotifyRequest.data.type = ringMode;

        OtherRingTypeNotify.Response otherRingTypeNotifyResponse = (OtherRingTypeNotify.Response) LorrenoApiHelper
                .execute(otherRingTypeNotifyRequest, requestType);
        if (otherRingTypeNotifyResponse == null) {
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Binds the device with its safety code on the token route. Success is code "0" or one of the
     * two already-bound codes; the result carries the bind status and empty strings for name,
     * account, save days, stream type and service time.
     */
    @Override
    public DeviceBindResult bindDevice(String deviceId, String deviceSafeCode, String deviceName, String location,
                                       String macAddr, String hardwareVersion, String clientType, String remoteUser, String platSystem,
                                       int requestType) throws BusinessException {

        BindDevice bindDeviceRequest = new BindDevice();
        bindDeviceRequest.data.token = getToken();
        bindDeviceRequest.data.deviceId = deviceId;
        bindDeviceRequest.data.code = deviceSafeCode;

        BindDevice.Response bindDeviceResponse = (BindDevice.Response) LorrenoApiHelper
                .execute(bindDeviceRequest, requestType);
        if (bindDeviceResponse == null) {
            throw new BusinessException(9);
        }
        if (("0".equals(bindDeviceResponse.getApiRetCode()))
                || "DV1003".equals(bindDeviceResponse.getApiRetCode())
                || "DV1001".equals(bindDeviceResponse.getApiRetCode())) {
            DeviceBindResult bindDeviceResult = new DeviceBindResult();
            // "0" leaves the bind status at DeviceBindResult's default, DV1003 gives bindByMe and
            // DV1001 gives bindByOther; any other code throws BusinessException(9).
            if ("DV1003".equals(bindDeviceResponse.getApiRetCode())) {
                bindDeviceResult.setBindStatus("bindByMe");
            } else if ("DV1001".equals(bindDeviceResponse.getApiRetCode())) {
                bindDeviceResult.setBindStatus("bindByOther");
            }
            bindDeviceResult.setDeviceName("");
            bindDeviceResult.setUserAccount("");
            bindDeviceResult.setRecordSaveDays("");
            bindDeviceResult.setStreamType("");
            bindDeviceResult.setServiceTime("");

            return bindDeviceResult;
        } else {
            throw new BusinessException(9);
        }
    }

    /**
     * Reads pre-bind device information; only a null reply fails, and the data block is handed to
     * the converter as it is.
     */
    @Override
    public DeviceAddInfo getDeviceInfoForBind(String deviceSnOrId, int requestType) throws BusinessException {

        BindDeviceInfo bindDeviceInfoRequest = new BindDeviceInfo();
        bindDeviceInfoRequest.data.token = getToken();
        bindDeviceInfoRequest.data.deviceId = deviceSnOrId;

        BindDeviceInfo.Response bindDeviceInfoResponse = (BindDeviceInfo.Response) LorrenoApiHelper
                .execute(bindDeviceInfoRequest, requestType);
        if (bindDeviceInfoResponse == null) {
            throw new BusinessException(9);
        }

        return ResponseConverter.toBindDeviceAddInfo(bindDeviceInfoResponse.data);
    }

    /**
     * Links the listed chime ids to door id; needs return code "0".
     */
    @Override
    public boolean relateChimes(String id, List<String> relatedChimeIdList, int requestType) throws BusinessException {

        DoorbellLinkageAdd doorbellLinkageAdd = new DoorbellLinkageAdd();
        doorbellLinkageAdd.data.token = getToken();
        doorbellLinkageAdd.data.doorId = id;
        doorbellLinkageAdd.data.bellIds = relatedChimeIdList;

        DoorbellLinkageAdd.Response doorbellLinkageAddResponse = (DoorbellLinkageAdd.Response) LorrenoApiHelper
                .execute(doorbellLinkageAdd, requestType);
        if (doorbellLinkageAddResponse == null || !"0".equals(doorbellLinkageAddResponse.getApiRetCode())) {
            throw new BusinessException(9);
        }

        return true;
    }

    /**
     * Removes the listed chime ids from door id; needs return code "0".
     */
    @Override
    public boolean deleteRelateChimes(String id, List<String> deviceIds, int requestType) throws BusinessException {

        DoorbellLinkageDelete doorbellLinkageDelete = new DoorbellLinkageDelete();
        doorbellLinkageDelete.data.token = getToken();
        doorbellLinkageDelete.data.doorId = id;
        doorbellLinkageDelete.data.bellIds = deviceIds;

        DoorbellLinkageDelete.Response doorbellLinkageDeleteResponse = (DoorbellLinkageDelete.Response) LorrenoApiHelper
                .execute(doorbellLinkageDelete, requestType);
        if (doorbellLinkageDeleteResponse == null || !"0".equals(doorbellLinkageDeleteResponse.getApiRetCode())) {
            throw new BusinessException(9);
        }

        return true;
    }

    /**
     * Lists the chimes linked to the door and converts the data block.
     */
    @Override
    public List<RelateChimeInfo> getRelateChimeList(String deviceSnOrId, int requestType) throws BusinessException {

        BellsLinkageList bellsLinkageListRequest = new BellsLinkageList();
        bellsLinkageListRequest.data.token = getToken();
        bellsLinkageListRequest.data.doorId = deviceSnOrId;

        BellsLinkageList.Response bellsLinkageListResponse = (BellsLinkageList.Response) LorrenoApiHelper
                .execute(bellsLinkageListRequest, requestType);
        if (bellsLinkageListResponse == null || bellsLinkageListResponse.data == null) {
            throw new BusinessException(9);
        }

        return ResponseConverter.toRelateChimes(bellsLinkageListResponse.data);
    }

    /**
     * Lists the doors linked to chime id and converts the data block.
     */
    @Override
    public List<DoorInfo> getDoorList(String id, int requestType) throws BusinessException {

        DoorsLinkageList doorsLinkageListRequest = new DoorsLinkageList();
        doorsLinkageListRequest.data.token = getToken();
        doorsLinkageListRequest.data.bellId = id;

        DoorsLinkageList.Response doorsLinkageListResponse = (DoorsLinkageList.Response) LorrenoApiHelper
                .execute(doorsLinkageListRequest, requestType);
        if (doorsLinkageListResponse == null || doorsLinkageListResponse.data == null) {
            throw new BusinessException(9);
        }

        return ResponseConverter.toDoorInfos(doorsLinkageListResponse.data);
    }

    /**
     * Lists the device's ringtones with no relate type or channel, unlike getRingtoneConfig, and
     * converts them to RingsInfo entries.
     */
    @Override
    public List<RingsInfo> getRingsList(String deviceSnOrId, int requestType) throws BusinessException {

        ListDoorbellMusic listDoorbellMusicRequest = new ListDoorbellMusic();
        listDoorbellMusicRequest.data.token = getToken();
        listDoorbellMusicRequest.data.deviceId = deviceSnOrId;

        ListDoorbellMusic.Response listDoorbellMusicResponse = (ListDoorbellMusic.Response) LorrenoApiHelper
                .execute(listDoorbellMusicRequest, requestType);
        if (listDoorbellMusicResponse == null || listDoorbellMusicResponse.data == null) {
            throw new BusinessException(9);
        }

        return ResponseConverter.toRingsInfos(listDoorbellMusicResponse.data);
    }

    /**
     * Selects ringtone ringId with the relate type fixed to "device"; needs return code "0".
     */
    @Override
    public boolean setRing(String deviceSnOrId, int ringId, int requestType) throws BusinessException {

        SetDoorbellMusic setDoorbellMusicRequest = new SetDoorbellMusic();
        setDoorbellMusicRequest.data.token = getToken();
        setDoorbellMusicRequest.data.deviceId = deviceSnOrId;
        setDoorbellMusicRequest.data.index = ringId;
        setDoorbellMusicRequest.data.relateType = "device";

        SetDoorbellMusic.Response setDoorbellMusicResponse = (SetDoorbellMusic.Response) LorrenoApiHelper
                .execute(setDoorbellMusicRequest, requestType);
        if (setDoorbellMusicResponse == null || !"0".equals(setDoorbellMusicResponse.getApiRetCode())) {
            throw new BusinessException(9);
        }

        return true;
    }

    /**
     * Reads the ring volume and returns its percent value.
     */
    @Override
    public int getIntSetting(String deviceSnOrId, int requestType) throws BusinessException {

        GetDoorbellMusicVolume getDoorbellMusicVolumeequest = new GetDoorbellMusicVolume();
        getDoorbellMusicVolumeequest.data.token = getToken();
        getDoorbellMusicVolumeequest.data.deviceId = deviceSnOrId;

        GetDoorbellMusicVolume.Response getDoorbellMusicVolumeResponse = (GetDoorbellMusicVolume.Response) LorrenoApiHelper
                .execute(getDoorbellMusicVolumeequest, requestType);
        if (getDoorbellMusicVolumeResponse == null || getDoorbellMusicVolumeResponse.data == null) {
            throw new BusinessException(9);
        }

        return getDoorbellMusicVolumeResponse.data.percent;
    }

    /**
     * Writes volumnLevel as the ring volume percent; needs return code "0".
     */
    @Override
    public boolean checkDeviceStatus(String deviceSnOrId, int volumnLevel, int requestType) throws BusinessException {

        SetDoorbellMusicVolume setDoorbellMusicVolumeRequest = new SetDoorbellMusicVolume();
        setDoorbellMusicVolumeRequest.data.token = getToken();
        setDoorbellMusicVolumeRequest.data.deviceId = deviceSnOrId;
        setDoorbellMusicVolumeRequest.data.percent = volumnLevel;

        SetDoorbellMusicVolume.Response setDoorbellMusicVolumeResponse = (SetDoorbellMusicVolume.Response) LorrenoApiHelper
                .execute(setDoorbellMusicVolumeRequest, requestType);
        if (setDoorbellMusicVolumeResponse == null || !"0".equals(setDoorbellMusicVolumeResponse.getApiRetCode())) {
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Sends a test ring with chimeType as a decimal index string to the listed bell ids; needs
     * return code "0".
     */
    @Override
    public boolean testBellRing(int chimeType, List<String> deviceGroupList, int requestType)
            throws BusinessException {

        DoorbellsTestRing doorbellsTestRingRequest = new DoorbellsTestRing();
        doorbellsTestRingRequest.data.token = getToken();
        doorbellsTestRingRequest.data.index = String.valueOf(chimeType);
        doorbellsTestRingRequest.data.bellIds = deviceGroupList;

        DoorbellsTestRing.Response doorbellsTestRingResponse = (DoorbellsTestRing.Response) LorrenoApiHelper
                .execute(doorbellsTestRingRequest, requestType);
        if (doorbellsTestRingResponse == null || !"0".equals(doorbellsTestRingResponse.getApiRetCode())) {
            throw new BusinessException(9);
        }

        return true;
    }

    /**
     * Changes the device user's password from oldPwd to newPwd on the token route; needs return
     * code "0".
     */
    @Override
    public boolean modifyDevicePassword(String deviceId, String userId, String oldPwd, String newPwd, int requestType)
            throws BusinessException {

        ModifyDevicePwd modifyDevicePwdRequest = new ModifyDevicePwd();

        modifyDevicePwdRequest.data.token = getToken();
        modifyDevicePwdRequest.data.deviceId = deviceId;
        modifyDevicePwdRequest.data.username = userId;
        modifyDevicePwdRequest.data.newPwd = newPwd;
        modifyDevicePwdRequest.data.oldPwd = oldPwd;
        ModifyDevicePwd.Response modifyDevicePwdResponse = (ModifyDevicePwd.Response) LorrenoApiHelper
                .execute(modifyDevicePwdRequest, requestType);
        if (modifyDevicePwdResponse == null || !"0".equals(modifyDevicePwdResponse.getApiRetCode())) {
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Shares device deviceId with the first account in deviceInfo and returns the userId from the
     * reply; only a null reply throws.
     */
    @Override
    public String shareDevice(String userAuthCode, String bindCode, String deviceId, String type, List<ShareInfo> deviceInfo, int requestType)
            throws BusinessException {

        SetShareDevice setShareDeviceRequest = new SetShareDevice();
        setShareDeviceRequest.data.deviceCode = deviceId;
        // Only the first ShareInfo is read, so the list must hold at least one entry; an empty
        // list throws IndexOutOfBoundsException here.
        setShareDeviceRequest.data.account = deviceInfo.get(0).getAccount();
        // 设置分享参数
        if (!TextUtils.isEmpty(deviceInfo.get(0).getOperateType())
                && ("1".equals(deviceInfo.get(0).getOperateType())
                || "2".equals(deviceInfo.get(0).getOperateType()) || "3".equals(deviceInfo.get(0).getOperateType()))) {
            // Operate types "1", "2" and "3" carry the entry's end time and functions; anything
            // else, empty included, is sent as "0" with empty functions and no end time.
            setShareDeviceRequest.data.operateType = deviceInfo.get(0).getOperateType();
            setShareDeviceRequest.data.endTime = deviceInfo.get(0).getEndTime();
            setShareDeviceRequest.data.functions = deviceInfo.get(0).getFunctions();
        } else {
            setShareDeviceRequest.data.operateType = "0";
            setShareDeviceRequest.data.functions = "";
        }

        try {
            // userAuthCode and bindCode are encrypted against deviceId as the device name and
            // password; on an encoding failure the request goes out without the field that failed.
            setShareDeviceRequest.data.devName = LorrenoApiHelper.encryptContent(userAuthCode, deviceId);
            setShareDeviceRequest.data.devPassword = LorrenoApiHelper.encryptContent(bindCode, deviceId);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }

        SetShareDevice.Response setShareDeviceResponse = (SetShareDevice.Response) CloudClient.getInstance()
                .execute(setShareDeviceRequest, requestType);
        if (setShareDeviceResponse == null) {
            throw new BusinessException(9);
        }

        return setShareDeviceResponse.data.userId;
    }

    /**
     * Removes sharing of device deviceId for the accounts listed in windowId, identified by user
     * id; only a null reply fails.
     */
    @Override
    public boolean configDeviceShare(String deviceId, String windowIds, List<ShareInfo> windowId, int requestType)
            throws BusinessException {

        DeleteShareDevice deleteShareDeviceRequest = new DeleteShareDevice();
        deleteShareDeviceRequest.data.deviceCode = deviceId;

        // 解除关系的类型
        deleteShareDeviceRequest.data.accountType = "userId";

        // 解除的参数
        if (windowId != null && !windowId.isEmpty()) {
            // Accounts are comma-joined: ["u1", "u2", "u3"] gives "u1,u2,u3"; an empty account at
            // the front is overwritten by the next one, so ["", "u2"] gives "u2".
            String accounts = "";
            for (ShareInfo shareDeviceInfo : windowId) {
                if (TextUtils.isEmpty(accounts)) {
                    accounts = shareDeviceInfo.getAccount();
                } else {
                    accounts = accounts + "," + shareDeviceInfo.getAccount();
                }
            }
            deleteShareDeviceRequest.data.account = accounts;
        }

        // 解绑关系的类型
        if (windowId != null && !windowId.isEmpty()) {
            // Operate type and reason come only from the first entry; an empty type becomes "0",
            // and the reason is sent only when non-empty.
            deleteShareDeviceRequest.data.operateType = TextUtils.isEmpty(windowId.get(0).getOperateType()) ? "0"
                    : windowId.get(0).getOperateType();
            if (!TextUtils.isEmpty(windowId.get(0).getCancelReason())) {
                deleteShareDeviceRequest.data.reason = windowId.get(0).getCancelReason();
            }
        } else {
            deleteShareDeviceRequest.data.operateType = "0";
        }

        DeleteShareDevice.Response deleteShareDeviceResponse = (DeleteShareDevice.Response) CloudClient.getInstance()
                .execute(deleteShareDeviceRequest, requestType);
        if (deleteShareDeviceResponse == null) {
            throw new BusinessException(9);
        }

        return true;
    }

    /**
     * Reads the sharing information of device deviceId, which is sent in the deviceCode field, and
     * converts the data block.
     */
    @Override
    public DeviceShareInfo getDeviceShare(String deviceId, String deviceCode, int requestType) throws BusinessException {

        GetDeviceSharedInfo getDeviceSharedInfoRequest = new GetDeviceSharedInfo();
        getDeviceSharedInfoRequest.data.deviceCode = deviceId;

        GetDeviceSharedInfo.Response getDeviceSharedInfoResponse = (GetDeviceSharedInfo.Response) CloudClient.getInstance()
                .execute(getDeviceSharedInfoRequest, requestType);
        if (getDeviceSharedInfoResponse == null) {
            throw new BusinessException(9);
        }

        return ResponseConverter.toDeviceShareInfo(getDeviceSharedInfoResponse.data);
    }

    /**
     * Reads the version information for one device, whose id is sent in the deviceIds field, and
     * converts the data block.
     */
    @Override
    public UpgradeInfo queryUpgradeInfo(String deviceSnOrId, int requestType) throws BusinessException {

        DeviceVersionList deviceSoftVerListRequest = new DeviceVersionList();
        deviceSoftVerListRequest.data.token = getToken();
        deviceSoftVerListRequest.data.deviceIds = deviceSnOrId;

        DeviceVersionList.Response deviceSoftVerListResponse = (DeviceVersionList.Response) LorrenoApiHelper
                .execute(deviceSoftVerListRequest, requestType);
        if (deviceSoftVerListResponse == null || deviceSoftVerListResponse.data == null) {

            throw new BusinessException(9);
        }

        return ResponseConverter.toUpgradeInfo(deviceSoftVerListResponse.data);
    }

    /**
     * Starts the device upgrade on the token route; needs return code "0".
     */
    @Override
    public boolean upgradeDevice(String deviceSnOrId, String deviceType, int requestType)
            throws BusinessException {

        UpgradeDevice upgradeDeviceRequest = new UpgradeDevice();
        upgradeDeviceRequest.data.token = getToken();
        upgradeDeviceRequest.data.deviceId = deviceSnOrId;

        UpgradeDevice.Response upgradeDeviceResponse = (UpgradeDevice.Response) LorrenoApiHelper
                .execute(upgradeDeviceRequest, requestType);
        if (upgradeDeviceResponse == null || !"0".equals(upgradeDeviceResponse.getApiRetCode())) {

            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Reads the device upgrade progress and copies percent and status into UpgradeStatusInfo.
     */
    @Override
    public UpgradeStatusInfo queryUpgradeStatus(String deviceSnOrId, int requestType) throws BusinessException {

        UpgradeProcessDevice upgradeProcessDeviceRequest = new UpgradeProcessDevice();
        upgradeProcessDeviceRequest.data.token = getToken();
        upgradeProcessDeviceRequest.data.deviceId = deviceSnOrId;

        UpgradeProcessDevice.Response upgradeProcessDeviceResponse = (UpgradeProcessDevice.Response) LorrenoApiHelper
                .execute(upgradeProcessDeviceRequest, requestType);
        if (upgradeProcessDeviceResponse == null || upgradeProcessDeviceResponse.data == null) {
            throw new BusinessException(9);
        }
        UpgradeStatusInfo upgradeStatusInfo = new UpgradeStatusInfo();
        upgradeStatusInfo.setPercent(upgradeProcessDeviceResponse.data.percent);
        upgradeStatusInfo.setStatus(upgradeProcessDeviceResponse.data.status);
        return upgradeStatusInfo;
    }

    /**
     * Same as queryUpgradeStatus for a sub-device: deviceSn is sent as sn, and percent and status
     * are copied the same way.
     */
    @Override
    public UpgradeStatusInfo queryUpgradeStatusByUser(String deviceSnOrId, String deviceSn, int requestType)
            throws BusinessException {

        RemoteDeviceUpgradeProgressGet remoteDeviceUpgradeProgressGetRequest = new RemoteDeviceUpgradeProgressGet();
        remoteDeviceUpgradeProgressGetRequest.data.token = getToken();
        remoteDeviceUpgradeProgressGetRequest.data.deviceId = deviceSnOrId;
        remoteDeviceUpgradeProgressGetRequest.data.sn = deviceSn;

        RemoteDeviceUpgradeProgressGet.Response remoteDeviceUpgradeProgressGetResponse = (RemoteDeviceUpgradeProgressGet.Response) LorrenoApiHelper
                .execute(remoteDeviceUpgradeProgressGetRequest, requestType);
        if (remoteDeviceUpgradeProgressGetResponse == null
                || remoteDeviceUpgradeProgressGetResponse.data == null) {
            throw new BusinessException(9);
        }
        UpgradeStatusInfo upgradeStatusInfo = new UpgradeStatusInfo();
        upgradeStatusInfo.setPercent(remoteDeviceUpgradeProgressGetResponse.data.percent);
        upgradeStatusInfo.setStatus(remoteDeviceUpgradeProgressGetResponse.data.status);
        return upgradeStatusInfo;
    }

    /**
     * Unbinds the device on the token route; only a null reply fails.
     */
    @Override
    public boolean unbindDevice(String deviceSnOrId, String deviceId, int requestType) throws BusinessException {

        UnBindDevice unBindDeviceRequest = new UnBindDevice();
        unBindDeviceRequest.data.token = getToken();
        unBindDeviceRequest.data.deviceId = deviceSnOrId;

        UnBindDevice.Response unBindDeviceResponse = (UnBindDevice.Response) LorrenoApiHelper
                .execute(unBindDeviceRequest, requestType);
        if (unBindDeviceResponse == null) {

            throw new BusinessException(9);
        }

        return true;
    }

    /**
     * Requests one page of the user's devices on the token route. Arguments map by position:
     * messageId becomes bindId, begin becomes limit, end becomes type, replyCmd becomes
     * needApInfo, and length is the request type.
     */
    @Override
    public List<DHDeviceLite> queryDeviceLites(List<Boolean> errorFlag, long messageId, int begin, String end,
                                            String replyCmd, int length) throws BusinessException {

        DeviceOpenList deviceOpenListRequest = new DeviceOpenList();
        deviceOpenListRequest.data.token = getToken();
        deviceOpenListRequest.data.bindId = String.valueOf(messageId);
        deviceOpenListRequest.data.limit = String.valueOf(begin);
        deviceOpenListRequest.data.type = end;
        deviceOpenListRequest.data.needApInfo = replyCmd;

        DeviceOpenList.Response deviceOpenListResponse = (DeviceOpenList.Response) LorrenoApiHelper
                .execute(deviceOpenListRequest, length);
        if (deviceOpenListResponse == null || deviceOpenListResponse.data == null) {

            throw new BusinessException(9);
        }
        // errorFlag is an out-parameter: true is appended only when the code is "0" and nothing is
        // added otherwise, so the list must be mutable and callers check for the added entry.
        if ("0".equals(deviceOpenListResponse.getApiRetCode())) {
            LogHelper.d("blue", "DCloud deviceBasicListPageGet reqResult set true", null);
            errorFlag.add(true);
        }
        return ResponseConverter.toDeviceLites(deviceOpenListResponse.data);
    }

    /**
     * Requests details for every device in deviceList, one element each with its id and channel
     * ids, and converts the data block.
     */
    @Override
    public DeviceAndChannelEntityList getDeviceAndChannelList(List<DHDeviceLite> deviceList, int requestType)
            throws BusinessException {

        DeviceOpenDetailList deviceOpenDetailListRequest = new DeviceOpenDetailList();
        deviceOpenDetailListRequest.data.token = getToken();

        List<DeviceOpenDetailList.RequestData.DeviceListElement> deviceOpenDetailList = new ArrayList<DeviceOpenDetailList.RequestData.DeviceListElement>();
        DeviceOpenDetailList.RequestData.DeviceListElement deviceListElement;
        for (DHDeviceLite dhDeviceLite : deviceList) {
            deviceListElement = new DeviceOpenDetailList.RequestData.DeviceListElement();
            deviceListElement.deviceId = dhDeviceLite.getDeviceId();
            deviceListElement.channelList = dhDeviceLite.getChannelIds();

            deviceOpenDetailList.add(deviceListElement);
        }

        deviceOpenDetailListRequest.data.deviceList = deviceOpenDetailList;

        DeviceOpenDetailList.Response deviceOpenDetailListResponse = (DeviceOpenDetailList.Response) LorrenoApiHelper
                .execute(deviceOpenDetailListRequest, requestType);
        if (deviceOpenDetailListResponse == null || deviceOpenDetailListResponse.data == null) {
            throw new BusinessException(9);
        }
        // A second token lookup is passed to the converter, reading the current user again rather
        // than reusing the token already placed in the request.
        return ResponseConverter.deviceEntitiesFromOpenDetail(deviceOpenDetailListResponse.data, getToken());
    }
}
