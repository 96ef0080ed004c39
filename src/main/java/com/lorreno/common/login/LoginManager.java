/*
 * Holds the P2P login state in one shared object: the server address, two init flags, a device
 * limit and the device list keyed by serial. init, or initNetSDK followed by initP2PSeverAfterSDK,
 * turns the manager on. addP2pSvr and reConnectAll report whether that happened. Calls that would
 * reach a device answer with fixed values and touch no state. unInit clears the flags and devices.
 */
package com.lorreno.common.login;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * STAND-IN for the SDK's native P2P login manager (a device-side library that isn't here). It keeps
 * the servers and devices it is given and answers from them; it reaches no device, so handles and
 * ports come back as 0 and a device's state as not logged in.
 */
public class LoginManager {

    /**
     * Every caller shares this one instance and its state.
     */
    private static final LoginManager INSTANCE = new LoginManager();

    /**
     * Maps each serial to the device's JSON text as given. Insertion order is kept.
     */
    private final Map<String, String> devices = new LinkedHashMap<>();
    /**
     * Host and port text from the last init or addP2pSvr call. unInit does not clear it.
     */
    private String p2pServer = "";
    private boolean inited;
    private boolean netSdkInited;
    /**
     * 0 or less means no limit.
     */
    private int maxDeviceNum;
    private ILoginListener listener;
    private INetsdkLogin netsdkLogin;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean init(String ip, int port, String userName, String password, boolean useTcp) {
        // Only ip and port are kept; the other arguments are not stored, and the call always
        // succeeds.
        p2pServer = ip + ":" + port;
        inited = true;
        return true;
    }

    public synchronized boolean initNetSDK() {
        netSdkInited = true;
        return true;
    }

    public synchronized boolean initP2PSeverAfterSDK(String ip, int port, String userName, String password, boolean useTcp) {
        // Unless initNetSDK has run since the last unInit, this returns false, and && skips init,
        // so nothing changes.
        return netSdkInited && init(ip, port, userName, password, useTcp);
    }

    public synchronized boolean addP2pSvr(String ip, int port, String userName, String password, boolean useTcp) {
        // Replaces the address even when not inited, but then reports false.
        p2pServer = ip + ":" + port;
        return inited;
    }

    /**
     * The listener, login hook, limit and server address survive, so only init has to run again.
     */
    public synchronized void unInit() {
        inited = false;
        netSdkInited = false;
        devices.clear();
    }

    public synchronized void setListener(ILoginListener listener) {
        this.listener = listener;
    }

    public synchronized void setNetSDKLogin(INetsdkLogin login) {
        this.netsdkLogin = login;
    }

    public synchronized void setMaxDeviceNum(int maxDeviceNum) {
        this.maxDeviceNum = maxDeviceNum;
    }

    /** The devices of a JSON list of objects with their serial under "Sn". */
    public synchronized boolean addDevices(String deviceList) {
        try {
            JSONArray array = new JSONArray(deviceList);
            for (int i = 0; i < array.length(); i++) {
                JSONObject device = array.getJSONObject(i);
                // A serial already present may always be updated. For example, with limit 2 and A
                // and B kept, the list [B, C] updates B and then stops at C with false. Entries
                // before the failing one stay added, so a false result can leave a partial add.
                if (maxDeviceNum > 0 && devices.size() >= maxDeviceNum && !devices.containsKey(device.optString("Sn"))) {
                    return false;
                }
                // Entries without "Sn" all share one key and overwrite each other.
                devices.put(device.optString("Sn"), device.toString());
            }
            return true;
        } catch (JSONException | NullPointerException e) {
            return false;
        }
    }

    public synchronized boolean delDevices(String deviceList) {
        try {
            JSONArray array = new JSONArray(deviceList);
            for (int i = 0; i < array.length(); i++) {
                // Unknown serials are ignored, so an entry never fails for being absent.
                devices.remove(array.getJSONObject(i).optString("Sn"));
            }
            return true;
        } catch (JSONException | NullPointerException e) {
            return false;
        }
    }

    public synchronized void delAllDevices() {
        devices.clear();
    }

    public synchronized String getDevLogInfo(String deviceId) {
        // Returns the stored JSON text, or empty text for an unknown serial.
        return devices.containsKey(deviceId) ? devices.get(deviceId) : "";
    }

    /** -1: the device is not logged in (no device is reached here). */
    public synchronized int getDevState(String deviceId, boolean reload, byte[] retData, int[] length) {
        // Only length[0] is written, and retData is left as it is. length needs at least one slot.
        length[0] = 0;
        return -1;
    }

    public synchronized int getErrNo(String deviceId, byte[] retData, int[] length) {
        length[0] = 0;
        // 0 for a known serial, -1 otherwise. retData is not written.
        return devices.containsKey(deviceId) ? 0 : -1;
    }

    /**
     * This and the handle, port and TUTK calls below return fixed values and change no state.
     */
    public int getP2PPort(String deviceId, int timeOut) {
        return 0;
    }

    public int getP2PPort(String deviceId, int timeOut, int loadTime) {
        return 0;
    }

    public long getNetSDKHandler(String loginJson, boolean useTcp, int gdpsPort) {
        return 0;
    }

    public long getNetSDKHandleByOZ(String host, String port, String sn, String ozID, int reconnectTimes, int streamType, String streamId) {
        return 0;
    }

    public int getNetSDKHandlerByTUTK(String sessionInfo, String host, String port, int reconnectTimes, int autoConnect, int voiceTalkMode, String reserve) {
        return 0;
    }

    public boolean destroyNetSDKHandleByOZ(String mctpUrl) {
        return false;
    }

    public boolean startOzP2P(String mctpUrl) {
        return false;
    }

    public int initTUTKP2P(int i) {
        return -1;
    }

    public int uninitTUTKP2P() {
        return 0;
    }

    public void setTUTKP2PLogPath(String logDir, int saveNum) {
    }

    public synchronized boolean disConnectAll() {
        return true;
    }

    /**
     * True only for a serial in the list, and the device stays listed.
     */
    public synchronized boolean disConnectByDeviceId(String deviceId) {
        return devices.containsKey(deviceId);
    }

    /**
     * Reflects only the init flag; no device is contacted.
     */
    public synchronized boolean reConnectAll() {
        return inited;
    }

    public void notifyConnectionChange() {
    }

    public void notifyLoginResult(String userId) {
    }
}
