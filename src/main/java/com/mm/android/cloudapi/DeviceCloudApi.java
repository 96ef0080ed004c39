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
 * BusinessException, so callers must catch or rethrow it. The few methods that declare neither are
 * listed below.
 */
public interface DeviceCloudApi extends IBaseProvider {

    boolean checkDeviceBound(String deviceId, int timeout) throws BusinessException;

    UploadInfo getUploadInfo(UploadInfo.UploadType type, int count, int timeout) throws BusinessException;

    ArcDeviceInfo getArcDeviceInfo(ArcDeviceReq request, int timeout) throws BusinessException;

    /**
     * getArcSetModeBean has an identical parameter list and return type. The two are still
     * separate interface methods, so an implementation may behave differently in each. Do not swap
     * one call for the other without checking the implementation.
     */
    ArcSetModeBean getArcSetMode(String deviceId, String channelId, String type, String name, String value, List<Integer> values, int timeout) throws BusinessException;

    DeviceBindResult bindDevice(String deviceId, String channelId, String type, String name, String value, String extra, String content, String data, String code, int timeout) throws BusinessException;

    UniPushConfigInfo getPushConfig(String deviceId, String channelId, int timeout) throws BusinessException;

    UniSystemMessageInfo getSystemMessage(long messageId, int timeout) throws BusinessException;

    /**
     * Device-level abilities come as a flat list, and channel-level ones come as a map of lists.
     * Keep the two apart when building the request.
     */
    AbilityStatusInfo getAbilityStatus(String deviceId, List<String> abilities, Map<String, List<String>> channelAbilities, int timeout) throws BusinessException;

    UniImageValidCodeInfo getImageValidCode(int width, int height, int timeout) throws BusinessException;

    UniLoginInfo getTokenByThirdAccountLogin(UniAccountUniversalInfo.ThirdAccountType accountType, String token, int timeout) throws BusinessException;

    UniUserInfo getUserInfoByLocation(int type, double longitude, double latitude, int timeout) throws BusinessException;

    String getShareLink(String deviceId, String channelId, String type, String name, List<ShareInfo> shareInfos, int timeout) throws BusinessException;

    List<ServerInfo> getServerList(int timeout) throws BusinessException;

    List<UniUserPushMessageInfo> getUserPushMessages(long messageId, int count, int timeout) throws BusinessException;

    List<VideoMessageInfo> getVideoMessages(long messageId, String deviceId, String channelId, int count, int timeout) throws BusinessException;

    /**
     * getRecordList has the same signature. It is a distinct method, so keep each caller on the
     * one it already uses.
     */
    List<RecordInfo> getRecordListByParams(RecReqParams params, int timeout) throws BusinessException;

    List<UniLinkageMessageInfo> getLinkageMessages(String deviceId, String channelId, long messageId, int timeout) throws BusinessException;

    /**
     * count is a boxed Integer, unlike the primitive int counts elsewhere in this interface. It
     * can therefore be null, and callers that pass null rely on the implementation handling that
     * case.
     */
    List<AlarmPartEntity> getAlarmParts(String deviceId, String channelId, String type, Integer count, int timeout) throws BusinessException;

    /**
     * getAlarmMessages has the same parameters in the same order. It is still a separate method,
     * so changing one does not change the other. startTime comes before endTime in both.
     */
    List<UniAlarmMessageInfo> getAlarmMessageList(String deviceId, String channelId, String type, String name, long startTime, long endTime, int count, int timeout) throws BusinessException;

    /**
     * flags is declared as ArrayList rather than List. Callers must pass an ArrayList, and
     * widening this type changes the contract for every implementation.
     */
    List<DHDeviceLite> getDeviceList(ArrayList<Boolean> flags, long baseId, int count, String type, String name, int timeout) throws BusinessException;

    List<UniChannelLatestMessageInfo> getChannelLatestMessages(List<UniChannelLatestMessageParams> params, int timeout) throws BusinessException;

    /**
     * This method, updateDeviceValue, reportUploadProgress and updateDeviceField take no timeout
     * and declare no checked exception. Callers need no try/catch for BusinessException here.
     */
    void notifyDeviceState(String deviceId, int state);

    void updateDeviceValue(String deviceId, String value);

    /**
     * The progress argument is a plain int. The range it is expected to fall in is not fixed by
     * this signature.
     */
    void reportUploadProgress(String deviceId, String channelId, String type, String name, String value, String extra, int progress);

