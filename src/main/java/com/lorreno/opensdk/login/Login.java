/*
 * Wraps the shared LoginManager and ReportManager behind one lazily created singleton, tracking in
 * two flags whether each has been initialized. Setup goes through init, initWithoutSrv,
 * initLoginMgr, initNetSDK or initP2PSeverAfterSDK; the login flag is set only when the manager's
 * own init succeeds. Many device and connection calls then return false, 0, -1 or nothing while
 * that flag is unset, while others forward unconditionally. Report calls depend on the report
 * flag, which a background thread may set later. uninit tears down both managers and the rest-API
 * business object and drops every login observer.
 */
package com.lorreno.opensdk.login;

import android.text.TextUtils;

import com.lorreno.common.business.BusinessManager;
import com.lorreno.common.log.Logger;
import com.lorreno.common.login.INetsdkLogin;
import com.lorreno.common.login.LoginManager;
import com.lorreno.common.login.ReportManager;
import com.lorreno.opensdk.LCOpenSDK_RestApiParameter;
import com.lorreno.opensdk.api.RestApiConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Login {
    private static final String TAG = "LCOpenSDK Login";
    private static volatile Login sInstance;
    /**
     * Set to true by initLoginMgr, initNetSDK and initP2PSeverAfterSDK on success; nothing in this
     * class sets it back to false.
     */
    private boolean isInitLoginMgr = false;
    /**
     * Volatile because the background threads started by initReporterMgr() and initWithoutSrv
     * write it while other threads read it.
     */
    private volatile boolean isInitReportMgr = false;
    private LoginManager mLoginMgr = LoginManager.getInstance();
    private ReportManager mReporterMgr = ReportManager.getInstance();
    private BusinessManager mBusiness = new BusinessManager();

    private Login() {
        mBusiness.createBusiness("");
    }

    /**
     * Returns false before login init without touching either manager; otherwise returns the login
     * manager's result, which the report call does not affect.
     */
    public boolean addDevices(String deviceList) {
        if (!isInitLoginMgr) {
            return false;
        }

        boolean result = mLoginMgr.addDevices(deviceList);

        if (isInitReportMgr) {
            // Passes only the Sn values on, as a JSON array of strings.
            mReporterMgr.addDeviceInfo(createReporterDeviceJson(deviceList));
        }

        return result;
    }


    /**
     * Returns 0 on success, or -1 if login is not initialized or the manager rejects the server.
     */
    public int addP2pSvr(String ip, int port, String userName, String password, boolean useTcp) {
        Logger.d(TAG, "init loginMgr");
        if (!isInitLoginMgr) {
            return -1;
        }

        if (!mLoginMgr.addP2pSvr(ip, port, userName, password, useTcp)) {
            Logger.d(TAG, "addP2pSvr loginMgr failed");
            return -1;
        }
        return 0;
    }

    public void delAllDevices() {
        if (!isInitLoginMgr) {
            return;
        }

        mLoginMgr.delAllDevices();
    }

    public boolean delDevices(String deviceList) {
        if (!isInitLoginMgr) {
            return false;
        }

        return mLoginMgr.delDevices(deviceList);
    }

    public boolean destroyNetSDKHandleByOZ(String mctpUrl) {
        return mLoginMgr.destroyNetSDKHandleByOZ(mctpUrl);
    }

    public boolean disConnectAll() {
        if (!isInitLoginMgr) {
            return false;
        }
        return mLoginMgr.disConnectAll();
    }

    public boolean disConnectByDeviceId(String deviceId) {
        return mLoginMgr.disConnectByDeviceId(deviceId);
    }

    /**
     * Double-checked locking: sInstance is volatile, so a thread that sees it non-null also sees a
     * fully constructed Login.
     */
    public static Login getInstance() {
        if (null == sInstance) {
            synchronized (Login.class) {
                if (null == sInstance) {
                    sInstance = new Login();
                }
            }
        }
        return sInstance;
    }

    public String getDevLogInfo(String deviceId) {
        return mLoginMgr.getDevLogInfo(deviceId);
    }

    public int getDevState(String deviceId, boolean reload, byte[] retData, int[] length) {
        return mLoginMgr.getDevState(deviceId, reload, retData, length);
    }

    public int getErrNo(String deviceId, byte[] retData, int[] length) {
        return mLoginMgr.getErrNo(deviceId, retData, length);
    }

    public long getNetSDKHandleByOZ(String host, String port, String sn, String ozID, int reconnectTimes, int streamType, String streamId) {
        return mLoginMgr.getNetSDKHandleByOZ(host, port, sn, ozID, reconnectTimes, streamType, streamId);
    }

    /**
     * Builds a Type 0 login JSON such as {"Sn":"X","Type":0,"Port":0,"User":"u","Pwd":"p"} and
     * asks for a handle over non-TCP. Arguments are inserted unescaped, so they must not contain
     * quotes or backslashes. Returns 0 without calling the manager before login init.
     */
    public long getNetSDKHandler(String deviceId, String userName, String password, int gdpsPort, long loadTime) {

        if (!isInitLoginMgr) {
            Logger.d(TAG,"loginMgr has not been initialized yet.");
            return 0;
        }

        // The begin and end lines bracket the manager call with timestamps tagged by loadTime, so
        // the call's duration can be read from the log.
        Logger.d(TAG, "LOG_PLAY_STEP"+loadTime+"_NETSDK_GetUrlBegin_" + System.currentTimeMillis());

        StringBuilder strBuf = new StringBuilder();
        strBuf.append("{" + "\"Sn\":\""+ deviceId + "\",");
        strBuf.append("\"Type\":0,");
        strBuf.append("\"Port\":0,");
        strBuf.append("\"User\":\""+ userName + "\",");
        strBuf.append("\"Pwd\":\"" + password + "\"}");

        // the login json carries the password, so only the device is logged
        Logger.d(TAG, "getNetSDKHandler" + deviceId);

        long ret = mLoginMgr.getNetSDKHandler(strBuf.toString(), false, gdpsPort);
        Logger.d(TAG, "LOG_PLAY_STEP"+loadTime+"_NETSDK_GetUrlEnd_" + System.currentTimeMillis());
        return ret;
    }

    /**
     * Takes a ready-made login JSON and returns 0 before login init.
     */
    public long getNetSDKHandler(String loginJson, boolean useTcp, int gdpsPort) {

        if (!isInitLoginMgr) {
            Logger.e(TAG,"loginMgr not init yet!");
            return 0;
        }
        Logger.d(TAG, "getNetSDKHandler" + loginJson);

        return mLoginMgr.getNetSDKHandler(loginJson, useTcp, gdpsPort);
    }

    public int getNetSDKHandlerByTUTK(String sessionInfo, String host, String port, int reconnectTimes, int autoConnect, int voiceTalkMode, String reserve) {
        return mLoginMgr.getNetSDKHandlerByTUTK(sessionInfo, host, port, reconnectTimes, autoConnect, voiceTalkMode, reserve);
    }

    public int getP2PPort(String deviceId, int timeOut) {
        if (!isInitLoginMgr) {
            return 0;
        }
        return mLoginMgr.getP2PPort(deviceId, timeOut);
    }

    /**
     * Unlike the long overload, this one forwards loadTime to the manager and passes the bare
     * device id.
     */
    public int getP2PPort(String deviceId, int timeOut, int loadTime) {
        if (!isInitLoginMgr) {
            return 0;
        }
        Logger.d(TAG, "getP2pPort" + deviceId);
        return mLoginMgr.getP2PPort(deviceId, timeOut, loadTime);
    }

    /**
     * Here loadTime only tags the log lines, and the manager receives a JSON object instead of the
     * bare device id.
     */
    public int getP2PPort(String deviceId, int timeOut, long loadTime) {
        if (!isInitLoginMgr) {
            return 0;
        }
        Logger.d(TAG, "LOG_PLAY_STEP"+loadTime+"_P2P_GetUrlBegin_" + System.currentTimeMillis());

        // Type 1 with empty credentials, e.g. {"Sn":"X","Type":1,"Port":0,"User":"","Pwd":""}.
        StringBuilder strBuf = new StringBuilder();
        strBuf.append("{" + "\"Sn\":\""+ deviceId + "\",");
        strBuf.append("\"Type\":1,");
        strBuf.append("\"Port\":0,");
        strBuf.append("\"User\":\"\",");
        strBuf.append("\"Pwd\":\"\"}");
        Logger.d(TAG, "getP2pPort" + strBuf.toString());

        int ret = mLoginMgr.getP2PPort(strBuf.toString(), timeOut);
        Logger.d(TAG, "LOG_PLAY_STEP"+loadTime+"_P2P_GetUrlEnd_" + System.currentTimeMillis());

        return ret;
    }

    /**
     * When reporting is not initialized, this starts the asynchronous server lookup and returns -1
     * at once; a later call can succeed after that thread sets the flag.
     */
    public int getStreamMode(String deviceId, int type, int channelId) {
        if (!isInitReportMgr) {
            initReporterMgr();
            return -1;
        }
        Integer mode = new Integer(-1);
        ReportManager.getInstance().getStreamMode(deviceId, type, channelId, mode);
        Logger.d(TAG, "getStreamMode" + mode);
        return mode;
    }

    /**
     * Initializes login first, then reporting with maxUpNum 0 and frequency 3000; both results are
     * discarded, so a failure in either leaves only its flag unset.
     */
    public void init(String p2pAddress, int p2pPort, String pssAddress, int pssPort, String userName, String password, boolean useTcp){
        initLoginMgr(p2pAddress, p2pPort, userName, password, useTcp);
        initReporterMgr(pssAddress, pssPort, 0, 3000);
    }

    public int initLoginMgr(String ip, int port, String userName, String password, boolean useTcp) {
        Logger.d(TAG, "init loginMgr");
        // On failure no listener is attached and the flag keeps its previous value.
        if (!mLoginMgr.init(ip, port, userName, password, useTcp)) {
            Logger.d(TAG, "init loginMgr failed");
            return -1;
        }
        // Routes manager events to the shared LoginListener, which fans them out to its subscribed
        // observers.
        mLoginMgr.setListener(LoginListener.getInstance());
        isInitLoginMgr = true;
        return 0;
    }

    /**
     * Sets the login flag but attaches no listener, unlike the other two login init paths.
     */
    public boolean initNetSDK() {
        if (!mLoginMgr.initNetSDK()) {
            Logger.e(TAG,"initNetSDK failed.");
            return false;
        }
        isInitLoginMgr = true;
        return true;
    }

    public boolean initP2PSeverAfterSDK(String ip, int port, String userName, String password, boolean useTcp) {
        Logger.d(TAG,"initP2PSeverAfterSDK.");
        if (!mLoginMgr.initP2PSeverAfterSDK(ip, port, userName, password, useTcp)) {
            Logger.d(TAG,"initP2PSeverAfterSDK failed");
            return false;
        }
        mLoginMgr.setListener(LoginListener.getInstance());
        isInitLoginMgr = true;
        return true;
    }

    public int initReporterMgr(String pssAddress, int pssPort, int maxUpNum, int reportFrequency) {

        Logger.d(TAG,"init ReporterMgr");
        // Example: an empty address or a port of 0 returns -1 and leaves any running reporter
        // untouched.
        if (TextUtils.isEmpty(pssAddress) || pssPort <= 0 ) {
            Logger.e(TAG,"init ReporterMgr failed, param illegal");
            return -1;
        }

        // Re-initializing first shuts the running reporter down, so a second call restarts it with
        // the new parameters.
        if(isInitReportMgr){
            mReporterMgr.unInit();
        }

        // The char cast keeps only the low 16 bits, so the port must be at most 65535; 70000 would
        // become 4464.
        mReporterMgr.init(pssAddress, (char)pssPort, maxUpNum, reportFrequency);
        isInitReportMgr = true;
        return 0;
    }

    /**
     * Returns immediately and does the work on a new thread. That thread loads the configured
     * rest-API settings and requests server config type 2 with an empty request. It initializes
     * the reporter with the reply's host and port, upload count 1 and frequency 3000, but only if
     * the reply is "OK" with a non-empty pss host and reporting was not initialized meanwhile.
     */
    public void initReporterMgr() {
        Logger.d(TAG, "initReporterMgr");

        new Thread(new Runnable() {
            @Override
            public void run() {
                RestApiConfig config = LCOpenSDK_RestApiParameter.getConfig();
                mBusiness.initRestApi(config);

                String reqJson = "";

                ServerInfo serverInfo = mBusiness.getServerConfig(2, reqJson);
                // The isInitReportMgr check avoids replacing a reporter that another path set up
                // while the request was in flight.
                if (null == serverInfo || !serverInfo.code.equals("OK") || serverInfo.pssHost.isEmpty()
                        || isInitReportMgr) {
                    Logger.e(TAG, "initReporterMgr failed");
                    return;
                }

                Logger.d(TAG, "Login initReporterMgr" + serverInfo.p2pHost + serverInfo.p2pPort);
                mReporterMgr.init(serverInfo.p2pHost, (char) serverInfo.p2pPort, 1, 3000);
                isInitReportMgr = true;
            }
        }).start();
    }

    public int initTUTKP2P(int i){
        return mLoginMgr.initTUTKP2P(i);
    }

    /**
     * Runs on a new thread and returns at once. It loads the configured rest-API settings,
     * requests server config type 0, and passes the returned p2p and pss addresses to init.
     */
    public void initWithoutSrv(final String userName, final String password, final boolean useTcp) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //1、读取用户配置的RestApi服务参数
                RestApiConfig config = LCOpenSDK_RestApiParameter.getConfig();
                mBusiness.initRestApi(config);

                //2、通过RestApi服务获取GDPS和PSS服务地址
                String reqJson = "";
                ServerInfo serverInfo = mBusiness.getServerConfig(0, reqJson);
                if (null==serverInfo || !serverInfo.code.equals("OK")) {
                    Logger.d(TAG, "GetServerConfig failed");
                    // With an empty address and port 0, initReporterMgr rejects the parameters, so
                    // reporting stays off; the login part depends on how LoginManager treats an
                    // empty server.
                    init("", 0, "", 0, userName, password, useTcp);
                    return;
                }

                //3、 使用RestApi服务获取的参数初始
                init(serverInfo.p2pHost, serverInfo.p2pPort, serverInfo.pssHost, serverInfo.pssPort, userName, password, useTcp);
            }
        }).start();
    }

    public void notifyConnectionChange() {
        mLoginMgr.notifyConnectionChange();
    }

    public void notifyLoginResult(String userId) {
        mLoginMgr.notifyLoginResult(userId);
    }

    public boolean reConnectAll() {
        if (!isInitLoginMgr) {
            return false;
        }
        return mLoginMgr.reConnectAll();
    }

    /**
     * Returns false before reporting init, without calling the report manager.
     */
    public boolean reportPullStream(String deviceId, String url, int type, int channelId, Integer pullStreamRet) {
        if (!isInitReportMgr) {
            return false;
        }
        Logger.d(TAG, "reportPullStream" + deviceId+url+type+channelId+pullStreamRet);
        return mReporterMgr.reportPullStream(deviceId, url, type, channelId, pullStreamRet);
    }

    public boolean reportStopPullStream(String deviceId, String url, int type, int channelId) {
        if (!isInitReportMgr) {
            return false;
        }
        Logger.d(TAG, "reportStopPullStream");
        return mReporterMgr.reportStopPullStream(deviceId, url, type, channelId);
    }

    /**
     * Example: '[{"Sn":"A"},{"Sn":"B"}]' yields '["A","B"]'. An empty array or unparsable text
     * yields "[]", and null input yields null. Each array element must be an object, because
     * optJSONObject returns null for other elements and optString is then called on it.
     */
    private String createReporterDeviceJson(String deviceList) {

        if (null == deviceList) {
            Logger.d(TAG, "create ReporterDeviceJson error ");
            return null;
        }

        StringBuilder builder = new StringBuilder();

        builder.append("[");

        try {
            JSONArray deviceArray = new JSONArray(deviceList);
            for (int i = 0; i < deviceArray.length(); i ++) {

                JSONObject deviceObject = deviceArray.optJSONObject(i);
                String deviceId = deviceObject.optString("Sn");
                builder.append("\"" + deviceId + "\",");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The trailing comma is always the last character when any device was appended; with none
        // appended the builder holds only "[", so nothing is removed.
        int lastIndex = builder.lastIndexOf(",");
        if (lastIndex != -1) {
            builder.deleteCharAt(lastIndex);
        }

        builder.append("]");

        Logger.d(TAG, "create ReporterDeviceJson " + builder.toString());

        return builder.toString();
    }

    /**
     * Static and independent of either init flag.
     */
    public void setClientId(String clientId) {
        ReportService.setClientId(clientId);
    }

    /**
     * Shuts down the login manager, the reporter, the rest API, the business object and finally
     * all observer subscriptions, in that order.
     */
    public void uninit() {
        uninitLoginMgr();
        uninitReporterMgr();
        mBusiness.uninitRestApi();
        mBusiness.destroyObject();
        LoginListener.getInstance().unSubscribeAll();
    }

    /**
     * Does not call uninit; the next getInstance builds a new Login, which creates a new business
     * object in its constructor.
     */
    public static void clearInstance() {
        sInstance = null;
    }

    private void uninitLoginMgr() {
        mLoginMgr.unInit();
    }

    private void uninitReporterMgr() {
        mReporterMgr.unInit();
    }

    /**
     * Silently ignored before login init.
     */
    public void setMaxDeviceNum(int maxDeviceNum) {
        if (!isInitLoginMgr) {
            return;
        }

        mLoginMgr.setMaxDeviceNum(maxDeviceNum);
    }

    public void setNetSDKLogin(INetsdkLogin login){
        mLoginMgr.setNetSDKLogin(login);
    }

    public void setTUTKP2PLogPath(String logDir, int saveNum){
        Logger.d(TAG, "setTUTKP2PLogPath path:" + logDir +",maxSize:" + saveNum);
        mLoginMgr.setTUTKP2PLogPath(logDir, saveNum);
    }

    public boolean startOzP2P(String mctpUrl) {
        return mLoginMgr.startOzP2P(mctpUrl);
    }

    public int uninitTUTKP2P(){
        return mLoginMgr.uninitTUTKP2P();
    }
}
