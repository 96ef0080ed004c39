/*
 * Declares the synchronous cloud operations for accounts, device binding and settings, recordings,
 * upgrades, messages and alarm hubs with their parts and areas. Each call gets its inputs as
 * arguments and hands back an entity, list, flag, string or nothing, so no callback or future is
 * involved. The interface has no fields and imposes no call order of its own. The abstract methods
 * are the ones an implementation must supply. Every default method forwards its arguments
 * unchanged to one abstract method and returns that result, so overriding the target changes every
 * name that forwards to it.
 */
package com.mm.android.cloudapi;

import android.util.SparseBooleanArray;

import com.mm.android.mobilecommon.base.IBaseProvider;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Contract for the cloud calls used by the device, account and message modules. It extends
 * IBaseProvider, so implementations are supplied through the same provider mechanism as other
 * IBaseProvider types. Nearly every call takes a trailing int timeout and declares the checked
 * BusinessException, so callers must catch or rethrow it; the client set-up calls declare neither.
 * Where several callers name one job differently, one name is implemented and the others are
 * default methods that call it.
 */
public interface DeviceCloudApi extends IBaseProvider {

    /**
     * Takes no account or credential arguments, only the timeout, which is named timeoutMillis
     * here while most siblings name it timeout.
     */
    UniUserInfo accountLogin(int timeoutMillis) throws BusinessException;

    UniLoginInfo getLoginInfo(int timeout) throws BusinessException;

    /**
     * Longitude and latitude are both doubles, so swapping them still compiles but sends different
     * values. The timezone offset is an int, as it is in updatePushId.
     */
    UniUserInfo getUserInfo(int timezoneOffset, double longitude, double latitude, int timeout) throws BusinessException;

    /**
     * Returns a UniLoginInfo, the same type as getLoginInfo, while accountLogin and getUserInfo
     * return UniUserInfo.
     */
    UniLoginInfo thirdPartyLogin(UniAccountUniversalInfo.ThirdAccountType thirdAccountType, String authCode, int timeout) throws BusinessException;

    /**
     * A boolean result can report failure by returning false, and the same call can also throw
     * BusinessException. Callers of this and the other boolean methods need to handle both
     * outcomes.
     */
    boolean modifyPassword(String oldPassword, String newPassword, int timeout) throws BusinessException;

    boolean modifyNickName(String nickname, int timeout) throws BusinessException;

    /**
     * Returns the resulting UserIcon object rather than a success flag.
     */
    UniUserInfo.UserIcon modifyUserIcon(String pic, int timeout) throws BusinessException;

    boolean verifyAccount(UniAccountUniversalInfo uniAccountUniversalInfo, String country, int timeout) throws BusinessException;

    boolean addAccount(UniAccountUniversalInfo uniAccountUniversalInfo, int timeout) throws BusinessException;

    /**
     * Also reached through the default bindUniAccount, so any change to what this returns also
     * changes that method.
     */
    boolean loginByAccount(UniAccountUniversalInfo uniAccountUniversalInfo, int timeout) throws BusinessException;

    boolean checkAccount(UniAccountUniversalInfo uniAccountUniversalInfo, int timeout) throws BusinessException;

    /**
     * The old account info comes first and the new one second. Both have the same type, so swapped
     * arguments compile without error.
     */
    boolean changeAccount(UniAccountUniversalInfo oldAccountUniversalInfo, UniAccountUniversalInfo newAccountUniversalInfo, int timeout) throws BusinessException;

    boolean sendAccountCode(UniAccountUniversalInfo uniAccountUniversalInfo, int timeout) throws BusinessException;

    /**
     * Also reached through the default queryUniAccount, which returns this String unchanged.
     */
    String getAccountToken(UniAccountUniversalInfo uniAccountUniversalInfo, int timeout) throws BusinessException;

    AccountCancellationInfo getCancellationInfo(int timeout) throws BusinessException;

    /**
     * Returns the same AccountCancellationInfo type as getCancellationInfo, while
     * confirmAccountCancellation below reports only a boolean.
     */
    AccountCancellationInfo requestAccountCancellation(UniAccountUniversalInfo info, int timeout) throws BusinessException;

    boolean confirmAccountCancellation(UniAccountUniversalInfo uniAccountUniversalInfo, int timeout) throws BusinessException;

    boolean checkPassword(String phoneNum, String deviceToken, int timeout) throws BusinessException;

    /**
     * Takes four String arguments in a fixed order before the timeout, so a misordered call still
     * compiles.
     */
    UniUserInfo loginWithSignature(String account, String signature, String password, String country, int timeout) throws BusinessException;

