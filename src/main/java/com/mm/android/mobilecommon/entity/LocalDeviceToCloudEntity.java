/*
 * Carries one locally added device's connection and description data, with every field held as a
 * String. The full constructor takes the numeric values as ints and turns them into decimal text.
 * The no-argument constructor leaves everything null so fields can be filled one by one through
 * setters. The full constructor never sets roomName, showRoomName, isSupportPreview, soundOnly or
 * extra, so they stay null until their setters run.
 */
package com.mm.android.mobilecommon.entity;

import java.io.Serializable;

public class LocalDeviceToCloudEntity implements Serializable {
    private String did;
    private String moduleType;
    private String deviceName;
    private String devicePort;
    private String deviceUser;
    private String devicePassword;
    private String previewType;
    private String playbackType;
    private String deviceAddType;
    private String deviceIp;
    private String deviceSN;
    private String deviceDdnsDomain;
    private String roomName;
    private String showRoomName;
    private String channelCount;
    private String isSupportPreview;
    private String hasVTO;
    private String soundOnly;
    private String extra;


    /**
     * Starts with every field null; the setters then fill in whatever is known.
     */
    public LocalDeviceToCloudEntity() {
    }

    /**
     * A local device as it is sent to the account: the account id, how it was added, its kind,
     * address, port, login, name, channel count, stream types, whether it has a door station, and
     * its serial number and DDNS domain where it has them.
     */
    public LocalDeviceToCloudEntity(String did, int deviceAddType, int moduleType, String deviceIp, String devicePort,
                                    String deviceUser, String devicePassword, String deviceName, int channelCount,
                                    int previewType, int playbackType, int hasVTO, String deviceSN, String deviceDdnsDomain) {
        // The argument order differs from the field order: deviceAddType comes before moduleType,
        // and several ints sit side by side (channelCount, previewType, playbackType, hasVTO), so
        // swapped arguments still compile without any warning.
        this.did = did;
        // String.valueOf gives decimal text, so an add type of 2 is stored as "2";
        // setDeviceAddType later stores any string exactly as given.
        this.deviceAddType = String.valueOf(deviceAddType);
        this.moduleType = String.valueOf(moduleType);
        this.deviceIp = deviceIp;
        this.devicePort = devicePort;
        this.deviceUser = deviceUser;
        this.devicePassword = devicePassword;
        this.deviceName = deviceName;
        // A count of 4 becomes "4", and getChannelCount returns that text, so callers must parse
        // it back if they need a number.
        this.channelCount = String.valueOf(channelCount);
        this.previewType = String.valueOf(previewType);
        this.playbackType = String.valueOf(playbackType);
        // hasVTO arrives as an int and is kept as its text, so 0 becomes "0" rather than a
        // boolean.
        this.hasVTO = String.valueOf(hasVTO);
        // The serial number and DDNS domain are stored as passed, null included.
        this.deviceSN = deviceSN;
        this.deviceDdnsDomain = deviceDdnsDomain;
    }

    public String getDid() {
        return did;
    }

    public String getModuleType() {
        return moduleType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDevicePort() {
        return devicePort;
    }

    public String getDeviceUser() {
        return deviceUser;
    }

    public String getDevicePassword() {
        return devicePassword;
    }

    public String getPreviewType() {
        return previewType;
    }

    public String getPlaybackType() {
        return playbackType;
    }

    public String getDeviceAddType() {
        return deviceAddType;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public String getDeviceDdnsDomain() {
        return deviceDdnsDomain;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getShowRoomName() {
        return showRoomName;
    }

    /**
     * After the full constructor this is never null, since String.valueOf of an int never returns
     * null.
     */
    public String getChannelCount() {
        return channelCount;
    }

    public String getIsSupportPreview() {
        return isSupportPreview;
    }

    public String getHasVTO() {
        return hasVTO;
    }

    public String getSoundOnly() {
        return soundOnly;
    }

    public void setSoundOnly(String soundOnly) {
        this.soundOnly = soundOnly;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * The setters below store their argument as given and do no conversion, unlike the int
     * constructor.
     */
    public void setDid(String did) {
        this.did = did;
    }

    public void setDeviceAddType(String deviceAddType) {
        this.deviceAddType = deviceAddType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public void setDeviceDdnsDomain(String deviceDdnsDomain) {
        this.deviceDdnsDomain = deviceDdnsDomain;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public void setDevicePort(String devicePort) {
        this.devicePort = devicePort;
    }

    public void setDeviceUser(String deviceUser) {
        this.deviceUser = deviceUser;
    }

    public void setDevicePassword(String devicePassword) {
        this.devicePassword = devicePassword;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setChannelCount(String channelCount) {
        this.channelCount = channelCount;
    }

    public void setPreviewType(String previewType) {
        this.previewType = previewType;
    }

    public void setPlaybackType(String playbackType) {
        this.playbackType = playbackType;
    }

    public void setIsSupportPreview(String isSupportPreview) {
        this.isSupportPreview = isSupportPreview;
    }

    public void setHasVTO(String hasVTO) {
        this.hasVTO = hasVTO;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setShowRoomName(String showRoomName) {
        this.showRoomName = showRoomName;
    }

    /**
     * extra is free-form text that only this setter assigns.
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }
}
