/*
 * Holds one device from the cloud account as an ORMLite row in the CloudDevices table. Only fields
 * marked DatabaseField are stored; the rest (channel names, sync times, network and battery state,
 * shared accounts, the parsed ability list) live only in memory and in Java serialization. Two
 * password fields are kept encrypted: getRealPwd decrypts passWord with a per-SN token from
 * DeviceManager, and cloudFreePwd is encrypted on set and decrypted on get with a key made from
 * the MD5 of the logged-in username. toDevice turns the record into the local Device model, and
 * identity for equals and hashCode rests on sn alone.
 */
package com.mm.android.mobilecommon.entity.cloud;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.login.GlobalCommonProviderData;
import com.mm.android.mobilecommon.utils.CommonHelper;
import com.mm.android.mobilecommon.utils.MD5Helper;
import com.mm.easy4IpApi.Easy4IpComponentApi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The table name here is a literal that repeats TAB_NAME, so renaming the table means changing
 * both.
 */
@DatabaseTable(tableName = "CloudDevices")
public class DeviceEntity implements Serializable {
    /**
     * 外部设置id
     */
    public static final int CLOUD_DEVICE_BASE = 1000000;

    /**
     * Table name for code that builds queries by hand; it must match the DatabaseTable annotation.
     */
    public static final String TAB_NAME = "CloudDevices";

    public static final String COL_ID = "id";
    /**
     * ORMLite assigns this on insert. toDevice adds CLOUD_DEVICE_BASE to it when building the
     * Device id.
     */
    @DatabaseField(columnName = COL_ID, generatedId = true)
    private int id;

    public static final String COL_SN = "sn";
    /**
     * The serial number is the key for equals, hashCode and the DeviceManager token lookup in
     * getRealPwd. toDevice also copies it into both the Device ip and uid.
     */
    @DatabaseField(columnName = COL_SN, canBeNull = false)
    private String sn;

    public static final String COL_PORT = "port";
    @DatabaseField(columnName = COL_PORT)
    private String port;

    public static final String COL_UNAME = "username";
    @DatabaseField(columnName = COL_UNAME)
    private String userName;

    public static final String COL_PWD = "password";
    /**
     * Stored as received. getRealPwd is the path that yields the decrypted value; getPassWord
     * returns it unchanged.
     */
    @DatabaseField(columnName = COL_PWD)
    private String passWord;

    public static final String COL_ENCRYPTMODE = "encryptmode";
    @DatabaseField(columnName = COL_ENCRYPTMODE)
    private int encryptMode;

    public static final String COL_RTSP_PORT = "rtspPort";
    @DatabaseField(columnName = COL_RTSP_PORT)
    private int rtspPort;

    public static final String COL_DEV_NAME = "devicename";
    @DatabaseField(columnName = COL_DEV_NAME)
    private String deviceName;

    public static final String COL_CHN_COUNT = "channelcount";
    @DatabaseField(columnName = COL_CHN_COUNT)
    private int channelCount;

    public static final String COL_PREVIEW_TYPE = "previewType";
    @DatabaseField(columnName = COL_PREVIEW_TYPE)
    private int previewType;

    public static final String COL_PLAYBACK_TYPE = "playbackType";
    @DatabaseField(columnName = COL_PLAYBACK_TYPE)
    private int playbackType;

    public static final String COL_ALARMSUNSCRIPTION = "alarmSubscription";
    /**
     * toDevice turns alarm on only for the exact string "1"; null, "0" or any other text means
     * off.
     */
    @DatabaseField(columnName = COL_ALARMSUNSCRIPTION)
    private String alarmSunscription;

    public static final String COL_PANOURL = "panoUrl";
    @DatabaseField(columnName = COL_PANOURL)
    private String panoUrl;

    public static final String COL_CAPACITY = "capacity";
    @DatabaseField(columnName = COL_CAPACITY)
    private String capacity;

