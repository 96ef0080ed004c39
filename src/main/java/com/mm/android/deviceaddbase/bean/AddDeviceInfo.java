/*
 * Holds the state gathered while one device is being added: credentials, serial number, type
 * string, network address, soft-AP session data and the host device for detectors. All of it is
 * set and read through plain accessors. The type string drives classification:
 * resolveDeviceCategory and resolveAddMode map it to a category number and an add kind by ordered
 * substring tests against DeviceAddManager constants, and isCloudDevice, isWirelessDevice and
 * isWiredDevice build on the same kind of tests. The type must be set before resolveAddMode or
 * isWiredDevice is called, since both read it without a null check. isSpecialDevice reads the type
 * from DeviceAddManager.getAddInfo() rather than from this object.
 */
package com.mm.android.deviceaddbase.bean;

import com.company.NetSDK.NET_OUT_WLAN_ACCESSPOINT;
import com.company.NetSDK.NET_WLAN_ACCESSPOINT_INFO;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.buss.commonmodule.device.WlanInfo;

import java.util.List;

/**
 * <AddDeviceInfo是设备添加的时候获取到的设备信息>
 */
public class AddDeviceInfo {

    private int addWay;

    private int addMode;

    private int connectType;

    private int deviceStatus;

    private String userName;

    private String pwd;

    private String sn;

    private String deviceType;

    private boolean cloud;

    private String p2pType;

    private String ip;

    private String mac;

    private boolean inputSN;

    private String roomNum;

    private String roomNumShow;

    /**
     * softapIsDB has a setter but no getter in this class, so its value is only seen through
     * toString.
     */
    private boolean softap, softapIsDB, softapInit;

    private int softapPort;

    /**
     * The soft-AP login handle is held as a raw long and stays 0 until setSoftapLoginhandle is
     * called.
     */
    private long softapLoginhandle;

    private String softapIp;

    private NET_OUT_WLAN_ACCESSPOINT softapSsids;

    private NET_WLAN_ACCESSPOINT_INFO softapSsidinfo;

    /**
     * The list and the single WlanInfo below are stored separately, so setting one does not change
     * the other.
     */
    private List<WlanInfo> softapWlaninfos;

    private WlanInfo softapWlaninfo;

    /**
     * The alarm host that a detector is added to ("aboutGateDevice" of the caller), also read as
     * the host device.
     */
    private DeviceEntity deviceEntity;

    private String vtoInfo;

    /**
     * vtoExtra, vtoFlag and securityCode have setters only in this class and are not part of
     * toString.
     */
    private String vtoExtra;

    private int vtoFlag;

    private String securityCode;

    /**
     * This value is stored independently of addMode and of what resolveAddMode computes, and
     * nothing in this class keeps them in step.
     */
    private int currentAddType;

    public int getAddWay() {
        return addWay;
    }

    public void setAddWay(int addWay) {
        this.addWay = addWay;
    }

    public int getAddMode() {
        return addMode;
    }

    public void setAddMode(int addMode) {
        this.addMode = addMode;
    }