    UpdatePlatformInfo getUpdatePlatformInfo(String country, String requestId, int timeout) throws BusinessException;

    String checkValidCode(String language, String itemName, String keywordName, String devicePassword,int timeout) throws BusinessException;

    /**
     * Takes the same language, keywordName and devicePassword strings as checkValidCode, but
     * without itemName, and returns a list rather than one String.
     */
    List<HelperSearchResultWrap> searchHelper(String language, String keywordName, String devicePassword, int timeout) throws BusinessException;

    /**
     * Also reached through the default getServerInfos.
     */
    List<ServerInfo> queryServerList(int timeout) throws BusinessException;

    /**
     * Takes five Strings, then the int timezoneOffset, then the timeout.
     */
    boolean updatePushId(String appKey, String clientPushId, String language, String timeFormat, String sound, int timezoneOffset, int timeout) throws BusinessException;

    String updatePhone(String value, int timeoutMillis) throws BusinessException;

    /**
     * Declares no timeout and no checked exception, so failures can reach callers only as
     * unchecked exceptions. The defaults init, initSdk, initClient, setClientInfo and updateUser
     * all pass their seven arguments straight to this method. Changing its parameter list
     * therefore means changing all five of them.
     */
    void reportUploadProgress(String host, String clientType, String reserved1, String reserved2, String reserved3, String requestId, int flag);

    /**
     * Returns void and declares neither a timeout nor BusinessException, so the caller gets no
     * success signal from it.
     */
    void notifyDeviceState(String appKey, int serverPort);

    /**
     * Has the same void, timeout-free and exception-free shape as notifyDeviceState.
     */
    void updateDeviceValue(String key, String host);

    /**
     * Besides the type and needApInfo strings, it takes a List of Boolean, a long bindId and an
     * int limit. Its element type, DHDeviceLite, is the input type of getDeviceAndChannelList.
     */
    List<DHDeviceLite> queryDeviceLites(List<Boolean> resultList, long bindId, int limit, String type, String needApInfo, int timeout) throws BusinessException;

    /**
     * Takes a list of DHDeviceLite and returns one wrapper object, not a list.
     */
    DeviceAndChannelEntityList getDeviceAndChannelList(List<DHDeviceLite> dhDeviceLites, int timeout) throws BusinessException;

    /**
     * Looks the device up by five descriptor strings, while getDeviceInfoForBind returns the same
     * DeviceAddInfo type from only an sn.
     */
    DeviceAddInfo getDeviceAddInfo(String deviceId, String deviceCodeModel, String deviceModelName, String imeiCode, String deviceAddType, int timeout) throws BusinessException;

    DeviceAddInfo getDeviceInfoForBind(String sn, int timeout) throws BusinessException;

    /**
     * Takes nine String arguments before the timeout. Here longitude and latitude are Strings,
     * unlike the doubles in getUserInfo.
     */
    DeviceBindResult bindDevice(String deviceId, String code, String deviceKey, String imeiCode, String longitude, String latitude, String deviceUsername, String devicePassword, String extra, int timeout) throws BusinessException;

    boolean backupDeviceCode(String sn, String mode, int timeoutMillis) throws BusinessException;

    boolean modifyDeviceName(String deviceId, String channelId, String deviceName, int timeout) throws BusinessException;

    /**
     * deleteCloudRecords is a String, not a boolean, so the caller must pass whatever text the
     * implementation expects.
     */
    boolean unbindDevice(String deviceId, String deleteCloudRecords, int timeout) throws BusinessException;

    /**
     * Returns a String, while configDeviceShare below takes the same sn, channel and ShareInfo
     * list but returns only a boolean.
     */
    String shareDevice(String sn, String channel, String deviceId, String channelId, List<ShareInfo> shareInfos, int timeout) throws BusinessException;

    boolean configDeviceShare(String sn, String channel, List<ShareInfo> shareInfos, int timeout) throws BusinessException;

    boolean modifyDevicePassword(String deviceId, String username, String oldPassword, String newPassword, int timeout) throws BusinessException;

    boolean setEncryptionPassword(String deviceId, String secretKey, String accessToken, int timeout) throws BusinessException;

    CurWifiInfo getCurrentWifiInfo(String deviceId, int timeout) throws BusinessException;

    /**
     * Takes the device id, a list of strings and a map from string to string lists. It returns the
     * same AbilityStatusInfo type that setAbilityStatus accepts.
     */
    AbilityStatusInfo getAbilityStatus(String deviceId, List<String> list, Map<String, List<String>> map, int timeout) throws BusinessException;