    boolean updateGroupMembers(int type, List<String> members, int timeout) throws BusinessException;

    boolean uploadLocalDevice(LocalDeviceToCloudEntity entity, int timeout) throws BusinessException;

    boolean updateSmartDevice(UpdateSmartDevReq request, int timeout) throws BusinessException;

    boolean bindRelatedDevice(Device.RelateType relateType, String deviceId, String channelId, int type, int timeout) throws BusinessException;

    boolean checkAccount(UniAccountUniversalInfo account, int timeout) throws BusinessException;

    boolean changeAccountInfo(UniAccountUniversalInfo oldAccount, UniAccountUniversalInfo newAccount, int timeout) throws BusinessException;

    boolean verifyAccountPassword(UniAccountUniversalInfo account, String password, int timeout) throws BusinessException;

    boolean setDeviceState(String deviceId, int state, int timeout) throws BusinessException;

    /**
     * states is an Android SparseBooleanArray, which maps int keys to boolean values. It avoids
     * boxing, but it is not a java.util.Map.
     */
    boolean setSwitchStates(String deviceId, int type, SparseBooleanArray states, int timeout) throws BusinessException;

    /**
     * startTime precedes endTime. Both are long, so swapping them still compiles.
     */
    boolean saveRecordTask(String deviceId, long startTime, long endTime, String type, String name, int timeout) throws BusinessException;

    boolean setLightTimeSection(String deviceId, LightTimeSectionInfo sectionInfo, int timeout) throws BusinessException;

    /**
     * Longitude comes before latitude here, as it does in getUserInfoByLocation. Both are doubles,
     * so the compiler will not catch a swapped pair.
     */
    boolean setDeviceLocation(String deviceId, String channelId, double longitude, double latitude, double altitude, long time, String address, int timeout) throws BusinessException;

    boolean setDeviceSwitch(String deviceId, String channelId, int value, int timeout) throws BusinessException;

    boolean setDeviceProperty(String deviceId, String channelId, int type, String value, int timeout) throws BusinessException;

    boolean uploadRingtone(String deviceId, String channelId, UploadRingRequest request, int timeout) throws BusinessException;

    boolean setAbilityStatus(String deviceId, String channelId, AbilityStatusInfo statusInfo, int timeout) throws BusinessException;

    boolean removeRelation(String deviceId, String channelId, String type, int timeout) throws BusinessException;

    boolean setItemStatus(String deviceId, String channelId, String type, int status, int timeout) throws BusinessException;

    /**
     * first and second are both int, and a swapped pair compiles silently. The same holds for
     * setPartSwitch and setPartRules.
     */
    boolean setItemConfig(String deviceId, String channelId, String type, int first, int second, int timeout) throws BusinessException;

    boolean setItemValue(String deviceId, String channelId, String type, int index, String value, int timeout) throws BusinessException;

    /**
     * first and second are both List<String>. They are positional only, so passing them in the
     * wrong order is not a compile error. setPartMembers has the same shape.
     */
    boolean setItemRules(String deviceId, String channelId, String type, int index, String value, List<String> first, List<String> second, int timeout) throws BusinessException;

    boolean setSimNetwork(String deviceId, String channelId, String type, ArcSIMNetWorkBean network, int timeout) throws BusinessException;

    boolean setTimeDefence(String deviceId, String channelId, String type, ArcTimeDefenceBean timeDefence, int timeout) throws BusinessException;

    boolean setWiredNetwork(String deviceId, String channelId, String type, ArcWiredNetWorkBean network, int timeout) throws BusinessException;

    boolean setWifiValue(String deviceId, String channelId, String type, String value, int timeout) throws BusinessException;

    boolean setPartOption(String deviceId, String channelId, String type, String name, int option, int timeout) throws BusinessException;

    boolean setPartSwitch(String deviceId, String channelId, String type, String name, int first, int second, int timeout) throws BusinessException;

    boolean setPartEnabled(String deviceId, String channelId, String type, String name, int index, boolean enabled, int timeout) throws BusinessException;

    boolean checkItemStatus(String deviceId, String channelId, String type, String name, String value, int timeout) throws BusinessException;

    boolean setPartLimits(String deviceId, String channelId, String type, String name, String value, int min, int timeout) throws BusinessException;

    boolean setPartRules(String deviceId, String channelId, String type, String name, String value, int first, int second, List<String> items, int timeout) throws BusinessException;

