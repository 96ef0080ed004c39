/*
 * Builds P2P login parameters from cloud and local device records and keeps a registry of them
 * keyed by serial number, shared through one lazily created instance. Callers build a list with
 * getDeviceLoginParams or getDeviceLoginParamsForLocal, register it with addP2PDevices or
 * addDeviceWithNewMode, and later fill missing ports from the registry with fetchDevicePort.
 * isDeviceOnline answers only from this registry and the fixed overseas server name, without
 * contacting the device.
 */
package com.mm.android.mobilecommon.cloud.commonmodule;

import android.text.TextUtils;

import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.login.LoginModule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The devices registered with the P2P module, by serial number, with the port each one serves.
 * Devices are reached through the device SDK at their serial number and port once registered.
 */
public class LoginSAASModule {
    private static volatile LoginSAASModule sInstance;
    /**
     * Keyed by serial number; registering the same serial again replaces the earlier entry.
     */
    private final Map<String, DeviceLoginParams> devices = new ConcurrentHashMap<String, DeviceLoginParams>();

    public static LoginSAASModule instance() {
        if (sInstance == null) {
            synchronized (LoginSAASModule.class) {
                if (sInstance == null) {
                    sInstance = new LoginSAASModule();
                }
            }
        }
        return sInstance;
    }

    /**
     * Login parameters of cloud devices; the password is the one kept for the device.
     */
    public List<DeviceLoginParams> getDeviceLoginParams(List<DeviceEntity> entities, String key) {
        List<DeviceLoginParams> params = new ArrayList<DeviceLoginParams>();
        // Null input gives an empty list, never null.
        if (entities == null) {
            return params;
        }
        for (DeviceEntity entity : entities) {
            // Every entry starts as LOGIN_COMMON_TYPE; a port that does not parse falls back to
            // DEFAULT_DEV_PORT.
            params.add(new DeviceLoginParams(entity.getSN(), LoginModule.LOGIN_COMMON_TYPE, parsePort(entity.getPort()),
                    entity.getUserName(), entity.getPassWord()));
        }
        return params;
    }

    /**
     * Login parameters of local devices reached by serial number (not the ones added by IP).
     */
    public List<DeviceLoginParams> getDeviceLoginParamsForLocal(List<Device> localDevices) {
        List<DeviceLoginParams> params = new ArrayList<DeviceLoginParams>();
        if (localDevices == null) {
            return params;
        }
        for (Device device : localDevices) {
            if (LoginModule.instance().isIPType(device)) {
                continue;
            }
            // The local record's ip field serves as the serial number here, matching
            // DeviceManager.getDeviceBySN, which looks serials up in the ip column.
            params.add(new DeviceLoginParams(device.getIp(), LoginModule.LOGIN_COMMON_TYPE, parsePort(device.getPort()),
                    device.getUserName(), device.getPassWord()));
        }
        return params;
    }

    public void addP2PDevices(List<DeviceLoginParams> params) {
        if (params == null) {
            return;
        }
        for (DeviceLoginParams param : params) {
            // Entries with a null or empty serial are skipped, since the serial is the map key and
            // ConcurrentHashMap rejects null keys.
            if (!TextUtils.isEmpty(param.getSn())) {
                devices.put(param.getSn(), param);
            }
        }
    }

    /**
     * Registers the devices again with the login type to use from now on.
     */
    public void addDeviceWithNewMode(List<DeviceLoginParams> params, int loginType) {
        if (params == null) {
            return;
        }
        for (DeviceLoginParams param : params) {
            // Changes the caller's objects in place, so the caller's list also carries the new
            // type afterwards.
            param.setLoginType(loginType);
        }
        addP2PDevices(params);
    }

    /**
     * Fills in the service port of registered devices that have none.
     */
    public void fetchDevicePort(List<DeviceLoginParams> params) {
        if (params == null) {
            return;
        }
        for (DeviceLoginParams param : params) {
            // Each param needs a non-null serial, as ConcurrentHashMap.get throws on a null key.
            DeviceLoginParams known = devices.get(param.getSn());
            if (param.getPort() <= 0) {
                // Only ports of 0 or less are replaced: port 0 with a registered port 8000 becomes
                // 8000, and with nothing registered it becomes DEFAULT_DEV_PORT.
                param.setPort(known != null && known.getPort() > 0 ? known.getPort() : LoginModule.DEFAULT_DEV_PORT);
            }
        }
    }

    /**
     * Whether the device is registered with the P2P module on the given P2P server: registered
     * devices are reached through the app's P2P server.
     */
    public boolean isDeviceOnline(String sn, String server) {
        return sn != null && devices.containsKey(sn) && LoginModule.P2P_SERVER_OVERSEAS.equals(server);
    }

    /**
     * 0 when the device is registered with the P2P module, with the P2P server it is reached
     * through written into the buffer; -1 otherwise.
     */
    public int isDeviceOnline(String sn, byte[] buffer) {
        if (!isDeviceOnline(sn, LoginModule.P2P_SERVER_OVERSEAS)) {
            return -1;
        }
        byte[] server = LoginModule.P2P_SERVER_OVERSEAS.getBytes();
        // The server name is encoded with the platform default charset and cut to the buffer's
        // length; no terminator is written and the rest of the buffer keeps its old bytes.
        System.arraycopy(server, 0, buffer, 0, Math.min(server.length, buffer.length));
        return 0;
    }

    private static int parsePort(String port) {
        try {
            // Any exception, including null or text such as "abc", gives DEFAULT_DEV_PORT; a
            // negative text like "-1" parses and is kept.
            return Integer.parseInt(port);
        } catch (Exception e) {
            return LoginModule.DEFAULT_DEV_PORT;
        }
    }
}