    public static final String COL_CLASS_OF_DEVICE = "classOfDevice";

    public static final String COL_SORT = "sort";
    @DatabaseField(columnName = COL_SORT)
    private int sort;

    /**
     * Not persisted: no DatabaseField, so a row loaded from the database has this as null until
     * set.
     */
    private List<String> channelNames;

    public static final String COL_DEV_IS_SHARED = "devcieIsShared";
    @DatabaseField(columnName = COL_DEV_IS_SHARED)
    private int isShared;

    public static final String COL_DEV_HAS_ACCOUNTS = "deviceHasAccounts";
    @DatabaseField(columnName = COL_DEV_HAS_ACCOUNTS)
    private int hasAccounts;

    public static final String COL_DEV_FROM_ACCOUT = "deviceFromAccount";
    @DatabaseField(columnName = COL_DEV_FROM_ACCOUT)
    private String fromAccount;

    public static final String COL_DEV_VER = "devver";
    @DatabaseField(columnName = COL_DEV_VER)
    private String devVer;

    // 安防模式的密码
    public static final String COL_CLOUD_FREE_PWD = "cloudFreePwd";
    /**
     * Holds ciphertext, not the plain password; it is written only through setCloudFreePwd or by
     * ORMLite loading the column.
     */
    @DatabaseField(columnName = COL_CLOUD_FREE_PWD)
    private String cloudFreePwd;

    //设备加密密码，用来校验原始码，双方保持一致(业务使用时，暂时不使用该秘钥)
    public static final String COL_DEV_ENCRYPT_PWD = "devEncryptMode";
    @DatabaseField(columnName = COL_DEV_ENCRYPT_PWD)
    private String deviceEncryptPwd;

    public static final String COL_CLASS = "classtype";
    @DatabaseField(columnName = COL_CLASS)
    private String classType;

    public static final String COL_BELONG_MODULE = "belongModule";
    /**
     * Expected to hold one of BELONG_CCTV, BELONG_DOOR or BELONG_ALARMBOX below.
     */
    @DatabaseField(columnName = COL_BELONG_MODULE)
    private int belongModule;

    public static final int BELONG_CCTV = 0;
    public static final int BELONG_DOOR = 1;
    public static final int BELONG_ALARMBOX = 2;

    // 云存储能力集字符串
    public  static final String COL_ABILITY = "ability";
    /**
     * Comma-separated ability names; getAbilityArray parses this once and caches the result in
     * abilityArray.
     */
    @DatabaseField(columnName = COL_ABILITY)
    private String ability;

    // 同步网页端开始时间
    private String beginSunTime;

    // 同步网页端结束时间
    private String endSumTime;

    public static final String COL_ALARM_LOCAL_COUNT = "alarmLocalCount";
    @DatabaseField(columnName = COL_ALARM_LOCAL_COUNT)
    private int alarmLocalCount;

    // 时区
    private int timeZone;

    private int areaIndex;

    private String openChannelsArray;

    // 云存储状态
    private int storageState;

    /**
     * 设备类型 5: 门铃s 6: 门铃 12: 门锁k4, 11:门锁k4Lite
     */
    public static final String COL_DEV_TYPE = "devType";
    /**
     * toDevice reads this: values 5, 6 and 12 map to Device type 1, and every other value maps to
     * type 0.
     */
    @DatabaseField(columnName = COL_DEV_TYPE)
    private int devType;

    /**
     * 封面片获取方式：0-设备上传; 1-APP/服务 上传
     */
    public static final String COL_DEV_COVER_MODE = "devCoverMode";
    @DatabaseField(columnName = COL_DEV_COVER_MODE)
    private int devCoverMode;

    /**
     * 封面片压缩是否需要下载封面片：0-不需要;1-需要
     */
    public static final String COL_IS_COVER_NEED_DOWN = "isCoverNeedDown";
    @DatabaseField(columnName = COL_IS_COVER_NEED_DOWN)
    private int isCoverNeedDown;