    boolean setPartAlarm(String deviceId, String channelId, String type, String name, String value, String extra, String content, int timeout) throws BusinessException;

    boolean setPartNotify(String deviceId, String channelId, String type, String name, String value, boolean enabled, int timeout) throws BusinessException;

    boolean setPartMembers(String deviceId, String channelId, String type, String name, List<String> first, List<String> second, int timeout) throws BusinessException;

    boolean checkItemFlag(String deviceId, String channelId, String type, String name, boolean flag, int timeout) throws BusinessException;

    boolean setAreaRooms(String deviceId, String channelId, String type, List<AreaRoomBean> rooms, int timeout) throws BusinessException;

    boolean setPartCodeFlag(String deviceId, String channelId, String type, boolean flag, int timeout) throws BusinessException;

    boolean setIdList(String deviceId, String channelId, List<Long> ids, int timeout) throws BusinessException;

    /**
     * Unlike the rest of the interface, timeout is not the last parameter here; the String type
     * follows it. Because int and String differ, a misplaced argument fails to compile rather than
     * slipping through.
     */
    boolean setIdListWithType(String deviceId, String channelId, List<Long> ids, int timeout, String type) throws BusinessException;

    boolean setFlag(String deviceId, String channelId, boolean flag, int timeout) throws BusinessException;

    boolean setList(String deviceId, List<Integer> values, int timeout) throws BusinessException;

    /**
     * The records list comes first, ahead of the device and channel ids. This differs from the
     * usual deviceId-first order.
     */
    boolean setRecordList(List<RecordInfo> records, String deviceId, String channelId, String type, int timeout) throws BusinessException;

    /**
     * getRecordEventStates shares this signature, including year and month as separate ints. It is
     * a different method, so results from one should not be assumed to match the other.
     */
    boolean[] getRecordEventFlags(String deviceId, String channelId, int year, int month, RecordInfo.RecordEventType eventType, int timeout) throws BusinessException;

    SoundCameraStatusInfo getSoundCameraStatus(String deviceId, String channelId, List<Integer> types, int timeout) throws BusinessException;

    /**
     * Same parameter list and return type as getArcSetMode. See the note there before choosing
     * between them.
     */
    ArcSetModeBean getArcSetModeBean(String deviceId, String channelId, String type, String name, String value, List<Integer> values, int timeout) throws BusinessException;

    UniUserPushMessageInfo getUserPushMessage(long messageId, int timeout) throws BusinessException;

    UniLoginInfo getLoginInfo(int timeout) throws BusinessException;

    /**
     * The return type is declared as a concrete HashMap, keyed by String. Callers may depend on
     * HashMap itself, so narrowing it to Map would affect them.
     */
    HashMap<String, UniPushCenterMessageInfo> getPushCenterMessages(List<String> ids, int timeout) throws BusinessException;

    List<RelateDeviceInfo> getRelatedDevices(int type, int count, int timeout) throws BusinessException;

    List<UniSystemMessageInfo> getSystemMessages(long messageId, int count, int timeout) throws BusinessException;

    List<RecordInfo> getRecordList(RecReqParams params, int timeout) throws BusinessException;

    /**
     * Same signature as getAlarmMessageList. Keep startTime before endTime. Both are long, so
     * swapping them still compiles.
     */
    List<UniAlarmMessageInfo> getAlarmMessages(String deviceId, String channelId, String type, String name, long startTime, long endTime, int count, int timeout) throws BusinessException;

    List<GearInfo> getGearList(String deviceId, List<String> types, int timeout) throws BusinessException;

    void updateDeviceField(String deviceId, String value);

    boolean syncLocalDevice(LocalDeviceToCloudEntity entity, int timeout) throws BusinessException;

    boolean deleteAccount(UniAccountUniversalInfo account, int timeout) throws BusinessException;

    boolean removeDevice(String deviceId, int timeout) throws BusinessException;

    boolean setDeviceMode(String deviceId, int mode, int timeout) throws BusinessException;

    boolean setTimeDefenceFlag(String deviceId, String channelId, int timeout) throws BusinessException;

    boolean setDeviceRange(String deviceId, String channelId, int range, int timeout) throws BusinessException;

    boolean setItemFlag(String deviceId, String channelId, String type, int timeout) throws BusinessException;

    boolean setItemMode(String deviceId, String channelId, String type, int mode, int timeout) throws BusinessException;

    boolean setTimeDefenceWithRule(String deviceId, String channelId, String type, ArcTimeDefenceBean timeDefence, int timeout) throws BusinessException;

