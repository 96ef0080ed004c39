/*
 * Logs in to devices through the NetSDK and caches each successful login in a ConcurrentHashMap,
 * keyed by the device id as text for local devices and by serial number for cloud devices; later
 * calls reuse it until logOut removes it and logs the SDK out. getLoginHandle and
 * getLoginCloudHandle both funnel into login, which turns an SDK failure into handle 0 plus
 * GetLastError, and only non-zero handles are cached, so a failed login is tried again on the next
 * call. The class also fetches DDNS device lists over HTTP and builds Device objects from them.
 */
package com.mm.android.mobilecommon.login;

import android.text.TextUtils;

import com.company.NetSDK.INetSDK;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.android.mobilecommon.cloud.commonmodule.DeviceLoginModeCache;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.utils.CommonHelper;
import com.mm.easy4IpApi.Easy4IpComponentApi;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Logs in to devices through the device SDK and keeps one login per device until it is logged out.
 * The server addresses and keys below are filled from the app's own configuration at start
 * (ConfigLoader); they stay empty until then.
 */
public class LoginModule {
    /**
     * Used by parsePort when a device's port text is missing or not a number.
     */
    public static final int DEFAULT_DEV_PORT = 37777;
    /**
     * Recorded in DeviceLoginModeCache for each device that logs in through getLoginHandle.
     */
    public static final int LOGIN_COMMON_TYPE = 1;

    public static String P2P_STRATEGY = "";
    public static String P2P_SERVER_CHINA = "";
    public static String P2P_SERVER_OVERSEAS = "";
    public static String P2P_SERVER_OVERSEAS_TU = "";
    public static String P2PURL = "";
    public static String P2PURL_OVERSEAS = "";
    public static String DH_APP_SERVICE = "";
    public static String DH_APP_SERVICE_ADDR = "";
    public static int DH_APP_SERVICE_PORT;
    public static String DAHUAURL = "";
    public static String QUICKURL = "";
    public static String P2P_SERVER_PWD = "";
    public static int P2P_PORT;
    public static String P2P_AK = "";
    public static String P2P_SK = "";
    public static String P2P_AK_OVERSEA = "";
    public static String P2P_SK_OVERSEA = "";
    public static String APP_ID = "";
    public static String REQUEST_AK = "";
    public static String REQUEST_SK = "";
    public static String OPENAPI_APPID = "";
    public static String OPENAPI_APPSECRET = "";
    public static String OPENAPI_APPID_TEST = "";
    public static String OPENAPI_APPSECRET_TEST = "";
    public static String OPENAPI_APPID_DEV = "";
    public static String OPENAPI_APPSECRET_DEV = "";
    public static String OPENAPI_APPID_E2E = "";
    public static String OPENAPI_APPSECRET_E2E = "";

    /** How a device is reached: through P2P by serial number, or directly at its IP address. */
    public enum LoginDevType {
        dahua_p2p, ip
    }

    private static volatile LoginModule sInstance;
    /**
     * Holds only successful logins; logOut removes entries, so a key gets a handle again only
     * after a fresh login.
     */
    private final Map<String, LoginHandle> handles = new ConcurrentHashMap<String, LoginHandle>();

    public static LoginModule instance() {
        if (sInstance == null) {
            synchronized (LoginModule.class) {
                if (sInstance == null) {
                    sInstance = new LoginModule();
                }
            }
        }
        return sInstance;
    }

    /**
     * The device's login, made now if there is none yet; a failed login gives handle 0 with the
     * SDK's error code and is not kept.
     */
    public LoginHandle getLoginHandle(Device device) {
        // The numeric id as text is the same key logOut(int) builds, so both methods meet on one
        // entry.
        String key = String.valueOf(device.getId());
        LoginHandle handle = handles.get(key);
        if (handle != null && handle.handle != 0) {
            return handle;
        }
        // Example: port "abc" or null makes parsePort fall back to 37777.
        handle = login(device.getIp(), parsePort(device.getPort()), device.getUserName(), device.getPassWord());
        if (handle.handle != 0) {
            // login leaves channelNumber at 0, so this takes the device's stored channel count.
            handle.channelNumber = handle.channelNumber > 0 ? handle.channelNumber : device.getChannelCount();
            handles.put(key, handle);
            // Recorded only on success, so the cache lists just the device ids that logged in
            // here.
            DeviceLoginModeCache.newInstance().add(device.getId(), LOGIN_COMMON_TYPE);
        }
        return handle;
    }

