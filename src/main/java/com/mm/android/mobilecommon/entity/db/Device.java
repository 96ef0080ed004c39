/*
 * Describes a device as the app lists it: connection values (ip, port held as text, user name and
 * password), preview and playback types, a channel list, alarm, VTO and subscription flags, a
 * linked DeviceEntity, and the camera and USB gateway parts of a recorder. All state is plain
 * fields behind accessors with no checks, so lists can be null and numbers can be 0 until they are
 * set. RelateType names what a ringtone setting belongs to.
 */
package com.mm.android.mobilecommon.entity.db;

import com.mm.android.mobilecommon.entity.alarmbox.GatewayInfo;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import java.io.Serializable;
import java.util.*;

public class Device implements Serializable {
    /** Who a ringtone setting belongs to; the cloud request sends the name. */
    public enum RelateType {
        /**
         * The constants are lower case because their names are the text sent. Renaming a constant
         * or changing its case changes what the request carries.
         */
        device, channel, chime
    }

    /**
     * None of the connection values is checked, so empty or null text is stored as given.
     */
    private String ip;
    private int id;
    /**
     * port is kept as text, unlike the int port in ServerInfo. A caller that needs a number has to
     * parse it and handle text that is not numeric.
     */
    private String port;
    private String userName;
    private String passWord;
    private String deviceName;
    /**
     * previewType and playbackType are ints with no checked range, and both default to 0.
     */
    private int previewType;
    private int playbackType;
    /**
     * channelCount is stored apart from channelList, and nothing keeps the two in step, so either
     * can be set without the other.
     */
    private int channelCount;
    /**
     * type and deviceType are two separate ints; this class gives neither of them a meaning.
     */
    private int type;
    private int deviceType;
    private boolean alarm;
    private String uid;
    private boolean hasVTO;
    /**
     * Null unless set. Nothing here ties it to fromCloud or fromCloudLocal, so any one of them can
     * be set without the others.
     */
    private DeviceEntity cloudDevice;
    private boolean fromCloud;
    private int fromCloudLocal;
    private boolean supportPreview;
    /**
     * channelList and both gateway lists start null, not empty, so check for null before
     * iterating. Their setters keep the caller's list itself, so later changes to that list show
     * here.
     */
    private ArrayList<Channel> channelList;
    /**
     * sort is text, so comparing two values as strings puts "10" before "9".
     */
    private String sort;
    /**
     * An int rather than a boolean, so any value is stored unchanged and only 1 has the meaning
     * given at getSubscribe.
     */
    private int subscribe;
    private boolean topDevice;
    /**
     * Camera and USB gateway parts are kept in separate lists, and each GatewayInfo also records
     * in cap the capability it came from.
     */
    private ArrayList<GatewayInfo> gatewayCameraPartInfos;
    private ArrayList<GatewayInfo> gatewayUsbPartInfos;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getChannelCount() {
        return channelCount;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public boolean isAlarm() {
        return alarm;
    }

    public void setAlarm(boolean alarm) {
        this.alarm = alarm;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isHasVTO() {
        return hasVTO;
    }

    public void setHasVTO(boolean hasVTO) {
        this.hasVTO = hasVTO;
    }

    public DeviceEntity getCloudDevice() {
        return cloudDevice;
    }

    public void setCloudDevice(DeviceEntity cloudDevice) {
        this.cloudDevice = cloudDevice;
    }

    public boolean isFromCloud() {
        return fromCloud;
    }

    public void setFromCloud(boolean fromCloud) {
        this.fromCloud = fromCloud;
    }

    public int getFromCloudLocal() {
        return fromCloudLocal;
    }

    public void setFromCloudLocal(int fromCloudLocal) {
        this.fromCloudLocal = fromCloudLocal;
    }

    public boolean isSupportPreview() {
        return supportPreview;
    }

    public void setSupportPreview(boolean supportPreview) {
        this.supportPreview = supportPreview;
    }

    public ArrayList<Channel> getChannelList() {
        return channelList;
    }

    public void setChannelList(ArrayList<Channel> channelList) {
        this.channelList = channelList;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSort() {
        return sort;
    }

    public boolean isTopDevice() {
        return topDevice;
    }

    public void setTopDevice(boolean topDevice) {
        this.topDevice = topDevice;
    }

    public ArrayList<GatewayInfo> getGatewayCameraPartInfos() {
        return gatewayCameraPartInfos;
    }

    public void setGatewayCameraPartInfos(ArrayList<GatewayInfo> gatewayCameraPartInfos) {
        this.gatewayCameraPartInfos = gatewayCameraPartInfos;
    }

    public ArrayList<GatewayInfo> getGatewayUsbPartInfos() {
        return gatewayUsbPartInfos;
    }

    public void setGatewayUsbPartInfos(ArrayList<GatewayInfo> gatewayUsbPartInfos) {
        this.gatewayUsbPartInfos = gatewayUsbPartInfos;
    }

    /**
     * 1 when the device's alarms are subscribed on this phone.
     */
    public int getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(int subscribe) {
        this.subscribe = subscribe;
    }
}
