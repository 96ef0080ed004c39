/*
 * Maps the parsed SaaS reply beans onto the app's entity classes; callers pick the convert
 * overload by the argument's type. Most overloads copy fields one by one and return an empty list
 * or a blank entity when the reply has no data. Others go through the generic convert, which
 * writes the bean to JSON with one shared Gson and reads it back as the target type, so only
 * matching field names link the two. Numbers that arrive as text go through parseInt, and times
 * through TimeUtils.
 */
package com.mm.android.cloud;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.mm.android.mobilecommon.entity.GearInfo;
import com.mm.android.mobilecommon.entity.LightTimeSectionInfo;
import com.mm.android.mobilecommon.entity.LocalDeviceToCloudEntity;
import com.mm.android.mobilecommon.entity.PIRAreaInfo;
import com.mm.android.mobilecommon.entity.RecReqParams;
import com.mm.android.mobilecommon.entity.RecordInfo;
import com.mm.android.mobilecommon.entity.ResponseMapInfo;
import com.mm.android.mobilecommon.entity.RestApiUtil;
import com.mm.android.mobilecommon.entity.SummerTimeInfo;
import com.mm.android.mobilecommon.entity.cloud.DeviceAndChannelEntityList;
import com.mm.android.mobilecommon.entity.device.DHDeviceLite;
import com.mm.android.mobilecommon.entity.deviceadd.DeviceAddInfo;
import com.mm.android.mobilecommon.entity.doorbell.RingsInfo;
import com.mm.android.mobilecommon.entity.message.UniAlarmMessageInfo;
import com.mm.android.mobilecommon.entity.message.UniChannelLatestMessageInfo;
import com.mm.android.mobilecommon.entity.message.UniLinkageMessageInfo;
import com.mm.android.mobilecommon.entity.message.UniPushCenterMessageInfo;
import com.mm.android.mobilecommon.entity.message.UniSystemMessageInfo;
import com.mm.android.mobilecommon.entity.message.UniUserPushMessageInfo;
import com.mm.android.mobilecommon.entity.message.VideoMessageInfo;
import com.mm.android.mobilecommon.entity.share.DeviceShareInfo;
import com.mm.android.mobilecommon.entity.share.ShareFriendInfo;
import com.mm.android.mobilecommon.entity.user.AbilityStatusInfo;
import com.mm.android.mobilecommon.entity.user.UniImageValidCodeInfo;
import com.mm.android.mobilecommon.entity.user.UniLoginInfo;
import com.mm.android.mobilecommon.entity.user.UniUserInfo;
import com.mm.android.mobilecommon.entity.wifi.CurWifiInfo;
import com.mm.android.mobilecommon.entity.wifi.WifiConfig;
import com.mm.android.mobilecommon.utils.CommonHelper;
import com.mm.android.mobilecommon.utils.TimeUtils;
import com.telberen.client.api.cloud.message.GetApAlarmMessage;
import com.telberen.client.api.cloud.message.GetApLinkageMessage;
import com.telberen.client.api.cloud.message.GetDeviceAlarmMessage;
import com.telberen.client.api.cloud.message.GetDeviceLatestAlarmMessage;
import com.telberen.client.api.cloud.message.GetSystemMessageList;
import com.telberen.client.api.cloud.message.GetUserLatestMessage;
import com.telberen.client.api.cloud.message.GetUserPushMessageList;
import com.telberen.client.api.cloud.message.GetVideoMessageList;
import com.telberen.client.api.cloud.record.QueryCloudRecords;
import com.telberen.client.api.common.validcode.GetImageValidCode;
import com.telberen.client.api.device.ability.AbilityEnableQuery;
import com.telberen.client.api.device.list.DeviceBasicListPageGet;
import com.telberen.client.api.device.list.DeviceDetailsInfoGetByDeviceId;
import com.telberen.client.api.device.list.DeviceDetailsInfoGetByDeviceIds;
import com.telberen.client.api.device.manager.UserDeviceInfoToBindGet;
import com.telberen.client.api.device.time.TimeZoneQueryByDay;
import com.telberen.client.api.dmss.manage.UserDevicesGet;
import com.telberen.client.api.share.device.DeviceShareGetPlus;
import com.telberen.client.api.things.control.GetGear;
import com.telberen.client.api.things.record.GetLocalRecords;
import com.telberen.client.api.transfer.alarm.PirRadiusGet;
import com.telberen.client.api.transfer.device.LightTimeGet;
import com.telberen.client.api.transfer.device.SearchLightTimeSectionGet;
import com.telberen.client.api.transfer.device.SearchLightWorkModeGet;
import com.telberen.client.api.transfer.doorbell.BellMusicQuery;
import com.telberen.client.api.transfer.wifi.WifiCurrentConnectionInfo;
import com.telberen.client.api.transfer.wifi.WifiInfos;
import com.telberen.client.api.user.account.GetToken;
import com.telberen.client.api.user.account.Login;
import com.telberen.client.api.user.account.ThirdAccountAuth;
import com.telberen.client.api.user.info.UpdateUserIcon;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Turns the SaaS replies into the app's entities, one convert overload per reply. Replies whose
 * entity has the same field names as the reply are copied through Gson.
 */
