/*
 * Converts API response objects from the user, device, gateway and message services into the app's
 * own entity types, using only static methods. Most methods create a fresh entity, copy fields
 * across one by one, and map nested lists element by element. Several return an empty object or
 * list when the input is null or empty. A few do more than convert: toUpgradedUserInfo stores the
 * new token, session and user in the providers reached through ProviderRouter.
 * deviceEntitiesFromOpenDetail decrypts each device's play code and encrypts its password with the
 * current user token. The latest-alarm converters read channel names from the channel cache.
 */
package com.mm.android.cloud;

import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.telberen.client.api.cloud.message.GetDCloudDeviceAlarmMessage;
import com.telberen.client.api.cloud.message.GetDCloudDeviceLatestAlarmMessage;
import com.telberen.client.api.cloud.message.GetDCloudSystemMessageList;
import com.telberen.client.api.cloud.message.GetDCloudUserLatestMessage;
import com.telberen.client.api.dclouddms.alarmgateway.GetCellular;
import com.telberen.client.api.dclouddms.alarmgateway.GetWifiList;
import com.telberen.client.api.dclouddms.alarmgateway.GetWiredNetwork;
import com.telberen.client.api.dclouddms.alarmgateway.SetAllAreaAlarmMode;
import com.telberen.client.api.dclouddms.alarmgatewayview.GetAccessoryStatus;
import com.telberen.client.api.dclouddms.alarmgatewayview.GetAddApInfo;
import com.telberen.client.api.dclouddms.alarmgatewayview.GetAllAreaRoomInfo;
import com.telberen.client.api.dclouddms.alarmgatewayview.GetApUpgradeProgress;
import com.telberen.client.api.dclouddms.alarmgatewayview.GetCommunicationList;
import com.telberen.client.api.dclouddms.alarmgatewayview.GetListInfo;
import com.telberen.client.api.dclouddms.alarmgatewayview.GetOneNetworkInfo;
import com.telberen.client.api.dclouddms.alarmgatewayview.GetScenseMode;
import com.telberen.client.api.dclouddms.alarmgatewayview.GetSmartDevInfo;
import com.telberen.client.api.dclouduser.abnormal.AbnormalDetails;
import com.telberen.client.api.dclouduser.abnormal.AbnormalList;
import com.telberen.client.api.dclouduser.account.AccountUpGrade;
import com.telberen.client.api.dclouduser.account.GetTokenAndLogin;
import com.telberen.client.api.dclouduser.account.Login;
import com.telberen.client.api.dclouduser.help.GetKeywordQueryNum;
import com.telberen.client.api.dclouduser.info.UploadImage;
import com.telberen.client.api.dclouduser.share.GetDeviceSharedInfo;
import com.telberen.client.api.dclouduseroperate.reminder.MessagePush;
import com.lorreno.opensdk.LCOpenSDK_Api;
import com.lorreno.opensdk.api.bean.AlarmMessageList;
import com.lorreno.opensdk.api.bean.BellsLinkageList;
import com.lorreno.opensdk.api.bean.BindDeviceInfo;
import com.lorreno.opensdk.api.bean.CurrentDeviceWifi;
import com.lorreno.opensdk.api.bean.DeviceAbilityEnableQuery;
import com.lorreno.opensdk.api.bean.DeviceOpenDetailList;
import com.lorreno.opensdk.api.bean.DeviceOpenList;
import com.lorreno.opensdk.api.bean.DeviceVersionList;
import com.lorreno.opensdk.api.bean.DoorsLinkageList;
import com.lorreno.opensdk.api.bean.GetLatestAlarmMessage;
import com.lorreno.opensdk.api.bean.LightGearList;
import com.lorreno.opensdk.api.bean.LightTimeGet;
import com.lorreno.opensdk.api.bean.LightWorkModeList;
import com.lorreno.opensdk.api.bean.ListDoorbellMusic;
import com.lorreno.opensdk.api.bean.PirSensitivityList;
import com.lorreno.opensdk.api.bean.QueryLocalRecords;
import com.lorreno.opensdk.api.bean.SearchLightTimeSectionGet;
import com.lorreno.opensdk.api.bean.TimeZoneQueryByDay;
import com.lorreno.opensdk.api.bean.UnBindDeviceInfo;
import com.lorreno.opensdk.api.bean.WifiAround;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.entity.ChannelsElement;
import com.mm.android.mobilecommon.entity.GearInfo;
import com.mm.android.mobilecommon.entity.HelperSearchResultWrap;
import com.mm.android.mobilecommon.entity.LightTimeSectionInfo;
import com.mm.android.mobilecommon.entity.PIRAreaInfo;
import com.mm.android.mobilecommon.entity.RecReqParams;
import com.mm.android.mobilecommon.entity.RecordInfo;
import com.mm.android.mobilecommon.entity.ResponseMapInfo;
import com.mm.android.mobilecommon.entity.RestApiUtil;
import com.mm.android.mobilecommon.entity.SummerTimeInfo;
import com.mm.android.mobilecommon.entity.TimeSlice;
import com.mm.android.mobilecommon.entity.UniChannelInfo;
import com.mm.android.mobilecommon.entity.alarmbox.SimInfoBean;
import com.mm.android.mobilecommon.entity.arc.ArcDeviceInfo;
import com.mm.android.mobilecommon.entity.arc.ArcGetAccessoryStatus;
import com.mm.android.mobilecommon.entity.arc.ArcPartInfo;
import com.mm.android.mobilecommon.entity.arc.ArcPartUpgrade;
import com.mm.android.mobilecommon.entity.arc.ArcPhoneBean;
import com.mm.android.mobilecommon.entity.arc.ArcSIMNetWorkBean;
import com.mm.android.mobilecommon.entity.arc.ArcTimeDefenceBean;
import com.mm.android.mobilecommon.entity.arc.ArcWifiNetWorkBean;
import com.mm.android.mobilecommon.entity.arc.ArcWiredNetWorkBean;
import com.mm.android.mobilecommon.entity.arc.AreaRoomBean;
import com.mm.android.mobilecommon.entity.arc.mode.ArcSetModeBean;
import com.mm.android.mobilecommon.entity.arc.mode.DetailElement;
import com.mm.android.mobilecommon.entity.arc.mode.DeviceFaultElement;
import com.mm.android.mobilecommon.entity.arc.mode.ZoneAbnormalElement;
import com.mm.android.mobilecommon.entity.cloud.AlarmPartEntity;
import com.mm.android.mobilecommon.entity.cloud.ChannelEntity;
import com.mm.android.mobilecommon.entity.cloud.DeviceAndChannelEntityList;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.device.DHDeviceLite;
import com.mm.android.mobilecommon.entity.deviceadd.Channel;
import com.mm.android.mobilecommon.entity.deviceadd.DeviceAddInfo;
import com.mm.android.mobilecommon.entity.doorbell.DoorInfo;
import com.mm.android.mobilecommon.entity.doorbell.RelateChimeInfo;
import com.mm.android.mobilecommon.entity.doorbell.RingsInfo;
import com.mm.android.mobilecommon.entity.main.UpdatePlatformInfo;
import com.mm.android.mobilecommon.entity.message.BreakMessageInfo;
import com.mm.android.mobilecommon.entity.message.BreakMsgBean;
import com.mm.android.mobilecommon.entity.message.UniAlarmMessageInfo;
import com.mm.android.mobilecommon.entity.message.UniChannelLatestMessageInfo;
import com.mm.android.mobilecommon.entity.message.UniPushCenterMessageInfo;
import com.mm.android.mobilecommon.entity.message.UniSystemMessageInfo;
import com.mm.android.mobilecommon.entity.share.DeviceShareInfo;
import com.mm.android.mobilecommon.entity.share.ShareFriendInfo;
import com.mm.android.mobilecommon.entity.things.UpgradeInfo;
import com.mm.android.mobilecommon.entity.things.UpgradeStatusInfo;
import com.mm.android.mobilecommon.entity.user.AbilityStatusInfo;
import com.mm.android.mobilecommon.entity.user.UniAccountUniversalInfo;
import com.mm.android.mobilecommon.entity.user.UniUserInfo;
import com.mm.android.mobilecommon.entity.user.UploadImageBean;
import com.mm.android.mobilecommon.entity.wifi.CurWifiInfo;
import com.mm.android.mobilecommon.entity.wifi.WifiConfig;
import com.mm.android.mobilecommon.entity.wifi.WifiInfo;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.nosaas.oem.OEMMoudle;
import com.mm.android.mobilecommon.utils.CommonHelper;
import com.mm.android.mobilecommon.utils.LogUtil;
import com.mm.android.mobilecommon.utils.TimeUtils;
import com.mm.easy4IpApi.Easy4IpComponentApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields, so its converters can be called in any order and from any caller; state outside
 * this class is touched only through ProviderRouter in toUpgradedUserInfo,
 * deviceEntitiesFromOpenDetail and the two latest-alarm converters.
 */
public class ResponseConverter {
    /**
     * Builds the user from a password login response, copying account fields, avatar URL and MD5,
     * and config. The user type starts at 0 and stays 0 only when the account has no third-party
     * accounts. The thirdAccounts list is iterated directly, so it must be non-null.
     */
    public static UniUserInfo toLoginUserInfo(Login.Response response) {
        UniUserInfo info = new UniUserInfo();
        info.setUserType(0);
        Login.ResponseData data = response.data;
        info.setUserId(data.userId);
        info.setPhone(data.phone);
        info.setEntryUrl(data.entryUrl);
        info.setCountry(data.country);
        info.setEmail(data.email);
        info.setNickName(data.nickname);
        info.setOpenUserId(data.openUserId);
        info.setOpenUserToken(data.openUserToken);
        UniUserInfo.UserIcon icon = new UniUserInfo.UserIcon();
        icon.avatarUrl = data.avatarUrl;
        icon.avatarMD5 = data.avatarMD5;
        info.setUserIcon(icon);
        info.setConfig(data.config);
        // Each account overwrites the user type, so the last one decides. An account whose type
        // equals ThirdAccountType.Weixin gives type 2 and any other type gives 1. For example,
        // that account followed by one of another type leaves both names set and type 1.
        for (Login.ResponseData.ThirdAccountsElement thirdAccount : data.thirdAccounts) {
            if (TextUtils.equals(thirdAccount.type, UniAccountUniversalInfo.ThirdAccountType.Weixin.type)) {
                info.setWeixinName(thirdAccount.nickname);
                info.setUserType(2);
            } else {
                info.setFacebookName(thirdAccount.nickname);
                info.setUserType(1);
            }
        }
        return info;
    }