    boolean setAbilityStatus(String deviceId, String childChannelId, AbilityStatusInfo abilityStatusInfo, int timeout) throws BusinessException;

    List<GearInfo> getGearInfo(String deviceId, List<String> paramsContent, int timeout) throws BusinessException;

    /**
     * Here relateType is a plain String.
     */
    RingstoneConfig getRingtoneConfig(String deviceId, String chan, String relateType, int timeout) throws BusinessException;

    /**
     * relateType is the typed Device.RelateType and comes first, while updateRingtone takes it as
     * a String after index. Each call must follow its own order.
     */
    boolean setRingtoneVolume(Device.RelateType relateType, String deviceId, String chan, int index, int timeout) throws BusinessException;

    boolean updateRingtone(String deviceId, String chan, int index, String relateType, int timeout) throws BusinessException;

    /**
     * Takes the ringtone data as an UploadRingRequest object rather than as separate fields.
     */
    boolean uploadRingtone(String deviceId, String chan, UploadRingRequest request, int timeout) throws BusinessException;

    List<RingsInfo> getRingsList(String deviceId, int timeout) throws BusinessException;

    boolean setRing(String deviceId, int index, int timeout) throws BusinessException;

    List<DoorInfo> getDoorList(String bellId, int timeout) throws BusinessException;

    List<RelateChimeInfo> getRelateChimeList(String dbId, int timeout) throws BusinessException;

    /**
     * Also reached through the defaults setRelatedDevices and setDeviceUsers, which pass doorId
     * and bellIds through unchanged.
     */
    boolean relateChimes(String doorId, List<String> bellIds, int timeout) throws BusinessException;

    /**
     * Has the same doorId and bellIds shape as relateChimes, but no default forwards to it.
     */
    boolean deleteRelateChimes(String doorId, List<String> bellIds, int timeout) throws BusinessException;

    /**
     * Also reached through the default getDeviceStatus, which returns this int unchanged.
     */
    int getChimeType(String deviceId, int timeout) throws BusinessException;

    /**
     * Also reached through the default setDeviceStatus.
     */
    boolean setChimeType(String deviceId, int type, int timeout) throws BusinessException;

    /**
     * Also reached through the default getDiskTotalSizes. For example, getDiskTotalSizes("d1",
     * 5000) returns exactly what getIdList("d1", 5000) returns.
     */
    List<Long> getIdList(String deviceId, int timeout) throws BusinessException;

    boolean deleteDeviceBySn(String sn, int timeoutMillis) throws BusinessException;

    boolean deleteSyncDevice(String did ,int timeout) throws BusinessException;

    List<LocalDeviceToCloudEntity> getLocalDeviceList(int timeout) throws BusinessException;

    boolean addLocalDeviceToCloud(LocalDeviceToCloudEntity localDeviceToCloudEntity, int timeout) throws BusinessException;

    /**
     * Takes the RecordInfo list first, then deviceId before channelId.
     */
    boolean hasRecords(List<RecordInfo> list, String deviceId, String channelId, String type, int timeout) throws BusinessException;

    /**
     * Puts channelId first and deviceId after the long start and end times, which is the reverse
     * of the id order in hasRecords. Swapped ids compile, because both are Strings.
     */
    boolean hasRecordsInRange(String channelId, long startTime, long endTime, String deviceId, String type, int timeout) throws BusinessException;

    /**
     * Has the same signature as queryDeviceRecords. Both are driven by one RecReqParams object.
     */
    List<RecordInfo> queryCloudRecords(RecReqParams recReqParams, int timeout) throws BusinessException;

    List<RecordInfo> queryDeviceRecords(RecReqParams recReqParams, int timeout) throws BusinessException;

    /**
     * Has the same signature as queryRecordFlagsByType. Both take year and month as separate ints
     * and return a boolean array.
     */
    boolean[] queryRecordFlags(String serial, String channelId, int year, int month, RecordInfo.RecordEventType eventType, int timeout) throws BusinessException;

    boolean[] queryRecordFlagsByType(String serial, String channelId, int year, int month, RecordInfo.RecordEventType eventType, int timeout) throws BusinessException;

    UpgradeInfo queryUpgradeInfo(String deviceId, int timeout) throws BusinessException;

    UpgradeStatusInfo queryUpgradeStatus(String deviceId, int timeout) throws BusinessException;

    /**
     * Adds an sn to the deviceId that queryUpgradeStatus takes, and returns the same
     * UpgradeStatusInfo type.
     */
    UpgradeStatusInfo queryUpgradeStatusByUser(String deviceId, String sn,int timeout) throws BusinessException;