public class CloudResponseConverter {

    /**
     * Gson instances are thread-safe, so this one instance serves every static call.
     */
    private static final Gson GSON = new Gson();

    // ------------ generic ------------

    /**
     * The object copied into the given type through its JSON form; null when it does not fit.
     */
    public static Object convert(Object data, Type type) {
        // A null input returns at once, before Gson is reached.
        if (data == null) {
            return null;
        }
        try {
            // A field whose JSON does not fit the target, such as text where an object is wanted,
            // throws here and gives null; a field missing on either side just keeps its default.
            return GSON.fromJson(GSON.toJson(data), type);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static <T> T copy(Object data, Class<T> cls) {
        // cls.cast passes null through, so copy returns null when convert failed instead of
        // throwing.
        return cls.cast(convert(data, cls));
    }

    /**
     * A record bitmap: one char a day, '1' where there are records. A null bitmap gives no days.
     */
    public static boolean[] convert(String bitmap) {
        if (bitmap == null) {
            return new boolean[0];
        }
        // One slot per char: "0110" gives false, true, true, false, and any char other than '1'
        // counts as no record.
        boolean[] days = new boolean[bitmap.length()];
        for (int i = 0; i < bitmap.length(); i++) {
            days[i] = bitmap.charAt(i) == '1';
        }
        return days;
    }

    // ------------ account ------------

    public static UniLoginInfo convert(GetToken.Response response) {
        // Only username, token and sessionId are copied; the ThirdAccountAuth overload below fills
        // the entity the same way.
        UniLoginInfo info = new UniLoginInfo();
        info.setUsername(response.data.username);
        info.setToken(response.data.token);
        info.setSessionId(response.data.sessionId);
        return info;
    }

    public static UniLoginInfo convert(ThirdAccountAuth.Response response) {
        UniLoginInfo info = new UniLoginInfo();
        info.setUsername(response.data.username);
        info.setToken(response.data.token);
        info.setSessionId(response.data.sessionId);
        return info;
    }

    public static UniUserInfo convert(Login.Response response) {
        UniUserInfo info = new UniUserInfo();
        // 0 is the type for an account without third accounts; the loop below overrides it.
        info.setUserType(0);
        Login.ResponseData data = response.data;
        info.setUserId(data.userId);
        info.setPhone(data.phone);
        info.setEntryUrl(data.entryUrl);
        info.setCountry(data.country);
        info.setEmail(data.email);
        info.setNickName(data.nickname);
        // The icon is always set, even when both avatar fields are null.
        UniUserInfo.UserIcon icon = new UniUserInfo.UserIcon();
        icon.avatarUrl = data.avatarUrl;
        icon.avatarMD5 = data.avatarMD5;
        info.setUserIcon(icon);
        if (data.thirdAccounts != null) {
            for (Login.ResponseData.ThirdAccountsElement thirdAccount : data.thirdAccounts) {
                // Type "weixin" gives user type 2 and any other type 1; with several accounts the
                // last one decides, so weixin followed by another gives 1.
                if (TextUtils.equals(thirdAccount.type, "weixin")) {
                    info.setWeixinName(thirdAccount.nickname);
                    info.setUserType(2);
                } else {
                    info.setFacebookName(thirdAccount.nickname);
                    info.setUserType(1);
                }
            }
        }
        return info;
    }

    public static UniUserInfo.UserIcon convert(UpdateUserIcon.Response response) {
        UniUserInfo.UserIcon icon = new UniUserInfo.UserIcon();
        icon.avatarUrl = response.data.avatarUrl;
        icon.avatarMD5 = response.data.avatarMD5;
        return icon;
    }

    public static UniImageValidCodeInfo convert(GetImageValidCode.Response response) {
        UniImageValidCodeInfo info = new UniImageValidCodeInfo();
        // With no data, the entity keeps its default code id and image.
        if (response.data != null) {
            info.setCodeId(response.data.codeId);
            info.setImage(response.data.image);
        }
        return info;
    }

    // ------------ devices ------------

    /**
     * One lite per device, with its channel ids and AP ids joined by commas.
     */
    public static List<DHDeviceLite> convert(DeviceBasicListPageGet.ResponseData data) {
        List<DHDeviceLite> lites = new ArrayList<>();
        // A missing data or device list gives an empty list.
        if (data == null || data.deviceList == null) {
            return lites;
        }
        for (DeviceBasicListPageGet.ResponseData.DeviceListElement element : data.deviceList) {
            DHDeviceLite lite = new DHDeviceLite();
            lite.setBindId(element.bindId);
            lite.setDeviceId(element.deviceId);
            List<String> channelIds = new ArrayList<>();
            if (element.channels != null) {
                for (DeviceBasicListPageGet.ResponseData.DeviceListElement.ChannelsElement channel : element.channels) {
                    channelIds.add(channel.channelId);
                }
            }
            // Channel ids "0" and "1" give "0,1"; a device without channels gets "".
            lite.setChannelIds(TextUtils.join(",", channelIds));
            List<String> apIds = new ArrayList<>();
            if (element.aplist != null) {
                for (DeviceBasicListPageGet.ResponseData.DeviceListElement.AplistElement ap : element.aplist) {
                    apIds.add(ap.apId);
                }
            }
            // AP ids are joined the same way, and no APs give "".
            lite.setApIds(TextUtils.join(",", apIds));
            lites.add(lite);
        }
        return lites;
    }

    /**
     * The devices' details as device and channel entities. Online is "online"; a channel's status
     * maps to 0 online, 1 offline.
     */
    public static DeviceAndChannelEntityList convert(DeviceDetailsInfoGetByDeviceIds.ResponseData data) {
        DeviceAndChannelEntityList result = new DeviceAndChannelEntityList();
        if (data == null || data.deviceList == null) {
            return result;
        }
        for (DeviceDetailsInfoGetByDeviceIds.ResponseData.DeviceListElement device : data.deviceList) {
            com.mm.android.mobilecommon.entity.cloud.DeviceEntity deviceEntity = new com.mm.android.mobilecommon.entity.cloud.DeviceEntity();
            deviceEntity.setSN(device.deviceId);
            deviceEntity.setDeviceName(device.name);
            // The reply's status becomes the "true" or "false" text the entity stores; anything
            // other than "online", in any case, is false.
            deviceEntity.setIsOnline("online".equalsIgnoreCase(device.status) ? "true" : "false");
            deviceEntity.setAbility(device.ability);
            // The same ability text is stored as both ability and capacity.
            deviceEntity.setCapacity(device.ability);
            deviceEntity.setPort(device.port);
            // type and platform as ResponseConverter sets them: the home list takes only the types it knows
            String catalog = device.catalog != null && !device.catalog.isEmpty() ? device.catalog.toUpperCase() : "IPC";
            // A missing or empty catalog counts as IPC, and upper-casing makes "nvr" match as
            // "NVR".
            deviceEntity.setDeviceType(CommonHelper.getDevTypeCodeBySerial(catalog, device.deviceModel));
            // Access type P2P gives platform 0, PaaS gives 2, and anything else, null included,
            // gives 1.
            deviceEntity.setDevPlatform("P2P".equalsIgnoreCase(device.accessType) ? 0 : "PaaS".equalsIgnoreCase(device.accessType) ? 2 : 1);
            // Only a "share" status sets the shared flag; any other status keeps the entity's
            // default.
            if ("share".equalsIgnoreCase(device.shareStatus)) {
                deviceEntity.setIsShared(1);
            }
            // The count is the number of channel elements in the reply, 0 when the list is
            // missing.
            int channelCount = device.channels == null ? 0 : device.channels.size();
            deviceEntity.setChannelCount(channelCount);
            List<String> names = new ArrayList<>();
            if (device.channels != null) {
                for (DeviceDetailsInfoGetByDeviceIds.ResponseData.DeviceListElement.ChannelsElement channel : device.channels) {
                    com.mm.android.mobilecommon.entity.cloud.ChannelEntity channelEntity = new com.mm.android.mobilecommon.entity.cloud.ChannelEntity();
                    channelEntity.setDeviceSN(device.deviceId);
                    // A missing or non-numeric channel id leaves 0, so such a channel reads as
                    // channel 0; " 3 " gives 3 after trimming.
                    int num = 0;
                    try {
                        num = Integer.parseInt(channel.channelId.trim());
                    } catch (NumberFormatException | NullPointerException e) {
                        e.printStackTrace();
                    }
                    channelEntity.setNum(num);
                    channelEntity.setName(channel.channelName);
                    // A channel's own status is stored as a number, unlike the device's text flag:
                    // online is 0 and anything else 1.
                    channelEntity.setOnlineStatus("online".equalsIgnoreCase(channel.status) ? 0 : 1);
                    channelEntity.setAbility(channel.ability);
                    names.add(channel.channelName);
                    // Channels of all devices go into one flat list, and each carries its device's
                    // id so it can be matched back.
                    result.getChannelEntities().add(channelEntity);
                }
            }
            // The names keep the channels' order, so index i names the i-th channel of this
            // device.
            deviceEntity.setChannelNames(names);
            result.getDeviceEntities().add(deviceEntity);
        }
        return result;
    }

    /**
     * The first device of the reply; an empty DeviceAddInfo when there is none.
     */
    public static DeviceAddInfo convert(DeviceDetailsInfoGetByDeviceId.ResponseData data) {
        DeviceAddInfo info = new DeviceAddInfo();
        if (data == null || data.deviceList == null || data.deviceList.isEmpty()) {
            return info;
        }
        // Only the first device is read; any further devices in the reply are ignored.
        DeviceDetailsInfoGetByDeviceId.ResponseData.DeviceListElement device = data.deviceList.get(0);
        info.setDeviceSN(device.deviceId);
        info.setAccessType(device.accessType);
        // Brackets are stripped from the ability text, so "[A,B]" becomes "A,B"; a null or empty
        // ability gives "".
        info.setAbility(!TextUtils.isEmpty(device.ability) ? device.ability.replaceAll("[\\[\\]]", "") : "");
        info.setDeviceModel(device.deviceModel);
        info.setModelName(device.deviceModelName);
        // The channel count arrives as text; a missing or malformed value gives 0.
        info.setChannelNum(parseInt(device.channelNum));
        info.setPort(device.port);
        info.setStatus(device.status);
        return info;
    }

    public static DeviceAddInfo convert(UserDeviceInfoToBindGet.ResponseData data) {
        DeviceAddInfo info = new DeviceAddInfo();
        if (data == null) {
            return info;
        }
        // Device existence and bind status are copied as given for the add-device flow to read.
        info.setDeviceExist(data.deviceExist);
        info.setBindStatus(data.bindStatus);
        info.setAccessType(data.accessType);
        info.setStatus(data.status);
        info.setDeviceModel(data.deviceModel);
        info.setModelName(data.modelName);
        info.setCatalog(data.catalog);
        // The ability text is cleaned the same way as in the by-id overload above.
        info.setAbility(!TextUtils.isEmpty(data.ability) ? data.ability.replaceAll("[\\[\\]]", "") : "");
        info.setType(data.type);
        info.setChannelNum(parseInt(data.channelNum));
        info.setPort(data.port);
        return info;
    }

    public static DeviceShareInfo convert(DeviceShareGetPlus.ResponseData data) {
        DeviceShareInfo shareInfo = new DeviceShareInfo();
        // Both counts arrive as text and go through parseInt, so a missing or bad value reads 0.
        shareInfo.setAllowShareCount(parseInt(data.allowShareCount));
        shareInfo.setLeftShareCount(parseInt(data.leftShareCount));
        shareInfo.setShareCount(data.shareCount);
        ArrayList<ShareFriendInfo> friends = new ArrayList<>();
        if (data.shareInfos != null) {
            for (DeviceShareGetPlus.ResponseData.ShareInfosElement element : data.shareInfos) {
                ShareFriendInfo friend = new ShareFriendInfo();
                friend.setUserId(element.userId);
                friend.setAccount(element.account);
                friend.setAccountStatus(element.accountStatus);
                friend.setShareTime(element.shareTime);
                // The functions text is turned into the entity's function value by RestApiUtil.
                friend.setFunction(RestApiUtil.StringToFunction(element.functions));
                friends.add(friend);
            }
        }
        // An empty list is set even when the reply has no share infos.
        shareInfo.setShareFriendInfolist(friends);
        return shareInfo;
    }

    public static List<LocalDeviceToCloudEntity> convert(UserDevicesGet.Response response) {
        List<LocalDeviceToCloudEntity> devices = new ArrayList<>();
        // A missing data or device list gives an empty list.
        if (response.data == null || response.data.deviceList == null) {
            return devices;
        }
        for (UserDevicesGet.ResponseData.DeviceListElement element : response.data.deviceList) {
            LocalDeviceToCloudEntity entity = new LocalDeviceToCloudEntity();
            entity.setDid(element.did);
            entity.setDeviceAddType(element.deviceAddType);
            entity.setModuleType(element.moduleType);
            // The reply's field names differ slightly from the entity's: deviceSerialNumber
            // becomes the SN, deviceUserName the user and hasVto the VTO flag.
            entity.setDeviceSN(element.deviceSerialNumber);
            entity.setDeviceDdnsDomain(element.deviceDdnsDomain);
            entity.setDeviceIp(element.deviceIp);
            entity.setDevicePort(element.devicePort);
            entity.setDeviceUser(element.deviceUserName);
            entity.setDevicePassword(element.devicePassword);
            entity.setDeviceName(element.deviceName);
            entity.setChannelCount(element.channelCount);
            entity.setPreviewType(element.previewType);
            entity.setPlaybackType(element.playbackType);
            entity.setIsSupportPreview(element.isSupportPreview);
            entity.setHasVTO(element.hasVto);
            entity.setSoundOnly(element.soundOnly);
            entity.setRoomName(element.roomName);
            entity.setShowRoomName(element.showRoomName);
            entity.setExtra(element.extra);
            devices.add(entity);
        }
        return devices;
    }

    // ------------ messages ------------

    public static List<UniAlarmMessageInfo> convert(GetDeviceAlarmMessage.Response response) {
        List<UniAlarmMessageInfo> messages = new ArrayList<>();
        // A missing data or alarm list gives an empty list.
        if (response.data == null || response.data.alarms == null) {
            return messages;
        }
        for (GetDeviceAlarmMessage.ResponseData.AlarmsElement element : response.data.alarms) {
            UniAlarmMessageInfo message = new UniAlarmMessageInfo();
            message.setId(element.alarmId);
            message.setAlarmMessageType(element.type);
            message.setPicurlArray(element.picUrl);
            message.setThumbUrl(element.thumbUrl);
            message.setToken(element.token);
            // The time is kept twice: as the value getResponseTime gives and as the standard text
            // form.
            message.setTime(TimeUtils.getResponseTime(element.time));
            message.setTimeStr(TimeUtils.changeTimeFormat2Standard(element.time));
            message.setRemark(element.remark);
            messages.add(message);
        }
        return messages;
    }

    /**
     * AP alarms carry no pictures, thumbnail or token, so only id, type, time and remark are set.
     */
    public static List<UniAlarmMessageInfo> convert(GetApAlarmMessage.Response response) {
        List<UniAlarmMessageInfo> messages = new ArrayList<>();
        if (response.data == null || response.data.alarms == null) {
            return messages;
        }
        for (GetApAlarmMessage.ResponseData.AlarmsElement element : response.data.alarms) {
            UniAlarmMessageInfo message = new UniAlarmMessageInfo();
            message.setId(element.alarmId);
            message.setAlarmMessageType(element.type);
            message.setTime(TimeUtils.getResponseTime(element.time));
            message.setTimeStr(TimeUtils.changeTimeFormat2Standard(element.time));
            message.setRemark(element.remark);
            messages.add(message);
        }
        return messages;
    }

    public static List<UniLinkageMessageInfo> convert(GetApLinkageMessage.Response response) {
        List<UniLinkageMessageInfo> messages = new ArrayList<>();
        if (response.data == null || response.data.messages == null) {
            return messages;
        }
        for (GetApLinkageMessage.ResponseData.MessagesElement element : response.data.messages) {
            // Copied by field names through Gson; an element that cannot be copied adds null to
            // the list.
            messages.add(copy(element, UniLinkageMessageInfo.class));
        }
        return messages;
    }

    public static List<UniChannelLatestMessageInfo> convert(GetDeviceLatestAlarmMessage.Response response) {
        List<UniChannelLatestMessageInfo> messages = new ArrayList<>();
        if (response.data == null || response.data.alarmList == null) {
            return messages;
        }
        // Every device's channel and AP alarms are flattened into one list; childType tells the
        // two kinds apart and childId holds the channel or AP id.
        for (GetDeviceLatestAlarmMessage.ResponseData.AlarmListElement alarm : response.data.alarmList) {
            if (alarm.chnAlarms != null) {
                for (GetDeviceLatestAlarmMessage.ResponseData.AlarmListElement.ChnAlarmsElement element : alarm.chnAlarms) {
                    UniChannelLatestMessageInfo message = new UniChannelLatestMessageInfo();
                    message.setDeviceId(alarm.deviceId);
                    message.setChildId(element.channelId);
                    message.setId(element.alarmId);
                    // A missing channel name becomes "", while AP names below are stored as given,
                    // possibly null.
                    message.setName(element.name == null ? "" : element.name);
                    message.setAlarmMessageType(element.type);
                    message.setUnReadCount(element.unread);
                    message.setToken(element.token);
                    message.setTime(TimeUtils.getResponseTime(element.time));
                    message.setThumbUrl(element.thumbUrl);
                    message.setPicurlArray(element.picUrl);
                    // The enum's ordinal is what gets stored, so reordering ChildType would change
                    // the stored values.
                    message.setChildType(UniChannelLatestMessageInfo.ChildType.Channel.ordinal());
                    messages.add(message);
                }
            }
            if (alarm.apAlarms != null) {
                for (GetDeviceLatestAlarmMessage.ResponseData.AlarmListElement.ApAlarmsElement element : alarm.apAlarms) {
                    UniChannelLatestMessageInfo message = new UniChannelLatestMessageInfo();
                    message.setDeviceId(alarm.deviceId);
                    message.setChildId(element.apId);
                    message.setId(element.alarmId);
                    message.setName(element.name);
                    message.setAlarmMessageType(element.type);
                    message.setUnReadCount(element.unread);
                    message.setTime(TimeUtils.getResponseTime(element.time));
                    // Only AP entries carry the linkage flag and AP type.
                    message.setHasLinkage(element.hasLinkage);
                    message.setApType(element.apType);
                    message.setChildType(UniChannelLatestMessageInfo.ChildType.Ap.ordinal());
                    messages.add(message);
                }
            }
        }
        return messages;
    }

    public static List<UniSystemMessageInfo> convert(GetSystemMessageList.Response response) {
        List<UniSystemMessageInfo> messages = new ArrayList<>();
        if (response.data == null || response.data.messages == null) {
            return messages;
        }
        for (GetSystemMessageList.ResponseData.MessagesElement element : response.data.messages) {
            UniSystemMessageInfo message = new UniSystemMessageInfo();
            message.setId(element.msgId);
            message.setTitle(element.title);
            message.setURL(element.url);
            // System and user push messages use getResponseStamp for their time, unlike the alarm
            // lists, which use getResponseTime.
            message.setTime(TimeUtils.getResponseStamp(element.time));
            messages.add(message);
        }
        return messages;
    }

    public static List<UniUserPushMessageInfo> convert(GetUserPushMessageList.Response response) {
        List<UniUserPushMessageInfo> messages = new ArrayList<>();
        if (response.data == null || response.data.messages == null) {
            return messages;
        }
        for (GetUserPushMessageList.ResponseData.MessagesElement element : response.data.messages) {
            UniUserPushMessageInfo message = new UniUserPushMessageInfo();
            message.setId(element.msgId);
            message.setTitle(element.title);
            message.setType(element.type);
            message.setTime(TimeUtils.getResponseStamp(element.time));
            messages.add(message);
        }
        return messages;
    }

    /**
     * Keyed by the message type's name; a later message of a type replaces an earlier one.
     */
    public static HashMap<String, UniPushCenterMessageInfo> convert(GetUserLatestMessage.Response response) {
        HashMap<String, UniPushCenterMessageInfo> messages = new HashMap<>();
        if (response.data == null || response.data.messages == null) {
            return messages;
        }
        for (GetUserLatestMessage.ResponseData.MessagesElement element : response.data.messages) {
            UniPushCenterMessageInfo message = new UniPushCenterMessageInfo();
            message.setId(element.msgId);
            // The type text is turned into the enum first, so the map key is the enum constant's
            // name and not the raw text.
            message.mMsgType = UniPushCenterMessageInfo.convertStrToType(element.msgType);
            messages.put(message.mMsgType.name(), message);
        }
        return messages;
    }

    public static List<VideoMessageInfo> convert(GetVideoMessageList.Response response) {
        List<VideoMessageInfo> messages = new ArrayList<>();
        if (response.data == null || response.data.messages == null) {
            return messages;
        }
        for (GetVideoMessageList.ResponseData.MessagesElement element : response.data.messages) {
            // Copied by field names; a message that cannot be copied adds null.
            messages.add(copy(element, VideoMessageInfo.class));
        }
        return messages;
    }

    // ------------ records ------------

    public static List<RecordInfo> convertLocalRecords(List<GetLocalRecords.ResponseData.RecordsElement> records, RecReqParams params) {
        List<RecordInfo> infos = new ArrayList<>();
        // A null list gives an empty list.
        if (records == null) {
            return infos;
        }
        for (GetLocalRecords.ResponseData.RecordsElement element : records) {
            RecordInfo info = new RecordInfo();
            // Device, channel and platform come from the request parameters, because a record
            // element carries only times, file name and size; the channel number is stored as
            // text, e.g. 2 becomes "2".
            info.setDeviceSnCode(params.getDeviceSn());
            info.setChannelIndex("" + params.getChannelNum());
            // Marks these as records on the device, as opposed to PublicCloud below.
            info.setType(RecordInfo.RecordType.DeviceLocal);
            info.setStartTime(TimeUtils.getResponseTime(element.beginTime));
            info.setEndTime(TimeUtils.getResponseTime(element.endTime));
            info.setFileName(element.fileName);
            info.setSize(element.fileLength);
            info.setDevPlatform(params.getPlatform());
            infos.add(info);
        }
        return infos;
    }

    public static List<RecordInfo> convert(List<QueryCloudRecords.ResponseData.RecordsElement> records, RecReqParams params) {
        List<RecordInfo> infos = new ArrayList<>();
        if (records == null) {
            return infos;
        }
        for (QueryCloudRecords.ResponseData.RecordsElement element : records) {
            RecordInfo info = new RecordInfo();
            info.setDeviceSnCode(params.getDeviceSn());
            info.setChannelIndex("" + params.getChannelNum());
            info.setType(RecordInfo.RecordType.PublicCloud);
            // The record id is stored both as text and, through setId, as given.
            info.setRecordID(String.valueOf(element.recordId));
            info.setId(element.recordId);
            // region has no setter here and is written straight into the field.
            info.region = element.region;
            info.setStartTime(TimeUtils.getResponseTime(element.beginTime));
            info.setEndTime(TimeUtils.getResponseTime(element.endTime));
            info.setSize(element.size);
            info.setBackgroudImgUrl(element.thumbUrl);
            info.setDevPlatform(params.getPlatform());
            infos.add(info);
        }
        return infos;
    }

    // ------------ device settings: same field names as the entity ------------

    public static AbilityStatusInfo convert(AbilityEnableQuery request, AbilityEnableQuery.Response response) {
        // Copied by field names; null data gives null.
        return copy(response.data, AbilityStatusInfo.class);
    }

    public static ResponseMapInfo convert(SearchLightWorkModeGet.ResponseData data) {
        return copy(data, ResponseMapInfo.class);
    }

    public static ResponseMapInfo convert(LightTimeGet.ResponseData data) {
        return copy(data, ResponseMapInfo.class);
    }

    public static List<GearInfo> convert(GetGear.ResponseData data) {
        List<GearInfo> gears = new ArrayList<>();
        // The bean is first turned into a generic map through Gson, so every list-valued field is
        // read whatever its name and each item becomes a GearInfo; other fields are skipped. A
        // single list with two items gives two gears.
        Object list = data == null ? null : convert(data, Object.class);
        if (list instanceof java.util.Map) {
            for (Object value : ((java.util.Map<?, ?>) list).values()) {
                if (value instanceof List) {
                    for (Object item : (List<?>) value) {
                        gears.add(copy(item, GearInfo.class));
                    }
                }
            }
        }
        return gears;
    }

    public static PIRAreaInfo convert(PirRadiusGet.Response response) {
        return copy(response.data, PIRAreaInfo.class);
    }

    public static CurWifiInfo convert(WifiCurrentConnectionInfo.Response response) {
        return copy(response.data, CurWifiInfo.class);
    }

    public static WifiConfig convert(WifiInfos.Response response) {
        return copy(response.data, WifiConfig.class);
    }

    public static SummerTimeInfo convert(TimeZoneQueryByDay.ResponseData data) {
        return copy(data, SummerTimeInfo.class);
    }

    public static List<RingsInfo> convert(BellMusicQuery.Response response) {
        List<RingsInfo> rings = new ArrayList<>();
        // Same walk as for gears: every list inside the data is read, each item becomes a
        // RingsInfo, and null data gives an empty list.
        Object list = response.data == null ? null : convert(response.data, Object.class);
        if (list instanceof java.util.Map) {
            for (Object value : ((java.util.Map<?, ?>) list).values()) {
                if (value instanceof List) {
                    for (Object item : (List<?>) value) {
                        rings.add(copy(item, RingsInfo.class));
                    }
                }
            }
        }
        return rings;
    }

    public static LightTimeSectionInfo convert(SearchLightTimeSectionGet.Response response) {
        // Copied by field names; null data gives null.
        return copy(response.data, LightTimeSectionInfo.class);
    }

    private static int parseInt(String value) {
        // " 12 " gives 12; null or "" gives 0 without parsing.
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            // Text that is not a number, or one beyond the int range, gives 0 after the stack
            // trace is printed.
            e.printStackTrace();
            return 0;
        }
    }
}
