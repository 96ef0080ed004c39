/*
 * Exposes device login and P2P connection functions through one process-wide object, logging each
 * call and then forwarding it to the Login instance captured at construction. The one exception is
 * the two-argument addDevices, which goes to the common LoginManager. Callers get the object from
 * getInstance, then register listeners or a NetSDK login adapter, configure P2P or reporter
 * servers, add devices as JSON strings, and fetch handles, states or ports per device. The only
 * state kept here is the Login reference and the relay flag recorded by the server-initialisation
 * methods.
 */
package com.lorreno.opensdk;

import com.lorreno.common.log.Logger;
import com.lorreno.common.login.LoginManager;
import com.lorreno.opensdk.listener.LoginListenerAdapter;
import com.lorreno.opensdk.listener.NetsdkLoginAdapt;
import com.lorreno.opensdk.login.Login;
import com.lorreno.opensdk.login.LoginListener;
import com.lorreno.opensdk.media.RunnableRest;
import com.lorreno.opensdk.utils.Utils;

public class LCOpenSDK_LoginManager {

    public static final String TAG = "LCOpenSDK_LoginManager";

    private Login mLogin;

    private static volatile LCOpenSDK_LoginManager sInstance;

    /**
     * Holds the last isRelay value passed to addP2pSvr, initP2PSeverAfterSDK or
     * initP2pSvrWithHost, and is false until one of them runs.
     */
    private boolean mIsRelay;

    static {
        // Runs once when the class is first initialised, so Loader setup happens before
        // getInstance, clearInstance or any instance method here can execute.
        Loader.init();
    }

    private LCOpenSDK_LoginManager() {
        Logger.d(TAG, "new LCOpenSDK_LoginManager");
        // Held for this object's whole lifetime, so a manager obtained before clearInstance keeps
        // pointing at the old Login.
        mLogin = Login.getInstance();
    }

    public static void clearInstance() {
        // Dropping both singletons means the next getInstance builds a new manager around a
        // freshly obtained Login.
        sInstance = null;
        Login.clearInstance();
    }

