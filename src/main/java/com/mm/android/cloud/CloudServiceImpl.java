/*
 * Implements the device cloud API by turning each call into a typed request object, filling its
 * data fields from the arguments, and sending it with the caller's timeout. Most requests go
 * through the CloudClient singleton. Four calls use the AccountClient singleton instead:
 * checkPassword, checkValidCode, searchHelper and getUpdatePlatformInfo. Most methods treat a null
 * response, and often a null data payload, as failure and throw BusinessException with code 9.
 * Writes then usually return true, while reads hand the payload to CloudResponseConverter or
 * ResponseConverter, or copy fields into an entity by hand. The first methods push host, account
 * and auth settings into CloudClient, so later requests use whatever configuration the singleton
 * holds at call time. A long run of methods at the end returns a fixed false, null, zero or its
 * input without sending anything.
 */
package com.mm.android.cloud;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.google.gson.reflect.TypeToken;
import com.telberen.client.api.cloud.file.GetFileToken;
import com.telberen.client.api.cloud.message.DeleteApAlarmMessage;
import com.telberen.client.api.cloud.message.DeleteApAlarmMessageByTime;
import com.telberen.client.api.cloud.message.DeleteDeviceAlarmMessage;
import com.telberen.client.api.cloud.message.DeleteDeviceAlarmMessageByTime;
import com.telberen.client.api.cloud.message.DeleteVideoMessage;
import com.telberen.client.api.cloud.message.GetApAlarmMessage;
import com.telberen.client.api.cloud.message.GetApLinkageMessage;
import com.telberen.client.api.cloud.message.GetDeviceAlarmMessage;
import com.telberen.client.api.cloud.message.GetDeviceLatestAlarmMessage;
import com.telberen.client.api.cloud.message.GetSystemMessageDetail;
import com.telberen.client.api.cloud.message.GetSystemMessageList;
import com.telberen.client.api.cloud.message.GetUserLatestMessage;
import com.telberen.client.api.cloud.message.GetUserPushMessageDetail;
import com.telberen.client.api.cloud.message.GetUserPushMessageList;
import com.telberen.client.api.cloud.message.GetVideoMessageList;
import com.telberen.client.api.cloud.record.DeleteCloudRecordByRecordIds;
import com.telberen.client.api.cloud.record.DeleteCloudRecordByTime;
import com.telberen.client.api.cloud.record.QueryCloudRecordBitmap;
import com.telberen.client.api.cloud.record.QueryCloudRecords;
import com.telberen.client.api.common.service.GetServerConfig;
import com.telberen.client.api.common.validcode.CheckImageValidCode;
import com.telberen.client.api.common.validcode.CheckValidCode;
import com.telberen.client.api.common.validcode.GetImageValidCode;
import com.telberen.client.api.common.validcode.GetValidCode;
import com.telberen.client.api.dclouduser.account.AccountUpGrade;
import com.telberen.client.api.dclouduser.account.CheckAccountOwner;
import com.telberen.client.api.dclouduser.help.GetKeywordQueryNum;
import com.telberen.client.api.dclouduser.help.SetKeywordHighLight;
import com.telberen.client.api.dclouduseroperate.reminder.MessagePush;
import com.telberen.client.api.device.ability.AbilityEnableConfig;
import com.telberen.client.api.device.ability.AbilityEnableQuery;
import com.telberen.client.api.device.doorbell.LinkageAdd;
import com.telberen.client.api.device.doorbell.LinkageByBellIdGet;
import com.telberen.client.api.device.doorbell.LinkageByDoorIdGet;
import com.telberen.client.api.device.doorbell.LinkageDelete;
import com.telberen.client.api.device.doorbell.LinkedBellTestRing;
import com.telberen.client.api.device.info.GetPushRemindSwitch;
import com.telberen.client.api.device.info.SetPushRemindSwitch;
import com.telberen.client.api.device.list.DeviceBasicListPageGet;
import com.telberen.client.api.device.list.DeviceDetailsInfoGetByDeviceId;
import com.telberen.client.api.device.list.DeviceDetailsInfoGetByDeviceIds;
import com.telberen.client.api.device.manage.DeleteBind;
import com.telberen.client.api.device.manage.DeviceInfoBind;
import com.telberen.client.api.device.manage.GetCode;
import com.telberen.client.api.device.manage.GetDeviceInfoBind;
import com.telberen.client.api.device.manager.DeviceNameModify;
import com.telberen.client.api.device.manager.DeviceVersionGet;
import com.telberen.client.api.device.manager.UserDeviceBind;
import com.telberen.client.api.device.manager.UserDeviceInfoToBindGet;
import com.telberen.client.api.device.manager.UserDeviceUnbind;
import com.telberen.client.api.device.password.PasswordModify;
import com.telberen.client.api.device.password.VerifyPassword;
import com.telberen.client.api.device.time.TimeZoneConfigByDay;
import com.telberen.client.api.device.time.TimeZoneConfigByWeek;
import com.telberen.client.api.device.time.TimeZoneQueryByDay;
import com.telberen.client.api.dmss.manage.UserDeviceAdd;
import com.telberen.client.api.dmss.manage.UserDeviceDel;
import com.telberen.client.api.dmss.manage.UserDeviceModify;
import com.telberen.client.api.dmss.manage.UserDevicesGet;
import com.telberen.client.api.share.device.DeviceShareGetPlus;
import com.telberen.client.api.share.device.ShareDeviceAdd;
import com.telberen.client.api.share.device.ShareDeviceDelete;
import com.telberen.client.api.things.ap.ExecuteApUpgrade;
import com.telberen.client.api.things.ap.GetApUpgradeProgress;
import com.telberen.client.api.things.control.GetGear;
import com.telberen.client.api.things.control.SetGear;
import com.telberen.client.api.things.control.StartSiren;
import com.telberen.client.api.things.control.StopSiren;
import com.telberen.client.api.things.enable.TransferGetEnable;
import com.telberen.client.api.things.enable.TransferSetEnable;
import com.telberen.client.api.things.media.SecretKeyAdd;
import com.telberen.client.api.things.media.SecretKeyDelete;
import com.telberen.client.api.things.media.SecretKeyVerify;
import com.telberen.client.api.things.ptz.PtzMove;
import com.telberen.client.api.things.record.GetLocalRecordBitmap;
import com.telberen.client.api.things.record.GetLocalRecords;
import com.telberen.client.api.transfer.alarm.MotionDetectParamGet;
import com.telberen.client.api.transfer.alarm.MotionDetectRegionSet;
import com.telberen.client.api.transfer.alarm.MotionDetectSensitiveSet;
import com.telberen.client.api.transfer.alarm.MotionDetectStallSet;
import com.telberen.client.api.transfer.alarm.PirRadiusGet;
import com.telberen.client.api.transfer.alarm.PirRadiusSet;
import com.telberen.client.api.transfer.device.AddSound;
import com.telberen.client.api.transfer.device.BellSoundQuery;
import com.telberen.client.api.transfer.device.ChannelsSirenStart;
import com.telberen.client.api.transfer.device.ChannelsSirenStop;
import com.telberen.client.api.transfer.device.DeleteSound;
import com.telberen.client.api.transfer.device.LightTimeGet;
import com.telberen.client.api.transfer.device.LightTimeSet;
import com.telberen.client.api.transfer.device.SearchLightTimeSectionGet;
import com.telberen.client.api.transfer.device.SearchLightTimeSectionSet;
import com.telberen.client.api.transfer.device.SearchLightWorkModeGet;
import com.telberen.client.api.transfer.device.SearchLightWorkModeSet;
import com.telberen.client.api.transfer.device.SirenLightsStatusQuery;
import com.telberen.client.api.transfer.device.StorageCapacityGet;
import com.telberen.client.api.transfer.device.StorageFormat;
import com.telberen.client.api.transfer.doorbell.BellMusicConfig;
import com.telberen.client.api.transfer.doorbell.BellMusicQuery;
import com.telberen.client.api.transfer.doorbell.MusicVolumeSizeConfig;
import com.telberen.client.api.transfer.doorbell.MusicVolumeSizeQuery;
import com.telberen.client.api.transfer.doorbell.ThirdRingTypeQuery;
import com.telberen.client.api.transfer.doorbell.ThirldRingTypeNotify;
import com.telberen.client.api.transfer.upgrade.RemoteUpgradePercentGet;
import com.telberen.client.api.transfer.upgrade.UpgradeExcute;
import com.telberen.client.api.transfer.upgrade.UpgradePercentGet;
import com.telberen.client.api.transfer.wifi.WifiCheckAddrGet;
import com.telberen.client.api.transfer.wifi.WifiCurrentConnectionInfo;
import com.telberen.client.api.transfer.wifi.WifiInfos;
import com.telberen.client.api.transfer.wifi.WifiOperate;
import com.telberen.client.api.user.account.BindEmailOrPhone;
import com.telberen.client.api.user.account.Cancellation;
import com.telberen.client.api.user.account.CheckCancellation;
import com.telberen.client.api.user.account.ExchangeEmailOrPhone;
import com.telberen.client.api.user.account.ExportAccountInfo;
import com.telberen.client.api.user.account.ForgetPassword;
import com.telberen.client.api.user.account.GetToken;
import com.telberen.client.api.user.account.Login;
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
import com.mm.android.mobilecommon.utils.LogUtil;
import com.mm.android.mobilecommon.utils.StringUtils;
import com.mm.android.mobilecommon.utils.TimeUtils;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.cloudapi.DeviceCloudApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every networked method builds a fresh request object per call, so no request state carries over
 * between calls; only the two client singletons are shared.
 */
public class CloudServiceImpl implements DeviceCloudApi {
    @Override
    public void reportUploadProgress(String host, String clientType, String reserved1, String reserved2, String reserved3,
            String requestId, int flag) {
        // The seven arguments go unchanged and in the same order to CloudClient.setAccountInfo, so
        // they configure the shared client rather than this object. Nothing is validated here.
        CloudClient.getInstance().setAccountInfo(host, clientType, reserved1, reserved2, reserved3, requestId, flag);
    }

    @Override
    public void notifyDeviceState(String appKey, int serverPort) {
        // appKey and serverPort become the two arguments of setHost on the shared client. A null
        // or empty appKey reaches the client as is.
        CloudClient.getInstance().setHost(appKey, serverPort);
    }

    public void updateDeviceField(String header, String token) {
        // Sets the shared client's auth pair exactly as given, with none of the key rewriting that
        // updateDeviceValue applies.
        CloudClient.getInstance().setAuth(header, token);
    }

    @Override
    public void updateDeviceValue(String key, String host) {
        // The server expects the key prefix with a backslash instead of a slash
        if (key.startsWith("token/")) {
            // Example: "token/abc" becomes "uuid\abc". replace removes every occurrence, not just
            // the prefix, so "token/a/token/b" becomes "uuid\a/b". A null key throws
            // NullPointerException at the startsWith check above.
            key = "uuid\\" + key.replace("token/", "");
        } else if (key.startsWith("default/")) {
            // Example: "default/cam1" becomes "default\cam1". A key with neither prefix, such as
            // "other/x", passes through unchanged.
            key = "default\\" + key.replace("default/", "");
        }
        // The rewritten key is the first setAuth argument and host the second, so the rewrite
        // above must finish before this call.
        CloudClient.getInstance().setAuth(key, host);
    }

    /**
     * Fetches a month's record bitmap through GetLocalRecordBitmap and converts it into one
     * boolean per bitmap entry with CloudResponseConverter.convert. Year and month are sent as
     * given, with no range check.
     */
    @Override
    public boolean[] queryRecordFlags(String serial, String channelId, int year, int month, RecordInfo.RecordEventType eventType, int timeout) throws BusinessException {
        GetLocalRecordBitmap record = new GetLocalRecordBitmap();
        record.data.deviceId = serial;
        record.data.channelId = channelId;
        record.data.year = year;
        record.data.month = month;
        // A null event type sends an empty type string rather than null, so the request always
        // carries a type field.
        record.data.type = eventType == null ? ""
                : eventType.getDescription();
        // The cast assumes execute returns the Response subtype paired with this request class;
        // the same pattern repeats in every networked method below.
        GetLocalRecordBitmap.Response response = (GetLocalRecordBitmap.Response) CloudClient.getInstance().execute(record, timeout);

        // A missing response or payload is never turned into an all-false array; it always
        // surfaces as BusinessException(9).
        if (response == null || response.data == null) {
            throw new BusinessException(9);
        }

        return CloudResponseConverter.convert(response.data.bitmap);
    }

    /**
     * Uses the same fields, null handling and conversion as queryRecordFlags, but sends
     * QueryCloudRecordBitmap instead of GetLocalRecordBitmap.
     */
    @Override
    public boolean[] queryRecordFlagsByType(String serial, String channelId, int year, int month, RecordInfo.RecordEventType eventType, int timeout) throws BusinessException {
        QueryCloudRecordBitmap record = new QueryCloudRecordBitmap();
        record.data.deviceId = serial;
        record.data.channelId = channelId;
        record.data.year = year;
        record.data.month = month;
        record.data.type = eventType == null ? ""
                : eventType.getDescription();
        QueryCloudRecordBitmap.Response response = (QueryCloudRecordBitmap.Response) CloudClient.getInstance().execute(record, timeout);

        if (response == null || response.data == null) {
            throw new BusinessException(9);
        }

        return CloudResponseConverter.convert(response.data.bitmap);
    }

    /**
     * Pages recordings through GetLocalRecords using the params' start and limit, then passes both
     * the raw records and the original params to convertLocalRecords.
     */
    @Override
    public List<RecordInfo> queryDeviceRecords(RecReqParams recReqParams, int timeout) throws BusinessException {
        String source = recReqParams.getRecordEventType();
        // A null or empty event type defaults to "all" before the type check below gets a chance
        // to override it.
        if (TextUtils.isEmpty(source))
            source = "all";
        // When the params' type equals one of three event descriptions, it overrides the event
        // type: DeviceEvent sends "videomotion", DeviceManual "normal", DeviceHeaderDetect
        // "human". Example: type DeviceManual with event type "human" still sends "normal". Any
        // other type keeps the earlier value.
        if (TextUtils.equals(recReqParams.getType(), RecordInfo.RecordEventType.DeviceEvent.getDescription())) {
            source = "videomotion";
        } else if (TextUtils.equals(recReqParams.getType(), RecordInfo.RecordEventType.DeviceManual.getDescription())) {
            source = "normal";
        } else if (TextUtils.equals(recReqParams.getType(), RecordInfo.RecordEventType.DeviceHeaderDetect.getDescription())) {
            source = "human";
        }

        GetLocalRecords file = new GetLocalRecords();
        file.data.deviceId = recReqParams.getDeviceSn();
        // The channel number becomes a string by concatenation, for example 3 becomes "3".
        file.data.channelId = recReqParams.getChannelNum() + "";
        file.data.type = source;
        // Start and end go through TimeUtils.getNewRequestTime, the same conversion used by the
        // other time-range record requests in this class.
        file.data.beginTime = TimeUtils.getNewRequestTime(recReqParams.getStartTime());
        file.data.endTime = TimeUtils.getNewRequestTime(recReqParams.getEndTime());
        file.data.start = recReqParams.getStart();
        file.data.limit = recReqParams.getLimit();
        GetLocalRecords.Response response = (GetLocalRecords.Response) CloudClient.getInstance().execute(file, timeout);
        if (response == null || response.data == null) {
            throw new BusinessException(9);
        }
        // Only a non-null payload reaches the converter; a null record list inside it is left to
        // convertLocalRecords.
        return CloudResponseConverter.convertLocalRecords(response.data.records, recReqParams);
    }