    boolean upgradeDevice(String deviceId, String packageUrl, int timeout) throws BusinessException;

    /**
     * Targets one apId under the device. getPartUpgradeStatus reads the matching status with the
     * same deviceId and apId pair.
     */
    boolean upgradePart(String deviceId, String apId, String packageUrl, int timeout) throws BusinessException;

    UpgradeStatusInfo getPartUpgradeStatus(String deviceId, String apId, int timeout) throws BusinessException;

    ArcPartUpgrade getArcPartUpgrade(String sn, String partId, int timeoutMillis) throws BusinessException;

    UploadImageBean uploadImage(String sn, String path, int timeoutMillis) throws BusinessException;

    /**
     * The only method here that declares BusinessException but takes no timeout. Its final int is
     * requestType.
     */
    boolean setDeviceImages(String id, String imei, String imsi, String iccid, String platform, int requestType) throws BusinessException;

    /**
     * Takes the page and size ints before the timeout.
     */
    List<RelateDeviceInfo> getRelateDeviceList(int page, int size, int timeout) throws BusinessException;

    String getRelateEncryptInfo(String deviceId, int timeout) throws BusinessException;

    /**
     * Returns void, so success shows only as the absence of a BusinessException.
     */
    void relateDevice(String deviceId, int timeout) throws BusinessException;

    /**
     * Also returns void. enable is a String, not a boolean.
     */
    void checkRelateDevice(String deviceId, String enable, int timeout) throws BusinessException;

    String subscribeErrorCheck(String sn, String channelId, String name, int timeoutMillis) throws BusinessException;

    List<UniChannelLatestMessageInfo> getChannelLatestMessages(List<UniChannelLatestMessageParams> list, int timeout) throws BusinessException;

    List<UniLinkageMessageInfo> getLinkageMessages(String deviceId, String apId, long alarmId, int timeout) throws BusinessException;

    /**
     * Returns a concrete HashMap keyed by String, not the Map interface, so an implementation must
     * build that exact class.
     */
    HashMap<String, UniPushCenterMessageInfo> getPushCenterMessages(List<String> list, int timeout) throws BusinessException;

    /**
     * Takes an id and a limitCount, while getUserPushMessage below fetches a single message by
     * msgId.
     */
    List<UniUserPushMessageInfo> getUserPushMessages(long id, int limitCount, int timeout) throws BusinessException;

    UniUserPushMessageInfo getUserPushMessage(long msgId, int timeout) throws BusinessException;

    /**
     * Has the same id and limitCount pair as getUserPushMessages, here for system messages.
     */
    List<UniSystemMessageInfo> getSystemMessages(long id, int limitCount, int timeout) throws BusinessException;

    UniSystemMessageInfo getSystemMessage(long msgId, int timeout) throws BusinessException;

    /**
     * The long msgId comes first, then the device and channel strings, then the int limit.
     */
    List<VideoMessageInfo> getVideoMessages(long msgId, String deviceId, String channelId, int limit, int timeout) throws BusinessException;

    boolean deleteVideoMessages(List<Long> list, int timeout) throws BusinessException;

    /**
     * Also reached through the default deleteApMessagesByIds.
     */
    boolean updateApMessageState(String deviceId, String apId, List<Long> alarmIds, int timeout) throws BusinessException;

    /**
     * The timeout is not the last argument: verifyMd5 follows it. The default
     * deleteAlarmMessagesByIds keeps that same order.
     */
    boolean updateChannelMessageState(String deviceId, String channelId, List<Long> msgIds, int timeout, String verifyMd5) throws BusinessException;

    /**
     * Times are Strings while alarm ids are longs. queryApMessages below has the same shape with
     * apId in place of channelId.
     */
    List<UniAlarmMessageInfo> queryAlarmMessages(String deviceId, String channelId, String beginTime, String endTime, long beginAlarmId, long endAlarmId, int count, int timeout) throws BusinessException;

    BreakMessageInfo getBreakMessages(String sn, String channelId, String name, int timeoutMillis) throws BusinessException;

    BreakMsgBean getBreakMsgById(String sn, int timeoutMillis) throws BusinessException;

    /**
     * Takes a value string after the sn, channelId and name triple shared by the break-message
     * calls.
     */
    boolean confirmBreakMsgFixed(String sn, String channelId, String name, String value, int timeoutMillis) throws BusinessException;

    boolean evaluateBreakMsg(String sn, String channelId, String name, String key, int timeoutMillis) throws BusinessException;