    /**
     * Maps a token login response. Its account fields sit under loginInfo, while username, token
     * and session id sit at the top level of data.
     */
    public static UniUserInfo toTokenLoginUserInfo(GetTokenAndLogin.Response response) throws BusinessException {
        // A non-empty failNum is treated as failure: it is raised as BusinessException code 22001
        // with failNum as the message, before any user object is built.
        if (!TextUtils.isEmpty(response.data.failNum)) {
            throw new BusinessException(22001, response.data.failNum);
        }
        UniUserInfo info = new UniUserInfo();
        info.setUserType(0);
        GetTokenAndLogin.ResponseData data = response.data;
        info.setUserId(data.loginInfo.userId);
        info.setPhone(data.loginInfo.phone);
        info.setEntryUrl(data.loginInfo.entryUrl);
        info.setCountry(data.loginInfo.country);
        info.setEmail(data.loginInfo.email);
        info.setNickName(data.loginInfo.nickname);
        info.setOpenUserId(data.loginInfo.openUserId);
        info.setOpenUserToken(data.loginInfo.openUserToken);
        UniUserInfo.UserIcon icon = new UniUserInfo.UserIcon();
        icon.avatarUrl = data.loginInfo.avatarUrl;
        icon.avatarMD5 = data.loginInfo.avatarMD5;
        info.setUserIcon(icon);
        info.setConfig(data.loginInfo.config);
        // These three top-level values are set only by this converter; toLoginUserInfo leaves them
        // at their defaults.
        info.setUsername(data.username);
        info.setToken(data.token);
        info.setSessionId(data.sessionId);
        // Same account-type rule as toLoginUserInfo: the last third-party account decides the type.
        for (GetTokenAndLogin.ResponseData.LoginInfo.ThirdAccountsElement thirdAccount : data.loginInfo.thirdAccounts) {
            if (TextUtils.equals(thirdAccount.type, UniAccountUniversalInfo.ThirdAccountType.Weixin.type)) {
                info.setWeixinName(thirdAccount.nickname);
                info.setUserType(2);
            } else {
                info.setFacebookName(thirdAccount.nickname);
                info.setUserType(1);
            }
        }
        return info;
    }

    /**
     * Builds the user from an account upgrade response with the same account and avatar fields as
     * toLoginUserInfo. It sets no config and reads no third-party accounts, so the type stays 0.
     * It also installs the new session as a side effect, so calling it changes the current login
     * state, not just the returned object.
     */
    public static UniUserInfo toUpgradedUserInfo(AccountUpGrade.Response response) {
        UniUserInfo info = new UniUserInfo();
        info.setUserType(0);
        AccountUpGrade.ResponseData data = response.data;
        info.setUserId(data.userId);
        info.setPhone(data.phone);
        info.setEntryUrl(data.entryUrl);
        info.setCountry(data.country);
        info.setEmail(data.email);
        info.setNickName(data.nickname);
        info.setOpenUserId(data.openUserId);
        info.setOpenUserToken(data.openUserToken);
        UniUserInfo.UserIcon icon = new UniUserInfo.UserIcon();
        icon.avatarUrl = data.avatarUrl;
        icon.avatarMD5 = data.avatarMD5;
        info.setUserIcon(icon);
        // The token key is the username with the literal prefix token/. For example, username abc
        // gives the key token/abc. The same key and token value are handed to both providers
        // below.
        String s_token = "token/" + data.username;
        String t_token = data.token;
        String sessionToken = data.sessionId;
        // The user provider first receives the app provider's config. The key and token are then
        // saved and set on it, followed by the session id and this user object. Finally the app
        // provider saves its own copy of the token.
        ProviderRouter.getUserProvider().setAppConfig(ProviderRouter.getAppProvider().getAppConfig());
        ProviderRouter.getUserProvider().saveToken(s_token, t_token);
        ProviderRouter.getUserProvider().setToken(s_token, t_token);
        ProviderRouter.getUserProvider().setSessionId(sessionToken);
        ProviderRouter.getUserProvider().setUserInfo(info);
        ProviderRouter.getAppProvider().saveToken(s_token, t_token);
        return info;
    }