    /**
     * 封面片文件名
     */
    public static final String COL_DEV_COVER_MD5 = "devCoverMd5";
    @DatabaseField(columnName = COL_DEV_COVER_MD5)
    private String devCoverMd5;

    /**
     * 是否在线
     */
    public static final String COL_IS_ONLINE = "isOnline";
    /**
     * Kept as a String, so callers compare text rather than a boolean or number.
     */
    @DatabaseField(columnName = COL_IS_ONLINE)
    private String isOnline;

    /**
     * 设备平台
     */
    public static final String COL_DEV_PLATFORM = "devPlatform";
    @DatabaseField(columnName = COL_DEV_PLATFORM)
    private int devPlatform;

    /**
     * 设备封面路径
     */
    public static final String COL_DEV_COVER_PATH = "devCoverPath";
    @DatabaseField(columnName = COL_DEV_COVER_PATH)
    private String devCoverPath;

    /**
     * 电池电量
     */
    private Integer batteryPercent;

    /**
     * 以太网是否在线
     * 0：离线
     * 1：在线
     */
    private String ethState;

    /**
     * wifi是否在线
     * 0：离线
     * 1：在线
     */
    private String wifiState;

    /**
     * 移动网络是否在线
     * 0：离线
     * 1：在线
     */
    private String cellularState;

    /**
     * wifi信号强度
     * 0：信号不好
     * 1：信号弱
     * 2：信号较强
     * 3：信号强
     */
    private int wifiIntensity;

    /**
     * 移动网络信号强度
     * 1：信号不好
     * 2：信号弱
     * 3：信号较强
     * 4：信号强
     */
    private int cellulIntensity;

    /**
     * 供电方式
     * 0:电池
     * 1:接通电源
     */
    private Integer powerType;

    /**
     * 全局布防状态，0：撤防，1布防
     */
    public static final String COL_ALL_DEFENCE = "allDefence";
    @DatabaseField(columnName = COL_ALL_DEFENCE)
    private int allDefence;

    /**
     * 解密后的AES256TOKEN
     */
    public static final String COL_DECODE_AES256_TOKEN = "dA2T";
    /**
     * getRealPwd does not read this field; it asks DeviceManager for the token by SN.
     */
    @DatabaseField(columnName = COL_DECODE_AES256_TOKEN)
    private String decodeAes256Token;

    /**
     * 获取真实的设备密码
     */
    public String getRealPwd() {
        // Decrypts the stored passWord with the AES-256 token DeviceManager holds for this SN. The
        // result therefore depends on DeviceManager already having a token for getSN(), not on
        // this entity's own decodeAes256Token.
        return Easy4IpComponentApi.instance().AesDecrypt256(DeviceManager.instance().getDeviceDecodeAes256Token(getSN()), getPassWord());
    }

    /**
     * hasAbility matches exact, case-sensitive strings, so smartTrack and SmartTrack are separate
     * entries, and only the constant's exact name matches.
     */
    public enum Ability {
        smartTrack,
        SmartTrack,
        PTZ,
        AudioTalk,
        AudioTalkV1,
        whiteLight,
        searchLight
    }

    /**
     * Exposes the devType column. This is separate from the Device deviceType that toDevice sets
     * to 0.
     */
    public int getDeviceType() {
        return devType;
    }

    public void setDeviceType(int deviceType) {
        this.devType = deviceType;
    }

    public int getDevCoverMode() {
        return devCoverMode;
    }

    public void setDevCoverMode(int devCoverMode) {
        this.devCoverMode = devCoverMode;
    }

    public int getIsCoverNeedDown() {
        return isCoverNeedDown;
    }

    public void setIsCoverNeedDown(int isCoverNeedDown) {
        this.isCoverNeedDown = isCoverNeedDown;
    }