    /**
     * The login of a cloud device, by serial number, with its password decrypted by key.
     */
    public LoginHandle getLoginCloudHandle(DeviceEntity device, String key) {
        // Cloud logins are keyed by serial number, so logOut must be given the serial number to
        // end this one.
        String handleKey = device.getSN();
        LoginHandle handle = handles.get(handleKey);
        if (handle != null && handle.handle != 0) {
            return handle;
        }
        // An empty or null key means the stored password is used as is; otherwise it goes through
        // AesDecrypt256 with key first.
        String password = TextUtils.isEmpty(key) ? device.getPassWord()
                : Easy4IpComponentApi.instance().AesDecrypt256(key, device.getPassWord());
        // The serial number goes where an address goes; unlike getLoginHandle, channelNumber stays
        // 0 and no login mode is recorded.
        handle = login(device.getSN(), parsePort(device.getPort()), device.getUserName(), password);
        if (handle.handle != 0) {
            handles.put(handleKey, handle);
        }
        return handle;
    }

    private LoginHandle login(String address, int port, String user, String password) {
        LoginHandle handle = new LoginHandle();
        Integer error = 0;
        handle.handle = INetSDK.LoginEx2(address, port, user, password, 0, null, null, error);
        // GetLastError is read right after the failed call so it belongs to this login; on success
        // errorCode is 0.
        handle.errorCode = handle.handle == 0 ? INetSDK.GetLastError() : 0;
        return handle;
    }

    public boolean isIPType(Device device) {
        return CommonHelper.isIPType(device);
    }

    public void logOut(int deviceId) {
        // Builds the same text key that getLoginHandle stores under.
        logOut(String.valueOf(deviceId));
    }

    /**
     * Ends the login kept under this device id or serial number, if any.
     */
    public void logOut(String key) {
        // Removing first means a second call finds nothing and does nothing, and an entry with
        // handle 0 is dropped without an SDK call.
        LoginHandle handle = handles.remove(key);
        if (handle != null && handle.handle != 0) {
            INetSDK.Logout(handle.handle);
        }
    }

    public void delDevicesLoginByDevice(Device device) {
        // Ends only a login keyed by device id, as made by getLoginHandle, not one keyed by serial
        // number.
        logOut(device.getId());
    }

    /**
     * Ends the trial login made while adding a device.
     */
    public void logOutByAddDevice(Device device) {
        // Same key as delDevicesLoginByDevice, so either ends the trial login.
        logOut(device.getId());
    }

    /**
     * Lists the devices of a DDNS account from the DDNS service of its type (DAHUAURL for type 1,
     * QUICKURL otherwise): POST {"account","password","type"}, answered with {"devices":[{"name",
     * "address","port","userName","password","channels"}]}, or 401 when the account, password or
     * type don't match. Returns 0 with the devices, 1 when the account has none, 2 when refused,
     * -1 when the service can't be reached or answers otherwise.
     */
    public int getDeviceListByAccount(String name, String password, int type, List<Device> devices) {
        // Any exception, such as a network failure, bad JSON, a missing field or an error status
        // other than 401, lands in the catch and gives -1; devices added before the failure stay
        // in the caller's list.
        try {
            JsonObject request = new JsonObject();
            request.addProperty("account", name);
            request.addProperty("password", password);
            request.addProperty("type", type);
            // type 1 goes to DAHUAURL and any other value to QUICKURL; an unconfigured empty URL
            // makes new URL throw, ending in -1.
            HttpURLConnection connection = (HttpURLConnection) new URL(type == 1 ? DAHUAURL : QUICKURL).openConnection();
            // The 15-second limits bound how long the calling thread blocks; Android throws on
            // network use from the main thread, which would also end in -1.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            // Closing the stream before reading the response code makes sure the whole body has
            // been written.
            try (OutputStream os = connection.getOutputStream()) {
                os.write(request.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Only 401 gives 2; other error statuses make getInputStream throw and end in -1.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                return 2;
            }
            JsonObject reply;
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                reply = JsonParser.parseReader(reader).getAsJsonObject();
            }
            // Without a "devices" member getAsJsonArray returns null and the loop throws, giving
            // -1; an empty array leaves the list as it was.
            for (JsonElement element : reply.getAsJsonArray("devices")) {
                JsonObject o = element.getAsJsonObject();
                Device device = new Device();
                // Every field is required: a missing one makes get return null and the call
                // throws, ending in -1.
                device.setDeviceName(o.get("name").getAsString());
                device.setIp(o.get("address").getAsString());
                device.setPort(o.get("port").getAsString());
                device.setUserName(o.get("userName").getAsString());
                device.setPassWord(o.get("password").getAsString());
                device.setChannelCount(o.get("channels").getAsInt());
                // the address types of a DDNS device, as the cloud's device sync names them
                device.setDeviceType(type == 1 ? 2 : 1);
                devices.add(device);
            }
            // Tests the whole list, so a caller passing a non-empty list gets 0 even when the
            // service returned no devices.
            return devices.isEmpty() ? 1 : 0;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Example: "8000" gives 8000, while null, "" or "80a" give DEFAULT_DEV_PORT.
     */
    private static int parsePort(String port) {
        try {
            return Integer.parseInt(port);
        } catch (Exception e) {
            return DEFAULT_DEV_PORT;
        }
    }
}