    boolean setWifiParam(String deviceId, String channelId, String type, String value, int timeout) throws BusinessException;

    boolean setPartLimit(String deviceId, String channelId, String type, String name, int limit, int timeout) throws BusinessException;

    boolean addDevice(String deviceId, String channelId, String type, String name, String value, int timeout) throws BusinessException;

    boolean setPartTextEnabled(String deviceId, String channelId, String type, String name, String value, boolean enabled, int timeout) throws BusinessException;

    boolean setPartListItems(String deviceId, String channelId, String type, String name, List<String> items, int timeout) throws BusinessException;

    boolean setPartArmed(String deviceId, String channelId, String type, String name, boolean armed, int timeout) throws BusinessException;

    boolean setFlagByName(String deviceId, String channelId, String type, boolean flag, int timeout) throws BusinessException;

    /**
     * Same signature as getRecordEventFlags. Treat them as independent calls.
     */
    boolean[] getRecordEventStates(String deviceId, String channelId, int year, int month, RecordInfo.RecordEventType eventType, int timeout) throws BusinessException;

    UniUserInfo getUserInfo(int timeout) throws BusinessException;

    UniUserInfo getUserInfoByAccount(String deviceId, String channelId, String type, String name, int timeout) throws BusinessException;

    boolean cancelAccount(UniAccountUniversalInfo account, int timeout) throws BusinessException;

    boolean checkDeviceState(String deviceId, int timeout) throws BusinessException;

    boolean enableDevice(String deviceId, int enable, int timeout) throws BusinessException;

    boolean setDeviceFlag(String deviceId, String channelId, int timeout) throws BusinessException;

    boolean setDeviceLevel(String deviceId, String channelId, int level, int timeout) throws BusinessException;

    boolean setItemCheck(String deviceId, String channelId, String type, int timeout) throws BusinessException;

    boolean setItemLimit(String deviceId, String channelId, String type, int limit, int timeout) throws BusinessException;

    boolean setPartLevel(String deviceId, String channelId, String type, String name, int level, int timeout) throws BusinessException;

    boolean setPartCode(String deviceId, String channelId, String type, String name, String value, int timeout) throws BusinessException;

    boolean setPartFlag(String deviceId, String channelId, String type, String name, boolean flag, int timeout) throws BusinessException;

    boolean setHelperFlag(String deviceId, String channelId, String type, boolean flag, int timeout) throws BusinessException;

    boolean updateShareInfo(String deviceId, String channelId, List<ShareInfo> shareInfos, int timeout) throws BusinessException;

    boolean setSwitchList(String deviceId, List<String> items, int timeout) throws BusinessException;

    boolean setDeviceIdList(List<Long> ids, int timeout) throws BusinessException;

    SoundCameraStatusInfo getSoundCameraInfo(String deviceId, String channelId, int timeout) throws BusinessException;

    /**
     * This takes the DHDeviceLite list, as returned by getDeviceList, and resolves it to a
     * DeviceAndChannelEntityList.
     */
    DeviceAndChannelEntityList getDeviceAndChannels(List<DHDeviceLite> devices, int timeout) throws BusinessException;

    DeviceAddInfo getDeviceAddDetail(String deviceId, String channelId, String type, String name, String value, int timeout) throws BusinessException;

    AccountCancellationInfo getAccountCancellation(int timeout) throws BusinessException;

    UniUserInfo.UserIcon getUserIcon(String path, int timeout) throws BusinessException;

    boolean updateAccount(UniAccountUniversalInfo account, int timeout) throws BusinessException;

    boolean setChannelState(String deviceId, int state, int timeout) throws BusinessException;

    boolean setUpgradeFlag(String deviceId, String channelId, String type, int timeout) throws BusinessException;

    boolean setItemRange(String deviceId, String channelId, String type, int range, int timeout) throws BusinessException;

    boolean setItemFlagByName(String deviceId, String channelId, String type, String name, int timeout) throws BusinessException;

    boolean setPartMode(String deviceId, String channelId, String type, String name, int mode, int timeout) throws BusinessException;

    boolean setItemEnabled(String deviceId, String channelId, String type, String name, boolean enabled, int timeout) throws BusinessException;

    boolean setWifiEnabled(String deviceId, String channelId, String type, boolean enabled, int timeout) throws BusinessException;

    boolean setSwitchItems(String deviceId, List<String> items, int timeout) throws BusinessException;