    /**
     * Also reached through the default getDeviceInfo.
     */
    ArcDeviceInfo getArcDeviceInfo(ArcDeviceReq arcDeviceReq, int timeoutMillis) throws BusinessException;

    /**
     * Also reached through the default getArcDeviceInfoList.
     */
    List<ArcDeviceInfo> queryArcDeviceInfos(List<ArcDeviceReq> arcDeviceReqList, int timeoutMillis) throws BusinessException;

    boolean updateSmartDev(UpdateSmartDevReq updateSmartDevReq, int timeoutMillis) throws BusinessException;

    /**
     * Returns a concrete ArrayList. The defaults getAreaRooms, queryAreaRooms and getSubSystemList
     * all return this result unchanged.
     */
    ArrayList<AreaRoomBean> getAreaRoomList(String sn, String channelId, String name, int timeoutMillis) throws BusinessException;

    /**
     * Returns an int and takes requestId and status instead of the sn and channelId that its
     * siblings take. Also reached through addAreaRoom and createArea.
     */
    int addArea(String requestId, String status, String name, String key, int timeoutMillis) throws BusinessException;

    /**
     * status is an int here. Also reached through deleteAreaRoom and deleteArcRoom.
     */
    boolean deleteArea(String sn, String channelId, String name, int status, int timeoutMillis) throws BusinessException;

    /**
     * Also reached through modifyAreaRooms and modifyAreas, so those names perform the same call
     * as this one.
     */
    boolean addAreaRooms(String sn, String channelId, String name, List<AreaRoomBean> rooms, int timeoutMillis) throws BusinessException;

    /**
     * index is a boxed Integer, so callers can pass null where the int parameters elsewhere
     * cannot. Also reached through getAreaAlarmPartList and getAreaParts.
     */
    List<AlarmPartEntity> getAlarmPartList(String sn, String channelId, String name, Integer index, int timeoutMillis) throws BusinessException;

    /**
     * Also reached through the defaults deleteAlarmPart and cancelPair.
     */
    boolean deletePart(String sn, String channel, String deviceName, String devicePassword, int timeoutMillis) throws BusinessException;

    ArcPartInfo getPartInfo(String sn, String channelId, String name, String partId, int timeoutMillis) throws BusinessException;

    ArcGetAccessoryStatus getArcAccessoryStatus(String sn, String channelId, String name, String partId, int timeoutMillis) throws BusinessException;

    ArrayList<ArcPhoneBean> getArcPhoneList(String sn, String channelId, String name, int timeoutMillis) throws BusinessException;

    /**
     * Takes two lists, members and values, as separate arguments.
     */
    boolean addArcPhone(String sn, String channelId, String name, String key, List<String> members, List<String> values, int timeoutMillis) throws BusinessException;

    boolean deleteArcPhone(String sn, String channelId, String name, int mode, int timeoutMillis) throws BusinessException;

    /**
     * Here the timeout parameter is named timeout, while the neighbouring hub calls name it
     * timeoutMillis.
     */
    boolean modifyArcPhone(String sn, String channelId, String name, int index, String value, List<String> keys, List<String> values, int timeout) throws BusinessException;

    boolean testArcPhone(String sn, String channelId, String name, int index, String value, int timeoutMillis) throws BusinessException;

    ArcSIMNetWorkBean getArcSIMNetWork(String sn, String networkName, String flag, int timeoutMillis) throws BusinessException;

    /**
     * Takes the same ArcSIMNetWorkBean type that getArcSIMNetWork returns.
     */
    boolean setArcSIMNetWork(String sn, String channelId, String name, ArcSIMNetWorkBean bean, int timeoutMillis) throws BusinessException;

    List<ArcWifiNetWorkBean> getArcWifiNetWorkList(String sn, String channelId, String networkName, int timeoutMillis) throws BusinessException;

    boolean modifyArcWifiNetWork(String sn, String channelId, String name, String key, List<String> items, int timeoutMillis) throws BusinessException;

    /**
     * Has the same signature as modifyTimeDefence. Both take an ArcTimeDefenceBean.
     */
    boolean addTimeDefence(String sn, String channelId, String name, ArcTimeDefenceBean bean, int timeoutMillis) throws BusinessException;

    boolean modifyTimeDefence(String sn, String channelId, String name, ArcTimeDefenceBean bean, int timeoutMillis) throws BusinessException;

    /**
     * Takes six ids and strings plus a List of Integer, and returns an ArcSetModeBean rather than
     * a flag.
     */
    ArcSetModeBean setAreaMode(String requestId, String id, String equipmentRoomId, String homeId, String channelId, List<Integer> machineStatusList, int timeoutMillis) throws BusinessException;

