/*
 * Describes what one play window shows, and the player's WindowChannelInfo is kept beside it. Most
 * accessors are plain get and set pairs that work independently, so setting device does not fill
 * deviceId, deviceSN or channelNum. Several getters (getWindowChannelInfo, getCameraEntity,
 * getCamera, getWindowParam) return the same WindowChannelInfo object. getExtras derives the
 * per-window attribute map from that object, and getIp derives the address from device. The
 * statistics getters expose playRequestId and startPlayTime under other names.
 */
package com.mm.android.playmodule.helper;

import com.android.dahua.dhplaycomponent.playManagerInner.WindowChannelInfo;
import com.mm.android.mobilecommon.entity.db.Channel;
import com.mm.android.mobilecommon.entity.db.Device;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * What one play window shows: the device and channel, the kind of camera and the flags that live
 * play kept with the window.
 */
public class WindowInfo {
    public enum CameraType {
        direct, rtsp, http, file, cloud
    }

    private String deviceId;
    private String channelId;
    /**
     * Read by both getDeviceSN and getDeviceSn; the two getters always agree.
     */
    private String deviceSN;
    private int channelNum;
    private boolean canReuse;
    private boolean canOptTalk;
    private boolean offlineDevice;
    /**
     * Zero until set; getStatisticsInfo boxes it, so that getter never returns null.
     */
    private long startPlayTime;
    /**
     * Null until set, and then getStatisticsId returns null as well.
     */
    private String playRequestId;
    /**
     * Kept apart from deviceId; getIp returns null while this is null.
     */
    private Device device;
    private Channel channel;
    private CameraType cameraType;
    /**
     * The one backing field for four getters and for getExtras, so replacing it changes what all
     * of them report.
     */
    private WindowChannelInfo windowChannelInfo;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public boolean isCanReuse() {
        return canReuse;
    }

    public void setCanReuse(boolean canReuse) {
        this.canReuse = canReuse;
    }

    public boolean isCanOptTalk() {
        return canOptTalk;
    }

    public void setCanOptTalk(boolean canOptTalk) {
        this.canOptTalk = canOptTalk;
    }

    public boolean isOfflineDevice() {
        return offlineDevice;
    }

    public void setOfflineDevice(boolean offlineDevice) {
        this.offlineDevice = offlineDevice;
    }

    public long getStartPlayTime() {
        return startPlayTime;
    }

    public void setStartPlayTime(long startPlayTime) {
        this.startPlayTime = startPlayTime;
    }

    public String getPlayRequestId() {
        return playRequestId;
    }

    public void setPlayRequestId(String playRequestId) {
        this.playRequestId = playRequestId;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public CameraType getCameraType() {
        return cameraType;
    }

    public void setCameraType(CameraType cameraType) {
        this.cameraType = cameraType;
    }

    public WindowChannelInfo getWindowChannelInfo() {
        return windowChannelInfo;
    }

    public void setWindowChannelInfo(WindowChannelInfo windowChannelInfo) {
        this.windowChannelInfo = windowChannelInfo;
    }

    /** The player's state of the window (its camera and attributes). */
    public WindowChannelInfo getCameraEntity() {
        // Returns the stored object, not a copy; getCamera and getWindowParam return the very same
        // reference.
        return windowChannelInfo;
    }

    public WindowChannelInfo getCamera() {
        return windowChannelInfo;
    }

    public WindowChannelInfo getWindowParam() {
        return windowChannelInfo;
    }

    /** The window's attributes, keyed by its window index, as PlayController.applyExtras takes them back. */
    public HashMap<Integer, Hashtable<String, Object>> getExtras() {
        // A new map is built on every call. With no WindowChannelInfo set, the result is an empty
        // map.
        HashMap<Integer, Hashtable<String, Object>> extras = new HashMap<>();
        if (windowChannelInfo != null) {
            Hashtable<String, Object> attributes = new Hashtable<>();
            // Only entries with non-null values are copied, because Hashtable.put throws
            // NullPointerException on a null value. For example, attributes {"a"→x, "b"→null} on
            // window 2 give {2→{"a"→x}}.
            for (Map.Entry<String, Object> entry : windowChannelInfo.getExtandAttributes().entrySet()) {
                if (entry.getValue() != null) {
                    attributes.put(entry.getKey(), entry.getValue());
                }
            }
            // The map has exactly one key, the window's own index.
            extras.put(windowChannelInfo.getWinIndex(), attributes);
        }
        return extras;
    }

    public String getDeviceSn() {
        return deviceSN;
    }

    public String getIp() {
        // Gives null, rather than throwing, when no device has been set.
        return device == null ? null : device.getIp();
    }

    /** The id that the play's status reports go under: its play request id. */
    public String getStatisticsId() {
        return playRequestId;
    }

    /** What the status reports carry beside the camera: when the play started. */
    public Long getStatisticsInfo() {
        return startPlayTime;
    }
}