    /**
     * The result is returned as a primitive int, so there is no null value to signal absence.
     * Failure can only surface through BusinessException.
     */
    int getIntStatus(String deviceId, String channelId, String type, String name, int timeout) throws BusinessException;

    LightTimeSectionInfo getLightTimeSection(String deviceId, List<Integer> types, int timeout) throws BusinessException;

    SoundCameraStatusInfo getCameraStatus(String deviceId, String channelId, int timeout) throws BusinessException;

    RingstoneConfig getRingstoneConfig(String deviceId, String channelId, String type, int timeout) throws BusinessException;

    String getAccountToken(UniAccountUniversalInfo account, int timeout) throws BusinessException;

    List<LocalDeviceToCloudEntity> getLocalDeviceToCloud(int timeout) throws BusinessException;

    /**
     * This is the list form of getArcDeviceInfo, taking many requests in one call.
     */
    List<ArcDeviceInfo> getArcDeviceList(List<ArcDeviceReq> requests, int timeout) throws BusinessException;

    boolean checkDeviceOnline(String deviceId, int timeout) throws BusinessException;

    boolean setChannelMode(String deviceId, int mode, int timeout) throws BusinessException;

    boolean setPartText(String deviceId, String channelId, String type, String name, String value, int timeout) throws BusinessException;

    boolean setPartSwitchFlag(String deviceId, String channelId, String type, String name, boolean flag, int timeout) throws BusinessException;

    MotionRegionInfo getMotionRegion(String deviceId, String channelId, int timeout) throws BusinessException;

    AccountCancellationInfo getAccountCancellationStatus(UniAccountUniversalInfo account, int timeout) throws BusinessException;

    /**
     * This is the only String getter that takes no device id, only the timeout.
     */
    String getStringStatus(int timeout) throws BusinessException;

    String getStringByCode(String deviceId, int code, int timeout) throws BusinessException;

    boolean checkDeviceStatus(String deviceId, int timeout) throws BusinessException;

    boolean setWifiFlag(String deviceId, String channelId, String type, int timeout) throws BusinessException;

    boolean setItemRuleValue(String deviceId, String channelId, String type, String value, int timeout) throws BusinessException;

    boolean setPartSchedule(String deviceId, String channelId, String type, String name, String value, int timeout) throws BusinessException;

    boolean setItemCheckEnabled(String deviceId, String channelId, String type, String name, boolean enabled, int timeout) throws BusinessException;

    ResponseMapInfo getResponseMap(String deviceId, int timeout) throws BusinessException;

    VerifyEncryptInfo getEncryptInfo(String deviceId, String channelId, int timeout) throws BusinessException;

    ArcPartInfo getPartInfo(String deviceId, String channelId, String type, String name, int timeout) throws BusinessException;

    boolean verifyAccount(UniAccountUniversalInfo account, int timeout) throws BusinessException;

    boolean setRingFlag(String deviceId, String channelId, String type, int timeout) throws BusinessException;

    boolean setPartEnabledFlag(String deviceId, String channelId, String type, String name, boolean enabled, int timeout) throws BusinessException;

    ResponseMapInfo getResponseMapByCode(String code, int timeout) throws BusinessException;

    /**
     * Concrete ArrayList return type. Callers may rely on it, as with getPhoneList and
     * getTimeDefenceList.
     */
    ArrayList<AreaRoomBean> getAreaRoomList(String deviceId, String channelId, String type, int timeout) throws BusinessException;

    boolean setDeviceValue(String deviceId, String value, int timeout) throws BusinessException;

    boolean setPartStatus(String deviceId, String channelId, String type, String name, int timeout) throws BusinessException;

    PIRAreaInfo getPirArea(String deviceId, int timeout) throws BusinessException;

    ArcGetAccessoryStatus getAccessoryStatus(String deviceId, String channelId, String type, String name, int timeout) throws BusinessException;

    ArrayList<ArcPhoneBean> getPhoneList(String deviceId, String channelId, String type, int timeout) throws BusinessException;

    boolean setDeviceOptionFlag(String deviceId, String channelId, int timeout) throws BusinessException;

    DeviceShareInfo getDeviceShare(String deviceId, String channelId, int timeout) throws BusinessException;

    CurWifiInfo getCurrentWifi(String deviceId, int timeout) throws BusinessException;

    boolean setWifiMode(String deviceId, String channelId, String type, int timeout) throws BusinessException;