    boolean startPair(String sn, String channelId, String name, String key, String value, String type, String extra, int timeoutMillis) throws BusinessException;

    /**
     * Also reached through the default setAlarmPartName.
     */
    boolean updatePartName(String sn, String channelId, String name, String key, String value, int timeoutMillis) throws BusinessException;

    /**
     * Takes a keyValue and value pair, an int index and a boolean enable.
     */
    boolean setArcPartVolume(String sn, String channelId, String keyValue, String value, int index, boolean enable, int timeoutMillis) throws BusinessException;

    boolean setPartAlarmDuration(String sn, String channelId, String name, String key, int option, int timeoutMillis) throws BusinessException;

    boolean modifyArcPartLaunchPower(String sn, String channelId, String name, String key, int index, int timeoutMillis) throws BusinessException;

    boolean modifyArcPartSensitivity(String sn, String channelId, String name, String version, int level, int timeoutMillis) throws BusinessException;

    boolean setPartSubSystem(String sn, String channelId, String name, String version, int range, int timeoutMillis) throws BusinessException;

    boolean setPartDelayTime(String sn, String channelId, String name, String key, int value, int index, int timeoutMillis) throws BusinessException;

    /**
     * Also reached through the default setPartConfig, which passes all seven arguments in the same
     * order.
     */
    boolean setArcPartAlarmCheck(String sn, String channelId, String keyValue, String value, String name, boolean enable, int timeoutMillis) throws BusinessException;

    /**
     * The boolean enable comes after three identifying strings and a type string.
     */
    boolean setArcPartCheck(String sn, String channelId, String key, String name, String type, boolean enable, int timeoutMillis) throws BusinessException;

    boolean setPartRecordEnable(String sn, String channelId, String name, String version, boolean flag, int timeoutMillis) throws BusinessException;

    boolean setPartAlarmEnable(String sn, String channelId, String name, String key, boolean checked, int timeoutMillis) throws BusinessException;

    boolean checkPartEnable(String sn, String channelId, String name, String key, boolean flag, int timeoutMillis) throws BusinessException;

    boolean checkPartState(String sn, String channelId, String name, String key, boolean isEnabled, int timeoutMillis) throws BusinessException;

    /**
     * Has the same signature as disablePart below. Both take a boolean enable, so the method name
     * alone does not fix the value sent.
     */
    boolean enablePart(String sn, String channelId, String keyValue, String value, boolean enable, int timeoutMillis) throws BusinessException;

    boolean disablePart(String sn, String channelId, String keyValue, String value, boolean enable, int timeoutMillis) throws BusinessException;

    /**
     * Returns a boolean and takes an armed flag. It has the same argument shape as enablePart.
     */
    boolean isPartOnline(String sn, String channelId, String keyValue, String name, boolean armed, int timeoutMillis) throws BusinessException;

    boolean checkPhoneRegistered(String mobilePhone, int timeout) throws BusinessException;

    /**
     * percent is an int argument passed with the device id.
     */
    boolean checkDeviceStatus(String deviceId, int percent, int timeout) throws BusinessException;

    /**
     * Takes an int index and returns a String rather than a flag.
     */
    String formatStorage(String deviceId, int index, int timeout) throws BusinessException;

    DeviceShareInfo getDeviceShare(String sn, String channel, int timeout) throws BusinessException;

    VerifyEncryptInfo getEncryptInfo(String deviceId, String secretKey, int timeout) throws BusinessException;

    int getIntSetting(String deviceId, int timeout) throws BusinessException;

    boolean testBellRing(int index, List<String> bellIds, int timeout) throws BusinessException;

    List<UniAlarmMessageInfo> queryApMessages(String deviceId, String apId, String beginTime, String endTime, long beginAlarmId, long endAlarmId, int count, int timeout) throws BusinessException;

    boolean deleteAlarmMessagesByTime(String deviceId, String channelId, String beginTime, String endTime, int timeout) throws BusinessException;

    boolean deleteApMessagesByTime(String deviceId, String apId, String beginTime, String endTime, int timeout) throws BusinessException;

    /**
     * Horizontal, vertical and zoom are doubles and duration is a long. The operation string
     * follows them.
     */
    boolean controlPtz(String deviceId, String channelId, double horizontal, double vertical, double zoom, long duration, String operation, int timeout) throws BusinessException;

    String queryAccessGroups(String deviceId, String username, String password, int timeout) throws BusinessException;