    public String getDevCoverMd5() {
        return devCoverMd5;
    }

    public void setDevCoverMd5(String devCoverMd5) {
        this.devCoverMd5 = devCoverMd5;
    }

    public String getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(String isOnline) {
        this.isOnline = isOnline;
    }

    public int getDevPlatform() {
        return devPlatform;
    }

    public void setDevPlatform(int devPlatform) {
        this.devPlatform = devPlatform;
    }

    public String getDevCoverPath() {
        return devCoverPath;
    }

    public void setDevCoverPath(String devCoverPath) {
        this.devCoverPath = devCoverPath;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSN() {
        return sn;
    }

    /**
     * Changing sn changes equals and hashCode, so do not call this while the entity sits in a
     * hash-based set or map.
     */
    public void setSN(String ip) {
        this.sn = ip;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public int getPreviewType() {
        return previewType;
    }

    public void setPreviewType(int previewType) {
        this.previewType = previewType;
    }

    public int getPlaybackType() {
        return playbackType;
    }

    public void setPlaybackType(int playbackType) {
        this.playbackType = playbackType;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public String getAlarmSunscription() {
        return alarmSunscription;
    }

    public void setAlarmSunscription(String alarmSunscription) {
        this.alarmSunscription = alarmSunscription;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Returns the held list itself, so callers that change it change this entity.
     */
    public List<String> getChannelNames() {
        return channelNames;
    }

    public void setChannelNames(List<String> channelNames) {
        this.channelNames = channelNames;
    }

    public int getHasAccounts() {
        return hasAccounts;
    }

    public void setHasAccounts(int hasAccounts) {
        this.hasAccounts = hasAccounts;
    }

    public int getIsShared() {
        return isShared;
    }

    public void setIsShared(int isShared) {
        this.isShared = isShared;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    /**
     * Not persisted; null after a database load until a caller sets it.
     */
    private List<SharedAccountEntity> shareAccounts;

    public List<SharedAccountEntity> getShareAccounts() {
        return shareAccounts;
    }

    public void setShareAccounts(List<SharedAccountEntity> shareAccounts) {
        this.shareAccounts = shareAccounts;
    }

    public String getDevVer() {
        return devVer;
    }

    public void setDevVer(String devVer) {
        this.devVer = devVer;
    }

    /**
     * An empty stored value comes back as "" without decrypting. Otherwise the key is the MD5 of
     * the current login username, so a value encrypted while another user was logged in will not
     * decrypt back to the original.
     */
    public String getCloudFreePwd() {
        if (TextUtils.isEmpty(cloudFreePwd))
            return "";
        return Easy4IpComponentApi.instance().AesDecrypt256(MD5Helper.encode(GlobalCommonProviderData.getInstance().getUsername()), cloudFreePwd);
    }

    /**
     * A null or empty input is stored as "", which the getter maps back to "". Any other input is
     * encrypted with the current username's MD5 key. ORMLite by default reads and writes the field
     * directly, not through these accessors, so the database column holds the ciphertext.
     */
    public void setCloudFreePwd(String cloudFreePwd) {
        if(TextUtils.isEmpty(cloudFreePwd)) {
            this.cloudFreePwd = "";
        } else {
            this.cloudFreePwd = Easy4IpComponentApi.instance()
                                .AesEncrypt256(MD5Helper.encode(GlobalCommonProviderData.getInstance().getUsername()),
                                               cloudFreePwd);
        }
    }

    public String getBeginSunTime() {
        return beginSunTime;
    }

    public void setBeginSunTime(String beginSunTime) {
        this.beginSunTime = beginSunTime;
    }

    public String getEndSumTime() {
        return endSumTime;
    }

    public void setEndSumTime(String endSumTime) {
        this.endSumTime = endSumTime;
    }

    public int getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    public int getAreaIndex() {
        return areaIndex;
    }

    public void setAreaIndex(int areaIndex) {
        this.areaIndex = areaIndex;
    }

    public void setOpenChannelsArray(String openChannelsArray) {
        this.openChannelsArray = openChannelsArray;
    }

    public void setStorageState(int storageState) {
        this.storageState = storageState;
    }

    public String getOpenChannelsArray() {
        return openChannelsArray;
    }

    public int getStorageState() {
        return storageState;
    }

    public String getAbility() {
        return ability;
    }

    /**
     * Only updates the raw string. If getAbilityArray has already run, its cached list is not
     * rebuilt, so hasAbility keeps using the old abilities.
     */
    public void setAbility(String ability) {
        this.ability = ability;
    }

    public int getRtspPort() {
        return rtspPort;
    }

    public void setRtspPort(int rtspPort) {
        this.rtspPort = rtspPort;
    }

    public String getPanoUrl() {
        return panoUrl;
    }

    public void setPanoUrl(String panoUrl) {
        this.panoUrl = panoUrl;
    }

    public int getEncryptMode() {
        return encryptMode;
    }

    public void setEncryptMode(int encryptMode) {
        this.encryptMode = encryptMode;
    }

    public String getDeviceEncryptPwd() {
        return deviceEncryptPwd;
    }

    public void setDeviceEncryptPwd(String deviceEncryptPwd) {
        this.deviceEncryptPwd = deviceEncryptPwd;
    }

    public int getAlarmLocalCount() {
        return alarmLocalCount;
    }

    public void setAlarmLocalCount(int alarmLocalCount) {
        this.alarmLocalCount = alarmLocalCount;
    }

    public int getBelongModule() {
        return belongModule;
    }

    public void setBelongModule(int belongModule) {
        this.belongModule = belongModule;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public Integer getBatteryPercent() {
        return batteryPercent;
    }

    public void setBatteryPercent(Integer batteryPercent) {
        this.batteryPercent = batteryPercent;
    }

    public String getEthState() {
        return ethState;
    }

    public void setEthState(String ethState) {
        this.ethState = ethState;
    }

    public String getWifiState() {
        return wifiState;
    }

    public void setWifiState(String wifiState) {
        this.wifiState = wifiState;
    }

    public String getCellularState() {
        return cellularState;
    }

    public void setCellularState(String cellularState) {
        this.cellularState = cellularState;
    }

    public int getWifiIntensity() {
        return wifiIntensity;
    }

    public void setWifiIntensity(int wifiIntensity) {
        this.wifiIntensity = wifiIntensity;
    }

    public int getCellulIntensity() {
        return cellulIntensity;
    }

    public void setCellulIntensity(int cellulIntensity) {
        this.cellulIntensity = cellulIntensity;
    }

    public Integer getPowerType() {
        return powerType;
    }

    public void setPowerType(Integer powerType) {
        this.powerType = powerType;
    }

    public int getAllDefence() {
        return allDefence;
    }

    public void setAllDefence(int allDefence) {
        this.allDefence = allDefence;
    }

    public String getDecodeAes256Token() {
        return decodeAes256Token;
    }

    public void setDecodeAes256Token(String decodeAes256Token) {
        this.decodeAes256Token = decodeAes256Token;
    }

    /**
     * Builds a fresh Device that keeps a reference back to this entity and is marked as coming
     * from the cloud.
     */
    public Device toDevice() {
        Device device = new Device();
        // Offsets the id so cloud devices get Device ids apart from the small ones; for example,
        // row id 7 becomes 1000007.
        device.setId(id + CLOUD_DEVICE_BASE);
        device.setIp(sn);
        device.setPort(port);
        device.setUserName(userName);
        device.setPassWord(passWord);
        device.setDeviceName(deviceName);
        device.setPreviewType(previewType);
        device.setPlaybackType(playbackType);
        device.setChannelCount(channelCount);
        // Example: devType 6 gives type 1, while devType 11 is not in the list and gives type 0.
        if(devType == 5 || devType == 6 || devType == 12) {
            //门铃
            device.setType(1);
        } else {
            device.setType(0);
        }
        // Fixed to 0 whatever devType holds; only setType above depends on devType.
        device.setDeviceType(0);
        device.setAlarm("1".equals(alarmSunscription));
        device.setUid(sn);
        device.setHasVTO(false);
        // Stores this entity on the Device, so later changes to this object are visible through
        // it.
        device.setCloudDevice(this);
        device.setFromCloud(true);
        return device;
    }

    /**
     * Two entities are equal when their sn strings are equal, even if id, name or passwords
     * differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses a getClass check, so an instance of a subclass never equals a plain DeviceEntity.
        if (o == null || getClass() != o.getClass()) return false;

        DeviceEntity device = (DeviceEntity) o;

        // Throws NullPointerException when this entity's sn is null.
        if(!sn.equals(device.sn)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Built from sn only, so it lines up with equals, which also compares only sn.
        return CommonHelper.strToHash(sn);
    }

    private static final long serialVersionUID = 1L;

    /**
     * 以下为不存入数据库的云存储设备数据信息*
     */

    /**
     *  能力集数组
     */
    private List<String> abilityArray;

    /**
     * Ability switch names, several with meaning comments; a few names such as smartTrack and
     * whiteLight also appear in Ability.
     */
    public enum AbilitysSwitch {
        smartLocate,
        smartTrack,
        autoZoomFocus,
        localRecord,
        regularCruise,
        motionDetect,//移动侦测
        headerDetect,//人头检测
        hoveringAlarm,//异常滞留
        beOpenedDoor,//出入管控报警
        closeCamera,//遮挡报警
        humanDetect,//人体检测
        mobileDetect,//移动侦测
        alarmPIR,//人体传感器
        linkageWhiteLight,//联动白光灯
        localStorageEnable,// 本地存储器是否存在能力集
        breathingLight,// 呼吸灯
        linkageSiren,//联动警笛开关
        aiHuman,//VTH人形人形侦测
        openDoorByFace,//VTO人脸开门
        openDoorByTouch,//触摸开锁
        wideDynamic,//宽动态开关
        linkDevAlarm,//联动camera报警器
        linkAccDevAlarm,//联动配件报警器
        abAlarmSound,//异常告警音
        playSound,//开锁播放告警音
        audioEncodeControl,//音频编码格式
        infraredLight,//红外灯          防区 发送红外灯
        instantDisAlarm,//防区 即时报警
        whiteLight,//白光能力集（手表F3）
        searchLight,//探照灯
        aiCar,//智能车辆
        smdHuman,//aiTk01G——人形检测移动侦测开关
        smdVehicle//aiTk01G——车辆检测移动侦测开关
    }

    /**
     * Null or empty type returns false without parsing. Otherwise it checks exact list membership:
     * with ability "PTZ, AudioTalk" the second entry is " AudioTalk", so hasAbility("AudioTalk")
     * is false.
     */
    public boolean hasAbility(final String type) {
        return !TextUtils.isEmpty(type) && getAbilityArray().contains(type);
    }

    /**
     * Parses ability on the first call and then returns the same cached list, so later changes to
     * ability or to the returned list carry into every later call.
     */
    public List<String> getAbilityArray() {
        if (abilityArray == null) {
            abilityArray = transferAbilityArrayByStr(ability);
        }
        return abilityArray;
    }

    /**
     * Empty or null input gives a new empty list. Otherwise it splits on commas with no trimming,
     * and Java's split drops trailing empty pieces: "PTZ,,AudioTalk," gives ["PTZ", "",
     * "AudioTalk"]. The result is a mutable ArrayList.
     */
    private List<String> transferAbilityArrayByStr(String abilityStr) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(abilityStr)) return list;
        Collections.addAll(list, abilityStr.split(","));
        return list;
    }
}