    /**
     * Maps the lookup result for a device that is not yet bound. Fields are copied as they are,
     * except ability and channel count, which are normalized first.
     */
    public static DeviceAddInfo toUnbindDeviceAddInfo(UnBindDeviceInfo.ResponseData data) {
        DeviceAddInfo info = new DeviceAddInfo();
        info.setDeviceExist(data.deviceExist);
        info.setBindStatus(data.bindStatus);
        info.setAccessType(data.accessType);
        info.setStatus(data.status);
        info.setDeviceModel(data.deviceModel);
        info.setModelName(data.modelName);
        info.setCatalog(data.catalog);
        // Square brackets are stripped anywhere in the ability text, so [A,B] becomes A,B. A null
        // or empty ability becomes the empty string rather than null.
        info.setAbility(!TextUtils.isEmpty(data.ability) ? data.ability.replaceAll("[\\[\\]]", "") : "");
        info.setType(data.type);
        int channelCount = 0;
        // channelNum arrives as text. Empty text, or a value that Integer.parseInt rejects, leaves
        // the count at 0; the parse error is only printed, never rethrown.
        if (!TextUtils.isEmpty(data.channelNum)) {
            try {
                channelCount = Integer.parseInt(data.channelNum);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        info.setChannelNum(channelCount);
        info.setPort(data.port);
        return info;
    }

    /**
     * Maps a bound device's details. A null data gives an empty DeviceAddInfo rather than null, so
     * callers always get an object.
     */
    public static DeviceAddInfo toBindDeviceAddInfo(BindDeviceInfo.ResponseData data) {
        DeviceAddInfo info = new DeviceAddInfo();
        if (data == null) {
            return info;
        }
        String abi = data.ability;
        // Same bracket stripping as toUnbindDeviceAddInfo: [A,B] becomes A,B, and a null or empty
        // ability becomes the empty string.
        info.setAbility(!TextUtils.isEmpty(abi) ? abi.replaceAll("[\\[\\]]", "") : "");
        // channels is assigned only when the response has at least one channel. An empty or null
        // list leaves the info's channels at whatever default DeviceAddInfo gives it.
        if (data.channels != null && data.channels.size() > 0) {
            ArrayList<Channel> tmp_c = new ArrayList<>();
            for (int i_c = 0; i_c < data.channels.size(); i_c++) {
                Channel cc = new Channel();
                cc.ability = data.channels.get(i_c).channelAbility;
                cc.channelId = data.channels.get(i_c).channelId;
                cc.channelName = data.channels.get(i_c).channelName;
                tmp_c.add(cc);
            }
            info.channels = tmp_c;
        }
        info.setChannelNum(data.channelNum);
        return info;
    }

    /**
     * Flattens each listed device into a DHDeviceLite that holds its bind id, device id, and
     * comma-joined channel and AP id strings. A null data or empty device list gives an empty
     * list.
     */
    public static List<DHDeviceLite> toDeviceLites(DeviceOpenList.ResponseData data) {
        List<DHDeviceLite> riseList = new ArrayList<>();
        if (data == null || data.deviceList == null || data.deviceList.size() == 0) {
            return riseList;
        }
        for (DeviceOpenList.ResponseData.DeviceListElement element : data.deviceList) {
            DHDeviceLite dev = new DHDeviceLite();
            dev.setBindId(element.bindId);
            dev.setDeviceId(element.deviceId);
            StringBuilder builder = new StringBuilder();
            int channelCount = 0;
            // The separator is added only while the counter is below the list size, so there is
            // never a trailing comma. Channel ids 0, 1 and 2 produce 0,1,2, a single id produces
            // just that id, and an empty list produces the empty string. Both channels and aplist
            // are iterated directly, so each must be non-null.
            for (DeviceOpenList.ResponseData.DeviceListElement.ChannelsElement channel : element.channels) {
                channelCount++;
                builder.append(String.valueOf(channel.channelId));
                if (channelCount < element.channels.size()) {
                    builder.append(",");
                }
            }
            dev.setChannelIds(builder.toString());
            StringBuilder apBuilder = new StringBuilder();
            int apCount = 0;
            for (DeviceOpenList.ResponseData.DeviceListElement.AplistElement ap : element.aplist) {
                apCount++;
                apBuilder.append(ap.apId);
                if (apCount < element.aplist.size()) {
                    apBuilder.append(",");
                }
            }
            dev.setApIds(apBuilder.toString());
            riseList.add(dev);
        }
        return riseList;
    }

    /**
     * Builds device and channel entities for every device in the list. str is the key passed to
     * decryptPlayCode together with each device's id and playToken. The decrypted text is read as
     * JSON holding the login name, password, stream port and encryption mode.
     */
    public static DeviceAndChannelEntityList deviceEntitiesFromOpenDetail(DeviceOpenDetailList.ResponseData data, String str) {
        DeviceAndChannelEntityList deviceAndChannelEntityList = new DeviceAndChannelEntityList();
        if (data == null || data.deviceList == null || data.deviceList.size() == 0) {
            return deviceAndChannelEntityList;
        }
        for (DeviceOpenDetailList.ResponseData.DeviceListElement device : data.deviceList) {
            // These are the result object's own lists, fetched again for every device. Adding to
            // them fills the returned value directly, so devices and their channels accumulate in
            // response order.
            LinkedList<DeviceEntity> positionDeviceEntityList = deviceAndChannelEntityList.getDeviceEntities();
            LinkedList<ChannelEntity> positionChannelEntityList = deviceAndChannelEntityList.getChannelEntities();
            DeviceEntity positionDeviceEntity = new DeviceEntity();
            String sn = device.deviceId;
            String name = device.name;
            LogHelper.d("blue", "deviceId = " + device.deviceId, null);
            String playstr = LCOpenSDK_Api.decryptPlayCode(str, device.deviceId, device.playToken, 5000);
            LogHelper.d("blue", "playStr decrypted", null);
            String userName = "";
            String password = "";
            String port = "";
            int encryptMode = 0;
            // Only JSONException is caught. getString throws at the first absent key, so that
            // field and the fields after it keep their defaults, while the fields before it keep
            // their parsed values. A present but non-numeric encryptMode throws
            // NumberFormatException out of the whole method.
            try {
                JSONObject jsonObject = new JSONObject(playstr);
                userName = jsonObject.getString("devLoginName");
                password = jsonObject.getString("devLoginPassword");
                port = jsonObject.getString("streamPort");
                encryptMode = Integer.parseInt(jsonObject.getString("encryptMode"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Covers both a failed JSON parse, where port is still empty, and a response whose
            // streamPort is empty. Both cases get the same fixed fallback port.
            if (port == null || "".equals(port)) {
                port = "37777";
            }
            String capacity = device.ability;
            int channelCount = 0;
            if (device.channels != null) {
                channelCount = device.channels.size();
            }
            // Only a share status equal to share, ignoring case, marks the device shared. Any
            // other value leaves the flag at its default.
            if ("share".equalsIgnoreCase(device.shareStatus)) {
                positionDeviceEntity.setIsShared(1);
            }
            // The online text follows the device status, except for P2P access, which is always
            // reported online. The access type, matched without case, picks the platform: P2P
            // gives 0 and PaaS gives 2, while the remaining named type and any unknown or null
            // type give 1.
            String isOnline = "online".equalsIgnoreCase(device.status) ? "true" : "false";
            int devPlatForm;
            if ("P2P".equalsIgnoreCase(device.accessType)) {
                isOnline = "true";
                devPlatForm = 0;
            } else if ("Easy4IP".equalsIgnoreCase(device.accessType)) {
                devPlatForm = 1;
            } else if ("PaaS".equalsIgnoreCase(device.accessType)) {
                devPlatForm = 2;
            } else {
                devPlatForm = 1;
            }
            // The catalog defaults to IPC and is upper-cased, so ipc and IPC yield the same type
            // code from CommonHelper.getDevTypeCodeBySerial.
            String catalog = "IPC";
            if (device.catalog != null && !device.catalog.isEmpty()) {
                catalog = device.catalog.toUpperCase();
            }
            int devicetype = CommonHelper.getDevTypeCodeBySerial(catalog, device.deviceModel);
            positionDeviceEntity.setSN(sn);
            positionDeviceEntity.setDeviceName(name);
            positionDeviceEntity.setUserName(userName);
            // A device is stored only while a user token exists. Its login password is passed
            // through AesEncrypt256 with that token, and the token is kept on the entity. With no
            // token the method returns at once with the devices processed so far, dropping this
            // device and every device after it.
            String Token = ProviderRouter.getUserProvider().getToken();
            if (Token != null && Token.length() != 0) {
                String pwd = Easy4IpComponentApi.instance().AesEncrypt256(Token, password);
                String decodeAes256Token = Token;
                positionDeviceEntity.setDecodeAes256Token(decodeAes256Token);
                LogUtil.i("check token DeviceTaskList");
                positionDeviceEntity.setPassWord(pwd);
                positionDeviceEntity.setChannelCount(channelCount);
                positionDeviceEntity.setEncryptMode(encryptMode);
                positionDeviceEntity.setCapacity(capacity);
                positionDeviceEntity.setPort(port);
                positionDeviceEntity.setAlarmSunscription("true");
                positionDeviceEntity.setPlaybackType(2);
                positionDeviceEntity.setPreviewType(3);
                List<String> tmp_chnNames = new LinkedList<>();
                // A device that reports no channels is still given a count of 1 and one default
                // name. Otherwise names run from 1 to n after the default channel name, without
                // zero padding. For example, three channels give names ending in 1, 2 and 3.
                if (channelCount == 0) {
                    positionDeviceEntity.setChannelCount(1);
                    tmp_chnNames.add(OEMMoudle.instance().getDefaultChnName() + " 1");
                } else {
                    for (int i = 0; i < channelCount; i++) {
                        tmp_chnNames.add(OEMMoudle.instance().getDefaultChnName() + " " + (i + 1));
                    }
                }
                positionDeviceEntity.setAbility(device.ability);
                positionDeviceEntity.setChannelNames(tmp_chnNames);
                positionDeviceEntity.setIsOnline(isOnline);
                positionDeviceEntity.setDevPlatform(devPlatForm);
                positionDeviceEntity.setDeviceType(devicetype);
                // Platform 2, the PaaS case, builds channel entities from the response's own
                // channels, using their ids, names, status and ability. Lower platforms get
                // synthetic channels instead.
                if (devPlatForm >= 2) {
                    List<DeviceOpenDetailList.ResponseData.DeviceListElement.ChannelsElement> channels = device.channels;
                    if (channels != null) {
                        for (int i2 = 0; i2 < channels.size(); i2++) {
                            DeviceOpenDetailList.ResponseData.DeviceListElement.ChannelsElement channelsElement = channels.get(i2);
                            // Channel ids are trimmed text parsed as integers. A non-numeric id
                            // throws NumberFormatException, which is not caught here, so it ends
                            // the whole conversion.
                            int channelId = Integer.valueOf(channelsElement.channelId.trim()).intValue();
                            ChannelEntity positionChannelEntity = new ChannelEntity();
                            positionChannelEntity.setDeviceSN(sn);
                            positionChannelEntity.setNum(channelId);
                            String channelName = "";
                            // Looks up the name by id in the same list and takes the first channel
                            // with a matching id. When ids are unique, that is the current channel
                            // itself; when ids repeat, each later duplicate gets the first one's
                            // name.
                            int j = 0;
                            while (true) {
                                if (j >= channels.size()) {
                                    break;
                                }
                                DeviceOpenDetailList.ResponseData.DeviceListElement.ChannelsElement channel = channels.get(j);
                                if (channelId == Integer.valueOf(channel.channelId.trim()).intValue()) {
                                    channelName = channel.channelName;
                                    break;
                                }
                                j++;
                            }
                            // Only an empty name is replaced; a null name is kept as it is. The
                            // fallback is the default name plus the id plus one, zero padded to
                            // two digits: id 0 ends in 01 and id 11 ends in 12.
                            if ("".equals(channelName)) {
                                channelName = String.format(Locale.US, "%s %02d", OEMMoudle.instance().getDefaultChnName(), Integer.valueOf(channelId + 1));
                            }
                            positionChannelEntity.setName(channelName);
                            // Status text maps online to 0, offline to 1, upgrading to 2 and sleep
                            // to 3, ignoring case. Any other or null status counts as offline, 1.
                            if ("online".equalsIgnoreCase(channelsElement.status)) {
                                positionChannelEntity.setOnlineStatus(0);
                            } else if ("offline".equalsIgnoreCase(channelsElement.status)) {
                                positionChannelEntity.setOnlineStatus(1);
                            } else if ("upgrading".equalsIgnoreCase(channelsElement.status)) {
                                positionChannelEntity.setOnlineStatus(2);
                            } else if ("sleep".equalsIgnoreCase(channelsElement.status)) {
                                positionChannelEntity.setOnlineStatus(3);
                            } else {
                                positionChannelEntity.setOnlineStatus(1);
                            }
                            positionChannelEntity.setAbility(channelsElement.ability);
                            positionChannelEntityList.add(positionChannelEntity);
                        }
                    }
                } else {
                    // Synthetic channels are numbered from 0 but named from 01, and all get the
                    // fixed ability PTZ,AudioTalk whatever the device reports. channelCount is the
                    // count from the response, so a device with zero channels gets no
                    // ChannelEntity here, even though its own name list holds one entry.
                    for (int i3 = 0; i3 < channelCount; i3++) {
                        ChannelEntity positionChannelEntity2 = new ChannelEntity();
                        positionChannelEntity2.setDeviceSN(sn);
                        positionChannelEntity2.setNum(i3);
                        positionChannelEntity2.setName(String.format(Locale.US, "%s %02d", OEMMoudle.instance().getDefaultChnName(), Integer.valueOf(i3 + 1)));
                        positionChannelEntity2.setAbility("PTZ,AudioTalk");
                        positionChannelEntityList.add(positionChannelEntity2);
                    }
                }
                positionDeviceEntityList.add(positionDeviceEntity);
            } else {
                return deviceAndChannelEntityList;
            }
        }
        return deviceAndChannelEntityList;
    }

    /**
     * Marks a ring as checked when its index equals the selected ringIndex. If no index matches,
     * nothing is checked; if indexes repeat, every duplicate is checked. A null data gives an
     * empty list, but when data is present its list must be non-null.
     */
    public static List<RingsInfo> toRingsInfos(ListDoorbellMusic.ResponseData data) {
        List<RingsInfo> rings = new ArrayList<>();
        if (data != null) {
            int ringIndex = data.ringIndex;
            for (ListDoorbellMusic.ResponseData.ListElement element : data.list) {
                RingsInfo info = new RingsInfo();
                int index = element.index;
                info.setIndex(index);
                info.setRingsName(element.name);
                info.setChecked(ringIndex == index);
                rings.add(info);
            }
            return rings;
        }
        return rings;
    }

    /**
     * Copies the daylight-saving settings field by field; data must be non-null. timeZone is text
     * parsed with Integer.parseInt, so a null or non-numeric value throws NumberFormatException
     * instead of giving a default.
     */
    public static SummerTimeInfo toSummerTimeInfo(TimeZoneQueryByDay.ResponseData data) {
        SummerTimeInfo info = new SummerTimeInfo();
        info.setAreaIndex(data.areaIndex);
        info.setTimeZone(Integer.parseInt(data.timeZone));
        info.setMode(data.mode);
        info.setBeginSumTime(data.beginSunTime);
        info.setEndSumTime(data.endSunTime);
        info.setBeginWeekSumTime(data.beginWeekSunTime);
        info.setEndWeekSumTime(data.endWeekSunTime);
        return info;
    }

    /**
     * Converts each record with recordFromLocalElement, using the same request params for all of
     * them. A null list returns null rather than an empty list. A null element ends the loop, so
     * every element after it is left out of the result.
     */
    public static List<RecordInfo> recordsFromLocalRecords(List<QueryLocalRecords.ResponseData.RecordsElement> list, RecReqParams params) {
        if (list == null) {
            return null;
        }
        List<RecordInfo> tmpList = new ArrayList<>();
        for (QueryLocalRecords.ResponseData.RecordsElement element : list) {
            if (element == null) {
                break;
            }
            RecordInfo recinfo = recordFromLocalElement(element, params);
            tmpList.add(recinfo);
        }
        return tmpList;
    }

    /**
     * Device serial, channel index and platform come from the request params, not from the record.
     * Record times are parsed with the pattern yyyy-MM-dd HH:mm:ss.
     */
    public static RecordInfo recordFromLocalElement(QueryLocalRecords.ResponseData.RecordsElement element, RecReqParams params) {
        RecordInfo recordInfo = new RecordInfo();
        recordInfo.setDeviceSnCode(params.getDeviceSn());
        recordInfo.setChannelIndex("" + params.getChannelNum());
        recordInfo.setType(RecordInfo.RecordType.DeviceLocal);
        long startTime = TimeUtils.changeTimeStrToStamp(element.beginTime, "yyyy-MM-dd HH:mm:ss");
        long endTime = TimeUtils.changeTimeStrToStamp(element.endTime, "yyyy-MM-dd HH:mm:ss");
        // When the end parses as earlier than the start, 6000 is added to the end stamp once. An
        // end that lies more than 6000 before the start therefore still comes out earlier than the
        // start.
        if (endTime < startTime) {
            endTime += 6000;
        }
        recordInfo.setStartTime(startTime);
        recordInfo.setEndTime(endTime);
        recordInfo.setFileName(element.recordId);
        recordInfo.setSize(element.fileLength);
        // The record type maps normal, videomotion and human to their event types, and any other
        // value keeps SaasDeviceAll. The match is case-sensitive, and a null type throws
        // NullPointerException.
        RecordInfo.RecordEventType eventType = RecordInfo.RecordEventType.SaasDeviceAll;
        if (element.type.equals("normal")) {
            eventType = RecordInfo.RecordEventType.DeviceNormal;
        } else if (element.type.equals("videomotion")) {
            eventType = RecordInfo.RecordEventType.DeviceDetect;
        } else if (element.type.equals("human")) {
            eventType = RecordInfo.RecordEventType.DeviceHuman;
        }
        recordInfo.setEventType(eventType);
        recordInfo.setDevPlatform(params.getPlatform());
        return recordInfo;
    }

    /**
     * Pairs the query results with the request by position, because the response carries only
     * enable values while the ability type names come from the request. Device results are used
     * only when the response and request device lists have the same size. For example, request
     * types A and B with response enables on and off give A to on and B to off. A null response or
     * data gives an AbilityStatusInfo with neither map set.
     */
    public static AbilityStatusInfo toAbilityStatus(DeviceAbilityEnableQuery request, DeviceAbilityEnableQuery.Response response) {
        AbilityStatusInfo abilityStatus = new AbilityStatusInfo();
        if (response != null && response.data != null) {
            if (response.data.device != null && response.data.device.size() == request.data.device.size()) {
                HashMap<String, String> deviceStatus = new HashMap<>();
                int i2 = 0;
                for (DeviceAbilityEnableQuery.ResponseData.DeviceElement element : response.data.device) {
                    deviceStatus.put(request.data.device.get(i2).type, element.enable);
                    i2++;
                }
                abilityStatus.setDeviceMap(deviceStatus);
            }
            // Channel results follow the same size rule and are keyed by the response's channelId
            // in a SparseArray. Within a channel, the j-th detail takes the j-th type name of the
            // request channel at the same position, so each detail list must not be longer than
            // that type list.
            if (response.data.channels != null && response.data.channels.size() == request.data.channels.size()) {
                SparseArray<HashMap<String, String>> channelStatusArr = new SparseArray<>();
                int i3 = 0;
                for (DeviceAbilityEnableQuery.ResponseData.ChannelsElement element2 : response.data.channels) {
                    HashMap<String, String> channelStatus = new HashMap<>();
                    int channelId = element2.channelId;
                    int j = 0;
                    for (DeviceAbilityEnableQuery.ResponseData.ChannelsElement.DetailElement detail : element2.detail) {
                        channelStatus.put(request.data.channels.get(i3).type.get(j), detail.enable);
                        j++;
                    }
                    channelStatusArr.put(channelId, channelStatus);
                    i3++;
                }
                abilityStatus.setChannelArray(channelStatusArr);
            }
        }
        return abilityStatus;
    }

    /**
     * Maps each alarm one to one. The time is stored twice: converted by getResponseTime, and
     * reformatted as a standard string by changeTimeFormat2Standard. response and its data must be
     * non-null, while a null alarms list gives an empty result.
     */
    public static List<UniAlarmMessageInfo> alarmMessagesFromDeviceAlarm(AlarmMessageList.Response response) {
        List<UniAlarmMessageInfo> messages = new ArrayList<>();
        if (response.data.alarms != null) {
            for (AlarmMessageList.ResponseData.AlarmsElement element : response.data.alarms) {
                UniAlarmMessageInfo message = new UniAlarmMessageInfo();
                message.setId(element.alarmId);
                message.setAlarmMessageType(element.type);
                message.setPicurlArray(element.picUrl);
                message.setThumbUrl(element.thumbUrl);
                message.setToken(element.token);
                message.setTime(TimeUtils.getResponseTime(element.time));
                message.setTimeStr(TimeUtils.changeTimeFormat2Standard(element.time));
                message.setRemark(element.remark);
                messages.add(message);
            }
        }
        return messages;
    }

    /**
     * Same mapping as alarmMessagesFromDeviceAlarm, plus the sensor, area and nickname fields that only
     * this response carries.
     */
    public static List<UniAlarmMessageInfo> toDCloudAlarmMessages(GetDCloudDeviceAlarmMessage.Response response) {
        List<UniAlarmMessageInfo> messages = new ArrayList<>();
        if (response.data.alarms != null) {
            for (GetDCloudDeviceAlarmMessage.ResponseData.AlarmsElement element : response.data.alarms) {
                UniAlarmMessageInfo message = new UniAlarmMessageInfo();
                message.setId(element.alarmId);
                message.setAlarmMessageType(element.type);
                message.setPicurlArray(element.picUrl);
                message.setThumbUrl(element.thumbUrl);
                message.setToken(element.token);
                message.setTime(TimeUtils.getResponseTime(element.time));
                message.setTimeStr(TimeUtils.changeTimeFormat2Standard(element.time));
                message.setRemark(element.remark);
                message.setNickName(element.nickName);
                message.setSensorName(element.sensorName);
                message.setAreaName(element.areaName);
                message.setSensorSN(element.sensorSn);
                messages.add(message);
            }
        }
        return messages;
    }

    /**
     * Flattens the latest alarms per device into one list. A device's channel entries come first
     * and its AP entries follow, each tagged with the device id and with the ordinal of ChildType
     * Channel or Ap. data must be non-null.
     */
    public static List<UniChannelLatestMessageInfo> toChannelLatestMessages(GetLatestAlarmMessage.ResponseData data) {
        List<UniChannelLatestMessageInfo> messages = new ArrayList<>();
        if (data.alarmList != null) {
            for (GetLatestAlarmMessage.ResponseData.AlarmListElement alarmElement : data.alarmList) {
                if (alarmElement.channelAlarms != null && alarmElement.channelAlarms.size() > 0) {
                    for (GetLatestAlarmMessage.ResponseData.AlarmListElement.ChannelAlarmsElement element : alarmElement.channelAlarms) {
                        UniChannelLatestMessageInfo message = new UniChannelLatestMessageInfo();
                        message.setDeviceId(alarmElement.deviceId);
                        message.setChildId(element.channelId);
                        message.setId(element.alarmId);
                        String deviceLocalName = "";
                        // Channel entries take their display name from the local channel cache,
                        // not from the response. A cache miss, a BusinessException from the
                        // lookup, or an empty cached name all give the empty string.
                        try {
                            UniChannelInfo channelInfo = (UniChannelInfo) ProviderRouter.getChannelCacheProvider().getChannel(alarmElement.deviceId, element.channelId);
                            if (channelInfo != null) {
                                deviceLocalName = channelInfo.getName();
                            }
                        } catch (BusinessException e) {
                            e.printStackTrace();
                        }
                        if (TextUtils.isEmpty(deviceLocalName)) {
                            deviceLocalName = "";
                        }
                        message.setName(deviceLocalName);
                        message.setAlarmMessageType(element.type);
                        message.setUnReadCount(element.unread);
                        message.setToken(element.token);
                        message.setTime(TimeUtils.getResponseTime(element.time));
                        message.setThumbUrl(element.thumbUrl);
                        message.setPicurlArray(element.picUrl);
                        message.setChildType(UniChannelLatestMessageInfo.ChildType.Channel.ordinal());
                        messages.add(message);
                    }
                }
                // AP entries take their name straight from the response and carry linkage and AP
                // type. They get no token, thumbnail or pictures.
                if (alarmElement.apAlarms != null && alarmElement.apAlarms.size() > 0) {
                    for (GetLatestAlarmMessage.ResponseData.AlarmListElement.ApAlarmsElement element2 : alarmElement.apAlarms) {
                        UniChannelLatestMessageInfo message2 = new UniChannelLatestMessageInfo();
                        message2.setDeviceId(alarmElement.deviceId);
                        message2.setChildId(element2.apId);
                        message2.setId(element2.alarmId);
                        message2.setName(element2.name);
                        message2.setAlarmMessageType(element2.type);
                        message2.setUnReadCount(element2.unread);
                        message2.setTime(TimeUtils.getResponseTime(element2.time));
                        message2.setHasLinkage(element2.hasLinkage);
                        message2.setApType(element2.apType);
                        message2.setChildType(UniChannelLatestMessageInfo.ChildType.Ap.ordinal());
                        messages.add(message2);
                    }
                }
            }
        }
        return messages;
    }

    /**
     * Same flattening as toChannelLatestMessages for the cloud response, whose channel list is named
     * chnAlarms. Channel entries also carry the sensor fields.
     */
    public static List<UniChannelLatestMessageInfo> toDCloudChannelLatestMessages(GetDCloudDeviceLatestAlarmMessage.Response response) {
        List<UniChannelLatestMessageInfo> messages = new ArrayList<>();
        if (response.data.alarmList != null) {
            for (GetDCloudDeviceLatestAlarmMessage.ResponseData.AlarmListElement alarmElement : response.data.alarmList) {
                if (alarmElement.chnAlarms != null && alarmElement.chnAlarms.size() > 0) {
                    for (GetDCloudDeviceLatestAlarmMessage.ResponseData.AlarmListElement.ChnAlarmsElement element : alarmElement.chnAlarms) {
                        UniChannelLatestMessageInfo message = new UniChannelLatestMessageInfo();
                        message.setDeviceId(alarmElement.deviceId);
                        message.setChildId(element.channelId);
                        message.setId(element.alarmId);
                        String deviceLocalName = "";
                        // Channel names are resolved through the channel cache exactly as in
                        // toChannelLatestMessages, falling back to the empty string.
                        try {
                            UniChannelInfo channelInfo = (UniChannelInfo) ProviderRouter.getChannelCacheProvider().getChannel(alarmElement.deviceId, element.channelId);
                            if (channelInfo != null) {
                                deviceLocalName = channelInfo.getName();
                            }
                        } catch (BusinessException e) {
                            e.printStackTrace();
                        }
                        if (TextUtils.isEmpty(deviceLocalName)) {
                            deviceLocalName = "";
                        }
                        message.setName(deviceLocalName);
                        message.setAlarmMessageType(element.type);
                        message.setUnReadCount(element.unread);
                        message.setToken(element.token);
                        message.setTime(TimeUtils.getResponseTime(element.time));
                        message.setThumbUrl(element.thumbUrl);
                        message.setPicurlArray(element.picUrl);
                        message.setChildType(UniChannelLatestMessageInfo.ChildType.Channel.ordinal());
                        message.setNickName(element.nickName);
                        message.setSensorName(element.sensorName);
                        message.setAreaName(element.areaName);
                        message.setSensorSN(element.sensorSn);
                        messages.add(message);
                    }
                }
                if (alarmElement.apAlarms != null && alarmElement.apAlarms.size() > 0) {
                    for (GetDCloudDeviceLatestAlarmMessage.ResponseData.AlarmListElement.ApAlarmsElement element2 : alarmElement.apAlarms) {
                        UniChannelLatestMessageInfo message2 = new UniChannelLatestMessageInfo();
                        message2.setDeviceId(alarmElement.deviceId);
                        message2.setChildId(element2.apId);
                        message2.setId(element2.alarmId);
                        message2.setName(element2.name);
                        message2.setAlarmMessageType(element2.type);
                        message2.setUnReadCount(element2.unread);
                        message2.setTime(TimeUtils.getResponseTime(element2.time));
                        message2.setHasLinkage(element2.hasLinkage);
                        message2.setApType(element2.apType);
                        message2.setChildType(UniChannelLatestMessageInfo.ChildType.Ap.ordinal());
                        messages.add(message2);
                    }
                }
            }
        }
        return messages;
    }

    /**
     * data.infos is iterated directly, so it must be non-null; each entry keeps only the door id
     * and name.
     */
    public static List<DoorInfo> toDoorInfos(DoorsLinkageList.ResponseData data) {
        List<DoorInfo> doors = new ArrayList<>();
        for (DoorsLinkageList.ResponseData.InfosElement element : data.infos) {
            DoorInfo info = new DoorInfo();
            info.setDoorId(element.doorId);
            info.setDoorName(element.doorName);
            doors.add(info);
        }
        return doors;
    }

    /**
     * Each chime keeps only the bell id; data.infos must be non-null.
     */
    public static List<RelateChimeInfo> toRelateChimes(BellsLinkageList.ResponseData data) {
        List<RelateChimeInfo> chimes = new ArrayList<>();
        for (BellsLinkageList.ResponseData.InfosElement element : data.infos) {
            RelateChimeInfo info = new RelateChimeInfo();
            info.setBellSN(element.bellId);
            chimes.add(info);
        }
        return chimes;
    }

    /**
     * Reads only the first version entry and ignores any others. An empty list gives an
     * UpgradeInfo with only its defaults, while a null list throws.
     */
    public static UpgradeInfo toUpgradeInfo(DeviceVersionList.ResponseData data) {
        UpgradeInfo info = new UpgradeInfo();
        if (data.deviceVersionList.size() <= 0) {
            return info;
        }
        DeviceVersionList.ResponseData.DeviceVersionListElement element = data.deviceVersionList.get(0);
        info.setCurrentVersion(element.version);
        info.setCanBeUpgrade(element.canBeUpgrade);
        // Description, package URL and target version are filled only when canBeUpgrade is true,
        // and that case needs a non-null upgradeInfo.
        if (element.canBeUpgrade) {
            info.setUpgradeDescription(element.upgradeInfo.description);
            info.setUpgradeUrl(element.upgradeInfo.packageUrl);
            info.setUpgradeVersion(element.upgradeInfo.version);
            return info;
        }
        return info;
    }

    /**
     * intensity arrives as text. A value Integer.valueOf cannot parse is ignored silently, leaving
     * the default intensity, and the other fields are still copied. A null response or data gives
     * an empty CurWifiInfo.
     */
    public static CurWifiInfo toCurWifiInfo(CurrentDeviceWifi.Response response) {
        CurWifiInfo info = new CurWifiInfo();
        if (response != null && response.data != null) {
            try {
                info.setIntensity(Integer.valueOf(response.data.intensity));
            } catch (Exception e) {
            }
            info.setLinkEnable(response.data.linkEnable);
            info.setSigStrength(response.data.sigStrength);
            info.setSSID(response.data.ssid);
            return info;
        }
        return info;
    }

    /**
     * enable is converted with Boolean.valueOf, and each network's linkStatus is stored as its
     * string form. A null response or data gives a config with no list set; otherwise wLan must be
     * non-null.
     */
    public static WifiConfig toWifiConfig(WifiAround.Response response) {
        WifiConfig config = new WifiConfig();
        if (response != null && response.data != null) {
            config.setEnable(Boolean.valueOf(response.data.enable));
            List<WifiInfo> infoList = new ArrayList<>();
            for (WifiAround.ResponseData.WLanElement element : response.data.wLan) {
                WifiInfo info = new WifiInfo();
                info.setSSID(element.ssid);
                info.setBSSID(element.bssid);
                info.setIntensity(element.intensity);
                info.setAuth(element.auth);
                info.setStatus(String.valueOf(element.linkStatus));
                infoList.add(info);
            }
            config.setWifiInfos(infoList);
            return config;
        }
        return config;
    }

    /**
     * Groups time slices by channel. Each rule becomes a TimeSlice of period, begin and end, and
     * each channel is appended to the list returned by the info's getChannels. Once data is
     * present, channels and every rules list must be non-null.
     */
    public static LightTimeSectionInfo toLightTimeSectionInfo(SearchLightTimeSectionGet.Response response) {
        LightTimeSectionInfo info = new LightTimeSectionInfo();
        if (response != null && response.data != null) {
            for (SearchLightTimeSectionGet.ResponseData.ChannelsElement element : response.data.channels) {
                ChannelsElement channel = new ChannelsElement();
                channel.setChannelId(element.channelId);
                List<TimeSlice> times = new ArrayList<>();
                for (SearchLightTimeSectionGet.ResponseData.ChannelsElement.RulesElement rulesElement : element.rules) {
                    times.add(new TimeSlice(rulesElement.period, rulesElement.beginTime, rulesElement.endTime));
                }
                channel.setRules(times);
                info.getChannels().add(channel);
            }
            return info;
        }
        return info;
    }

    /**
     * Builds a map from index to mode, sorted by index because it is a TreeMap. Index texts are
     * parsed with Integer.valueOf, so a non-numeric index throws, and a repeated index keeps the
     * last mode.
     */
    public static ResponseMapInfo toWorkModeMap(LightWorkModeList.ResponseData data) {
        ResponseMapInfo info = new ResponseMapInfo();
        info.setIndex(Integer.valueOf(data.index));
        TreeMap<Integer, String> map = new TreeMap<>();
        for (int i = 0; i < data.values.size(); i++) {
            map.put(Integer.valueOf(data.values.get(i).index), data.values.get(i).mode);
        }
        info.setResponseMap(map);
        return info;
    }

    /**
     * Same shape as toWorkModeMap, but each value is the time text divided by 60 with integer
     * division and stored back as text: 150 gives 2 and 59 gives 0. A non-numeric time or index
     * throws NumberFormatException.
     */
    public static ResponseMapInfo toLightTimeMap(LightTimeGet.ResponseData data) {
        ResponseMapInfo info = new ResponseMapInfo();
        info.setIndex(Integer.valueOf(data.index));
        TreeMap<Integer, String> map = new TreeMap<>();
        for (int i = 0; i < data.values.size(); i++) {
            int delayMin = Integer.valueOf(data.values.get(i).time).intValue() / 60;
            map.put(Integer.valueOf(data.values.get(i).index), String.valueOf(delayMin));
        }
        info.setResponseMap(map);
        return info;
    }

    /**
     * value is parsed with Integer.parseInt, so a single non-numeric gear value throws and no list
     * is returned. gear must be non-null.
     */
    public static List<GearInfo> toGearInfos(LightGearList.ResponseData data) {
        List<GearInfo> gears = new ArrayList<>();
        for (int i = 0; i < data.gear.size(); i++) {
            GearInfo info = new GearInfo();
            info.setType(data.gear.get(i).type);
            info.setValue(Integer.parseInt(data.gear.get(i).value));
            gears.add(info);
        }
        return gears;
    }

    /**
     * sensitivity becomes the radius. Each shaped entry sets its index to true only when enable is
     * on, ignoring case; any other text gives false. Without shapedEnable the bool array is left
     * unset, and a null response or data gives an empty PIRAreaInfo.
     */
    public static PIRAreaInfo toPirAreaInfo(PirSensitivityList.Response response) {
        PIRAreaInfo areaInfo = new PIRAreaInfo();
        if (response != null && response.data != null) {
            areaInfo.setRadius(response.data.sensitivity);
            if (response.data.shapedEnable != null) {
                SparseBooleanArray boolArray = new SparseBooleanArray();
                for (PirSensitivityList.ResponseData.ShapedEnableElement element : response.data.shapedEnable) {
                    boolArray.put(element.index, "on".equalsIgnoreCase(element.enable));
                }
                areaInfo.setBoolArray(boolArray);
                return areaInfo;
            }
            return areaInfo;
        }
        return areaInfo;
    }

    /**
     * Both share counts arrive as text and fall back to 0 when missing or unparsable, while
     * shareCount is copied as it is. Each shared friend's functions text goes through
     * RestApiUtil.StringToFunction. shareInfoList is iterated directly, so it must be non-null.
     */
    public static DeviceShareInfo toDeviceShareInfo(GetDeviceSharedInfo.ResponseData data) {
        DeviceShareInfo shareInfo = new DeviceShareInfo();
        int tmp_allowCount = 0;
        try {
            tmp_allowCount = Integer.parseInt(data.allowShareCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        shareInfo.setAllowShareCount(tmp_allowCount);
        int tmp_leftShareCount = 0;
        try {
            tmp_leftShareCount = Integer.parseInt(data.leftShareCount);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        shareInfo.setLeftShareCount(tmp_leftShareCount);
        shareInfo.setShareCount(data.shareCount);
        ArrayList<ShareFriendInfo> shareFriendInfolist = new ArrayList<>();
        for (GetDeviceSharedInfo.ResponseData.ShareInfoListElement element : data.shareInfoList) {
            ShareFriendInfo info = new ShareFriendInfo();
            info.setUserId(element.userId);
            info.setAccount(element.account);
            info.setAccountStatus(element.accountStatus);
            info.setShareTime(element.shareTime);
            info.setFunction(RestApiUtil.StringToFunction(element.functions));
            info.setShareType(element.shareType);
            info.setCompanyName(element.companyName);
            info.setCompanyId(element.companyId);
            info.setDepositStatus(element.status);
            info.setDepositEndDate(element.date);
            info.setRefuseReason(element.reason);
            shareFriendInfolist.add(info);
        }
        shareInfo.setShareFriendInfolist(shareFriendInfolist);
        return shareInfo;
    }

    /**
     * Maps gateway devices; a null or empty list gives an empty list. Each device's parts are
     * built by alarmPartsFromSystemInfo with the device id, so every part records which device it
     * belongs to.
     */
    public static List<ArcDeviceInfo> toArcDeviceInfos(List<GetListInfo.ResponseData.ResultsElement> list) {
        List<ArcDeviceInfo> arcDevices = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (GetListInfo.ResponseData.ResultsElement element : list) {
                ArcDeviceInfo info = new ArcDeviceInfo();
                info.setDeviceId(element.deviceId);
                info.setName(element.name);
                info.setBatteryPercent(element.batteryPercent);
                info.setPowerType(element.powerType);
                info.setTamper(element.tamper);
                info.setWifiIntensity(element.wifiIntensity);
                info.setWifiSignal(element.wifiSignal);
                info.setCellulSignal(element.cellulSignal);
                info.setCellulIntensity(element.cellulIntensity);
                info.setEthState(element.ethState);
                info.setWifiState(element.wifiState);
                info.setCellularState(element.cellularState);
                info.setSystemInfoList(alarmPartsFromSystemInfo(element.deviceId, element.systemInfoList));
                arcDevices.add(info);
            }
        }
        return arcDevices;
    }

    /**
     * Copies each part's fields and stamps it with deviceSn. Unlike alarmPartsFromSmartDevInfo, it
     * also copies the alarm state. A null or empty list gives an empty list.
     */
    private static List<AlarmPartEntity> alarmPartsFromSystemInfo(String deviceSn, List<GetListInfo.ResponseData.ResultsElement.SystemInfoListElement> systemInfoList) {
        List<AlarmPartEntity> partArray = new ArrayList<>();
        if (systemInfoList != null && systemInfoList.size() > 0) {
            for (GetListInfo.ResponseData.ResultsElement.SystemInfoListElement element : systemInfoList) {
                AlarmPartEntity partEntity = new AlarmPartEntity();
                partEntity.setName(element.name);
                partEntity.setModel(element.model);
                partEntity.setSn(element.sn);
                partEntity.setShortAddr(element.shortAddr);
                partEntity.setMac(element.mac);
                partEntity.setBatteryPercent(element.batteryPercent);
                partEntity.setLockStatus(element.lockStatus);
                partEntity.setDoorState(element.doorState);
                partEntity.setOnline(element.online);
                partEntity.setIntensity(element.intensity);
                partEntity.setSensitivity(element.sensitivity);
                partEntity.setTamper(element.tamper);
                partEntity.setTemperature(element.temperature);
                partEntity.setSosEnable(element.sosEnable);
                partEntity.setDefenceAreaType(element.defenceAreaType);
                partEntity.setEnableDelay(element.enableDelay);
                partEntity.setDisableDelay(element.disableDelay);
                partEntity.setFullDayAlarm(element.fullDayAlarm);
                partEntity.setVersion(element.version);
                partEntity.setType(element.type);
                partEntity.setDeviceSn(deviceSn);
                partEntity.setAlarmState(element.alarmState);
                partArray.add(partEntity);
            }
        }
        return partArray;
    }

    /**
     * Maps a single gateway's network details, adding the flux and version fields that
     * toArcDeviceInfos does not copy. No parts list is set here, and the SIM slots come from
     * simBeansFromNetworkList.
     */
    public static ArcDeviceInfo toArcDeviceInfo(GetOneNetworkInfo.ResponseData data) {
        ArcDeviceInfo arcDeviceInfo = new ArcDeviceInfo();
        arcDeviceInfo.setDeviceId(data.deviceId);
        arcDeviceInfo.setName(data.name);
        arcDeviceInfo.setBatteryPercent(data.batteryPercent);
        arcDeviceInfo.setPowerType(data.powerType);
        arcDeviceInfo.setTamper(data.tamper);
        arcDeviceInfo.setWifiIntensity(data.wifiIntensity);
        arcDeviceInfo.setWifiSignal(data.wifiSignal);
        arcDeviceInfo.setCellulSignal(data.cellulSignal);
        arcDeviceInfo.setCellulIntensity(data.cellulIntensity);
        arcDeviceInfo.setEthState(data.ethState);
        arcDeviceInfo.setWifiState(data.wifiState);
        arcDeviceInfo.setCellularState(data.cellularState);
        arcDeviceInfo.setThirdGFlux(data.thirdGFlux);
        arcDeviceInfo.setThirdGfluxByTime(data.thirdGfluxByTime);
        arcDeviceInfo.setVersion(data.version);
        arcDeviceInfo.setSimInfo(simBeansFromNetworkList(data.simInfo));
        return arcDeviceInfo;
    }

    /**
     * Keeps only the index and status of each SIM; null or empty input gives an empty list.
     */
    private static List<SimInfoBean> simBeansFromNetworkList(List<GetOneNetworkInfo.ResponseData.SimInfoElement> simInfo) {
        List<SimInfoBean> simBeans = new ArrayList<>();
        if (simInfo != null && simInfo.size() > 0) {
            for (GetOneNetworkInfo.ResponseData.SimInfoElement element : simInfo) {
                SimInfoBean simBean = new SimInfoBean();
                simBean.setIndex(element.index);
                simBean.setStatus(element.status);
                simBeans.add(simBean);
            }
        }
        return simBeans;
    }

    /**
     * data.results must be non-null; the rooms keep the response order.
     */
    public static ArrayList<AreaRoomBean> toAreaRooms(GetAllAreaRoomInfo.ResponseData data) {
        ArrayList<AreaRoomBean> areaRooms = new ArrayList<>();
        for (int i = 0; i < data.results.size(); i++) {
            AreaRoomBean areaRoom = new AreaRoomBean();
            areaRoom.setId(data.results.get(i).id);
            areaRoom.setName(data.results.get(i).name);
            areaRoom.setMode(data.results.get(i).mode);
            areaRoom.setEnable(data.results.get(i).enable);
            areaRoom.setZone(data.results.get(i).zone);
            areaRooms.add(areaRoom);
        }
        return areaRooms;
    }

    /**
     * Converts every result but returns only the first one, or null when results is null or empty,
     * so callers must handle a null return.
     */
    public static ArcPartInfo toPartInfo(GetSmartDevInfo.ResponseData data) {
        List<ArcPartInfo> partInfos = new ArrayList<>();
        if (data.results != null && data.results.size() > 0) {
            for (int i = 0; i < data.results.size(); i++) {
                GetSmartDevInfo.ResponseData.ResultsElement element = data.results.get(i);
                ArcPartInfo partInfo = new ArcPartInfo();
                partInfo.setName(element.name);
                partInfo.setModel(element.model);
                partInfo.setSn(element.sn);
                partInfo.setSubSystems(element.subSystems);
                partInfo.setRssi(element.rssi);
                partInfo.setEnable(element.enable);
                partInfo.setType(element.type);
                partInfo.setShortAddr(element.shortAddr);
                partInfo.setMac(element.mac);
                partInfo.setBatteryPercent(element.batteryPercent);
                partInfo.setLockStatus(element.lockStatus);
                partInfo.setDoorState(element.doorState);
                partInfo.setOnline(element.online);
                partInfo.setIntensity(element.intensity);
                partInfo.setTamper(element.tamper);
                partInfo.setExtAlarmEnable(element.extAlarmEnable);
                partInfo.setExternalAlarm(element.externalAlarm);
                partInfo.setLedIndication(element.ledIndication);
                partInfo.setBeepIndication(element.beepIndication);
                partInfo.setSensitivity(element.sensitivity);
                partInfo.setVolume(element.volume);
                partInfo.setVolumeTest(element.volumeTest);
                partInfo.setTemperature(element.temperature);
                partInfo.setAmbientTemperature(element.ambientTemperature);
                partInfo.setSosEnable(element.sosEnable);
                partInfo.setDefenceAreaType(element.defenceAreaType);
                partInfo.setDuration(element.duration);
                partInfo.setEnableDelay(element.enableDelay);
                partInfo.setDisableDelay(element.disableDelay);
                partInfo.setFullDayAlarm(element.fullDayAlarm);
                partInfo.setBellEnable(element.bellEnable);
                partInfo.setVersion(element.version);
                partInfo.setRecordEnable(element.recordEnable);
                partInfo.setRecordChannels(element.recordChannels);
                partInfo.setTestEnable(element.testEnable);
                partInfo.setTestFunctionType(element.testFunctionType);
                partInfo.setHeartbeatInterval(element.heartbeatInterval);
                partInfo.setHeartbeatOfflineTimes(element.heartbeatOfflineTimes);
                partInfo.setDelayEnable(element.delayEnable);
                partInfo.setArmProfile(element.armProfile);
                partInfos.add(partInfo);
            }
        }
        if (partInfos.size() > 0) {
            return partInfos.get(0);
        }
        return null;
    }

    /**
     * The bean index is the position in the mobiles list, starting at 0, not a value taken from
     * the response.
     */
    public static ArrayList<ArcPhoneBean> toPhoneBeans(GetCommunicationList.ResponseData data) {
        ArrayList<ArcPhoneBean> phoneBeans = new ArrayList<>();
        for (int i = 0; i < data.mobiles.size(); i++) {
            ArcPhoneBean bean = new ArcPhoneBean();
            bean.setIndex(i);
            bean.setPhoneNum(data.mobiles.get(i).mobile);
            bean.setSmsEventType(data.mobiles.get(i).smsEventType);
            bean.setCallEventType(data.mobiles.get(i).callEventType);
            phoneBeans.add(bean);
        }
        return phoneBeans;
    }

    /**
     * results must be non-null. Each entry copies its time schedule and the scene profile linked
     * to it.
     */
    public static ArrayList<ArcTimeDefenceBean> toTimeDefences(GetScenseMode.ResponseData data) {
        ArrayList<ArcTimeDefenceBean> timeDefenceBeans = new ArrayList<>();
        for (GetScenseMode.ResponseData.ResultsElement element : data.results) {
            ArcTimeDefenceBean timeDefenceBean = new ArcTimeDefenceBean();
            timeDefenceBean.setTimeEnable(element.timeEnable);
            timeDefenceBean.setTimeName(element.timeName);
            timeDefenceBean.setTime(element.time);
            timeDefenceBean.setTimeProfileId(element.timeProfileId);
            timeDefenceBean.setTimeRepeatDay(element.timeRepeatDay);
            timeDefenceBean.setProfileSceneId(element.profileSceneId);
            timeDefenceBean.setProfileName(element.profileName);
            timeDefenceBean.setProfileAddress(element.profileAddress);
            timeDefenceBean.setProfileAddressName(element.profileAddressName);
            timeDefenceBeans.add(timeDefenceBean);
        }
        return timeDefenceBeans;
    }

    /**
     * Copies the wired settings field by field; data must be non-null.
     */
    public static ArcWiredNetWorkBean toWiredNetWork(GetWiredNetwork.ResponseData data) {
        ArcWiredNetWorkBean wiredNetWorkBean = new ArcWiredNetWorkBean();
        wiredNetWorkBean.setDhcpEnable(data.dhcpEnable);
        wiredNetWorkBean.setIpAddress(data.ipAddress);
        wiredNetWorkBean.setSubnetMask(data.subnetMask);
        wiredNetWorkBean.setDefaultGateway(data.defaultGateway);
        wiredNetWorkBean.setDnsServers(data.dnsServers);
        return wiredNetWorkBean;
    }

    /**
     * Maps up to four SIM configurations: w3g goes to the main slot, and w3g1, w3g2 and w3g3 go to
     * slots 1 to 3. A null slot leaves the matching bean unset, while the overall enable flag is
     * always copied.
     */
    public static ArcSIMNetWorkBean toSimNetWork(GetCellular.ResponseData data) {
        ArcSIMNetWorkBean simNetWorkBean = new ArcSIMNetWorkBean();
        simNetWorkBean.setAllEnable(data.enable);
        if (data.w3g != null) {
            ArcSIMNetWorkBean.ArcSIMBean simBean = new ArcSIMNetWorkBean.ArcSIMBean();
            simBean.setEnable(data.w3g.activate);
            simBean.setApn(data.w3g.apn);
            simBean.setAuthMode(data.w3g.authMode);
            simBean.setUserName(data.w3g.userName);
            simBean.setPassword(data.w3g.password);
            simBean.setDailNumber(data.w3g.dailNumber);
            simNetWorkBean.setSimBean(simBean);
        }
        if (data.w3g1 != null) {
            ArcSIMNetWorkBean.ArcSIMBean simBean2 = new ArcSIMNetWorkBean.ArcSIMBean();
            simBean2.setEnable(data.w3g1.activate);
            simBean2.setApn(data.w3g1.apn);
            simBean2.setAuthMode(data.w3g1.authMode);
            simBean2.setUserName(data.w3g1.userName);
            simBean2.setPassword(data.w3g1.password);
            simBean2.setDailNumber(data.w3g1.dailNumber);
            simNetWorkBean.setSim1Bean(simBean2);
        }
        if (data.w3g2 != null) {
            ArcSIMNetWorkBean.ArcSIMBean simBean3 = new ArcSIMNetWorkBean.ArcSIMBean();
            simBean3.setEnable(data.w3g2.activate);
            simBean3.setApn(data.w3g2.apn);
            simBean3.setAuthMode(data.w3g2.authMode);
            simBean3.setUserName(data.w3g2.userName);
            simBean3.setPassword(data.w3g2.password);
            simBean3.setDailNumber(data.w3g2.dailNumber);
            simNetWorkBean.setSim2Bean(simBean3);
        }
        if (data.w3g3 != null) {
            ArcSIMNetWorkBean.ArcSIMBean simBean4 = new ArcSIMNetWorkBean.ArcSIMBean();
            simBean4.setEnable(data.w3g3.activate);
            simBean4.setApn(data.w3g3.apn);
            simBean4.setAuthMode(data.w3g3.authMode);
            simBean4.setUserName(data.w3g3.userName);
            simBean4.setPassword(data.w3g3.password);
            simBean4.setDailNumber(data.w3g3.dailNumber);
            simNetWorkBean.setSim3Bean(simBean4);
        }
        return simNetWorkBean;
    }

    /**
     * results must be non-null; only ssid, encryption and strength are kept for each network.
     */
    public static List<ArcWifiNetWorkBean> toWifiNetWorks(GetWifiList.ResponseData data) {
        List<ArcWifiNetWorkBean> wifiNetWorkBeans = new ArrayList<>();
        for (GetWifiList.ResponseData.ResultsElement element : data.results) {
            ArcWifiNetWorkBean wifiNetWorkBean = new ArcWifiNetWorkBean();
            wifiNetWorkBean.setSsid(element.ssid);
            wifiNetWorkBean.setEncryption(element.encryption);
            wifiNetWorkBean.setStrength(element.strength);
            wifiNetWorkBeans.add(wifiNetWorkBean);
        }
        return wifiNetWorkBeans;
    }

    /**
     * Copies the same part fields as alarmPartsFromSystemInfo, but without a device serial or
     * alarm state. Null or empty results give an empty list.
     */
    public static List<AlarmPartEntity> alarmPartsFromSmartDevInfo(GetSmartDevInfo.ResponseData data) {
        List<AlarmPartEntity> partEntities = new ArrayList<>();
        if (data.results != null && data.results.size() > 0) {
            for (GetSmartDevInfo.ResponseData.ResultsElement element : data.results) {
                AlarmPartEntity partEntity = new AlarmPartEntity();
                partEntity.setName(element.name);
                partEntity.setModel(element.model);
                partEntity.setSn(element.sn);
                partEntity.setShortAddr(element.shortAddr);
                partEntity.setMac(element.mac);
                partEntity.setBatteryPercent(element.batteryPercent);
                partEntity.setLockStatus(element.lockStatus);
                partEntity.setDoorState(element.doorState);
                partEntity.setOnline(element.online);
                partEntity.setIntensity(element.intensity);
                partEntity.setSensitivity(element.sensitivity);
                partEntity.setTamper(element.tamper);
                partEntity.setTemperature(element.temperature);
                partEntity.setSosEnable(element.sosEnable);
                partEntity.setDefenceAreaType(element.defenceAreaType);
                partEntity.setEnableDelay(element.enableDelay);
                partEntity.setDisableDelay(element.disableDelay);
                partEntity.setFullDayAlarm(element.fullDayAlarm);
                partEntity.setVersion(element.version);
                partEntity.setType(element.type);
                partEntities.add(partEntity);
            }
        }
        return partEntities;
    }

    /**
     * Fields are assigned directly, without setters; null data gives an empty status object.
     */
    public static ArcGetAccessoryStatus toAccessoryStatus(GetAccessoryStatus.ResponseData data) {
        ArcGetAccessoryStatus accessoryStatus = new ArcGetAccessoryStatus();
        if (data != null) {
            accessoryStatus.ambientTemperature = data.ambientTemperature;
            accessoryStatus.sn = data.sn;
            accessoryStatus.tamper = data.tamper;
            accessoryStatus.doorState = data.doorState;
            accessoryStatus.online = data.online;
            accessoryStatus.name = data.name;
            accessoryStatus.model = data.model;
            accessoryStatus.lockStatus = data.lockStatus;
            accessoryStatus.batteryPercent = data.batteryPercent;
            accessoryStatus.intensity = data.intensity;
        }
        return accessoryStatus;
    }

    /**
     * A null data gives an empty ArcPartUpgrade; the response's isExist field goes to setExist.
     */
    public static ArcPartUpgrade toPartUpgrade(GetAddApInfo.ResponseData data) {
        ArcPartUpgrade partUpgrade = new ArcPartUpgrade();
        if (data != null) {
            partUpgrade.setAppId(data.appId);
            partUpgrade.setApStatus(data.apStatus);
            partUpgrade.setApVersion(data.apVersion);
            partUpgrade.setCanBeUpgrade(data.canBeUpgrade);
            partUpgrade.setExist(data.isExist);
            partUpgrade.setUpgradeDescription(data.upgradeDescription);
            partUpgrade.setUpgradeUrl(data.upgradeUrl);
            partUpgrade.setUpgradeVersion(data.upgradeVersion);
        }
        return partUpgrade;
    }

    /**
     * A null data leaves percent, status and version at their defaults.
     */
    public static UpgradeStatusInfo toApUpgradeStatus(GetApUpgradeProgress.ResponseData data) {
        UpgradeStatusInfo upgradeStatusInfo = new UpgradeStatusInfo();
        if (data != null) {
            upgradeStatusInfo.setPercent(data.percent);
            upgradeStatusInfo.setStatus(data.status);
            upgradeStatusInfo.setVersion(data.version);
        }
        return upgradeStatusInfo;
    }

    /**
     * Rebuilds the arm result tree. Each detail entry gets its own zone abnormal list through
     * zoneAbnormalsFromList, and device faults are mapped separately. A null list at any level
     * becomes an empty list, and null data gives an empty bean.
     */
    public static ArcSetModeBean toSetModeBean(SetAllAreaAlarmMode.ResponseData data) {
        ArcSetModeBean setModeBean = new ArcSetModeBean();
        if (data != null) {
            setModeBean.setArmResult(data.armResult);
            setModeBean.setDetail(zoneDetailsFromList(data.detail));
            setModeBean.setDeviceFault(deviceFaultsFromList(data.deviceFault));
        }
        return setModeBean;
    }

    private static List<DeviceFaultElement> deviceFaultsFromList(List<SetAllAreaAlarmMode.ResponseData.DeviceFaultElement> deviceFault) {
        List<DeviceFaultElement> faultElements = new ArrayList<>();
        if (deviceFault != null && deviceFault.size() > 0) {
            for (SetAllAreaAlarmMode.ResponseData.DeviceFaultElement faultElement : deviceFault) {
                DeviceFaultElement faultElement2 = new DeviceFaultElement();
                faultElement2.setName(faultElement.name);
                faultElement2.setReason(faultElement.reason);
                faultElements.add(faultElement2);
            }
        }
        return faultElements;
    }

    private static List<DetailElement> zoneDetailsFromList(List<SetAllAreaAlarmMode.ResponseData.DetailElement> details) {
        List<DetailElement> detailElements = new ArrayList<>();
        if (details != null && details.size() > 0) {
            for (SetAllAreaAlarmMode.ResponseData.DetailElement detailElement : details) {
                DetailElement detailElement2 = new DetailElement();
                detailElement2.setArea(detailElement.area);
                detailElement2.setAlarmSource(detailElement.alarmSource);
                detailElement2.setZoneAbnormal(zoneAbnormalsFromList(detailElement.zoneAbnormal));
                detailElements.add(detailElement2);
            }
        }
        return detailElements;
    }

    private static List<ZoneAbnormalElement> zoneAbnormalsFromList(List<SetAllAreaAlarmMode.ResponseData.DetailElement.ZoneAbnormalElement> zoneAbnormal) {
        List<ZoneAbnormalElement> abnormalElements = new ArrayList<>();
        if (zoneAbnormal != null && zoneAbnormal.size() > 0) {
            for (SetAllAreaAlarmMode.ResponseData.DetailElement.ZoneAbnormalElement abnormalElement : zoneAbnormal) {
                ZoneAbnormalElement abnormalElement2 = new ZoneAbnormalElement();
                abnormalElement2.setIndex(abnormalElement.index);
                abnormalElement2.setName(abnormalElement.name);
                abnormalElement2.setReason(abnormalElement.reason);
                abnormalElements.add(abnormalElement2);
            }
        }
        return abnormalElements;
    }

    /**
     * data must be non-null; both the full-size and the small picture URL and MD5 are kept.
     */
    public static UploadImageBean toUploadImageBean(UploadImage.ResponseData data) {
        UploadImageBean uploadImageBean = new UploadImageBean();
        uploadImageBean.setAvatarMD5(data.avatarMD5);
        uploadImageBean.setAvatarUrl(data.avatarUrl);
        uploadImageBean.setSmallPicMD5(data.smallPicMD5);
        uploadImageBean.setSmallPicUrl(data.smallPicUrl);
        return uploadImageBean;
    }

    /**
     * Keeps the paging numbers as given and maps the page's entries with the same fields as
     * toBreakMsgBean. pageData is iterated directly, so it must be non-null.
     */
    public static BreakMessageInfo toBreakMessageInfo(AbnormalList.ResponseData data) {
        BreakMessageInfo messageInfo = new BreakMessageInfo();
        messageInfo.setCurrentPage(data.currentPage);
        messageInfo.setPageSize(data.pageSize);
        messageInfo.setTotalPage(data.totalPage);
        messageInfo.setTotalRows(data.totalRows);
        List<BreakMsgBean> breakMsgBeans = new ArrayList<>();
        for (AbnormalList.ResponseData.PageDataElement element : data.pageData) {
            BreakMsgBean mesageBean = new BreakMsgBean();
            mesageBean.setId(element.id);
            mesageBean.setAbnormalType(element.abnormalType);
            mesageBean.setDeviceId(element.deviceId);
            mesageBean.setSolved(element.solved);
            mesageBean.setDeviceType(element.deviceType);
            mesageBean.setHandleUser(element.handleUser);
            mesageBean.setAbnormalBeginTime(element.abnormalBeginTime);
            mesageBean.setAbnormalHandleTime(element.abnormalHandleTime);
            mesageBean.setHandlingTime(element.handlingTime);
            mesageBean.setUserName(element.userName);
            mesageBean.setAppraise(element.appraise);
            mesageBean.setExceptionType(element.exceptionType);
            breakMsgBeans.add(mesageBean);
        }
        messageInfo.setBreakMsgBeans(breakMsgBeans);
        return messageInfo;
    }

    public static BreakMsgBean toBreakMsgBean(AbnormalDetails.ResponseData data) {
        BreakMsgBean msgBean = new BreakMsgBean();
        msgBean.setId(data.id);
        msgBean.setAbnormalType(data.abnormalType);
        msgBean.setDeviceId(data.deviceId);
        msgBean.setSolved(data.solved);
        msgBean.setDeviceType(data.deviceType);
        msgBean.setHandleUser(data.handleUser);
        msgBean.setAbnormalBeginTime(data.abnormalBeginTime);
        msgBean.setAbnormalHandleTime(data.abnormalHandleTime);
        msgBean.setHandlingTime(data.handlingTime);
        msgBean.setUserName(data.userName);
        msgBean.setAppraise(data.appraise);
        msgBean.setExceptionType(data.exceptionType);
        return msgBean;
    }

    /**
     * A null or empty input gives an empty list; each item name becomes the helper type, together
     * with its count.
     */
    public static List<HelperSearchResultWrap> searchResultsFromKeywordNum(List<GetKeywordQueryNum.ResponseData.ItemNameElement> itemName) {
        List<HelperSearchResultWrap> searchResultWraps = new ArrayList<>();
        if (itemName != null && itemName.size() > 0) {
            for (GetKeywordQueryNum.ResponseData.ItemNameElement element : itemName) {
                HelperSearchResultWrap resultWrap = new HelperSearchResultWrap();
                resultWrap.setCount(element.count);
                resultWrap.setHelperTyep(element.item);
                searchResultWraps.add(resultWrap);
            }
        }
        return searchResultWraps;
    }

    /**
     * A null data gives an empty UpdatePlatformInfo.
     */
    public static UpdatePlatformInfo platformInfoFromPush(MessagePush.ResponseData data) {
        UpdatePlatformInfo platformInfo = new UpdatePlatformInfo();
        if (data != null) {
            platformInfo.setMessageMark(data.messageMark);
            platformInfo.setUuid(data.uuid);
        }
        return platformInfo;
    }

    /**
     * Uses getResponseStamp for the time, unlike the alarm converters, which use getResponseTime.
     * response and its data must be non-null, and a null messages list gives an empty result.
     */
    public static List<UniSystemMessageInfo> toSystemMessages(GetDCloudSystemMessageList.Response response) {
        List<UniSystemMessageInfo> uniMessageList = new ArrayList<>();
        if (response.data.messages != null) {
            for (GetDCloudSystemMessageList.ResponseData.MessagesElement element : response.data.messages) {
                UniSystemMessageInfo uniMessageInfo = new UniSystemMessageInfo();
                uniMessageInfo.setId(element.msgId);
                uniMessageInfo.setTitle(element.title);
                uniMessageInfo.setURL(element.url);
                uniMessageInfo.setTime(TimeUtils.getResponseStamp(element.time));
                uniMessageList.add(uniMessageInfo);
            }
        }
        return uniMessageList;
    }

    /**
     * Keys each message by the name of the type returned by convertStrToType, so the map holds one
     * message per type. A later message of the same type replaces an earlier one, so in list order
     * the last one wins. convertStrToType must not return null, since name() is called on its
     * result.
     */
    public static HashMap<String, UniPushCenterMessageInfo> toPushCenterMessages(GetDCloudUserLatestMessage.Response response) {
        HashMap<String, UniPushCenterMessageInfo> tmp_m = new HashMap<>();
        if (response.data.messages != null) {
            for (GetDCloudUserLatestMessage.ResponseData.MessagesElement element : response.data.messages) {
                UniPushCenterMessageInfo pushMessageInfo = new UniPushCenterMessageInfo();
                pushMessageInfo.setId(element.msgId);
                pushMessageInfo.mMsgType = UniPushCenterMessageInfo.convertStrToType(element.msgType);
                tmp_m.put(pushMessageInfo.mMsgType.name(), pushMessageInfo);
            }
        }
        return tmp_m;
    }
}