    /**
     * doorIndex is an int. Username and password are passed on every call.
     */
    boolean openDoor(String deviceId, String username, String password, int doorIndex, int timeout) throws BusinessException;

    /**
     * Limits the query to the listed channel numbers, while getAlarmStatus below queries by device
     * id and local time alone.
     */
    SoundCameraStatusInfo getChannelAlarmStatus(String deviceId, String clientLocalTime, List<Integer> channels, int timeout) throws BusinessException;

    SoundCameraStatusInfo getAlarmStatus(String deviceId, String clientLocalTime, int timeout) throws BusinessException;

    /**
     * The channel-list form of toggleAlarm.
     */
    boolean toggleChannelAlarm(String deviceId, List<Integer> channels, int timeout) throws BusinessException;

    boolean toggleAlarm(String deviceId, int timeout) throws BusinessException;

    SoundCameraStatusInfo getSoundLightStatus(String deviceId, String clientLocalTime, int timeout) throws BusinessException;

    /**
     * Returns a generic ResponseMapInfo rather than a typed entity.
     */
    ResponseMapInfo getLightModes(String deviceId, int timeout) throws BusinessException;

    boolean setLightEnable(String deviceId, String channelId, String type, boolean enable, int timeout) throws BusinessException;

    MotionRegionInfo getMotionRegion(String deviceId, String channelId, int timeout) throws BusinessException;

    boolean checkDeviceAccess(String deviceId, String username, String password, int timeout) throws BusinessException;

    /**
     * The result is exactly loginByAccount's result for the same arguments.
     */
    default boolean bindUniAccount(UniAccountUniversalInfo uniAccountUniversalInfo, int timeout) throws BusinessException {
        return loginByAccount(uniAccountUniversalInfo, timeout);
    }

    default String queryUniAccount(UniAccountUniversalInfo uniAccountUniversalInfo, int timeout) throws BusinessException {
        return getAccountToken(uniAccountUniversalInfo, timeout);
    }

    default List<ServerInfo> getServerInfos(int timeout) throws BusinessException {
        return queryServerList(timeout);
    }

    /**
     * Passes all seven arguments, in the same order, to reportUploadProgress, as initSdk,
     * initClient, setClientInfo and updateUser below also do.
     */
    default void init(String host, String clientType, String reserved1, String reserved2, String reserved3, String requestId, int flag) {
        reportUploadProgress(host, clientType, reserved1, reserved2, reserved3, requestId, flag);
    }

    default void initSdk(String host, String clientType, String reserved1, String reserved2, String reserved3, String requestId, int flag) {
        reportUploadProgress(host, clientType, reserved1, reserved2, reserved3, requestId, flag);
    }

    default void initClient(String host, String clientType, String reserved1, String reserved2, String reserved3, String requestId, int flag) {
        reportUploadProgress(host, clientType, reserved1, reserved2, reserved3, requestId, flag);
    }

    default void setClientInfo(String host, String clientType, String reserved1, String reserved2, String reserved3, String requestId, int flag) {
        reportUploadProgress(host, clientType, reserved1, reserved2, reserved3, requestId, flag);
    }

    default void updateUser(String host, String clientType, String reserved1, String reserved2, String reserved3, String requestId, int flag) {
        reportUploadProgress(host, clientType, reserved1, reserved2, reserved3, requestId, flag);
    }

    /**
     * setRelatedDevices and setDeviceUsers below both call relateChimes with doorId and bellIds
     * unchanged.
     */
    default boolean setRelatedDevices(String doorId, List<String> bellIds, int timeout) throws BusinessException {
        return relateChimes(doorId, bellIds, timeout);
    }

    default boolean setDeviceUsers(String doorId, List<String> bellIds, int timeout) throws BusinessException {
        return relateChimes(doorId, bellIds, timeout);
    }

    /**
     * getDeviceStatus forwards to getChimeType. With deviceId "d1" and a timeout of 3000, it
     * returns the same int that getChimeType("d1", 3000) returns.
     */
    default int getDeviceStatus(String deviceId, int timeout) throws BusinessException {
        return getChimeType(deviceId, timeout);
    }

    default boolean setDeviceStatus(String deviceId, int type, int timeout) throws BusinessException {
        return setChimeType(deviceId, type, timeout);
    }

    default List<Long> getDiskTotalSizes(String deviceId, int timeout) throws BusinessException {
        return getIdList(deviceId, timeout);
    }

    default ArcDeviceInfo getDeviceInfo(ArcDeviceReq arcDeviceReq, int timeoutMillis) throws BusinessException {
        return getArcDeviceInfo(arcDeviceReq, timeoutMillis);
    }