    boolean setDeviceValueByName(String deviceId, String channelId, String type, String name, int timeout) throws BusinessException;

    WifiConfig getWifiConfig(String deviceId, int timeout) throws BusinessException;

    boolean setDeviceOption(String deviceId, String channelId, int timeout) throws BusinessException;

    boolean setItemSwitch(String deviceId, String channelId, String type, int timeout) throws BusinessException;

    boolean setItemTextByName(String deviceId, String channelId, String type, String name, int timeout) throws BusinessException;

    SummerTimeInfo getSummerTime(String deviceId, int timeout) throws BusinessException;

    UpgradeStatusInfo getUpgradeStatus(String deviceId, String channelId, int timeout) throws BusinessException;

    String getUpgradeText(String deviceId, String channelId, String type, String name, int timeout) throws BusinessException;

    boolean setItemOption(String deviceId, String channelId, String type, int timeout) throws BusinessException;

    /**
     * Primitive int result. As with getIntStatus and getIntInfo, no null value can signal absence.
     */
    int getIntValue(String deviceId, int timeout) throws BusinessException;

    ArrayList<ArcTimeDefenceBean> getTimeDefenceList(String deviceId, String channelId, String type, int timeout) throws BusinessException;

    boolean setChannelFlag(String deviceId, String channelId, int timeout) throws BusinessException;

    ArcWiredNetWorkBean getWiredNetwork(String deviceId, String channelId, String type, int timeout) throws BusinessException;

    DeviceAddInfo getAddDeviceInfo(String deviceId, int timeout) throws BusinessException;

    boolean setChannelOption(String deviceId, String channelId, int timeout) throws BusinessException;

    ArcSIMNetWorkBean getSimNetwork(String deviceId, String channelId, String type, int timeout) throws BusinessException;

    List<RelateChimeInfo> getRelatedChimes(String deviceId, int timeout) throws BusinessException;

    /**
     * Returns void but still declares BusinessException, unlike the void notifiers above. A
     * failure is reported only by that exception.
     */
    void updateChannelState(String deviceId, String channelId, int timeout) throws BusinessException;

    ArcPartUpgrade getPartUpgrade(String deviceId, String channelId, int timeout) throws BusinessException;

    List<DoorInfo> getDoorList(String deviceId, int timeout) throws BusinessException;

    List<ArcWifiNetWorkBean> getWifiNetworkList(String deviceId, String channelId, String type, int timeout) throws BusinessException;

    UploadImageBean uploadImage(String path, String type, int timeout) throws BusinessException;

    List<RingsInfo> getRingsList(String deviceId, int timeout) throws BusinessException;

    boolean setSwitchValue(String deviceId, String channelId, String type, int timeout) throws BusinessException;

    int getIntInfo(String deviceId, int timeout) throws BusinessException;

    UpgradeStatusInfo getUpgradeProgress(String deviceId, String channelId, int timeout) throws BusinessException;

    String getStringValue(String deviceId, String channelId, String type, int timeout) throws BusinessException;

    UpdatePlatformInfo getUpdatePlatformInfo(String deviceId, String channelId, int timeout) throws BusinessException;

    BreakMessageInfo getBreakMessage(String deviceId, String channelId, String type, int timeout) throws BusinessException;

    UpgradeInfo getUpgradeInfo(String deviceId, int timeout) throws BusinessException;

    UpgradeStatusInfo getDeviceUpgradeStatus(String deviceId, int timeout) throws BusinessException;

    List<HelperSearchResultWrap> searchHelper(String deviceId, String channelId, String type, int timeout) throws BusinessException;

    boolean setChannelValue(String deviceId, String channelId, int timeout) throws BusinessException;

    DeviceAddInfo queryDeviceAddInfo(String deviceId, int timeout) throws BusinessException;

    boolean setItemRule(String deviceId, String channelId, String type, int timeout) throws BusinessException;

    List<Long> getIdList(String deviceId, int timeout) throws BusinessException;

    boolean setItemValueByName(String deviceId, String channelId, String type, int timeout) throws BusinessException;

    String getStringSetting(String deviceId, int timeout) throws BusinessException;

    /**
     * Void with a declared BusinessException. Callers learn of failure only through the exception.
     */
    void clearCache(String deviceId, int timeout) throws BusinessException;

    String getTokenValue(String deviceId, int timeout) throws BusinessException;

    BreakMsgBean getBreakMsg(String deviceId, int timeout) throws BusinessException;
}