    /**
     * Builds a DeleteCloudRecordByRecordIds request with one element per RecordInfo, holding its
     * id and region, then sends it for the given device, channel and type. There is no false path:
     * it returns true when a response with data arrives and throws code 9 otherwise. An empty list
     * still sends a request with no record elements.
     */
    @Override
    public boolean hasRecords(List<RecordInfo> list, String deviceId, String channelId, String type, int timeout) throws BusinessException {
        final DeleteCloudRecordByRecordIds task = new DeleteCloudRecordByRecordIds();
        for (RecordInfo recordInfo : list) {
            final DeleteCloudRecordByRecordIds.RequestData.RecordsElement record = new DeleteCloudRecordByRecordIds.RequestData.RecordsElement();
            record.recordId = recordInfo.getId();
            record.region = recordInfo.getRegion();
            // Elements are appended to the request's own records list in input order.
            task.data.records.add(record);
        }

        task.data.deviceId = deviceId;

        task.data.channelId = channelId;
        task.data.type = type;

        DeleteCloudRecordByRecordIds.Response response = (DeleteCloudRecordByRecordIds.Response) CloudClient.getInstance().execute(task, timeout);
        if (response == null || response.data == null) {
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Sends DeleteCloudRecordByTime for one channel, with both ends converted by
     * getNewRequestTime. It returns true on a response with data; the result carries no count of
     * affected records.
     */
    @Override
    public boolean hasRecordsInRange(String channelId, long startTime, long endTime, String deviceId, String type, int timeout) throws BusinessException {
        final DeleteCloudRecordByTime task = new DeleteCloudRecordByTime();
        task.data.channelId = channelId;
        task.data.localBeginTime = TimeUtils.getNewRequestTime(startTime);
        task.data.localEndTime = TimeUtils.getNewRequestTime(endTime);
        task.data.deviceId = deviceId;
        task.data.type = type;

        DeleteCloudRecordByTime.Response response = (DeleteCloudRecordByTime.Response) CloudClient.getInstance().execute(task, timeout);
        if (response == null || response.data == null) {
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Sends QueryCloudRecords for the channel and converted time range, asking for up to
     * getCount() records of the params' type, then converts the records together with the params.
     */
    @Override
    public List<RecordInfo> queryCloudRecords(RecReqParams recReqParams, int timeout) throws BusinessException {
        QueryCloudRecords task = new QueryCloudRecords();
        task.data.deviceId = recReqParams.getDeviceSn();
        task.data.channelId = recReqParams.getChannelNum() + "";
        task.data.localBeginTime = TimeUtils.getNewRequestTime(recReqParams.getStartTime());
        task.data.localEndTime = TimeUtils.getNewRequestTime(recReqParams.getEndTime());
        // The request always carries recordId -1; the params' own record id appears only in the
        // log line below.
        task.data.recordId = -1L;
        task.data.count = recReqParams.getCount();
        task.data.type = recReqParams.getType();

        LogUtil.d("SaasService","recordId="+recReqParams.getRecordId());
        QueryCloudRecords.Response response = (QueryCloudRecords.Response) CloudClient.getInstance().execute(task, timeout);
        if (response == null || response.data == null) {
            throw new BusinessException(9);
        }
        // The converter receives response.data.records plus the original params, the same pairing
        // used for device-side records.
        return CloudResponseConverter.convert(response.data.records, recReqParams);
    }

    /**
     * Sends a PtzMove with horizontal, vertical, zoom and duration exactly as given; the time
     * argument becomes the request's duration. It returns true on a response with data.
     */
    public boolean controlPtz(String deviceId, String channelId, double horizontal, double vertical, double zoom, long time, String extra, int timeout) throws BusinessException {
        final PtzMove task = new PtzMove();
        task.data.deviceId = deviceId;
        task.data.channelId = channelId + "";
        task.data.vertical = vertical;
        task.data.horizontal = horizontal;
        task.data.zoom = zoom;
        task.data.duration = time;

        PtzMove.Response response = (PtzMove.Response) CloudClient.getInstance().execute(task, timeout);
        if (response == null || response.data == null) {
            throw new BusinessException(9);
        }

        return true;
    }

    /**
     * Delegates to a new CloudDeviceService on each call, so nothing in that service survives
     * between calls from here.
     */
    public String queryAccessGroups(String deviceId, String username, String password, int timeout) throws BusinessException {
        return new CloudDeviceService().queryAccessGroups(deviceId, username, password, timeout);
    }

    /**
     * Uses the same per-call delegation as queryAccessGroups, passing the door index through
     * unchanged.
     */
    public boolean openDoor(String deviceId, String username, String password, int doorIndex, int timeout) throws BusinessException {
        return new CloudDeviceService().openDoor(deviceId, username, password, doorIndex, timeout);
    }

    /**
     * Sends the device credentials in a VerifyPassword request. There is no false path: the method
     * returns true on a response with data and throws code 9 otherwise.
     */
    public boolean checkDeviceAccess(String deviceId, String username, String password, int timeout) throws BusinessException {
        VerifyPassword verifyPassword = new VerifyPassword();
        verifyPassword.data.deviceId = deviceId;
        verifyPassword.data.username = username;
        verifyPassword.data.password = password;

        VerifyPassword.Response response = (VerifyPassword.Response) CloudClient.getInstance().execute(verifyPassword, timeout);
        if (response == null || response.data == null) {
            throw new BusinessException(9);
        }

        return true;
    }

    /**
     * Starts an upgrade of the sub-unit identified by apId from packageUrl. Unlike most methods
     * here, a null response yields false instead of an exception, and the data payload is not
     * checked.
     */
    @Override
    public boolean upgradePart(String deviceId, String apId, String packageUrl, int timeout) throws BusinessException {
        final ExecuteApUpgrade upgrade = new ExecuteApUpgrade();
        upgrade.data.deviceId = deviceId;
        upgrade.data.apId = apId;
        upgrade.data.packageUrl = packageUrl;
        ExecuteApUpgrade.Response msgResponse = (ExecuteApUpgrade.Response) CloudClient.getInstance().execute(upgrade, timeout);
        return msgResponse != null;
    }

    /**
     * Polls sub-unit upgrade progress and copies version, percent and status into a new
     * UpgradeStatusInfo. A missing payload throws code 9 rather than returning an empty status.
     */
    @Override
    public UpgradeStatusInfo getPartUpgradeStatus(String deviceId, String apId, int timeout) throws BusinessException {
        final GetApUpgradeProgress getApUpgradeProgress = new GetApUpgradeProgress();
        getApUpgradeProgress.data.deviceId = deviceId;
        getApUpgradeProgress.data.apId = apId;
        GetApUpgradeProgress.Response upgradeInfoResponse = (GetApUpgradeProgress.Response) CloudClient.getInstance().execute(getApUpgradeProgress, timeout);
        if (upgradeInfoResponse == null || upgradeInfoResponse.data == null) {
            throw new BusinessException(9);
        }

        UpgradeStatusInfo info = new UpgradeStatusInfo();
        info.setVersion(upgradeInfoResponse.data.version);
        info.setPercent(upgradeInfoResponse.data.percent);
        info.setStatus(upgradeInfoResponse.data.status);
        return info;
    }

    /**
     * Sends DeleteApAlarmMessage for the listed alarm ids of one ap. Only a null response counts
     * as failure; a missing data payload is accepted.
     */
    @Override
    public boolean updateApMessageState(String deviceId, String apId, List<Long> alarmIds, int timeout) throws BusinessException {
        final DeleteApAlarmMessage deleteApAlarmMessage = new DeleteApAlarmMessage();
        deleteApAlarmMessage.data.apId = apId;
        deleteApAlarmMessage.data.deviceId = deviceId;
        deleteApAlarmMessage.data.alarmIds = alarmIds;
        DeleteApAlarmMessage.Response response = (DeleteApAlarmMessage.Response) CloudClient.getInstance().execute(deleteApAlarmMessage, timeout);
        if (response == null) {
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Builds one device element per params entry, carrying that device's channel ids and ap ids,
     * and asks for the latest alarm messages of all of them in a single request. An empty input
     * list sends an empty deviceList.
     */
    @Override
    public List<UniChannelLatestMessageInfo> getChannelLatestMessages(List<UniChannelLatestMessageParams> list, int timeout) throws BusinessException {
        final GetDeviceLatestAlarmMessage request = new GetDeviceLatestAlarmMessage();
        ArrayList<GetDeviceLatestAlarmMessage.RequestData.DeviceListElement> deviceList = new ArrayList<>();
        for (UniChannelLatestMessageParams messageParams : list) {
            final GetDeviceLatestAlarmMessage.RequestData.DeviceListElement element = new GetDeviceLatestAlarmMessage.RequestData.DeviceListElement();
            element.deviceId = messageParams.getDeviceId();
            element.channelIds = messageParams.getChannelIds();
            element.apIds = messageParams.getApIds();
            deviceList.add(element);
        }
        request.data.deviceList = deviceList;

        GetDeviceLatestAlarmMessage.Response deviceLatestAlarmMessageResponse = (GetDeviceLatestAlarmMessage.Response) CloudClient.getInstance().execute(request, timeout);
        if (deviceLatestAlarmMessageResponse == null) {
            throw new BusinessException(9);
        }
        // The whole response, not just its data, goes to the converter, which selects the overload
        // by response type.
        return CloudResponseConverter.convert(deviceLatestAlarmMessageResponse);
    }

    /**
     * Pages device alarm messages for one channel between the two time strings and alarm ids,
     * capped at count. The time strings are sent as given, without the getNewRequestTime
     * conversion used for records.
     */
    @Override
    public List<UniAlarmMessageInfo> queryAlarmMessages(String deviceId, String channelId, String beginTime, String endTime, long beginAlarmId, long endAlarmId, int count, int timeout) throws BusinessException {
        GetDeviceAlarmMessage deviceAlarmMessage = new GetDeviceAlarmMessage();
        deviceAlarmMessage.data.deviceId = deviceId;
        deviceAlarmMessage.data.channelId = channelId;
        deviceAlarmMessage.data.beginTime = beginTime;
        deviceAlarmMessage.data.endTime = endTime;
        deviceAlarmMessage.data.beginAlarmId = beginAlarmId;
        deviceAlarmMessage.data.endAlarmId = endAlarmId;
        deviceAlarmMessage.data.count = count;
        GetDeviceAlarmMessage.Response deviceAlarmMessageResponse = (GetDeviceAlarmMessage.Response) CloudClient.getInstance().execute(deviceAlarmMessage, timeout);
        if (deviceAlarmMessageResponse == null) {
            throw new BusinessException(9);
        }
        return CloudResponseConverter.convert(deviceAlarmMessageResponse);
    }

    /**
     * Uses the same paging fields as queryAlarmMessages, but scoped to an apId instead of a
     * channel.
     */
    @Override
    public List<UniAlarmMessageInfo> queryApMessages(String deviceId, String apId, String beginTime, String endTime, long beginAlarmId, long endAlarmId, int count, int timeout) throws BusinessException {
        GetApAlarmMessage apAlarmMessage = new GetApAlarmMessage();
        // Device Config
        apAlarmMessage.data.deviceId = deviceId;
        apAlarmMessage.data.apId = apId;
        // Query Config
        apAlarmMessage.data.beginTime = beginTime;
        apAlarmMessage.data.endTime = endTime;
        apAlarmMessage.data.beginAlarmId = beginAlarmId;
        apAlarmMessage.data.endAlarmId = endAlarmId;
        apAlarmMessage.data.count = count;
        // Get Message
        GetApAlarmMessage.Response apAlarmMessageResponse = (GetApAlarmMessage.Response) CloudClient.getInstance().execute(apAlarmMessage, timeout);
        if (apAlarmMessageResponse == null) {
            throw new BusinessException(9);
        }
        return CloudResponseConverter.convert(apAlarmMessageResponse);
    }

    /**
     * Fetches the linkage messages tied to one alarm id of an ap and converts the full response.
     */
    @Override
    public List<UniLinkageMessageInfo> getLinkageMessages(String deviceId, String apId, long alarmId, int timeout) throws BusinessException {
        GetApLinkageMessage linkageMessage = new GetApLinkageMessage();
        linkageMessage.data.alarmId = alarmId;
        linkageMessage.data.apId = apId;
        linkageMessage.data.deviceId = deviceId;
        GetApLinkageMessage.Response linkageMessageResponse = (GetApLinkageMessage.Response) CloudClient.getInstance().execute(linkageMessage, timeout);
        if (linkageMessageResponse == null) {
            throw new BusinessException(9);
        }
        return CloudResponseConverter.convert(linkageMessageResponse);
    }

    /**
     * Sends the list of message types as msgType and returns the converter's map built from the
     * response, keyed by string.
     */
    @Override
    public HashMap<String, UniPushCenterMessageInfo> getPushCenterMessages(List<String> list, int timeout) throws BusinessException {
        final GetUserLatestMessage task = new GetUserLatestMessage();
        task.data.msgType = list;

        GetUserLatestMessage.Response response = (GetUserLatestMessage.Response) CloudClient.getInstance().execute(task, timeout);
        if (response == null) {
            throw new BusinessException(9);
        }
        return CloudResponseConverter.convert(response);
    }

    /**
     * Sends id as msgId and limitCount as count, and converts the whole push message list
     * response.
     */
    @Override
    public List<UniUserPushMessageInfo> getUserPushMessages(long id, int limitCount, int timeout) throws BusinessException {
        GetUserPushMessageList getUserPushMessageList = new GetUserPushMessageList();
        getUserPushMessageList.data.msgId = id;
        getUserPushMessageList.data.count = limitCount;
        GetUserPushMessageList.Response pushMessageListResponse = (GetUserPushMessageList.Response) CloudClient.getInstance().execute(getUserPushMessageList, timeout);
        if (pushMessageListResponse == null) {
            throw new BusinessException(9);
        }
        return CloudResponseConverter.convert(pushMessageListResponse);
    }

    /**
     * Uses the same msgId and count paging as getUserPushMessages, but for system messages.
     */
    @Override
    public List<UniSystemMessageInfo> getSystemMessages(long id, int limitCount, int timeout) throws BusinessException {
        final GetSystemMessageList task = new GetSystemMessageList();
        task.data.count = limitCount;
        task.data.msgId = id;

        GetSystemMessageList.Response response = (GetSystemMessageList.Response) CloudClient.getInstance().execute(task, timeout);
        if (response == null) {
            throw new BusinessException(9);
        }
        return CloudResponseConverter.convert(response);
    }

    /**
     * Copies the detail fields one by one into a new UniSystemMessageInfo. The server time passes
     * through TimeUtils.getResponseStamp before it is stored.
     */
    @Override
    public UniSystemMessageInfo getSystemMessage(long msgId, int timeout) throws BusinessException {
        GetSystemMessageDetail systemMessageDetail = new GetSystemMessageDetail();
        systemMessageDetail.data.msgId = msgId;
        GetSystemMessageDetail.Response systemMessageDetailResponse = (GetSystemMessageDetail.Response) CloudClient.getInstance().execute(systemMessageDetail, timeout);
        if (systemMessageDetailResponse == null) {
            throw new BusinessException(9);
        }
        UniSystemMessageInfo info = new UniSystemMessageInfo();
        info.setId(systemMessageDetailResponse.data.msgId);
        info.setTitle(systemMessageDetailResponse.data.title);
        info.setContent(systemMessageDetailResponse.data.content);
        info.setImgURL(systemMessageDetailResponse.data.imgUrl);
        info.setURL(systemMessageDetailResponse.data.url);
        info.setTime(TimeUtils.getResponseStamp(systemMessageDetailResponse.data.time));
        return info;
    }

    /**
     * Copies id, title, content and type into a new UniUserPushMessageInfo; the time gets the same
     * getResponseStamp conversion as system messages.
     */
    @Override
    public UniUserPushMessageInfo getUserPushMessage(long msgId, int timeout) throws BusinessException {
        GetUserPushMessageDetail messageDetail = new GetUserPushMessageDetail();
        messageDetail.data.msgId = msgId;
        GetUserPushMessageDetail.Response messageDetailResponse = (GetUserPushMessageDetail.Response) CloudClient.getInstance().execute(messageDetail, timeout);
        if (messageDetailResponse == null) {
            throw new BusinessException(9);
        }
        UniUserPushMessageInfo info = new UniUserPushMessageInfo();
        info.setId(messageDetailResponse.data.msgId);
        info.setTitle(messageDetailResponse.data.title);
        info.setContent(messageDetailResponse.data.content);
        info.setType(messageDetailResponse.data.type);
        info.setTime(TimeUtils.getResponseStamp(messageDetailResponse.data.time));
        return info;
    }

    /**
     * Deletes an ap's alarm messages between two time strings sent as given. It returns true on
     * any non-null response.
     */
    @Override
    public boolean deleteApMessagesByTime(String deviceId, String apId, String beginTime, String endTime, int timeout) throws BusinessException {
        final DeleteApAlarmMessageByTime task = new DeleteApAlarmMessageByTime();
        task.data.apId = apId;
        task.data.deviceId = deviceId;
        task.data.beginTime = beginTime;
        task.data.endTime = endTime;

        DeleteApAlarmMessageByTime.Response deleteApAlarmMessageByTimeResponse = (DeleteApAlarmMessageByTime.Response) CloudClient.getInstance().execute(task, timeout);
        if (deleteApAlarmMessageByTimeResponse == null) {
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Sends DeleteDeviceAlarmMessage for the listed ids of one channel. Success only requires a
     * non-null response.
     */
    @Override
    public boolean updateChannelMessageState(String deviceId, String channelId, List<Long> msgIds, int timeout, String verifyMd5) throws BusinessException {
        final DeleteDeviceAlarmMessage deleteDeviceAlarmMessage = new DeleteDeviceAlarmMessage();
        deleteDeviceAlarmMessage.data.alarmIds = msgIds;
        deleteDeviceAlarmMessage.data.channelId = channelId;
        deleteDeviceAlarmMessage.data.deviceId = deviceId;
        DeleteDeviceAlarmMessage.Response response = (DeleteDeviceAlarmMessage.Response) CloudClient.getInstance().execute(deleteDeviceAlarmMessage, timeout);
        if (response == null) {
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Deletes a channel's alarm messages between two time strings. Only a null response throws.
     */
    @Override
    public boolean deleteAlarmMessagesByTime(String deviceId, String channelId, String beginTime, String endTime, int timeout) throws BusinessException {
        final DeleteDeviceAlarmMessageByTime task = new DeleteDeviceAlarmMessageByTime();
        task.data.beginTime = beginTime;
        task.data.endTime = endTime;
        task.data.channelId = channelId;
        task.data.deviceId = deviceId;

        DeleteDeviceAlarmMessageByTime.Response deleteDeviceAlaPrmessageByTimeResponse = (DeleteDeviceAlarmMessageByTime.Response) CloudClient.getInstance().execute(task, timeout);
        if (deleteDeviceAlaPrmessageByTimeResponse == null) {
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Sends the id list as msgIds. An empty list is sent as is, and any non-null response counts
     * as success.
     */
    @Override
    public boolean deleteVideoMessages(List<Long> list, int timeout) throws BusinessException {
        final DeleteVideoMessage task = new DeleteVideoMessage();
        task.data.msgIds = list;
        DeleteVideoMessage.Response response = (DeleteVideoMessage.Response) CloudClient.getInstance().execute(task, timeout);
        if (response == null) {
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Pages video messages of one channel from msgId, at most limit entries, and converts the full
     * response.
     */
    @Override
    public List<VideoMessageInfo> getVideoMessages(long msgId, String deviceId, String channelId, int limit, int timeout) throws BusinessException {
        final GetVideoMessageList task = new GetVideoMessageList();
        task.data.msgId = msgId;
        task.data.count = limit;
        task.data.channelId = channelId;
        task.data.deviceId = deviceId;

        GetVideoMessageList.Response response = (GetVideoMessageList.Response) CloudClient.getInstance().execute(task, timeout);
        if (response == null) {
            throw new BusinessException(9);
        }
        return CloudResponseConverter.convert(response);
    }

    /**
     * Reads the push configuration for an app key and push id. It copies status, language, time
     * format, sound, timezone offset and receive times into a new UniPushConfigInfo.
     */
    public UniPushConfigInfo getPushConfig(String appKey, String clientPushId, int timeout) throws BusinessException {
        final GetClientPushConfig task = new GetClientPushConfig();
        task.data.appKey = appKey;
        task.data.clientPushId = clientPushId;

        GetClientPushConfig.Response response = (GetClientPushConfig.Response) CloudClient.getInstance().execute(task, timeout);
        if (response == null) {
            throw new BusinessException(9);
        }

        final UniPushConfigInfo cfg = new UniPushConfigInfo();
        cfg.setStatus(response.data.status);
        cfg.setLanguage(response.data.language);
        cfg.setTimeFormat(response.data.timeFormat);
        cfg.setSound(response.data.sound);
        cfg.setTimezoneOffset(response.data.timezoneOffset);
        cfg.setReceiveTime(response.data.receiveTime);
        return cfg;
    }

    /**
     * Sends SetClientPushConfig with language, time format, sound and timezone offset. Unlike
     * setPartRules below, it sends no status and no receive times.
     */
    @Override
    public boolean updatePushId(String appKey, String clientPushId, String language, String timeFormat, String sound, int timezoneOffset, int timeout) throws BusinessException {
        final SetClientPushConfig task = new SetClientPushConfig();
        task.data.appKey = appKey;
        task.data.clientPushId = clientPushId;

        task.data.language = language;
        task.data.timeFormat = timeFormat;
        task.data.sound = sound;
        task.data.timezoneOffset = timezoneOffset;

        SetClientPushConfig.Response response = (SetClientPushConfig.Response) CloudClient.getInstance().execute(task, timeout);
        if (response == null) {
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Sends UpdateClientPushConfig, which carries every field of updatePushId plus status and the
     * receiveTime list. It returns true on any non-null response.
     */
    public boolean setPartRules(String appKey, String clientPushId, String language, String timeFormat, String sound, int status, int timezoneOffset, List<String> receiveTime, int timeout) throws BusinessException {
        final UpdateClientPushConfig task = new UpdateClientPushConfig();
        task.data.appKey = appKey;
        task.data.clientPushId = clientPushId;

        task.data.language = language;
        task.data.timeFormat = timeFormat;
        task.data.sound = sound;
        task.data.status = status;
        task.data.timezoneOffset = timezoneOffset;
        task.data.receiveTime = receiveTime;

        UpdateClientPushConfig.Response response = (UpdateClientPushConfig.Response)CloudClient.getInstance().execute(task,timeout);
        if (response == null) {
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Sends BindEmailOrPhone with the account type, account and valid code, and returns true on
     * any non-null response.
     */
    @Override
    public boolean loginByAccount(UniAccountUniversalInfo uniAccountUniversalInfo, int timeout) throws BusinessException {
        BindEmailOrPhone bindEmailOrPhone = new BindEmailOrPhone();
        bindEmailOrPhone.data.type = uniAccountUniversalInfo.getAccountType().type;
        bindEmailOrPhone.data.account = uniAccountUniversalInfo.getAccount();
        bindEmailOrPhone.data.validCode = uniAccountUniversalInfo.getValideCode();
        BindEmailOrPhone.Response bindResponse = (BindEmailOrPhone.Response) CloudClient.getInstance().execute(bindEmailOrPhone, timeout);
        if (bindResponse == null) {
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Sends ExchangeEmailOrPhone with both accounts. The old account's valid-code value goes in
     * the accessToken field, while the new account's goes in newValidCode.
     */
    @Override
    public boolean changeAccount(UniAccountUniversalInfo oldAccountUniversalInfo, UniAccountUniversalInfo newAccountUniversalInfo, int timeout) throws BusinessException {
        ExchangeEmailOrPhone exchangeEmailOrPhone = new ExchangeEmailOrPhone();
        exchangeEmailOrPhone.data.oldType = oldAccountUniversalInfo.getAccountType().type;
        exchangeEmailOrPhone.data.oldAccount = oldAccountUniversalInfo.getAccount();
        exchangeEmailOrPhone.data.accessToken = oldAccountUniversalInfo.getValideCode();

        exchangeEmailOrPhone.data.newType = newAccountUniversalInfo.getAccountType().type;
        exchangeEmailOrPhone.data.newAccount = newAccountUniversalInfo.getAccount();
        exchangeEmailOrPhone.data.newValidCode = newAccountUniversalInfo.getValideCode();

        ExchangeEmailOrPhone.Response exchangeEmailOrPhoneResponse = (ExchangeEmailOrPhone.Response) CloudClient.getInstance().execute(exchangeEmailOrPhone, timeout);
        if (exchangeEmailOrPhoneResponse == null) {
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Sends ForgetPassword with the account type, account, valid code and password taken from the
     * info object.
     */
    @Override
    public boolean addAccount(UniAccountUniversalInfo uniAccountUniversalInfo, int timeout) throws BusinessException {
        ForgetPassword forgetPassword = new ForgetPassword();
        forgetPassword.data.type = uniAccountUniversalInfo.getAccountType().type;
        forgetPassword.data.account = uniAccountUniversalInfo.getAccount();
        forgetPassword.data.validCode = uniAccountUniversalInfo.getValideCode();
        forgetPassword.data.password = uniAccountUniversalInfo.getPassword();
        ForgetPassword.Response deleteResponse = (ForgetPassword.Response) CloudClient.getInstance().execute(forgetPassword, timeout);
        if (deleteResponse == null) {
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Sends an empty GetToken request and converts the response into a UniLoginInfo; a missing
     * payload throws code 9.
     */
    @Override
    public UniLoginInfo getLoginInfo(int timeout) throws BusinessException {
        final GetToken getToken = new GetToken();
        GetToken.Response getTokenResponse = (GetToken.Response) CloudClient.getInstance().execute(getToken, timeout);
        if (getTokenResponse == null || getTokenResponse.data == null) {
            throw new BusinessException(9);
        }
        UniLoginInfo loginInfo = CloudResponseConverter.convert(getTokenResponse);
        return loginInfo;
    }

    /**
     * Only timezoneOffset is placed in the Login request; the response, once its payload is
     * present, becomes a UniUserInfo through the converter.
     */
    @Override
    public UniUserInfo getUserInfo(int timezoneOffset, double longitude, double latitude, int timeout) throws BusinessException {
        final Login task = new Login();
        task.data.timezoneOffset = timezoneOffset;

        Login.Response response = (Login.Response) CloudClient.getInstance().execute(task, timeout);
        if (response == null || response.data == null) {
            throw new BusinessException(9);
        }

        return CloudResponseConverter.convert(response);
    }

    /**
     * Sends Logout with the push id. A null response returns false rather than throwing, so
     * callers must check the result.
     */
    public boolean logout(String clientPushId, int timeout) throws BusinessException {
        final Logout logout = new Logout();
        logout.data.clientPushId = clientPushId;
        Logout.Response logoutResponse = (Logout.Response) CloudClient.getInstance().execute(logout, timeout);
        return logoutResponse != null;
    }

    /**
     * Sends the old and new passwords in a ModifyPassword request and returns true on any non-null
     * response.
     */
    @Override
    public boolean modifyPassword(String oldPassword, String newPassword, int timeout) throws BusinessException {
        ModifyPassword modifyPassword = new ModifyPassword();
        modifyPassword.data.oldPassword = oldPassword;
        modifyPassword.data.newPassword = newPassword;
        ModifyPassword.Response response = (ModifyPassword.Response) CloudClient.getInstance().execute(modifyPassword, timeout);
        if (response == null) {
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Sends Register with the account type, account, code and password from the info object, plus
     * the country argument and the info's area code.
     */
    @Override
    public boolean verifyAccount(UniAccountUniversalInfo uniAccountUniversalInfo, String country, int timeout) throws BusinessException {
        Register register = new Register();
        register.data.type = uniAccountUniversalInfo.getAccountType().type;
        register.data.account = uniAccountUniversalInfo.getAccount();
        register.data.validCode = uniAccountUniversalInfo.getValideCode();
        register.data.password = uniAccountUniversalInfo.getPassword();
        register.data.country = country;
        register.data.areaCode = uniAccountUniversalInfo.getAreaCode();
        Register.Response registerResponse = (Register.Response) CloudClient.getInstance().execute(register, timeout);
        if (registerResponse == null) {
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Sends the third-party account type and auth code. A response with a payload is converted
     * into UniLoginInfo; anything else throws code 9.
     */
    @Override
    public UniLoginInfo thirdPartyLogin(UniAccountUniversalInfo.ThirdAccountType thirdAccountType, String authCode, int timeout) throws BusinessException {
        ThirdAccountAuth auth = new ThirdAccountAuth();
        auth.data.type = thirdAccountType.type;
        auth.data.authCode = authCode;
        ThirdAccountAuth.Response response = (ThirdAccountAuth.Response) CloudClient.getInstance().execute(auth, timeout);
        if (response == null || response.data == null) {
            throw new BusinessException(9);
        }
        return CloudResponseConverter.convert(response);
    }

    /**
     * Sends UnbindEmailOrPhone with the account type, account and valid code, and returns true on
     * any non-null response.
     */
    @Override
    public boolean checkAccount(UniAccountUniversalInfo uniAccountUniversalInfo, int timeout) throws BusinessException {
        UnbindEmailOrPhone unbind = new UnbindEmailOrPhone();
        unbind.data.type = uniAccountUniversalInfo.getAccountType().type;
        unbind.data.account = uniAccountUniversalInfo.getAccount();
        unbind.data.validCode = uniAccountUniversalInfo.getValideCode();
        UnbindEmailOrPhone.Response response = (UnbindEmailOrPhone.Response) CloudClient.getInstance().execute(unbind, timeout);
        if (response == null) {
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Reads an enable flag through TransferGetEnable.
     */
    public boolean setItemEnabled(String deviceId, String channelId, String type, int timeout) throws BusinessException {
        final TransferGetEnable task = new TransferGetEnable();
        task.data.deviceId = deviceId;
        task.data.channelId = channelId;
        task.data.type = type;

        TransferGetEnable.Response response = (TransferGetEnable.Response) CloudClient.getInstance().execute(task, timeout);
        // Only the exact string "on" gives true. Any other non-empty value, such as "off" or "ON",
        // gives false, while a missing or empty value throws code 9.
        if (response != null && response.data != null && !TextUtils.isEmpty(response.data.enable)) {
            return "on".equals(response.data.enable);
        }
        throw new BusinessException(9);
    }

    /**
     * Requests the server configuration with an empty type and maps each service entry, in order,
     * to a ServerInfo; the entry's host becomes the ip field.
     */
    @Override
    public List<ServerInfo> queryServerList( int timeout) throws BusinessException {
        GetServerConfig server = new GetServerConfig();
        server.data.type = "";
        GetServerConfig.Response response = (GetServerConfig.Response) CloudClient.getInstance().execute(server, timeout);
        if (response == null || response.data == null) {
            throw new BusinessException(9);
        }
        List<ServerInfo> serverInfos = new ArrayList<>();
        for (int j = 0; j < response.data.services.size(); j++) {
            ServerInfo info = new ServerInfo();
            info.setType(response.data.services.get(j).type);
            info.setIp(response.data.services.get(j).host);
            info.setPort(response.data.services.get(j).port);
            serverInfos.add(info);
        }
        return serverInfos;
    }


    /**
     * Sends the new nickname and returns true on any non-null response; the payload is not read.
     */
    @Override
    public boolean modifyNickName(String nickname, int timeout) throws BusinessException {
        final ModifyUserNickname modifyMessageFlagList = new ModifyUserNickname();
        modifyMessageFlagList.data.nickname = nickname;

        ModifyUserNickname.Response responseTemp = (ModifyUserNickname.Response) CloudClient.getInstance().execute(modifyMessageFlagList, timeout);
        if (responseTemp == null) {
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Sends the picture value and converts the response, once its payload is present, into a
     * UserIcon.
     */
    @Override
    public UniUserInfo.UserIcon modifyUserIcon(String pic, int timeout) throws BusinessException {
        final UpdateUserIcon modifyMessageFlagList = new UpdateUserIcon();
        modifyMessageFlagList.data.pic = pic;

        UpdateUserIcon.Response response = (UpdateUserIcon.Response) CloudClient.getInstance().execute(modifyMessageFlagList, timeout);
        if (response == null || response.data == null) {
            throw new BusinessException(9);
        }
        return CloudResponseConverter.convert(response);
    }

    /**
     * Sends GetValidCode. The usage field is the enum constant's name() string, and the area code
     * comes from the info object.
     */
    @Override
    public boolean sendAccountCode(UniAccountUniversalInfo uniAccountUniversalInfo, int timeout) throws BusinessException {
        GetValidCode getValidCode = new GetValidCode();
        getValidCode.data.type = uniAccountUniversalInfo.getAccountType().type;
        getValidCode.data.account = uniAccountUniversalInfo.getAccount();
        getValidCode.data.usage = uniAccountUniversalInfo.getUsage().name();
        getValidCode.data.areaCode = uniAccountUniversalInfo.getAreaCode();
        GetValidCode.Response getValidCodeResponse = (GetValidCode.Response) CloudClient.getInstance().execute(getValidCode, timeout);
        if (getValidCodeResponse == null) {
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Checks a valid code for the given usage and returns the accessToken from the response
     * payload.
     */
    @Override
    public String getAccountToken(UniAccountUniversalInfo uniAccountUniversalInfo, int timeout) throws BusinessException {
        CheckValidCode checkValidCode = new CheckValidCode();
        checkValidCode.data.type = uniAccountUniversalInfo.getAccountType().type;
        checkValidCode.data.account = uniAccountUniversalInfo.getAccount();
        checkValidCode.data.validCode = uniAccountUniversalInfo.getValideCode();
        checkValidCode.data.usage = uniAccountUniversalInfo.getUsage().name();
        CheckValidCode.Response checkValidCodeResponse = (CheckValidCode.Response) CloudClient.getInstance().execute(checkValidCode, timeout);
        if (checkValidCodeResponse == null) {
            throw new BusinessException(9);
        }
        return checkValidCodeResponse.data.accessToken;
    }

    /**
     * Checks an image valid code by codeId, code and usage, and returns true on any non-null
     * response.
     */
    public boolean setItemFlag(String codeId, String code, String usage, int timeout) throws BusinessException {
        CheckImageValidCode checkImageValidCode = new CheckImageValidCode();
        checkImageValidCode.data.codeId = codeId;
        checkImageValidCode.data.code = code;
        checkImageValidCode.data.usage = usage;
        CheckImageValidCode.Response response = (CheckImageValidCode.Response) CloudClient.getInstance().execute(checkImageValidCode, timeout);
        if (response == null) {
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Requests an image valid code of the given width and height and converts the full response.
     */
    public UniImageValidCodeInfo getImageValidCode(int width, int height, int timeout) throws BusinessException {
        GetImageValidCode imageValidCode = new GetImageValidCode();
        imageValidCode.data.width = width;
        imageValidCode.data.height = height;
        GetImageValidCode.Response response = (GetImageValidCode.Response) CloudClient.getInstance().execute(imageValidCode, timeout);
        if (response == null) {
            throw new BusinessException(9);
        }
        return CloudResponseConverter.convert(response);
    }

    /**
     * Copies the three cancellation flags (bound devices, shared devices, open-platform user) into
     * a new AccountCancellationInfo.
     */
    @Override
    public AccountCancellationInfo getCancellationInfo(int timeout) throws BusinessException {
        CheckCancellation cancellation = new CheckCancellation();
        CheckCancellation.Response response = (CheckCancellation.Response) CloudClient.getInstance().execute(cancellation, timeout);
        if (response == null || response.data == null) {
            throw new BusinessException(9);
        }
        AccountCancellationInfo info = new AccountCancellationInfo();
        info.setHasBindDev(response.data.bHaveBindDev);
        info.setHasShareDev(response.data.bHaveShareDev);
        info.setOpenPlatformUser(response.data.bOpenUser);
        return info;
    }

    /**
     * Sends Cancellation with the account type, account and valid code. It copies only the
     * bound-device and open-platform flags, so the shared-device flag keeps the entity's default.
     */
    @Override
    public AccountCancellationInfo requestAccountCancellation(UniAccountUniversalInfo info, int timeout) throws BusinessException {
        Cancellation cancellation = new Cancellation();
        cancellation.data.type = info.getAccountType().type;
        cancellation.data.account = info.getAccount();
        cancellation.data.validCode = info.getValideCode();
        Cancellation.Response response = (Cancellation.Response) CloudClient.getInstance().execute(cancellation, timeout);
        if (response == null || response.data == null) {
            throw new BusinessException(9);
        }
        AccountCancellationInfo cancellationInfo = new AccountCancellationInfo();
        cancellationInfo.setHasBindDev(response.data.bHaveBindDev);
        cancellationInfo.setOpenPlatformUser(response.data.bOpenUser);
        return cancellationInfo;
    }

    /**
     * Sends ExportAccountInfo with the account type, account and valid code, and returns true on
     * any non-null response.
     */
    @Override
    public boolean confirmAccountCancellation(UniAccountUniversalInfo uniAccountUniversalInfo, int timeout) throws BusinessException {
        ExportAccountInfo exportAccountInfo = new ExportAccountInfo();
        exportAccountInfo.data.type = uniAccountUniversalInfo.getAccountType().type;
        exportAccountInfo.data.account = uniAccountUniversalInfo.getAccount();
        exportAccountInfo.data.validCode = uniAccountUniversalInfo.getValideCode();
        ExportAccountInfo.Response exportAccountResponse = (ExportAccountInfo.Response) CloudClient.getInstance().execute(exportAccountInfo, timeout);
        if (exportAccountResponse == null) {
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Uses AccountClient, not CloudClient. Before executing, it sets that shared client's account
     * info (config 101 from the app provider, "phone", three empty strings, deviceToken, 1) and
     * then the LoginModule request key pair. Both settings are applied again on every call,
     * immediately before execute.
     */
    @Override
    public boolean checkPassword(String phoneNum, String deviceToken, int timeout) throws BusinessException {
        // upgradeable starts false, so a missing response or payload returns false instead of
        // throwing.
        boolean upgradeable = false;
        CheckAccountOwner checkAccountOwner = new CheckAccountOwner();
        checkAccountOwner.data.account = phoneNum;
        AccountClient.getInstance().setAccountInfo(ProviderRouter.getAppProvider().getConfig(101), "phone", "", "", "", deviceToken, 1);
        AccountClient.getInstance().setAuth(LoginModule.REQUEST_AK,LoginModule.REQUEST_SK);
        CheckAccountOwner.Response response = (CheckAccountOwner.Response) AccountClient.getInstance().execute(checkAccountOwner, timeout);
        if (response != null && response.data != null) {
            upgradeable = response.data.upgradeable;
        }
        return upgradeable;
    }

    /**
     * Sends AccountUpGrade with the account, signature, password and country.
     * ResponseConverter.toUpgradedUserInfo builds the result from the whole response.
     */
    @Override
    public UniUserInfo loginWithSignature(String account, String signature, String password, String country, int timeout) throws BusinessException {
        AccountUpGrade accountUpGrade = new AccountUpGrade();
        accountUpGrade.data.account = account;
        accountUpGrade.data.signature = signature;
        accountUpGrade.data.password = password;
        accountUpGrade.data.country = country;
        AccountUpGrade.Response accountUpGradeResponse = (AccountUpGrade.Response) CloudClient.getInstance().execute(accountUpGrade, timeout);
        if (accountUpGradeResponse == null) {
            throw new BusinessException(9);
        }
        return ResponseConverter.toUpgradedUserInfo(accountUpGradeResponse);
    }

    /**
     * Copies each field of the entity into UserDeviceAdd one to one. A few names differ:
     * getDeviceSN fills deviceSerialNumber, getDeviceUser fills deviceUserName and getHasVTO fills
     * hasVto.
     */
    @Override
    public boolean addLocalDeviceToCloud(LocalDeviceToCloudEntity localDeviceToCloudEntity, int timeout) throws BusinessException {
        UserDeviceAdd userDeviceAdd = new UserDeviceAdd();
        userDeviceAdd.data.did = localDeviceToCloudEntity.getDid();
        userDeviceAdd.data.deviceAddType = localDeviceToCloudEntity.getDeviceAddType();
        userDeviceAdd.data.moduleType = localDeviceToCloudEntity.getModuleType();
        userDeviceAdd.data.deviceSerialNumber = localDeviceToCloudEntity.getDeviceSN();
        userDeviceAdd.data.deviceDdnsDomain = localDeviceToCloudEntity.getDeviceDdnsDomain();
        userDeviceAdd.data.deviceIp = localDeviceToCloudEntity.getDeviceIp();
        userDeviceAdd.data.devicePort = localDeviceToCloudEntity.getDevicePort();
        userDeviceAdd.data.deviceUserName = localDeviceToCloudEntity.getDeviceUser();
        userDeviceAdd.data.devicePassword = localDeviceToCloudEntity.getDevicePassword();
        userDeviceAdd.data.deviceName = localDeviceToCloudEntity.getDeviceName();
        userDeviceAdd.data.channelCount = localDeviceToCloudEntity.getChannelCount();
        userDeviceAdd.data.previewType = localDeviceToCloudEntity.getPreviewType();
        userDeviceAdd.data.playbackType = localDeviceToCloudEntity.getPlaybackType();
        userDeviceAdd.data.isSupportPreview = localDeviceToCloudEntity.getIsSupportPreview();
        userDeviceAdd.data.hasVto = localDeviceToCloudEntity.getHasVTO();
        userDeviceAdd.data.soundOnly = localDeviceToCloudEntity.getSoundOnly();
        // device info
        userDeviceAdd.data.roomName = localDeviceToCloudEntity.getRoomName();
        userDeviceAdd.data.showRoomName = localDeviceToCloudEntity.getShowRoomName();
        userDeviceAdd.data.extra = localDeviceToCloudEntity.getExtra();

        // A response without a payload counts as failure here, just like a null response.
        UserDeviceAdd.Response userDeviceAddResponse = (UserDeviceAdd.Response)CloudClient.getInstance().execute(userDeviceAdd,timeout);
        if(userDeviceAddResponse == null || userDeviceAddResponse.data == null){
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Removes a synced device by its did; it needs a response with data to return true.
     */
    @Override
    public boolean deleteSyncDevice(String did ,int timeout) throws BusinessException {
        UserDeviceDel userDeviceDel = new UserDeviceDel();
        userDeviceDel.data.did = did;
        UserDeviceDel.Response userDeviceDeleteResponse = (UserDeviceDel.Response)CloudClient.getInstance().execute(userDeviceDel,timeout);
        if(userDeviceDeleteResponse == null || userDeviceDeleteResponse.data == null){
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Uses the same field mapping as addLocalDeviceToCloud, but sends it as UserDeviceModify. A
     * field added to one mapping needs adding to the other to keep the two in step.
     */
    public boolean syncLocalDevice(LocalDeviceToCloudEntity localDeviceToCloudEntity ,int timeout) throws BusinessException {
        UserDeviceModify userDeviceModify = new UserDeviceModify();
        userDeviceModify.data.did = localDeviceToCloudEntity.getDid();
        userDeviceModify.data.deviceAddType = localDeviceToCloudEntity.getDeviceAddType();
        userDeviceModify.data.moduleType = localDeviceToCloudEntity.getModuleType();
        userDeviceModify.data.deviceSerialNumber = localDeviceToCloudEntity.getDeviceSN();
        userDeviceModify.data.deviceDdnsDomain = localDeviceToCloudEntity.getDeviceDdnsDomain();
        userDeviceModify.data.deviceIp = localDeviceToCloudEntity.getDeviceIp();
        userDeviceModify.data.devicePort = localDeviceToCloudEntity.getDevicePort();
        userDeviceModify.data.deviceUserName = localDeviceToCloudEntity.getDeviceUser();
        userDeviceModify.data.devicePassword = localDeviceToCloudEntity.getDevicePassword();
        userDeviceModify.data.deviceName = localDeviceToCloudEntity.getDeviceName();
        userDeviceModify.data.channelCount = localDeviceToCloudEntity.getChannelCount();
        userDeviceModify.data.previewType = localDeviceToCloudEntity.getPreviewType();
        userDeviceModify.data.playbackType = localDeviceToCloudEntity.getPlaybackType();
        userDeviceModify.data.isSupportPreview = localDeviceToCloudEntity.getIsSupportPreview();
        userDeviceModify.data.hasVto = localDeviceToCloudEntity.getHasVTO();
        userDeviceModify.data.soundOnly = localDeviceToCloudEntity.getSoundOnly();
        userDeviceModify.data.roomName = localDeviceToCloudEntity.getRoomName();
        userDeviceModify.data.showRoomName = localDeviceToCloudEntity.getShowRoomName();
        userDeviceModify.data.extra = localDeviceToCloudEntity.getExtra();

        UserDeviceModify.Response userDeviceModifyResponse = (UserDeviceModify.Response)CloudClient.getInstance().execute(userDeviceModify,timeout);
        if(userDeviceModifyResponse == null || userDeviceModifyResponse.data == null){
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Requires a response, a payload and a deviceList, else it throws code 9. An empty list passes
     * the check and is converted.
     */
    @Override
    public List<LocalDeviceToCloudEntity> getLocalDeviceList(int timeout) throws BusinessException {
        UserDevicesGet userDevicesGet = new UserDevicesGet();
        UserDevicesGet.Response userDevicesGetResponse = (UserDevicesGet.Response)CloudClient.getInstance().execute(userDevicesGet,timeout);
        if(userDevicesGetResponse == null || userDevicesGetResponse.data == null|| userDevicesGetResponse.data.deviceList == null){
            throw new BusinessException(9);
        }
        return CloudResponseConverter.convert(userDevicesGetResponse);
    }

    /**
     * Sends StartSiren with the client's local time string. The countdown comes from data.time,
     * and the server's clientLocalTime string is parsed into a timestamp by changeTimeStrToStamp.
     */
    public SoundCameraStatusInfo getAlarmStatus(String deviceId, String clientLocalTime, int timeout) throws BusinessException {
        final StartSiren siren = new StartSiren();
        siren.data.deviceId = deviceId;
        siren.data.clientLocalTime = clientLocalTime;
        StartSiren.Response response = (StartSiren.Response) CloudClient.getInstance().execute(siren, timeout);
        if (response == null) {
            throw new BusinessException(9);
        }
        SoundCameraStatusInfo info = new SoundCameraStatusInfo();
        info.setCountDownTime(response.data.time);
        info.setClientLocalTime(TimeUtils.changeTimeStrToStamp(response.data.clientLocalTime));
        return info;
    }

    /**
     * Sends StopSiren for the device and returns true on any non-null response.
     */
    public boolean toggleAlarm(String deviceId, int timeout) throws BusinessException {
        final StopSiren siren = new StopSiren();
        siren.data.deviceId = deviceId;
        StopSiren.Response response = (StopSiren.Response) CloudClient.getInstance().execute(siren, timeout);
        if (response == null) {
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Sends ChannelsSirenStart for the listed channels with the local time string nested under
     * content.
     */
    public SoundCameraStatusInfo getChannelAlarmStatus(String deviceId, String clientLocalTime, List<Integer> channels, int timeout) throws BusinessException {
        final ChannelsSirenStart channelsSirenStart = new ChannelsSirenStart();
        channelsSirenStart.data.deviceId = deviceId;
        channelsSirenStart.data.content.clientLocalTime = clientLocalTime;
        channelsSirenStart.data.content.channels = channels;

        ChannelsSirenStart.Response channelsSirenStartResponse = (ChannelsSirenStart.Response) CloudClient.getInstance().execute(channelsSirenStart, timeout);
        // A missing, null or empty channels list throws code 9. This guarantees get(0) below has
        // an element.
        if(channelsSirenStartResponse == null || channelsSirenStartResponse.data == null || channelsSirenStartResponse.data.channels == null || channelsSirenStartResponse.data.channels.isEmpty()){
            throw new BusinessException(9);
        }
        SoundCameraStatusInfo soundCameraStatusInfo = new SoundCameraStatusInfo();
        // Only the first returned channel's countdown is kept, whatever the number of channels
        // requested.
        soundCameraStatusInfo.setCountDownTime(channelsSirenStartResponse.data.channels.get(0).time);
        soundCameraStatusInfo.setClientLocalTime(TimeUtils.changeTimeStrToStamp(channelsSirenStartResponse.data.clientLocalTime));
        return soundCameraStatusInfo;
    }

    /**
     * Sends ChannelsSirenStop for the listed channels and returns true on any non-null response.
     */
    public boolean toggleChannelAlarm(String deviceId, List<Integer> channels, int timeout) throws BusinessException {
        final ChannelsSirenStop channelsSirenStop = new ChannelsSirenStop();
        channelsSirenStop.data.deviceId = deviceId;
        channelsSirenStop.data.content.channels = channels;

        ChannelsSirenStop.Response channelsSirenStopResponse = (ChannelsSirenStop.Response) CloudClient.getInstance().execute(channelsSirenStop, timeout);
        if(channelsSirenStopResponse == null){
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Queries siren and light state. The countdown, parsed local time and two light flags go into
     * a SoundCameraStatusInfo stamped with the requested deviceId.
     */
    public SoundCameraStatusInfo getSoundLightStatus(String deviceId, String clientLocalTime, int timeout) throws BusinessException {
        final SirenLightsStatusQuery query = new SirenLightsStatusQuery();
        query.data.deviceId = deviceId;
        query.data.content.clientLocalTime = clientLocalTime;
        SirenLightsStatusQuery.Response response = (SirenLightsStatusQuery.Response) CloudClient.getInstance().execute(query, timeout);
        if (response == null || response.data == null) {
            throw new BusinessException(9);
        }
        SoundCameraStatusInfo info = new SoundCameraStatusInfo();
        info.setDeviceId(deviceId);
        info.setCountDownTime(response.data.time);
        info.setClientLocalTime(TimeUtils.changeTimeStrToStamp(response.data.clientLocalTime));
        // Each light counts as on only for the exact string "on"; null or any other value means
        // off.
        info.setWhiteLightOn("on".equals(response.data.whiteLight));
        info.setSearchLightOn("on".equals(response.data.searchLight));
        return info;
    }

    /**
     * Sends TransferSetEnable with the boolean mapped to "on" or "off". A null or empty channelId
     * leaves the channel field unset in the request.
     */
    public boolean setLightEnable(String deviceId, String channelId, String type, boolean enable, int timeout) throws BusinessException {
        TransferSetEnable task = new TransferSetEnable();
        task.data.deviceId = deviceId;
        if(!TextUtils.isEmpty(channelId)){
            task.data.channelId = channelId;
        }
        task.data.type = type;
        task.data.enable = enable ? "on" : "off";

        TransferSetEnable.Response response = (TransferSetEnable.Response)CloudClient.getInstance().execute(task,timeout);
        if(response == null || response.data == null){
            throw new BusinessException(9);
        }

        return true;
    }

    /**
     * Builds an ability query with one device element per type in list, plus one channel element
     * per map entry carrying that channel's type list. The converter receives both the request and
     * the response.
     */
    @Override
    public AbilityStatusInfo getAbilityStatus(String deviceId, List<String> list, Map<String, List<String>> map, int timeout) throws BusinessException {
        final AbilityEnableQuery abilityEnableQuery = new AbilityEnableQuery();
        abilityEnableQuery.data.deviceId = deviceId;
        if(null != list && !list.isEmpty()){
            for(String value : list){
                AbilityEnableQuery.RequestData.DeviceElement deviceElement = new AbilityEnableQuery.RequestData.DeviceElement();
                deviceElement.type = value;
                abilityEnableQuery.data.device.add(deviceElement);
            }
        }
        if(null != map && !map.keySet().isEmpty()){
            for(String key : map.keySet()){
                List<String> stringList = map.get(key);
                AbilityEnableQuery.RequestData.ChannelsElement channelsElement = new AbilityEnableQuery.RequestData.ChannelsElement();
                // Channel keys must be decimal strings: "2" becomes 2, while a non-numeric key
                // throws NumberFormatException before anything is sent.
                channelsElement.channelId = Integer.valueOf(key);
                channelsElement.type = stringList;
                abilityEnableQuery.data.channels.add(channelsElement);
            }
        }

        AbilityEnableQuery.Response response = (AbilityEnableQuery.Response)CloudClient.getInstance().execute(abilityEnableQuery, timeout);
        if(response == null || response.data == null){
            throw new BusinessException(9);
        }
        return CloudResponseConverter.convert(abilityEnableQuery,response);
    }

    /**
     * Writes ability enable states at device level or channel level. A null info returns false
     * without any request.
     */
    @Override
    public boolean setAbilityStatus(String deviceId, String childChannelId, AbilityStatusInfo abilityStatusInfo, int timeout) throws BusinessException {
        if(abilityStatusInfo == null){
            return false;
        }
        final AbilityEnableConfig abilityEnableConfig = new AbilityEnableConfig();
        abilityEnableConfig.data.deviceId = deviceId;
        // An empty or null childChannelId selects device-level abilities, "-1" selects every
        // channel in the channel array, and any other value goes to the last branch.
        if(TextUtils.isEmpty(childChannelId)){
            // Device level abilities
            List<AbilityEnableConfig.RequestData.DeviceElement> deviceElementList = new ArrayList<>();
            // A null device map sends an empty device list rather than omitting the field.
            HashMap<String, String> deviceMap= abilityStatusInfo.getDeviceMap();
            if(deviceMap != null){
                for(String key : deviceMap.keySet()){
                    AbilityEnableConfig.RequestData.DeviceElement deviceElement = new AbilityEnableConfig.RequestData.DeviceElement();
                    deviceElement.type = key;
                    deviceElement.enable = deviceMap.get(key);
                    deviceElementList.add(deviceElement);
                }
            }
            abilityEnableConfig.data.device = deviceElementList;
        }else if("-1".equals(childChannelId)){
            // Abilities of all channels
            List<AbilityEnableConfig.RequestData.ChannelsElement> channelsElementList = new ArrayList<>();
            // Each sparse-array entry becomes one channels element. Its id comes from keyAt and
            // its type/enable pairs from the inner map; SparseArray keeps keys in ascending order,
            // so channels are sent sorted.
            SparseArray<HashMap<String, String>> channelsMap = abilityStatusInfo.getChannelArray();
            for(int i=0; i < channelsMap.size(); i++){
                AbilityEnableConfig.RequestData.ChannelsElement channelsElement = new AbilityEnableConfig.RequestData.ChannelsElement();
                List<AbilityEnableConfig.RequestData.ChannelsElement.DetailElement> detailElementList = new ArrayList<>();
                HashMap<String, String> innerMap = channelsMap.valueAt(i);
                for(String key : innerMap.keySet()){
                    AbilityEnableConfig.RequestData.ChannelsElement.DetailElement detailElement = new AbilityEnableConfig.RequestData.ChannelsElement.DetailElement();
                    detailElement.type = key;
                    detailElement.enable = innerMap.get(key);
                    detailElementList.add(detailElement);
                }
                channelsElement.channelId = channelsMap.keyAt(i);
                channelsElement.detail = detailElementList;
                channelsElementList.add(channelsElement);
            }
            abilityEnableConfig.data.channels = channelsElementList;
        }else {
            // Any other channel id sends a list holding exactly one channels element, built from
            // the channel array.
            List<AbilityEnableConfig.RequestData.ChannelsElement> channelsElementList = new ArrayList<>();
            AbilityEnableConfig.RequestData.ChannelsElement channelsElement = new AbilityEnableConfig.RequestData.ChannelsElement();
            SparseArray<HashMap<String, String>> sparseArray = abilityStatusInfo.getChannelArray();
            for(int i=0; i < sparseArray.size(); i++){
                List<AbilityEnableConfig.RequestData.ChannelsElement.DetailElement> detailElementList = new ArrayList<>();
                HashMap<String, String> innerMap = sparseArray.valueAt(i);

                for(String key : innerMap.keySet()){
                    AbilityEnableConfig.RequestData.ChannelsElement.DetailElement detailElement = new AbilityEnableConfig.RequestData.ChannelsElement.DetailElement();
                    detailElement.type = key;
                    detailElement.enable = innerMap.get(key);
                    detailElementList.add(detailElement);
                }
                channelsElement.channelId = sparseArray.keyAt(i);
                channelsElement.detail = detailElementList;
            }
            channelsElementList.add(channelsElement);
            abilityEnableConfig.data.channels = channelsElementList;
        }

        AbilityEnableConfig.Response response = (AbilityEnableConfig.Response)CloudClient.getInstance().execute(abilityEnableConfig, timeout);
        if(response == null || response.data == null){
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Reads the light work mode and converts the payload into a ResponseMapInfo.
     */
    public ResponseMapInfo getLightModes(String deviceId, int timeout) throws BusinessException {
        SearchLightWorkModeGet workModeGet = new SearchLightWorkModeGet();
        workModeGet.data.deviceId = deviceId;
        SearchLightWorkModeGet.Response response =
                (SearchLightWorkModeGet.Response) CloudClient.getInstance().execute(workModeGet, timeout);
        if (response == null || response.data == null) {
            throw new BusinessException(9);
        }
        return CloudResponseConverter.convert(response.data);
    }

    /**
     * The mode index is sent as a string, for example 2 becomes "2". It returns true on any
     * non-null response.
     */
    public boolean setDeviceEnabled(String deviceId, int typeArr, int timeout) throws BusinessException {
        SearchLightWorkModeSet defence = new SearchLightWorkModeSet();
        defence.data.deviceId = deviceId;
        defence.data.content.index = typeArr + "";
        SearchLightWorkModeSet.Response defenceResponse = (SearchLightWorkModeSet.Response) CloudClient.getInstance()
                .execute(defence, timeout);
        if (defenceResponse == null) {
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Reads the light time setting and converts the payload into a ResponseMapInfo, the same
     * conversion used by getLightModes.
     */
    public ResponseMapInfo getResponseMapByCode(String deviceId, int timeout) throws BusinessException {
        LightTimeGet lightselGet = new LightTimeGet();
        lightselGet.data.deviceId = deviceId;
        LightTimeGet.Response lightselGetResponse = (LightTimeGet.Response) CloudClient.getInstance()
                .execute(lightselGet, timeout);
        if (lightselGetResponse == null || lightselGetResponse.data == null) {
            throw new BusinessException(9);
        }
        return CloudResponseConverter.convert(lightselGetResponse.data);
    }

    /**
     * Sends the light time index as a string, nested under content, and returns true on any
     * non-null response.
     */
    public boolean setDeviceState(String deviceId, int index, int timeout) throws BusinessException {
        LightTimeSet lightTimeSet = new LightTimeSet();
        lightTimeSet.data.deviceId = deviceId;
        lightTimeSet.data.content.index = index + "";
        LightTimeSet.Response lightTimeSetResponse = (LightTimeSet.Response) CloudClient.getInstance()
                .execute(lightTimeSet, timeout);
        if (lightTimeSetResponse == null) {
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Sends the motion-detect region string as given, for the device and channel, and returns true
     * on any non-null response.
     */
    public boolean setItemSwitch(String deviceId, String channelId, String region, int timeout) throws BusinessException {
        MotionDetectRegionSet task = new MotionDetectRegionSet();
        task.data.deviceId = deviceId;
        task.data.channelId = channelId;
        task.data.content.region = region;

        MotionDetectRegionSet.Response response = (MotionDetectRegionSet.Response)CloudClient.getInstance().execute(task,timeout);
        if(response == null){
            throw new BusinessException(9);
        }

        return true;
    }

    /**
     * Sends DeleteSound with the ringtone index and relateType's enum name.
     */
    @Override
    public boolean setRingtoneVolume(Device.RelateType relateType, String deviceId, String chan, int index, int timeout) throws BusinessException {
        final DeleteSound task = new DeleteSound();
        task.data.deviceId = deviceId;
        task.data.content.index = index;
        task.data.content.relateType = relateType.name();
        // When chan is non-empty, the request also carries sn, set to deviceId, and chan. When
        // chan is empty, both stay unset and the request targets the device itself.
        if(!TextUtils.isEmpty(chan)){
            task.data.content.sn = deviceId;
            task.data.content.chan = chan;
        }

        DeleteSound.Response cameraDeleteRingstoneResponse = (DeleteSound.Response)CloudClient.getInstance().execute(task,timeout);
        if (cameraDeleteRingstoneResponse == null || cameraDeleteRingstoneResponse.data == null) {
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Queries ringtones for a relate type, with the same optional sn/chan rule as
     * setRingtoneVolume.
     */
    @Override
    public RingstoneConfig getRingtoneConfig(String deviceId, String chan, String relateType, int timeout) throws BusinessException {
        final BellSoundQuery task = new BellSoundQuery();

        task.data.deviceId = deviceId;
        task.data.content.relateType = relateType;
        if(!TextUtils.isEmpty(chan)){
            task.data.content.sn = deviceId;
            task.data.content.chan = chan;
        }

        BellSoundQuery.Response cameraRingstoneConfigGetResponse = (BellSoundQuery.Response) CloudClient.getInstance().execute(task,timeout);
        if (cameraRingstoneConfigGetResponse == null || cameraRingstoneConfigGetResponse.data == null) {
            throw new BusinessException(9);
        }

        // The anonymous TypeToken subclass captures RingstoneConfig as a Gson Type, so the
        // converter can rebuild the payload as that class; the cast relies on the converter
        // honouring that type.
        return (RingstoneConfig)CloudResponseConverter.convert(cameraRingstoneConfigGetResponse.data,new TypeToken<RingstoneConfig>(){}.getType());
    }

    /**
     * Selects a ringtone by index for a relate type through BellMusicConfig, with the same
     * optional sn/chan rule.
     */
    @Override
    public boolean updateRingtone(String deviceId, String chan, int index, String relateType, int timeout) throws BusinessException {
        final BellMusicConfig task = new BellMusicConfig();

        task.data.deviceId = deviceId;
        task.data.content.index = index;
        task.data.content.relateType = relateType;
        if(!TextUtils.isEmpty(chan)){
            task.data.content.sn = deviceId;
            task.data.content.chan = chan;
        }

        BellMusicConfig.Response response = (BellMusicConfig.Response) CloudClient.getInstance().execute(task,timeout);
        if(response == null || response.data == null){
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Reads motion-detect parameters for a channel and rebuilds the payload as MotionRegionInfo
     * through a TypeToken.
     */
    public MotionRegionInfo getMotionRegion(String deviceId, String channelId, int timeout) throws BusinessException {
        final MotionDetectParamGet task = new MotionDetectParamGet();
        task.data.deviceId = deviceId;
        task.data.channelId = channelId;

        MotionDetectParamGet.Response response = (MotionDetectParamGet.Response)CloudClient.getInstance().execute(task,timeout);
        if(response == null || response.data == null){
            throw new BusinessException(9);
        }
        return (MotionRegionInfo)CloudResponseConverter.convert(response.data,new TypeToken<MotionRegionInfo>(){}.getType());
    }

    /**
     * Sends the stall value as given, nested under content, and returns true on any non-null
     * response.
     */
    public boolean setDeviceLevel(String deviceId, String channelId, int stall, int timeout) throws BusinessException {
        final MotionDetectStallSet task = new MotionDetectStallSet();
        task.data.deviceId = deviceId;
        task.data.channelId = channelId;
        task.data.content.stall = stall;

        MotionDetectStallSet.Response response =(MotionDetectStallSet.Response)CloudClient.getInstance().execute(task,timeout);
        if(response == null){
            throw new BusinessException(9);
        }
        return true;
    }

    public boolean setDeviceOption(String deviceId, String channelId, int sensitive, int timeout) throws BusinessException {

        // Map the sensitivity level to the device's sensitive value and threshold
        int threshold = 0;
        // Example: level 4 sends sensitive 70 with threshold 3. Levels 2 and 1 share sensitive 40
        // and differ only in threshold, 8 and 20. Any level outside 1 to 5 hits default and sends
        // 0 and 0.
        int sensitiveInt = 0;
        switch (sensitive){
            case 5:
                sensitiveInt = 80;threshold = 1;break;
            case 4:
                sensitiveInt = 70;threshold = 3;break;
            case 3:
                sensitiveInt = 60;threshold = 8;break;
            case 2:
                sensitiveInt = 40;threshold = 8;break;
            case 1:
                sensitiveInt = 40;threshold = 20;break;
            default:break;
        }

        final MotionDetectSensitiveSet task = new MotionDetectSensitiveSet();
        task.data.deviceId = deviceId;
        task.data.channelId = channelId;
        task.data.content.sensitive = sensitiveInt;
        task.data.content.threshold = threshold;

        MotionDetectSensitiveSet.Response response = (MotionDetectSensitiveSet.Response)CloudClient.getInstance().execute(task,timeout);
        if(response == null){
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Sends the list of gear types to query and converts the payload into GearInfo entries.
     */
    @Override
    public List<GearInfo> getGearInfo(String deviceId, List<String> paramsContent, int timeout) throws BusinessException {
        final GetGear task = new GetGear();
        task.data.deviceId = deviceId;
        task.data.type = paramsContent;

        GetGear.Response response = (GetGear.Response) CloudClient.getInstance().execute(task, timeout);
        if (response == null || response.data == null) {
            throw new BusinessException(9);
        }
        return CloudResponseConverter.convert(response.data);
    }

    /**
     * Sets one gear type to an integer value and returns true on any non-null response.
     */
    public boolean setDeviceRange(String deviceId, String type, int value, int timeout) throws BusinessException {
        final SetGear setGear = new SetGear();
        setGear.data.deviceId = deviceId;
        setGear.data.type = type;
        setGear.data.value = value;

        SetGear.Response response = (SetGear.Response) CloudClient.getInstance().execute(setGear, timeout);
        if (response == null) {
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Reads the PIR radius and area settings and converts the full response into PIRAreaInfo.
     */
    public PIRAreaInfo getPirArea(String deviceId, int timeout) throws BusinessException {
        PirRadiusGet get = new PirRadiusGet();
        get.data.deviceId = deviceId;

        PirRadiusGet.Response response = (PirRadiusGet.Response)CloudClient.getInstance().execute(get,timeout);
        if(response == null || response.data == null){
            throw new BusinessException(9);
        }
        return CloudResponseConverter.convert(response);
    }

    /**
     * Sends the PIR radius and one shapedEnable element per entry of the sparse array.
     */
    public boolean setChannelSwitches(String deviceId, int radius, SparseBooleanArray channelSwitches, int timeout) throws BusinessException {

        PirRadiusSet set = new PirRadiusSet();
        List<PirRadiusSet.RequestData.Content.ShapedEnableElement> shapedEnableElements = new ArrayList<>();
        // Entries are read in ascending key order. Example: {2: true, 5: false} sends [{index 2,
        // "on"}, {index 5, "off"}]. An empty array sends an empty list.
        for(int i=0; i < channelSwitches.size(); i++){
            PirRadiusSet.RequestData.Content.ShapedEnableElement channelInfo = new PirRadiusSet.RequestData.Content.ShapedEnableElement();
            channelInfo.index = channelSwitches.keyAt(i);
            String enable = "on";
            if(!channelSwitches.valueAt(i)){
                enable = "off";
            }
            channelInfo.enable = enable;
            shapedEnableElements.add(channelInfo);
        }
        set.data.deviceId = deviceId;
        set.data.content.radius = radius;
        set.data.content.shapedEnable = shapedEnableElements;

        PirRadiusSet.Response response = (PirRadiusSet.Response)CloudClient.getInstance().execute(set, timeout);
        if(response == null || response.data == null){
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Reads the device's current Wi-Fi connection and converts the response into CurWifiInfo.
     */
    @Override
    public CurWifiInfo getCurrentWifiInfo(String deviceId, int timeout) throws BusinessException {
        final WifiCurrentConnectionInfo info = new WifiCurrentConnectionInfo();
        info.data.deviceId = deviceId;

        WifiCurrentConnectionInfo.Response response =
                (WifiCurrentConnectionInfo.Response)CloudClient.getInstance().execute(info, timeout);
        if (response == null || response.data == null) {
            throw new BusinessException(9);
        }

        return CloudResponseConverter.convert(response);
    }

    /**
     * Reads the device's Wi-Fi list and settings and converts the response into WifiConfig.
     */
    public WifiConfig getWifiConfig(String deviceId, int timeout) throws BusinessException {
        final WifiInfos task = new WifiInfos();
        task.data.deviceId = deviceId;

        WifiInfos.Response response = (WifiInfos.Response)CloudClient.getInstance().execute(task,timeout);
        if(response == null || response.data == null){
            throw new BusinessException(9);
        }

        return CloudResponseConverter.convert(response);
    }

    /**
     * Sends WifiOperate with SSID, BSSID, link and password nested under content, and returns true
     * on any non-null response.
     */
    public boolean setDeviceProperty2(String deviceId, String ssid, String bssid, String link, String password, int timeout) throws BusinessException {
        final WifiOperate task = new WifiOperate();
        task.data.deviceId = deviceId;
        task.data.content.BSSID = bssid;
        task.data.content.SSID = ssid;
        task.data.content.link = link;
        task.data.content.password = password;

        WifiOperate.Response response = (WifiOperate.Response)CloudClient.getInstance().execute(task,timeout);
        if(response == null){
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Verifies a media secret key.
     */
    @Override
    public VerifyEncryptInfo getEncryptInfo(String deviceId, String secretKey, int timeout) throws BusinessException {
        final SecretKeyVerify task = new SecretKeyVerify();
        task.data.deviceId = deviceId;
        task.data.secretKey = secretKey;
        SecretKeyVerify.Response response = (SecretKeyVerify.Response) CloudClient.getInstance().execute(task, timeout);
        if (response == null || response.data == null) {
            throw new BusinessException(9);
        }
        final VerifyEncryptInfo info = new VerifyEncryptInfo();
        info.setValid(response.data.valid);
        // The access token is copied only when the key is valid, so an invalid result keeps the
        // entity's default token.
        if (response.data.valid)
            info.setAccessToken(response.data.accessToken);
        return info;
    }

    /**
     * Sends SecretKeyDelete with the access token, presumably one obtained from getEncryptInfo,
     * and needs a response with data to return true.
     */
    public boolean setDeviceValue(String deviceId, String accessToken, int timeout) throws BusinessException {
        final SecretKeyDelete task = new SecretKeyDelete();
        task.data.deviceId = deviceId;
        task.data.accessToken = accessToken;

        SecretKeyDelete.Response response = (SecretKeyDelete.Response) CloudClient.getInstance().execute(task, timeout);
        if (response == null || response.data == null) {
            throw new BusinessException(9);
        }

        return true;
    }

    /**
     * Sends SecretKeyAdd with both the new secret key and an access token, and needs a response
     * with data to return true.
     */
    @Override
    public boolean setEncryptionPassword(String deviceId, String secretKey, String accessToken, int timeout) throws BusinessException {
        final SecretKeyAdd task = new SecretKeyAdd();
        task.data.deviceId = deviceId;
        task.data.accessToken = accessToken;
        task.data.secretKey = secretKey;

        SecretKeyAdd.Response response = (SecretKeyAdd.Response) CloudClient.getInstance().execute(task, timeout);
        if (response == null || response.data == null) {
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Reads the device's time zone and summer-time settings and converts the payload into
     * SummerTimeInfo.
     */
    public SummerTimeInfo getSummerTime(String deviceId, int timeout) throws BusinessException {
        TimeZoneQueryByDay query = new TimeZoneQueryByDay();
        query.data.deviceId = deviceId;
        TimeZoneQueryByDay.Response response = (TimeZoneQueryByDay.Response)CloudClient.getInstance().execute(query, timeout);
        if (null == response || response.data == null) {
            throw new BusinessException(9);
        }

        return CloudResponseConverter.convert(response.data);
    }

    /**
     * Sends TimeZoneConfigByDay with the area index and time zone.
     */
    public boolean setPartText(String deviceId, String areaIndex, String timeZone, String beginSunTime, String endSunTime, int timeout) throws BusinessException {
        TimeZoneConfigByDay config = new TimeZoneConfigByDay();
        config.data.deviceId = deviceId;
        config.data.areaIndex = areaIndex;
        config.data.timeZone = timeZone;

        // Summer-time bounds are sent only as a pair: if either one is null or empty, neither is
        // set.
        if(!TextUtils.isEmpty(beginSunTime) && !TextUtils.isEmpty(endSunTime)){
            config.data.beginSunTime = beginSunTime;
            config.data.endSunTime = endSunTime;
        }

        TimeZoneConfigByDay.Response response = (TimeZoneConfigByDay.Response) CloudClient.getInstance().execute(config, timeout);
        if (response == null) {
            throw new BusinessException(9);
        }
        // A null response has already thrown, so this expression is true whenever it is reached.
        return response != null;
    }

    /**
     * Sends TimeZoneConfigByWeek. Unlike setPartText, it always sets both summer-time bounds, even
     * when they are null or empty.
     */
    public boolean setPartCode(String deviceId, String areaIndex, String timeZone, String beginSunTime, String endSunTime, int timeout) throws BusinessException {
        TimeZoneConfigByWeek config = new TimeZoneConfigByWeek();
        config.data.deviceId = deviceId;
        config.data.areaIndex = areaIndex;
        config.data.timeZone = timeZone;
        config.data.beginSunTime = beginSunTime;
        config.data.endSunTime = endSunTime;
        TimeZoneConfigByWeek.Response response = (TimeZoneConfigByWeek.Response)CloudClient.getInstance().execute(config,timeout);
        if(response == null){
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Returns the integer chime type from the payload; a missing payload throws code 9.
     */
    @Override
    public int getChimeType(String deviceId, int timeout) throws BusinessException {
        final ThirdRingTypeQuery task = new ThirdRingTypeQuery();
        task.data.deviceId = deviceId;
        ThirdRingTypeQuery.Response response = (ThirdRingTypeQuery.Response) CloudClient.getInstance().execute(task, timeout);
        if (response == null || response.data == null) {
            throw new BusinessException(9);
        }
        return response.data.type;
    }

    /**
     * Sends the chime type nested under content and needs a response with data to return true.
     */
    @Override
    public boolean setChimeType(String deviceId, int type, int timeout) throws BusinessException {
        final ThirldRingTypeNotify task = new ThirldRingTypeNotify();
        task.data.deviceId = deviceId;
        task.data.content.type = type;

        ThirldRingTypeNotify.Response response = (ThirldRingTypeNotify.Response) CloudClient.getInstance().execute(task, timeout);
        if (response == null || response.data == null) {
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Sends UserDeviceBind with the code, device key, IMEI, coordinates and device credentials. It
     * copies status, name, account, record save days and stream type into a DeviceBindResult.
     */
    @Override
    public DeviceBindResult bindDevice(String deviceId, String code, String deviceKey, String imeiCode,
                                       String longitude, String latitude, String deviceUsername,
                                       String devicePassword,
                                       String extra, int timeout) throws BusinessException {


        UserDeviceBind userDeviceBind = new UserDeviceBind();
        userDeviceBind.data.deviceId = deviceId;
        userDeviceBind.data.code = code;
        userDeviceBind.data.deviceKey = deviceKey;
        userDeviceBind.data.longitude = longitude;
        userDeviceBind.data.latitude = latitude;
        userDeviceBind.data.deviceUsername = deviceUsername;
        userDeviceBind.data.devicePassword = devicePassword;
        userDeviceBind.data.imeiCode = imeiCode;
        UserDeviceBind.Response userDeviceBindResponse = (UserDeviceBind.Response) CloudClient.getInstance().execute(userDeviceBind, timeout);
        if (userDeviceBindResponse == null) {
            throw new BusinessException(9);
        }
        DeviceBindResult result = new DeviceBindResult();
        result.setBindStatus(userDeviceBindResponse.data.bindStatus);
        result.setDeviceName(userDeviceBindResponse.data.deviceName);
        result.setUserAccount(userDeviceBindResponse.data.userAccount);

        result.setRecordSaveDays(userDeviceBindResponse.data.recordSaveDays);
        result.setStreamType(userDeviceBindResponse.data.streamType);
        // Service time is returned in seconds and shown in days; "-1" is passed through unchanged
        result.setServiceTime("-1".equals(userDeviceBindResponse.data.seviceTime)?userDeviceBindResponse.data.seviceTime :
                (TextUtils.isEmpty(userDeviceBindResponse.data.seviceTime) ? "" : Integer.valueOf(userDeviceBindResponse.data.seviceTime)/(24*60*60) + ""));
        // Service time example: "172800" seconds becomes "2". Integer division drops partial days,
        // so "100000" gives "1". A null or empty value becomes "", and a non-numeric string throws
        // NumberFormatException.
        return result;

    }

    /**
     * Looks up a device's details by serial; only a null response throws, and the payload goes
     * straight to the converter.
     */
    @Override
    public DeviceAddInfo getDeviceInfoForBind(String sn, int timeout) throws BusinessException {
        DeviceDetailsInfoGetByDeviceId infoGetByDeviceId = new DeviceDetailsInfoGetByDeviceId();
        infoGetByDeviceId.data.deviceId = sn;
        DeviceDetailsInfoGetByDeviceId.Response response =
                (DeviceDetailsInfoGetByDeviceId.Response)CloudClient.getInstance().execute(infoGetByDeviceId, timeout);
        if (response == null) {
            throw new BusinessException(9);
        }
        return CloudResponseConverter.convert(response.data);
    }

    /**
     * Links the listed bells to a door and needs a response with data to return true.
     */
    @Override
    public boolean relateChimes(String doorId, List<String> bellIds, int timeout) throws BusinessException {
        final LinkageAdd task = new LinkageAdd();
        task.data.doorId = doorId;
        task.data.bellIds = bellIds;

        LinkageAdd.Response response = (LinkageAdd.Response) CloudClient.getInstance().execute(task, timeout);
        if (response == null || response.data == null) {
            throw new BusinessException(9);
        }

        return true;
    }

    /**
     * Removes the links between the listed bells and a door.
     */
    @Override
    public boolean deleteRelateChimes(String doorId, List<String> bellIds, int timeout) throws BusinessException {
        final LinkageDelete task = new LinkageDelete();
        task.data.doorId = doorId;
        task.data.bellIds = bellIds;
        LinkageDelete.Response response = (LinkageDelete.Response) CloudClient.getInstance().execute(task, timeout);
        if (response == null || response.data == null) {
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Reads the chimes linked to a door and rebuilds them as RelateChimeInfo through a TypeToken.
     */
    @Override
    public List<RelateChimeInfo> getRelateChimeList(String dbId, int timeout) throws BusinessException {
        final LinkageByDoorIdGet task = new LinkageByDoorIdGet();
        task.data.doorId = dbId;
        LinkageByDoorIdGet.Response response = (LinkageByDoorIdGet.Response) CloudClient.getInstance().execute(task, timeout);
        if (response == null || response.data == null) {
            throw new BusinessException(9);
        }
        List<RelateChimeInfo> infos = (List<RelateChimeInfo>) CloudResponseConverter.convert(response.data.infos, new TypeToken<List<RelateChimeInfo>>() {
        }.getType());
        if (infos != null) {
            for (RelateChimeInfo info : infos) {
                // The response entries do not carry the door id, so each converted entry is
                // stamped with the requested dbId. A null converted list is returned as null.
                info.setDoorbellId(dbId);
            }
        }
        return infos;
    }

    /**
     * Reads the doors linked to a bell and rebuilds them as DoorInfo through a TypeToken.
     */
    @Override
    public List<DoorInfo> getDoorList(String bellId, int timeout) throws BusinessException {
        final LinkageByBellIdGet task = new LinkageByBellIdGet();
        task.data.bellId = bellId;
        LinkageByBellIdGet.Response response = (LinkageByBellIdGet.Response) CloudClient.getInstance().execute(task, timeout);
        if (response == null || response.data == null) {
            throw new BusinessException(9);
        }
        return (List<DoorInfo>) CloudResponseConverter.convert(response.data.infos, new TypeToken<List<DoorInfo>>() {}.getType());
    }

    /**
     * Lists the device's available rings by converting the full BellMusicQuery response.
     */
    @Override
    public List<RingsInfo> getRingsList(String deviceId, int timeout) throws BusinessException {
        final BellMusicQuery task = new BellMusicQuery();
        task.data.deviceId = deviceId;
        BellMusicQuery.Response response = (BellMusicQuery.Response)CloudClient.getInstance().execute(task,timeout);
        if(response == null || response.data == null){
            throw new BusinessException(9);
        }
        return CloudResponseConverter.convert(response);
    }

    /**
     * Selects a ring by index with BellMusicConfig, but without relateType, sn or chan, unlike
     * updateRingtone.
     */
    @Override
    public boolean setRing(String deviceId, int index, int timeout) throws BusinessException {
        final BellMusicConfig task = new BellMusicConfig();
        task.data.deviceId = deviceId;
        task.data.content.index = index;

        BellMusicConfig.Response response = (BellMusicConfig.Response) CloudClient.getInstance().execute(task, timeout);
        if (response == null || response.data == null) {
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Returns the volume percent from the payload as an int.
     */
    @Override
    public int getIntSetting(String deviceId, int timeout) throws BusinessException {
        final MusicVolumeSizeQuery task = new MusicVolumeSizeQuery();
        task.data.deviceId = deviceId;
        MusicVolumeSizeQuery.Response response =
                (MusicVolumeSizeQuery.Response) CloudClient.getInstance().execute(task, timeout);
        if (response == null || response.data == null) {
            throw new BusinessException(9);
        }
        return response.data.percent;
    }

    /**
     * Sends the volume percent as given and needs a response with data to return true.
     */
    @Override
    public boolean checkDeviceStatus(String deviceId, int percent, int timeout) throws BusinessException {
        final MusicVolumeSizeConfig task = new MusicVolumeSizeConfig();
        task.data.deviceId = deviceId;
        task.data.content.percent = percent;
        MusicVolumeSizeConfig.Response response = (MusicVolumeSizeConfig.Response) CloudClient.getInstance().execute(task, timeout);
        if (response == null || response.data == null) {
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Test-rings the listed bells; the index is sent as a string, for example 3 becomes "3". The
     * log lines mark the start and the success of the request.
     */
    @Override
    public boolean testBellRing(int index, List<String> bellIds, int timeout) throws BusinessException {
        final LinkedBellTestRing task = new LinkedBellTestRing();
        task.data.index = String.valueOf(index);
        task.data.bellIds = bellIds;
        LogUtil.i("33084", "  linkedBellTestRing start");
        LinkedBellTestRing.Response response = (LinkedBellTestRing.Response)CloudClient.getInstance().execute(task,timeout);
        if(response == null || response.data == null){
            throw new BusinessException(9);
        }

        LogUtil.i("33084", "  linkedBellTestRing success");
        return true;
    }

    /**
     * Sends the device username with the old and new passwords, and needs a response with data to
     * return true.
     */
    @Override
    public boolean modifyDevicePassword(String deviceId, String username, String oldPassword, String newPassword, int timeout) throws BusinessException {
        final PasswordModify task = new PasswordModify();
        task.data.deviceId = deviceId;
        task.data.username = username;
        task.data.oldPassword = oldPassword;
        task.data.newPassword = newPassword;
        PasswordModify.Response response = (PasswordModify.Response) CloudClient.getInstance().execute(task, timeout);
        if (response == null || response.data == null) {
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Renames a device or channel. A null or empty channelId leaves the channel field unset, so
     * the device itself is renamed.
     */
    @Override
    public boolean modifyDeviceName(String deviceId, String channelId, String deviceName, int timeout) throws BusinessException {
        final DeviceNameModify task = new DeviceNameModify();
        task.data.deviceId = deviceId;
        if(!TextUtils.isEmpty(channelId)){
            task.data.channelId = channelId;
        }
        task.data.name = deviceName;

        DeviceNameModify.Response response = (DeviceNameModify.Response) CloudClient.getInstance().execute(task, timeout);
        if (response == null) {
            throw new BusinessException(9);
        }
        // A null response has already thrown, so this expression is true whenever it is reached.
        return response != null;
    }

    /**
     * Shares a device or channel identified by deviceId and channelId. It returns the userId from
     * the response.
     */
    @Override
    public String shareDevice(String sn, String channel, String deviceId, String channelId, List<ShareInfo> shareInfos, int timeout) throws BusinessException {
        final ShareDeviceAdd task = new ShareDeviceAdd();
        task.data.deviceId = deviceId;
        if(!TextUtils.isEmpty(channelId)){
            task.data.channelId = channelId;
        }

        // Each ShareInfo becomes one element carrying account, account type and functions. A null
        // or empty list leaves the shareInfos field unset.
        if(shareInfos !=null && !shareInfos.isEmpty()){
            List<ShareDeviceAdd.RequestData.ShareInfosElement> shareInfosElementList = new ArrayList<>();
            for(ShareInfo shareInfo : shareInfos){
                ShareDeviceAdd.RequestData.ShareInfosElement shareInfosElement = new ShareDeviceAdd.RequestData.ShareInfosElement();
                shareInfosElement.account = shareInfo.getAccount();
                shareInfosElement.accountType = shareInfo.getAccountType();
                shareInfosElement.functions = shareInfo.getFunctions();
                shareInfosElementList.add(shareInfosElement);
            }
            task.data.shareInfos = shareInfosElementList;
        }

        ShareDeviceAdd.Response response = (ShareDeviceAdd.Response) CloudClient.getInstance().execute(task, timeout);
        if (response == null || response.data == null) {
            throw new BusinessException(9);
        }

        return response.data.userId;
    }

    /**
     * Sends ShareDeviceDelete with sn as the device id. The channel and share-info rules are the
     * same as in shareDevice.
     */
    @Override
    public boolean configDeviceShare(String sn, String channel, List<ShareInfo> shareInfos, int timeout) throws BusinessException {
        final ShareDeviceDelete task = new ShareDeviceDelete();
        task.data.deviceId = sn;
        if(!TextUtils.isEmpty(channel)){
            task.data.channelId = channel;
        }

        if(shareInfos !=null && !shareInfos.isEmpty()){
            List<ShareDeviceDelete.RequestData.ShareInfosElement> shareInfosElementList = new ArrayList<>();
            for(ShareInfo shareInfo : shareInfos){
                ShareDeviceDelete.RequestData.ShareInfosElement shareInfosElement = new ShareDeviceDelete.RequestData.ShareInfosElement();
                shareInfosElement.account = shareInfo.getAccount();
                shareInfosElement.accountType = shareInfo.getAccountType();
                shareInfosElement.functions = shareInfo.getFunctions();
                shareInfosElementList.add(shareInfosElement);
            }

            task.data.shareInfos = shareInfosElementList;
        }

        ShareDeviceDelete.Response response = (ShareDeviceDelete.Response) CloudClient.getInstance().execute(task, timeout);
        if (response == null) {
            throw new BusinessException(9);
        }

        return true;
    }

    /**
     * Reads share information for a device and channel and converts the payload into
     * DeviceShareInfo.
     */
    @Override
    public DeviceShareInfo getDeviceShare(String sn, String channel, int timeout) throws BusinessException {
        final DeviceShareGetPlus get = new DeviceShareGetPlus();
        get.data.channelId = channel;
        get.data.deviceId = sn;
        DeviceShareGetPlus.Response response = (DeviceShareGetPlus.Response)CloudClient.getInstance().execute(get, timeout);
        if(response == null || response.data == null){
            throw new BusinessException(9);
        }
        return CloudResponseConverter.convert(response.data);
    }

    /**
     * Reads the device version and upgrade availability.
     */
    @Override
    public UpgradeInfo queryUpgradeInfo(String deviceId, int timeout) throws BusinessException {
        DeviceVersionGet upgradeQuery = new DeviceVersionGet();
        upgradeQuery.data.deviceId = deviceId;
        DeviceVersionGet.Response response = (DeviceVersionGet.Response) CloudClient.getInstance().execute(upgradeQuery, timeout);
        if (response == null || response.data == null) {
            throw new BusinessException(9);
        }
        LogUtil.d("CloudService", "deviceVersionGet response:" + response + "--" + response.data);
        UpgradeInfo info = new UpgradeInfo();
        info.setCurrentVersion(response.data.version);
        info.setCanBeUpgrade(response.data.canBeUpgrade);
        // The nested upgradeInfo fields are read only when canBeUpgrade is true. Otherwise
        // description, URL and target version keep the entity's defaults.
        if (response.data.canBeUpgrade) {
            info.setUpgradeDescription(response.data.upgradeInfo.description);
            info.setUpgradeUrl(response.data.upgradeInfo.packageUrl);
            info.setUpgradeVersion(response.data.upgradeInfo.version);
        }
        return info;
    }

    /**
     * Starts a device upgrade from packageUrl, nested under content, and needs a response with
     * data to return true.
     */
    @Override
    public boolean upgradeDevice(String deviceId, String packageUrl, int timeout) throws BusinessException {
        final UpgradeExcute upgradeExcute = new UpgradeExcute();
        upgradeExcute.data.deviceId = deviceId;
        upgradeExcute.data.content.packageUrl = packageUrl;
        UpgradeExcute.Response response = (UpgradeExcute.Response) CloudClient.getInstance().execute(upgradeExcute, timeout);
        if (response == null || response.data == null) {
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Polls device upgrade progress and copies percent and status; unlike getPartUpgradeStatus, no
     * version is copied.
     */
    @Override
    public UpgradeStatusInfo queryUpgradeStatus(String deviceId, int timeout) throws BusinessException {
        final UpgradePercentGet task = new UpgradePercentGet();
        task.data.deviceId = deviceId;
        UpgradePercentGet.Response response = (UpgradePercentGet.Response) CloudClient.getInstance().execute(task, timeout);
        if (null == response || response.data == null) {
            throw new BusinessException(9);
        }
        UpgradeStatusInfo info = new UpgradeStatusInfo();
        info.setPercent(response.data.percent);
        info.setStatus(response.data.status);
        return info;
    }

    /**
     * Polls remote upgrade progress with sn nested under content, copying the same percent and
     * status fields.
     */
    @Override
    public UpgradeStatusInfo queryUpgradeStatusByUser(String deviceId, String sn,int timeout) throws BusinessException {
        final RemoteUpgradePercentGet task = new RemoteUpgradePercentGet();
        task.data.deviceId = deviceId;
        task.data.content.sn = sn;

        RemoteUpgradePercentGet.Response response = (RemoteUpgradePercentGet.Response) CloudClient.getInstance().execute(task, timeout);
        if (null == response || response.data == null) {
            throw new BusinessException(9);
        }
        UpgradeStatusInfo info = new UpgradeStatusInfo();
        info.setPercent(response.data.percent);
        info.setStatus(response.data.status);
        return info;
    }

    /**
     * Unbinds a device and passes the caller's choice for cloud records through.
     */
    @Override
    public boolean unbindDevice(String deviceId, String deleteCloudRecords, int timeout) throws BusinessException {
        UserDeviceUnbind unbind = new UserDeviceUnbind();
        unbind.data.deviceId = deviceId;
        unbind.data.deleteCloudRecords = deleteCloudRecords;
        // Cloud alarms are always sent as "retain", whatever the caller chose for records.
        unbind.data.deleteCloudAlarms = "retain";
        UserDeviceUnbind.Response response = (UserDeviceUnbind.Response) CloudClient.getInstance().execute(unbind, timeout);
        if (response == null || response.data == null) {
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Pages basic device entries from bindId, at most limit, and converts the payload.
     */
    @Override
    public List<DHDeviceLite> queryDeviceLites(List<Boolean> resultList, long bindId, int limit, String type, String needApInfo, int timeout) throws BusinessException {
        final DeviceBasicListPageGet task = new DeviceBasicListPageGet();
        task.data.bindId = bindId;
        task.data.limit = limit;
        task.data.type = type;
        task.data.needApInfo = needApInfo;
        DeviceBasicListPageGet.Response response = (DeviceBasicListPageGet.Response) CloudClient.getInstance().execute(task, timeout);
        if (response == null) {
            throw new BusinessException(9);
        }
        // resultList works as an output parameter: true is appended only when the API return code
        // is 10000. Nothing is appended otherwise, and the list must be non-null and mutable for
        // that append.
        if (response.getApiRetCode() == 10000) {

            LogHelper.d("blue", "deviceBasicListPageGet reqResult set true", null);
            resultList.add(true);
        }
        return CloudResponseConverter.convert(response.data);
    }

    /**
     * Builds one element per device lite, carrying its ap id list and channel id list, and fetches
     * details for all of them in one request.
     */
    @Override
    public DeviceAndChannelEntityList getDeviceAndChannelList(List<DHDeviceLite> dhDeviceLites, int timeout) throws BusinessException {
        final DeviceDetailsInfoGetByDeviceIds task = new DeviceDetailsInfoGetByDeviceIds();
        List<DeviceDetailsInfoGetByDeviceIds.RequestData.DeviceListElement> deviceListElements = new ArrayList<>();
        for (DHDeviceLite d : dhDeviceLites) {
            DeviceDetailsInfoGetByDeviceIds.RequestData.DeviceListElement element = new DeviceDetailsInfoGetByDeviceIds.RequestData.DeviceListElement();
            element.deviceId = d.getDeviceId();
            element.apList = d.getApIdList();
            element.channelList = d.getChannelIdList();
            deviceListElements.add(element);
        }

        task.data.deviceList = deviceListElements;
        DeviceDetailsInfoGetByDeviceIds.Response response = (DeviceDetailsInfoGetByDeviceIds.Response) CloudClient.getInstance().execute(task, timeout);
        if (response == null) {
            throw new BusinessException(9);
        }
        return CloudResponseConverter.convert(response.data);
    }

    /**
     * Fetches the device info needed before binding, using the model code, model name and IMEI.
     * deviceAddType appears only in the log line.
     */
    @Override
    public DeviceAddInfo getDeviceAddInfo(String deviceId, String deviceCodeModel,
                                   String deviceModelName,
                                   String imeiCode,
                                   String deviceAddType,
                                   int timeout) throws BusinessException {
        LogUtil.d("CloudService", "userDeviceInfoToBindGet is enter deviceId:" + deviceId + "--deviceCodeModel:" + deviceCodeModel + "--imeiCode:" + imeiCode + "--requestId:" + deviceAddType + "--timeout:" + timeout);

        final UserDeviceInfoToBindGet task = new UserDeviceInfoToBindGet();
        task.data.deviceId = deviceId;
        task.data.deviceCodeModel = deviceCodeModel;
        task.data.deviceModelName = deviceModelName;
        task.data.imeiCode = imeiCode;
        UserDeviceInfoToBindGet.Response response = (UserDeviceInfoToBindGet.Response) CloudClient.getInstance().execute(task, timeout);
        if (response == null) {
            throw new BusinessException(9);
        }
        return CloudResponseConverter.convert(response.data);
    }

    /**
     * Reads the push reminder switch for a channel and returns its boolean enable value.
     */
    public boolean setDeviceStatusFlag(String deviceId, String channelId, int timeout) throws BusinessException {
        GetPushRemindSwitch getPushRemindSwitch = new GetPushRemindSwitch();
        getPushRemindSwitch.data.deviceId = deviceId;
        getPushRemindSwitch.data.channelId = channelId;
        GetPushRemindSwitch.Response response = (GetPushRemindSwitch.Response)CloudClient.getInstance().execute(getPushRemindSwitch, timeout);
        if (response == null || response.data == null) {
            throw new BusinessException(9);
        }
        return response.data.enable;
    }

    /**
     * Writes the push reminder switch for a channel and returns true on any non-null response.
     */
    public boolean setFlag(String deviceId, String channelId, boolean enable, int timeout) throws BusinessException {
        final SetPushRemindSwitch set = new SetPushRemindSwitch();
        set.data.deviceId = deviceId;
        set.data.channelId = channelId;
        set.data.enable = enable;
        SetPushRemindSwitch.Response response = (SetPushRemindSwitch.Response) CloudClient.getInstance().execute(set, timeout);
        if (null == response) {
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Requests upload tokens. businessType is the enum constant's name() and number is the count
     * asked for; the payload is rebuilt as UploadInfo through a TypeToken.
     */
    public UploadInfo getUploadInfo(UploadInfo.UploadType type, int number, int timeout) throws BusinessException {
        final GetFileToken task = new GetFileToken();
        task.data.businessType = type.name();
        task.data.number = number;
        GetFileToken.Response response = ((GetFileToken.Response) CloudClient.getInstance().execute(task, timeout));
        if (response == null || response.data == null) {
            throw new BusinessException(9);
        }
        return (UploadInfo) CloudResponseConverter.convert(response.data, new TypeToken<UploadInfo>() {}.getType());
    }

    /**
     * Registers an uploaded ringtone by name, type, URL and the relate type's enum name. It
     * follows the same optional sn/chan rule as the other sound requests.
     */
    @Override
    public boolean uploadRingtone(String deviceId, String chan, UploadRingRequest request, int timeout) throws BusinessException {
        final AddSound task = new AddSound();
        task.data.deviceId = deviceId;
        task.data.content.name = request.getName();
        task.data.content.type = request.getRingType();
        task.data.content.url = request.getUrl();
        task.data.content.relateType = request.getRelateType().name();
        if(!TextUtils.isEmpty(chan)){
            task.data.content.sn = deviceId;
            task.data.content.chan = chan;
        }

        AddSound.Response response =(AddSound.Response)CloudClient.getInstance().execute(task,timeout);
        if(response == null || response.data == null){
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Returns the addr string from WifiCheckAddrGet; the request has no fields set.
     */
    public String getStringStatus( int timeoutMillis) throws BusinessException {
        WifiCheckAddrGet addr = new WifiCheckAddrGet();
        WifiCheckAddrGet.Response response = (WifiCheckAddrGet.Response) CloudClient.getInstance().execute(addr, timeoutMillis);
        if (null == response || response.data == null) {
            throw new BusinessException(9);
        }
        return response.data.addr;
    }

    /**
     * Sends StorageFormat for the device and returns the status string from the payload.
     */
    @Override
    public String formatStorage(String deviceId, int index, int timeout) throws BusinessException {
        final StorageFormat task = new StorageFormat();

        task.data.deviceId = deviceId;
        StorageFormat.Response response = (StorageFormat.Response)CloudClient.getInstance().execute(task,timeout);
        if(response == null || response.data == null){
            throw new BusinessException(9);
        }

        return response.data.status;
    }

    /**
     * Reads storage capacity into a two-entry list: index 0 holds total bytes and index 1 holds
     * used bytes.
     */
    @Override
    public List<Long> getIdList(String deviceId, int timeout) throws BusinessException {
        final StorageCapacityGet task = new StorageCapacityGet();

        task.data.deviceId = deviceId;
        StorageCapacityGet.Response response = (StorageCapacityGet.Response)CloudClient.getInstance().execute(task,timeout);
        if(response == null || response.data == null){
            throw new BusinessException(9);
        }

        List<Long> result = new ArrayList<>(2);
        result.add(Long.valueOf(response.data.totalBytes));
        result.add(Long.valueOf(response.data.usedBytes));
        return result;
    }

    /**
     * Reads light time sections for the listed channels and converts the full response.
     */
    public LightTimeSectionInfo getLightTimeSection(String deviceId, List<Integer> channelIds, int timeout) throws BusinessException {
        final SearchLightTimeSectionGet get = new SearchLightTimeSectionGet();
        get.data.deviceId = deviceId;
        get.data.content.channels = channelIds;

        SearchLightTimeSectionGet.Response response = (SearchLightTimeSectionGet.Response)CloudClient.getInstance().execute(get,timeout);
        if(response == null || response.data == null){
            throw new BusinessException(9);
        }
        return CloudResponseConverter.convert(response);
    }

    /**
     * Converts a LightTimeSectionInfo into nested request elements.
     */
    public boolean setLightTimeSection(String deviceId, LightTimeSectionInfo sectionInfo, int timeout) throws BusinessException {
        final SearchLightTimeSectionSet task = new SearchLightTimeSectionSet();
        List<SearchLightTimeSectionSet.RequestData.Content.ChannelsElement> channelsElementList = new ArrayList<>();
        task.data.deviceId = deviceId;
        // Each channel becomes one element. Each of its time slices becomes one rule carrying
        // begin time, end time and period, so the nesting of the info object is kept one to one.
        for(ChannelsElement channelsElement : sectionInfo.getChannels()){
            SearchLightTimeSectionSet.RequestData.Content.ChannelsElement channels = new SearchLightTimeSectionSet.RequestData.Content.ChannelsElement();
            channels.channelId = channelsElement.getChannelId();
            List<SearchLightTimeSectionSet.RequestData.Content.ChannelsElement.RulesElement> rulesElementList = new ArrayList<>();
            for(TimeSlice slice : channelsElement.getRules()){
                SearchLightTimeSectionSet.RequestData.Content.ChannelsElement.RulesElement rulesElement = new SearchLightTimeSectionSet.RequestData.Content.ChannelsElement.RulesElement();
                rulesElement.beginTime = slice.getBeginTime();
                rulesElement.endTime = slice.getEndTime();
                rulesElement.period = slice.getPeriod();
                rulesElementList.add(rulesElement);
            }
            channels.rules = rulesElementList;
            channelsElementList.add(channels);
        }

        task.data.content.channels = channelsElementList;
        SearchLightTimeSectionSet.Response response = (SearchLightTimeSectionSet.Response)CloudClient.getInstance().execute(task,timeout);
        if(response == null || response.data == null){
            throw new BusinessException(9);
        }
        return true;
    }

    /**
     * Sends DeviceInfoBind with the device id in SN and the enable string in SV. It returns
     * normally on any non-null response and throws code 9 on null.
     */
    @Override
    public void checkRelateDevice(String deviceId, String enable, int timeout) throws BusinessException {
        final DeviceInfoBind task = new DeviceInfoBind();
        task.data.SN = deviceId;
        task.data.SV = enable;

        DeviceInfoBind.Response response = (DeviceInfoBind.Response)CloudClient.getInstance().execute(task,timeout);
        if(response == null){
            throw new BusinessException(9);
        }
    }

    /**
     * Requests a code for the device through GetCode and returns data.code.
     */
    @Override
    public String getRelateEncryptInfo(String deviceId, int timeout) throws BusinessException {
        GetCode task = new GetCode();
        task.data.DeviceInfo = deviceId;
        GetCode.Response response = (GetCode.Response)CloudClient.getInstance().execute(task,timeout);
        if(response == null || response.data == null){
            throw new BusinessException(9);
        }

        return response.data.code;
    }

    /**
     * Sends DeleteBind with the device id in SN and throws code 9 only on a null response.
     */
    @Override
    public void relateDevice(String deviceId, int timeout) throws BusinessException {
        DeleteBind task = new DeleteBind();
        task.data.SN = deviceId;
        DeleteBind.Response response = (DeleteBind.Response)CloudClient.getInstance().execute(task,timeout);
        if(response == null){
            throw new BusinessException(9);
        }
    }

    /**
     * Pages related devices. Page and page size are sent as strings, for example 1 and 20 become
     * "1" and "20".
     */
    @Override
    public List<RelateDeviceInfo> getRelateDeviceList(int page, int size, int timeout) throws BusinessException {
         List<RelateDeviceInfo> list = new ArrayList<>();
         GetDeviceInfoBind task = new GetDeviceInfoBind();
         task.data.page = String.valueOf(page);
         task.data.prePage = String.valueOf(size);

         GetDeviceInfoBind.Response response = (GetDeviceInfoBind.Response)CloudClient.getInstance().execute(task,timeout);
         if(response == null || response.data == null){
             throw new BusinessException(9);
         }

         // A null sninfo list returns an empty list rather than null, and null entries inside the
         // list are skipped.
         if (response.data.sninfo != null) {
            for (GetDeviceInfoBind.ResponseData.SninfoElement sninfoElement : response.data.sninfo) {
                if (sninfoElement != null) {
                    RelateDeviceInfo item = new RelateDeviceInfo();
                    item.setSn(sninfoElement.sn);
                    item.setState(sninfoElement.state);
                    list.add(item);
                }
            }
         }
         return list;
     }

    /**
     * Queries help content for an item in a language through AccountClient.
     */
    @Override
    public String checkValidCode(String language, String itemName, String keywordName, String devicePassword,int timeout) throws BusinessException {
        final SetKeywordHighLight task = new SetKeywordHighLight();
        task.data.itemName = itemName;
        task.data.language = language;
        // The keyword is set only when StringUtils.notNullNorEmpty accepts it; otherwise the field
        // is left unset.
        if(StringUtils.notNullNorEmpty(keywordName)){
            task.data.keywordName = keywordName;
        }

        // Uses the same AccountClient setup as checkPassword, with devicePassword in the slot
        // where checkPassword passes deviceToken.
        AccountClient.getInstance().setAccountInfo(ProviderRouter.getAppProvider().getConfig(101), "phone", "", "", "", devicePassword,1);
        AccountClient.getInstance().setAuth(LoginModule.REQUEST_AK,LoginModule.REQUEST_SK);

        SetKeywordHighLight.Response response = (SetKeywordHighLight.Response)AccountClient.getInstance().execute(task,timeout);
        if(response == null || response.data == null){
            throw new BusinessException(9);
        }
        return response.data.itemName;

    }

     /**
      * Searches help by keyword through AccountClient, with the same per-call account and key
      * setup as checkValidCode. The returned item names go to
      * ResponseConverter.searchResultsFromKeywordNum.
      */
     @Override
     public List<HelperSearchResultWrap> searchHelper(String language, String keywordName, String devicePassword, int timeout) throws BusinessException {
         GetKeywordQueryNum task = new GetKeywordQueryNum();
         task.data.language = language;
         task.data.keywordName = keywordName;

         AccountClient.getInstance().setAccountInfo(ProviderRouter.getAppProvider().getConfig(101), "phone", "", "", "", devicePassword, 1);
         AccountClient.getInstance().setAuth(LoginModule.REQUEST_AK, LoginModule.REQUEST_SK);
         GetKeywordQueryNum.Response response = (GetKeywordQueryNum.Response) AccountClient.getInstance().execute(task, timeout);
         if (response == null || response.data == null) {
             throw new BusinessException(9);
         }
         return ResponseConverter.searchResultsFromKeywordNum(response.data.itemName);
     }

     /**
      * Reads platform update info for a country through AccountClient, with type fixed to "01" and
      * requestId in the account-info slot.
      */
     @Override
     public UpdatePlatformInfo getUpdatePlatformInfo(String country, String requestId, int timeout) throws BusinessException {
         MessagePush push = new MessagePush();
         push.data.country = country;
         push.data.type = "01";

         AccountClient.getInstance().setAccountInfo(ProviderRouter.getAppProvider().getConfig(101), "phone", "", "", "", requestId, 1);
         AccountClient.getInstance().setAuth(LoginModule.REQUEST_AK, LoginModule.REQUEST_SK);
         MessagePush.Response response = (MessagePush.Response) AccountClient.getInstance().execute(push, timeout);
         if (response == null || response.data == null) {
             // Unlike the other AccountClient calls, a missing response or payload returns null
             // here instead of throwing, so callers must null-check.
             return null;
         }
         return ResponseConverter.platformInfoFromPush(response.data);
     }


    /**
     * Returns null for any request without touching either client, so callers must check for null
     * before use.
     */
    @Override
    public ArcDeviceInfo getArcDeviceInfo(ArcDeviceReq arcDeviceReq, int timeoutMillis) throws BusinessException {
        return null;
    }


    /**
     * Gives null, not an empty list, whatever the input list holds.
     */
    @Override
    public List<ArcDeviceInfo> queryArcDeviceInfos(List<ArcDeviceReq> arcDeviceReqList, int timeoutMillis) throws BusinessException {
        return null;
    }

    /**
     * Nothing is kept from the Context, and no request method in this class depends on it.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * Always answers false with no request, so a caller cannot tell a registered number from an
     * unregistered one through this method.
     */
    @Override
    public boolean checkPhoneRegistered(String mobilePhone, int timeout) throws BusinessException {
        return false;
    }

    @Override
    public boolean setDeviceImages(String sn, String deviceImageUrl, String buyImageUrl, String smallDeviceImageUrl, String smallBuyImageUrl, int timeoutMillis) throws BusinessException {
        return false;
    }

    /**
     * Releases nothing, since the class holds no state; the client singletons are not touched
     * here.
     */
    @Override
    public void uninit() {

    }

    /**
     * None of the arguments is read, and the result is false for every input.
     */
    public boolean setWifiValue(String sn, String channelId, String value, int timeoutMillis) throws BusinessException {
        return false;
    }

    @Override
    public boolean deletePart(String sn, String channel, String deviceName, String devicePassword, int timeoutMillis) throws BusinessException {
        return false;
    }

    public boolean setWifiParam(String sn, String channelId, String value, int timeoutMillis) throws BusinessException {
        return false;
    }

    public boolean setWifiParamByChannel(String sn, String channelId, String key, String value, int timeoutMillis) throws BusinessException {
        return false;
    }

    /**
     * Reports false for any serial and mode without contacting either client.
     */
    @Override
    public boolean backupDeviceCode(String sn, String mode, int timeoutMillis) throws BusinessException {
        return false;
    }

    public boolean setWifiModeByChannel(String sn, String channelId, String enableTag, int timeoutMillis) throws BusinessException {
        return false;
    }

    /**
     * Sends no delete request; the result is false for every serial.
     */
    @Override
    public boolean deleteDeviceBySn(String sn, int timeoutMillis) throws BusinessException {
        return false;
    }

    public boolean setServiceBindFlag(String sn, String channelId, String value, int timeoutMillis) throws BusinessException {
        return false;
    }

    public boolean setUpgradeFlag(String sn, String type, String  version, int timeoutMillis) throws BusinessException {
        return false;
    }

    /**
     * Gives null rather than an empty list.
     */
    public ArrayList<ArcTimeDefenceBean> getTimeDefenceList(String sn, String channelId, String name, int timeoutMillis) throws BusinessException {
        return null;
    }

    @Override
    public ArrayList<AreaRoomBean> getAreaRoomList(String sn, String channelId, String name, int timeoutMillis) throws BusinessException {
        return null;
    }

    /**
     * The Integer index is never unboxed, so a null index causes no exception.
     */
    @Override
    public List<AlarmPartEntity> getAlarmPartList(String sn, String channelId, String name, Integer index, int timeoutMillis) throws BusinessException {
        return null;
    }

    public ArcWiredNetWorkBean getWiredNetwork(String sn, String networkName, String flag, int timeoutMillis) throws BusinessException {
        return null;
    }

    @Override
    public ArcSIMNetWorkBean getArcSIMNetWork(String sn, String networkName, String flag, int timeoutMillis) throws BusinessException {
        return null;
    }

    @Override
    public ArcPartUpgrade getArcPartUpgrade(String sn, String partId, int timeoutMillis) throws BusinessException {
        return null;
    }

    @Override
    public ArrayList<ArcPhoneBean> getArcPhoneList(String sn, String channelId, String name, int timeoutMillis) throws BusinessException {
        return null;
    }

    @Override
    public List<ArcWifiNetWorkBean> getArcWifiNetWorkList(String sn, String channelId, String networkName, int timeoutMillis) throws BusinessException {
        return null;
    }

    /**
     * No file at path is read or uploaded; the result is null.
     */
    @Override
    public UploadImageBean uploadImage(String sn, String path, int timeoutMillis) throws BusinessException {
        return null;
    }

    @Override
    public ArcGetAccessoryStatus getArcAccessoryStatus(String sn, String channelId, String name, String partId, int timeoutMillis) throws BusinessException {
        return null;
    }

    @Override
    public boolean setArcSIMNetWork(String sn, String channelId, String name, ArcSIMNetWorkBean bean, int timeoutMillis) throws BusinessException {
        return false;
    }

    @Override
    public boolean addTimeDefence(String sn, String channelId, String name, ArcTimeDefenceBean bean, int timeoutMillis) throws BusinessException {
        return false;
    }

    /**
     * Unlike its neighbours this method declares no checked exception, and it returns false for
     * any request.
     */
    @Override
    public boolean updateSmartDev(UpdateSmartDevReq updateSmartDevReq, int timeoutMillis) {
        return false;
    }

    @Override
    public boolean modifyTimeDefence(String sn, String channelId, String name, ArcTimeDefenceBean bean, int timeoutMillis) throws BusinessException {
        return false;
    }

    /**
     * None of the code, value or other arguments reaches any request; the result is false.
     */
    public boolean setItemConfig(String sn, String channelId, String name, int code, int value, int timeoutMillis) throws BusinessException {
        return false;
    }

    @Override
    public boolean testArcPhone(String sn, String channelId, String name, int index, String value, int timeoutMillis) throws BusinessException {
        return false;
    }

    public boolean setItemLimit(String sn, String name, String flag, int value, int timeoutMillis) throws BusinessException {
        return false;
    }

    public boolean setWiredNetwork(String sn, String channelId, String name, ArcWiredNetWorkBean bean, int timeoutMillis) throws BusinessException {
        return false;
    }

    @Override
    public boolean deleteArcPhone(String sn, String channelId, String name, int mode, int timeoutMillis) throws BusinessException {
        return false;
    }

    @Override
    public boolean setPartSubSystem(String sn, String channelId, String name, String version, int range, int timeoutMillis) throws BusinessException {
        return false;
    }

    @Override
    public boolean enablePart(String sn, String channelId, String keyValue, String value, boolean enable, int timeoutMillis) throws BusinessException {
        return false;
    }

    public boolean setPartCodeFlag(String sn, String channelId, String version, boolean enable, int timeoutMillis) throws BusinessException {
        return false;
    }

    public boolean setItemRange(String sn, String channelId, String name, int range, int timeoutMillis) throws BusinessException {
        return false;
    }

    /**
     * Gives null for any part id, so callers must check for null before reading part info.
     */
    @Override
    public ArcPartInfo getPartInfo(String sn, String channelId, String name, String partId, int timeoutMillis) throws BusinessException {
        return null;
    }

    @Override
    public boolean disablePart(String sn, String channelId, String keyValue, String value, boolean enable, int timeoutMillis) throws BusinessException {
        return false;
    }

    public boolean setPartSwitchFlag(String sn, String channelId, String name, boolean enable, int timeoutMillis) throws BusinessException {
        return false;
    }

    /**
     * No mode change is sent; the result is null for any status list.
     */
    @Override
    public ArcSetModeBean setAreaMode(String requestId, String id, String equipmentRoomId, String homeId, String channelId, List<Integer> machineStatusList, int timeoutMillis) throws BusinessException {
        return null;
    }

    /**
     * Gives 0 for every input, without creating anything.
     */
    @Override
    public int addArea(String requestId, String status, String name, String key, int timeoutMillis) throws BusinessException {
        return 0;
    }

    /**
     * Takes the same parameters as setAreaMode and likewise gives null without any request.
     */
    public ArcSetModeBean updateArcSetMode(String requestId, String id, String equipmentRoomId, String homeId, String channelId, List<Integer> machineStatusList, int timeoutMillis) throws BusinessException {
        return null;
    }

    @Override
    public boolean updatePartName(String sn, String channelId, String name, String key, String value, int timeoutMillis) throws BusinessException {
        return false;
    }

    @Override
    public boolean checkPartEnable(String sn, String channelId, String name, String key, boolean flag, int timeoutMillis) throws BusinessException {
        return false;
    }

    public boolean setItemTextByName(String sn, String channelId, String name, String key, String value, int timeoutMillis) throws BusinessException {
        return false;
    }

    @Override
    public boolean checkPartState(String sn, String channelId, String name, String key, boolean isEnabled, int timeoutMillis) throws BusinessException {
        return false;
    }

    @Override
    public boolean evaluateBreakMsg(String sn, String channelId, String name, String key, int timeoutMillis) throws BusinessException {
        return false;
    }

    /**
     * Deletes nothing and reports false for every status value.
     */
    @Override
    public boolean deleteArea(String sn, String channelId, String name, int status, int timeoutMillis) throws BusinessException {
        return false;
    }

    @Override
    public boolean setPartAlarmDuration(String sn, String channelId, String name, String key, int option, int timeoutMillis) throws BusinessException {
        return false;
    }

    @Override
    public boolean modifyArcPartLaunchPower(String sn, String channelId, String name, String key, int index, int timeoutMillis) throws BusinessException {
        return false;
    }

    @Override
    public boolean setPartDelayTime(String sn, String channelId, String name, String key, int value, int index, int timeoutMillis) throws BusinessException {
        return false;
    }

    @Override
    public boolean setArcPartVolume(String sn, String channelId, String keyValue, String value, int index, boolean enable, int timeoutMillis) throws BusinessException {
        return false;
    }

    /**
     * No pairing request is sent; the result is false whatever type or extra holds.
     */
    @Override
    public boolean startPair(String sn, String channelId, String name, String key, String value, String type, String extra, int timeoutMillis) throws BusinessException {
        return false;
    }

    @Override
    public boolean setArcPartCheck(String sn, String channelId, String key, String name, String type, boolean enable, int timeoutMillis) throws BusinessException {
        return false;
    }

    /**
     * The members and values lists are not read; the result is false.
     */
    @Override
    public boolean addArcPhone(String sn, String channelId, String name, String key, List<String> members, List<String> values, int timeoutMillis) throws BusinessException {
        return false;
    }

    @Override
    public boolean isPartOnline(String sn, String channelId, String keyValue, String name, boolean armed, int timeoutMillis) throws BusinessException {
        return false;
    }

    @Override
    public boolean setPartAlarmEnable(String sn, String channelId, String name, String key, boolean checked, int timeoutMillis) throws BusinessException {
        return false;
    }

    /**
     * Gives false and sends nothing, even for an empty or null room list.
     */
    @Override
    public boolean addAreaRooms(String sn, String channelId, String name, List<AreaRoomBean> rooms, int timeoutMillis) throws BusinessException {
        return false;
    }

    @Override
    public boolean modifyArcPartSensitivity(String sn, String channelId, String name, String version, int level, int timeoutMillis) throws BusinessException {
        return false;
    }

    @Override
    public boolean setArcPartAlarmCheck(String sn, String channelId, String keyValue, String value, String name, boolean enable, int timeoutMillis) throws BusinessException {
        return false;
    }

    @Override
    public boolean modifyArcWifiNetWork(String sn, String channelId, String name, String key, List<String> items, int timeoutMillis) throws BusinessException {
        return false;
    }

    @Override
    public boolean setPartRecordEnable(String sn, String channelId, String name, String version, boolean flag, int timeoutMillis) throws BusinessException {
        return false;
    }

    /**
     * Every argument is ignored and the result is always false.
     */
    public boolean setPartFlagByName(String sn, String keyValue, String value, boolean flag, int timeoutMillis) throws BusinessException {
        return false;
    }

    /**
     * Gives null without logging in, so the caller must handle a null user.
     */
    @Override
    public UniUserInfo accountLogin(int timeoutMillis) throws BusinessException {
        return null;
    }

    /**
     * Gives null rather than an empty message object.
     */
    @Override
    public BreakMessageInfo getBreakMessages(String sn, String channelId, String name, int timeoutMillis) throws BusinessException {
        return null;
    }

    /**
     * Gives null for any serial, channel or name.
     */
    @Override
    public String subscribeErrorCheck(String sn, String channelId, String name, int timeoutMillis) throws BusinessException {
        return null;
    }

    /**
     * Gives null for any id, without a lookup.
     */
    public DeviceAddInfo getDeviceAddDetail(String id, int timeoutMillis) throws BusinessException {
        return null;
    }

    /**
     * Echoes the input unchanged without sending anything; a null value comes back as null.
     */
    @Override
    public String updatePhone(String value, int timeoutMillis) throws BusinessException {
        return value;
    }

    /**
     * Gives null for any serial.
     */
    @Override
    public BreakMsgBean getBreakMsgById(String sn, int timeoutMillis) throws BusinessException {
        return null;
    }

    /**
     * The request id and serial are not used; the result is false.
     */
    public boolean setHelperFlag(String requestId, String sn, int timeoutMillis) throws BusinessException {
        return false;
    }

    /**
     * Declares no checked exception and reports false for every message.
     */
    @Override
    public boolean confirmBreakMsgFixed(String sn, String channelId, String name, String value, int timeoutMillis) {
        return false;
    }

    /**
     * The keys and values lists are ignored; the result is false with no request sent.
     */
    @Override
    public boolean modifyArcPhone(String sn, String channelId, String name, int index, String value, List<String> keys, List<String> values, int timeout) throws BusinessException {
        return false;
    }
}