    default List<ArcDeviceInfo> getArcDeviceInfoList(List<ArcDeviceReq> arcDeviceReqList, int timeoutMillis) throws BusinessException {
        return queryArcDeviceInfos(arcDeviceReqList, timeoutMillis);
    }

    default ArrayList<AreaRoomBean> getAreaRooms(String sn, String channelId, String name, int timeoutMillis) throws BusinessException {
        return getAreaRoomList(sn, channelId, name, timeoutMillis);
    }

    default ArrayList<AreaRoomBean> queryAreaRooms(String sn, String channelId, String name, int timeoutMillis) throws BusinessException {
        return getAreaRoomList(sn, channelId, name, timeoutMillis);
    }

    default ArrayList<AreaRoomBean> getSubSystemList(String sn, String channelId, String name, int timeoutMillis) throws BusinessException {
        return getAreaRoomList(sn, channelId, name, timeoutMillis);
    }

    /**
     * addAreaRoom and createArea both forward to addArea and return its int unchanged.
     */
    default int addAreaRoom(String requestId, String status, String name, String key, int timeoutMillis) throws BusinessException {
        return addArea(requestId, status, name, key, timeoutMillis);
    }

    default int createArea(String requestId, String status, String name, String key, int timeoutMillis) throws BusinessException {
        return addArea(requestId, status, name, key, timeoutMillis);
    }

    default boolean deleteAreaRoom(String sn, String channelId, String name, int status, int timeoutMillis) throws BusinessException {
        return deleteArea(sn, channelId, name, status, timeoutMillis);
    }

    default boolean deleteArcRoom(String sn, String channelId, String name, int status, int timeoutMillis) throws BusinessException {
        return deleteArea(sn, channelId, name, status, timeoutMillis);
    }

    /**
     * Forwards to addAreaRooms, as modifyAreas below also does.
     */
    default boolean modifyAreaRooms(String sn, String channelId, String name, List<AreaRoomBean> rooms, int timeoutMillis) throws BusinessException {
        return addAreaRooms(sn, channelId, name, rooms, timeoutMillis);
    }

    default boolean modifyAreas(String sn, String channelId, String name, List<AreaRoomBean> rooms, int timeoutMillis) throws BusinessException {
        return addAreaRooms(sn, channelId, name, rooms, timeoutMillis);
    }

    default List<AlarmPartEntity> getAreaAlarmPartList(String sn, String channelId, String name, Integer index, int timeoutMillis) throws BusinessException {
        return getAlarmPartList(sn, channelId, name, index, timeoutMillis);
    }

    default List<AlarmPartEntity> getAreaParts(String sn, String channelId, String name, Integer index, int timeoutMillis) throws BusinessException {
        return getAlarmPartList(sn, channelId, name, index, timeoutMillis);
    }

    /**
     * deleteAlarmPart and cancelPair both forward to deletePart with the same four strings.
     */
    default boolean deleteAlarmPart(String sn, String channel, String deviceName, String devicePassword, int timeoutMillis) throws BusinessException {
        return deletePart(sn, channel, deviceName, devicePassword, timeoutMillis);
    }

    default boolean cancelPair(String sn, String channel, String deviceName, String devicePassword, int timeoutMillis) throws BusinessException {
        return deletePart(sn, channel, deviceName, devicePassword, timeoutMillis);
    }

    default boolean setAlarmPartName(String sn, String channelId, String name, String key, String value, int timeoutMillis) throws BusinessException {
        return updatePartName(sn, channelId, name, key, value, timeoutMillis);
    }

    default boolean setPartConfig(String sn, String channelId, String keyValue, String value, String name, boolean enable, int timeoutMillis) throws BusinessException {
        return setArcPartAlarmCheck(sn, channelId, keyValue, value, name, enable, timeoutMillis);
    }
    /**
     * Forwards to updateChannelMessageState, keeping verifyMd5 after the timeout.
     */
    default boolean deleteAlarmMessagesByIds(String deviceId, String channelId, List<Long> msgIds, int timeout, String verifyMd5) throws BusinessException {
        return updateChannelMessageState(deviceId, channelId, msgIds, timeout, verifyMd5);
    }

    /**
     * Forwards to updateApMessageState with the apId and alarm ids unchanged.
     */
    default boolean deleteApMessagesByIds(String deviceId, String apId, List<Long> alarmIds, int timeout) throws BusinessException {
        return updateApMessageState(deviceId, apId, alarmIds, timeout);
    }
}
