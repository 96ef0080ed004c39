/*
 * Declares the model calls the add flow makes. These cover checks for an existing device or name,
 * and creating a Device record from its connection fields. They also cover several ways of adding
 * it (with channels, with channel names, or returning an id), reading channel ids, and device-side
 * settings keyed by serial number.
 */
package com.mm.android.deviceaddbase.manager;

import android.content.Context;
import android.os.Handler;

import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.login.LoginHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * The device-add model: local device records, channels and the device-side settings of the add flow.
 */
public interface DeviceAddService {
    boolean isDeviceExist(String deviceID, int channelCount);

    boolean isDeviceNameExist(String deviceName, int devType);

    Device createDevice(String deviceName, String ip, String port, String userName, String pwd, String roomNumShow);

    int addDeviceAndChannels(Device device, Context context, LoginHandle loginHandle);

    int addDevice2(Device device);

    int addDeviceAndGetId(Device device);

    int addDeviceAndChannelNames(Device device, Context context, LoginHandle loginHandle);

    ArrayList<Integer> getChannelIds(int deviceId);

    void modifyDevicePassword(String deviceSn, String devPwd);

    /**
     * The settings calls return nothing and take a Handler, which is the only route their
     * signatures give for a result.
     */
    void setDeviceTimeSettings(String deviceSn, int mode, Handler handler);

    void setChannelNameList(String deviceSn, List<String> list, Handler handler);

    void removeDeviceSetting(String deviceSn, int mode, Handler handler);

    void getDoorbellRings(String deviceSn, Handler handler);
}