    public static LCOpenSDK_LoginManager getInstance() {
        // Double-checked locking: because sInstance is volatile, a thread that skips the lock
        // still sees a fully constructed manager. The lock is on Login.class, so it is shared with
        // any other code that synchronizes on that class.
        if (null == sInstance) {
            synchronized (Login.class) {
                if (null == sInstance) {
                    sInstance = new LCOpenSDK_LoginManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Unlike the one-argument overload, this one validates serverConfig through
     * RunnableRest.checkServerConfig and passes the JSON to the common LoginManager singleton
     * rather than mLogin. A failed check returns false and adds nothing.
     */
    public boolean addDevices(String serverConfig, String devStringJson) {
        Logger.d(TAG, "addDevices:[]");

        if(!RunnableRest.checkServerConfig(serverConfig)) {
            Logger.e(TAG, "get serverConfig failed");
            return false;
        }

        return LoginManager.getInstance().addDevices(devStringJson);
    }

    public boolean addDevices(String devStringJson) {
        Logger.d(TAG, "addDevices:[]");
        // A JSON argument that Utils.checkNUll rejects returns false before Login is reached.
        if(Utils.checkNUll(devStringJson)) {
            Logger.d(TAG, "addDevices error! param is null");
            return false;
        }

        return mLogin.addDevices(devStringJson);
    }

    public boolean delDevices(String devStringJson) {
        Logger.d(TAG, "delDevices");
        return mLogin.delDevices(devStringJson);
    }

    public void delAllDevices() {
        Logger.d(TAG, "delAllDevices");
        mLogin.delAllDevices();
    }

    public boolean initNetSDK() {
        Logger.d(TAG, "initNetSDK");
        return mLogin.initNetSDK();
    }

    public void unInit() {
        Logger.d(TAG, "unInit");
        mLogin.uninit();
    }

    public void notifyConnectionChange() {
        Logger.d(TAG, "notifyConnectionChange");
        mLogin.notifyConnectionChange();
    }

    public void notifyLoginResult(String result) {
        Logger.d(TAG, "notifyLoginResult result:" + result);
        mLogin.notifyLoginResult(result);
    }

    public void setListener(LCOpenSDK_LoginListener listener) {
        Logger.d(TAG, "setListener");
        // Each call wraps the caller's listener in a new adapter and subscribes it under an
        // empty-string key.
        LoginListenerAdapter adapter = new LoginListenerAdapter(listener);
        LoginListener.getInstance().subscribe(adapter, "");
    }

    public void setNetSDKLogin(LCOpenSDK_NetsdkLogin netsdkLogin) {
        Logger.d(TAG, "setNetSDKLogin");
        // Login receives the adapter, not the caller's object, so each call installs a new wrapper
        // around the given netsdkLogin.
        NetsdkLoginAdapt netsdkLoginAdapt = new NetsdkLoginAdapt(netsdkLogin);
        mLogin.setNetSDKLogin(netsdkLoginAdapt);
    }

    public void setClientId(String client_id) {
        Logger.d(TAG, "setClientId" + client_id);
        mLogin.setClientId(client_id);
    }

    public boolean isRelay() {
        return mIsRelay;
    }

    public int addP2pSvr(String host, int port, String user, String password, boolean isRelay) {
        Logger.d(TAG, "addP2pSvr host:" + host + ",port:" + port + ",user:" + user + ",isRelay:" + isRelay);
        // The flag is recorded before delegating, so isRelay reflects this call even when the
        // server setup reports failure; the two methods below do the same.
        mIsRelay = isRelay;
        return mLogin.addP2pSvr(host, port, user, password, isRelay);
    }

    public boolean initP2PSeverAfterSDK(String host, int port, String user, String password, boolean isRelay) {
        Logger.d(TAG, "InitP2PSeverAfterSDK" +  host + port + user + isRelay );
        mIsRelay = isRelay;
        return mLogin.initP2PSeverAfterSDK(host, port, user, password, isRelay);
    }

    public int initP2pSvrWithHost(String host, int port, String user, String password, boolean isRelay) {
        Logger.d(TAG, "initP2pSvrWithHost host:" + host + ",port:" + port + ",user:" + user + ",isRelay:" + isRelay);
        mIsRelay = isRelay;
        return mLogin.initLoginMgr(host, port, user, password, isRelay);
    }

    public int initReporterSvrWithHost(String host, int port, int protocolType, int timeoutSecond) {
        Logger.d(TAG, "initReporterSvrWithHost host:" + host +
                ",port:" + port + ",protocolType:" + protocolType + ",timeout:" + timeoutSecond);
        return mLogin.initReporterMgr(host, port, protocolType, timeoutSecond);
    }

    public int initComponentWithP2pUserName(String ozopenCodeList4Relay, String clientId, boolean isRelay) {
        Logger.d(TAG, "initComponentWithP2pUserName user:" + ozopenCodeList4Relay + ",isRelay:" + isRelay);
        // The outcome of initWithoutSrv is not inspected, and this method returns 0 in every case.
        mLogin.initWithoutSrv(ozopenCodeList4Relay, clientId, isRelay);
        return 0;
    }

    public long getNetSDKHandler(String devStringJson, boolean isNeedLogin, int protocoltype) {
        Logger.d(TAG, "getNetSDKHandler, isUseCache：" + isNeedLogin);
        return mLogin.getNetSDKHandler(devStringJson, isNeedLogin, protocoltype);
    }

    public String getDevLogInfo(String devStringJson) {
        Logger.d(TAG, "getDevLogInfo sn:" + devStringJson);
        return mLogin.getDevLogInfo(devStringJson);
    }

    public int getErrNo(String sn){
        Logger.d(TAG, "getErrNo sn:" + sn);
        // Supplies a 5-byte token buffer and a one-element length array set to 5. Whatever Login
        // writes into them is discarded here, and only the returned code reaches the caller.
        byte[] token = new byte[5];
        int[] outLen = new int[1];
        outLen[0] = 5;
        return mLogin.getErrNo(sn, token, outLen);
    }

    /**
     * The caller owns token and outLen. The one-argument overload shows the setup used there: a
     * buffer, with outLen[0] set to that buffer's length.
     */
    public int getErrNo(String sn, byte[] token, int[] outLen){
        Logger.d(TAG, "getErrNo sn:" + sn);
        return mLogin.getErrNo(sn, token, outLen);
    }

    public int getDevState(String devId, boolean isP2p, byte[] state, int[] length) {
        Logger.d(TAG, "getDevState sn:" + devId + ", isQueryCache:" + isP2p);
        return mLogin.getDevState(devId, isP2p, state, length);
    }

    public int getDevState(String devId, byte[] state, int[] length) {
        Logger.d(TAG, "getDevState sn:" + devId);
        // Same as the four-argument form with isP2p fixed to false.
        return mLogin.getDevState(devId, false, state, length);
    }

    public void setTUTKP2PLogPath(String logPath, int logLevel) {
        Logger.d(TAG, "setTUTKP2PLogPath path:" + logPath + ",maxSize:" + logLevel);
        mLogin.setTUTKP2PLogPath(logPath, logLevel);
    }

    public int initTUTKP2P(int maxConnectionAllowed) {
        Logger.d(TAG, "initTUTKP2P maxConnectionAllowed:" + maxConnectionAllowed);
        return mLogin.initTUTKP2P(maxConnectionAllowed);
    }

    public int uninitTUTKP2P() {
        Logger.d(TAG, "uninitTUTKP2P.");
        return mLogin.uninitTUTKP2P();
    }

    public boolean startOzP2P(String clientId) {
        Logger.d(TAG, "startOzP2P path:" + clientId);
        return mLogin.startOzP2P(clientId);
    }

    /**
     * This log line leaves out userPassword.
     */
    public long getNetSDKHandleByOZ(String deviceId, String userName, String userPassword, String clientId, int socketType, int timeoutMs, String devSource) {
        Logger.d(TAG, "getNetSDKHandleByOZ devSeq:" + deviceId + ",devId:" + userName
                + ",port:" + socketType + ",timeout:" + timeoutMs);
        return mLogin.getNetSDKHandleByOZ(deviceId, userName, userPassword, clientId, socketType, timeoutMs, devSource);
    }

    public boolean destroyNetSDKHandleByOZ(String deviceToken) {
        Logger.d(TAG, "destroyNetSDKHandleByOZ deviceId:" + deviceToken);
        return mLogin.destroyNetSDKHandleByOZ(deviceToken);
    }

    /**
     * Looks up a port from a device JSON description, while the overload below takes a device id
     * and channel instead.
     */
    public int getP2PPort(String devStringJson, int protocoltype) {
        Logger.d(TAG, "getP2PPort devJson[], timeout:" + protocoltype);
        return mLogin.getP2PPort(devStringJson, protocoltype);
    }

    public int getP2PPort(String devId, int channelId, int protocoltype) {
        Logger.d(TAG, "getP2PPort sn:" + devId + ", port:" + channelId + ", timeout:" + protocoltype);
        return mLogin.getP2PPort(devId, channelId, protocoltype);
    }

    public boolean reConnectAll() {
        Logger.d(TAG, "reConnectAll");
        return mLogin.reConnectAll();
    }

    public boolean disConnectAll(){
        Logger.d(TAG, "disConnectAll");
        return mLogin.disConnectAll();
    }

    public boolean disConnectByDeviceId(String devicedId) {
        Logger.d(TAG, "disConnectByDevice deviceId:" + devicedId);
        return mLogin.disConnectByDeviceId(devicedId);
    }


    /**
     * userPassword is passed to Login but kept out of the log line.
     */
    public long getNetSDKHandlerByTUTK(String accountUid, String userName, String userPassword, int timeoutMs, int threadNum, int socketType, String devSource) {
        Logger.d(TAG, "getNetSDKHandlerByTUTK uid:" + accountUid + ",username:" + userName + ",localPort:" + timeoutMs + ",remotePort:" + threadNum + ",timeout:" + socketType);
        return mLogin.getNetSDKHandlerByTUTK(accountUid, userName, userPassword, timeoutMs, threadNum, socketType, devSource);
    }

    public void setMaxDeviceNum(int count) {
        Logger.d(TAG, "setMaxDeviceNum:" + count);
        mLogin.setMaxDeviceNum(count);
    }
}