    public int getConnectType() {
        return connectType;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public boolean isCloud() {
        return cloud;
    }

    public void setCloud(boolean cloud) {
        this.cloud = cloud;
    }

    public String getP2pType() {
        return p2pType;
    }

    public void setP2pType(String p2pType) {
        this.p2pType = p2pType;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public boolean isInputSN() {
        return inputSN;
    }

    public void setInputSN(boolean inputSN) {
        this.inputSN = inputSN;
    }

    public boolean isSoftap() {
        return softap;
    }

    public void setSoftap(boolean softap) {
        this.softap = softap;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public String getRoomNumShow() {
        return roomNumShow;
    }

    public void setRoomNumShow(String roomNumShow) {
        this.roomNumShow = roomNumShow;
    }

    public int getSoftapPort() {
        return softapPort;
    }

    public void setSoftapPort(int softapPort) {
        this.softapPort = softapPort;
    }

    public String getSoftapIp() {
        return softapIp;
    }

    public void setSoftapIp(String softapIp) {
        this.softapIp = softapIp;
    }

    public NET_OUT_WLAN_ACCESSPOINT getSoftapSsids() {
        return softapSsids;
    }

    public void setSoftapSsids(NET_OUT_WLAN_ACCESSPOINT softapSsids) {
        this.softapSsids = softapSsids;
    }

    public List<WlanInfo> getSoftapWlaninfos() {
        return softapWlaninfos;
    }

    public void setSoftapWlaninfos(List<WlanInfo> softapWlaninfos) {
        this.softapWlaninfos = softapWlaninfos;
    }

    public WlanInfo getSoftapWlaninfo() {
        return softapWlaninfo;
    }

    public void setSoftapWlaninfo(WlanInfo softapWlaninfo) {
        this.softapWlaninfo = softapWlaninfo;
    }

    public long getSoftapLoginhandle() {
        return softapLoginhandle;
    }

    public void setSoftapLoginhandle(long softapLoginhandle) {
        this.softapLoginhandle = softapLoginhandle;
    }

    public boolean isSoftapInit() {
        return softapInit;
    }

    public void setSoftapInit(boolean softapInit) {
        this.softapInit = softapInit;
    }

    public NET_WLAN_ACCESSPOINT_INFO getSoftapSsidinfo() {
        return softapSsidinfo;
    }

    public void setSoftapSsidinfo(NET_WLAN_ACCESSPOINT_INFO softapSsidinfo) {
        this.softapSsidinfo = softapSsidinfo;
    }

    public void setSoftapIsDB(boolean softapIsDB) {
        this.softapIsDB = softapIsDB;
    }

    public DeviceEntity getDeviceEntity() {
        return deviceEntity;
    }

    public void setDeviceEntity(DeviceEntity deviceEntity) {
        this.deviceEntity = deviceEntity;
    }

    /**
     * Alias of getDeviceEntity, since both read the same field. A host set through setHostDevice
     * replaces any entity set through setDeviceEntity, and the reverse holds too.
     */
    public DeviceEntity getHostDevice() {
        return deviceEntity;
    }

    public void setHostDevice(DeviceEntity hostDevice) {
        this.deviceEntity = hostDevice;
    }

    public String getVtoInfo() {
        return vtoInfo;
    }

    public void setVtoInfo(String vtoInfo) {
        this.vtoInfo = vtoInfo;
    }

    public void setVtoExtra(String vtoExtra) {
        this.vtoExtra = vtoExtra;
    }

    public void setVtoFlag(int vtoFlag) {
        this.vtoFlag = vtoFlag;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    public int getCurrentAddType() {
        return currentAddType;
    }

    public void setCurrentAddType(int currentAddType) {
        this.currentAddType = currentAddType;
    }

    /**
     * Devices of the cloud kind (doorbells, L26/C26 cameras, alarm stations) have their status read
     * from the cloud rather than probed over P2P.
     */
    public boolean isCloudDevice() {
        // The null check comes first so that resolveAddMode, which dereferences deviceType
        // directly, is never reached with a null type. A null type yields false.
        return deviceType != null && resolveAddMode() == DeviceAddManager.KIND_ALARM_BOX;
    }

    @Override
    public String toString() {
        // connectType, deviceStatus, mac, softap, softapPort, deviceEntity, the vto fields,
        // securityCode and currentAddType are left out of this string.
        return "AddDeviceInfo{" +
                "addWay=" + addWay +
                ", addMode=" + addMode +
                ", userName='" + userName + '\'' +
                ", pwd='" + pwd + '\'' +
                ", sn='" + sn + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", isCloud=" + cloud +
                ", p2pType='" + p2pType + '\'' +
                ", ip='" + ip + '\'' +
                ", isInputSN=" + inputSN +
                ", roomNum='" + roomNum + '\'' +
                ", roomNumShow='" + roomNumShow + '\'' +
                ", softap_ip='" + softapIp + '\'' +
                ", softap_ssids=" + softapSsids +
                ", softap_ssidinfo=" + softapSsidinfo +
                ", softap_wlaninfos=" + softapWlaninfos +
                ", softap_wlaninfo=" + softapWlaninfo +
                ", softap_loginhandle=" + softapLoginhandle +
                ", softap_init=" + softapInit +
                ", softap_isDB=" + softapIsDB +
                '}';
    }

    /**
     * 识别是哪种设备类型
     */
    public int resolveDeviceCategory() {
        // A null type maps to -1, the same result as a type that matches none of the tests below.
        if (deviceType == null)
            return -1;
        // The tests run top to bottom and the first match wins, so the broad groups here are
        // checked before the model and prefix lists further down. For example, a type containing
        // the ALARM_BOX constant returns 2 only if it contains none of the substrings in this
        // first group, because any of those returns 0 first.
        if (deviceType.contains(DeviceAddManager.WIRELESS_CAMERA)
                || deviceType.contains(DeviceAddManager.WIRED_CAMERA)
                || deviceType.contains(DeviceAddManager.NVR_DEVICES)
                || deviceType.contains(DeviceAddManager.DVR_XVR_DEVICES)
                || deviceType.contains(DeviceAddManager.MODEL_L26)
                || deviceType.contains(DeviceAddManager.MODEL_C26)
                || deviceType.contains(DeviceAddManager.IVSS))
            return 0;
        else if (deviceType.contains(DeviceAddManager.DOOR_DEVICES)
                || deviceType.contains(DeviceAddManager.DOORBELL)
                || deviceType.contains(DeviceAddManager.BELL_RING))
            return 1;
        else if (deviceType.contains(DeviceAddManager.ALARM_BOX))
            return 2;
        else if (deviceType.contains(DeviceAddManager.ALARM_HOST))
            return 3;
        else if (deviceType.contains(DeviceAddManager.DOOR_ACCESS))
            return 4;
        else if (deviceType.contains(DeviceAddManager.IPC_PREFIX)
                || deviceType.contains(DeviceAddManager.MODEL_L26)
                || deviceType.contains(DeviceAddManager.MODEL_C26)
                || deviceType.contains(DeviceAddManager.MODEL_CAMERA)
                || deviceType.contains(DeviceAddManager.MODEL_IPC_C26E)
                || deviceType.contains(DeviceAddManager.MODEL_IPC_L26))
            return 0;
        else if (deviceType.contains(DeviceAddManager.MODEL_DB11)
                || deviceType.contains(DeviceAddManager.MODEL_DS11)
                || deviceType.contains(DeviceAddManager.MODEL_VTO2101E)
                || deviceType.contains(DeviceAddManager.MODEL_VTO3211D)
                || deviceType.contains(DeviceAddManager.MODEL_VTO3221E)
                || deviceType.contains(DeviceAddManager.VTO_PREFIX))
            return 1;
        else if (deviceType.contains(DeviceAddManager.MODEL_ARC2000B)
                || deviceType.contains(DeviceAddManager.MODEL_ARC2000E)
                || deviceType.contains(DeviceAddManager.MODEL_ARC3000H)
                || deviceType.contains(DeviceAddManager.MODEL_ARC5402))
            return 2;
        else if (deviceType.contains(DeviceAddManager.MODEL_ZL))
            return 3;
        else if (deviceType.contains(DeviceAddManager.ASI_PREFIX)
                || deviceType.contains(DeviceAddManager.ASC_PREFIX))
            return 4;
        else
            return -1;
    }

    /**
     * 识别设备是何种添加方式
     */
    public int resolveAddMode() {
        // Unlike resolveDeviceCategory, this method has no null guard, so a null deviceType throws
        // NullPointerException; isCloudDevice checks for null before calling it. The first group
        // is tested before the second, so a type that contains both MODEL_C26 and IPC_PREFIX
        // yields KIND_ALARM_BOX.
        if (deviceType.contains(DeviceAddManager.MODEL_DB11)
                || deviceType.contains(DeviceAddManager.MODEL_DS11)
                || deviceType.contains(DeviceAddManager.MODEL_ARC2000B)
                || deviceType.contains(DeviceAddManager.MODEL_ARC2000E)
                || deviceType.contains(DeviceAddManager.MODEL_ARC3000H)
                || deviceType.contains(DeviceAddManager.MODEL_IPC_C26E)
                || deviceType.contains(DeviceAddManager.MODEL_C26)
                || deviceType.contains(DeviceAddManager.MODEL_CAMERA)
                || deviceType.contains(DeviceAddManager.MODEL_IPC_L26)
                || deviceType.contains(DeviceAddManager.MODEL_L26)
                || deviceType.contains(DeviceAddManager.ALARM_BOX)
                || deviceType.contains(DeviceAddManager.DOORBELL)
                || deviceType.contains(DeviceAddManager.BELL_RING)) {
            return DeviceAddManager.KIND_ALARM_BOX;
        } else if (deviceType.contains(DeviceAddManager.IPC_PREFIX)
                || deviceType.contains(DeviceAddManager.MODEL_ZL)
                || deviceType.contains(DeviceAddManager.MODEL_ARC5402)
                || deviceType.contains(DeviceAddManager.MODEL_VTO2101E)
                || deviceType.contains(DeviceAddManager.MODEL_VTO3211D)
                || deviceType.contains(DeviceAddManager.MODEL_VTO3221E)
                || deviceType.contains(DeviceAddManager.VTO_PREFIX)
                || deviceType.contains(DeviceAddManager.IVSS)
                || deviceType.contains(DeviceAddManager.WIRED_CAMERA)
                || deviceType.contains(DeviceAddManager.NVR_DEVICES)
                || deviceType.contains(DeviceAddManager.DVR_XVR_DEVICES)
                || deviceType.contains(DeviceAddManager.DOOR_DEVICES)
                || deviceType.contains(DeviceAddManager.ALARM_HOST)
                || deviceType.contains(DeviceAddManager.DOOR_ACCESS)
                || deviceType.contains(DeviceAddManager.ASI_PREFIX)
                || deviceType.contains(DeviceAddManager.ASC_PREFIX)) {
            return DeviceAddManager.KIND_NVR;
        } else {
            // Any type that matches no substring in either group falls back to KIND_CAMERA, so an
            // unrecognised model gets a kind rather than an error value.
            return DeviceAddManager.KIND_CAMERA;
        }
    }

    public boolean isWirelessDevice() {
        // A null type is reported as not wireless instead of throwing.
        if (null == deviceType) {
            return false;
        }
        // Only the door-station group, the listed VTO models and the VTO prefix count as wireless
        // here, and isWiredDevice uses a different list, so a type can match neither.
        if (deviceType.contains(DeviceAddManager.DOOR_DEVICES)
                || deviceType.contains(DeviceAddManager.MODEL_VTO2101E)
                || deviceType.contains(DeviceAddManager.MODEL_VTO3211D)
                || deviceType.contains(DeviceAddManager.MODEL_VTO3221E)
                || deviceType.contains(DeviceAddManager.VTO_PREFIX)) {
            return true;
        }
        return false;
    }

    public boolean isWiredDevice() {
        // deviceType is read without a null check, so callers must set it first. Matching is by
        // substring, so any type that contains one of these constants counts as wired.
        if (deviceType.contains(DeviceAddManager.DOORBELL)
                || deviceType.contains(DeviceAddManager.BELL_RING)
                || deviceType.contains(DeviceAddManager.MODEL_L26)
                || deviceType.contains(DeviceAddManager.MODEL_C26)
                || deviceType.contains(DeviceAddManager.MODEL_DB11)
                || deviceType.contains(DeviceAddManager.MODEL_DS11)
                || deviceType.contains(DeviceAddManager.MODEL_IPC_C26E)
                || deviceType.contains(DeviceAddManager.MODEL_IPC_L26)
                || deviceType.contains(DeviceAddManager.MODEL_ARC3000H)) {
            return true;
        }
        return false;
    }

    /**
     * 判断当前添加的设备是否为特殊型号
     */
    public boolean isSpecialDevice() {
        // Each test reads the type from DeviceAddManager.getAddInfo() rather than from this
        // object's deviceType. The answer therefore follows the shared add info even when this
        // method is called on another instance, and a null type there yields false.
        if (null != DeviceAddManager.getAddInfo().getDeviceType() &&
                (DeviceAddManager.getAddInfo().getDeviceType().contains(DeviceAddManager.MODEL_ARA12) ||
                        DeviceAddManager.getAddInfo().getDeviceType().contains(DeviceAddManager.MODEL_ARD323) ||
                        DeviceAddManager.getAddInfo().getDeviceType().contains(DeviceAddManager.MODEL_ARD1233) ||
                        DeviceAddManager.getAddInfo().getDeviceType().contains(DeviceAddManager.MODEL_ARA24))) {
            return true;
        }
        return false;
    }

}
