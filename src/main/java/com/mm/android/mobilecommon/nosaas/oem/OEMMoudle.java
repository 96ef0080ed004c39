/*
 * Holds one app-wide set of build settings as plain fields: service addresses and ports, feature
 * switches, push settings and keys. instance() creates the single object lazily with
 * double-checked locking. The setters store values as given, with no parsing or checks, so a port
 * or switch stays a string until a caller converts it. Four feature flags and the default channel
 * name come from initializers and have no setters in this class.
 */
package com.mm.android.mobilecommon.nosaas.oem;

/**
 * The OEM settings of this build: filled from the raw config (R.raw.config) by ConfigParser at start,
 * with the server addresses the app talks to; a setting missing from the config keeps its default.
 */
public class OEMMoudle {
    /**
     * volatile ensures the double-checked creation in instance() never hands another thread a
     * half-built object.
     */
    private static volatile OEMMoudle sInstance;

    /**
     * Fields from here on start as null, false or 0 until a setter runs, except the ones
     * initialized at the end.
     */
    private String oemString;
    private String isSkipCheckPirate;
    private String facebookID;
    private String fakeUsername;
    private String fakePasswd;
    private String clientId;
    private String umengEnable;
    private String umengID;
    private String umengChannelID;
    private String senderID;
    private String apiKey;
    private String topic;
    private String identifier;
    private String isIdentifier;
    /**
     * enableDoorAlarm is a real boolean, unlike the string switches around it, whose text callers
     * must compare themselves.
     */
    private boolean enableDoorAlarm;
    private String enableFlurry;
    private String flurryKey;
    /**
     * Kept as text; this class does not say which values mean enabled.
     */
    private String httpsEnable;
    /**
     * Each of these servers has an address plus separate HTTP and HTTPS ports, all strings;
     * nothing here joins them into a URL.
     */
    private String usServerAddr;
    private String usServerAddrPortHttp;
    private String usServerAddrPortHttps;
    private String tokenSvrAddr;
    private String tokenSvrAddrPortHttp;
    private String tokenSvrAddrPortHttps;
    /**
     * The third-party access server uses the same layout of one address and two ports as the
     * others.
     */
    private String thirdAccessSvrAddr;
    private String thirdAccessSvrAddrPortHttp;
    private String thirdAccessSvrAddrPortHttps;
    /**
     * The device, DUS, data-center, TSLB and share-web servers each pair one address with one port
     * string, without an HTTP/HTTPS split.
     */
    private String deviceServerAddr;
    private String deviceServerAddrPort;
    private String dusServerAddr;
    private String dusServerAddrPort;
    private String mSSDataCenterAddr;
    private String mSSDataCenterAddrPort;
    private String tSLBAddr;
    private String tSLBAddrPort;
    private String shareWebServer;
    private String shareWebServerPort;
    /**
     * The only field holding a structured P2PInfo instead of text; it is stored by reference, so
     * later changes to the passed object show through this field.
     */
    private P2PInfo p2pInfo;
    private String privacyPolicy;
    private String iOSPushRedirectServer;
    private String iOSPushRedirectPort;
    private String iOSPushServerAddressMain;
    private String iOSPushServerPortMain;
    private String iOSPushServerAddr;
    private String iOSPushServerPort;
    /**
     * Push settings come as pairs of address and port strings, with the main and other variants
     * kept apart; nothing here picks between them.
     */
    private String authServerAddress;
    private String authServerPort;
    private String pushServerAddress;
    private String pushServerPort;
    private String pushServerAddressMain;
    private String pushServerPortMain;
    private String androidPushServer;
    private String androidPushPort;
    private String iOSPushServer;
    private String iOSPushPort;
    private String reportServerAddr;
    /**
     * Unlike most ports, these report ports are ints, so they read 0 until set.
     */
    private int reportServerPort;
    private String traceReportServerAddr;
    private int traceReportServerPort;
    /**
     * A second set of token-server settings, with a separate address for each environment name;
     * each is set and read on its own, and this class never picks among them.
     */
    private String httpsEnableDCloud;
    private String tokenSvrAddrDCloud;
    private String tokenSvrAddrDCloudDev;
    private String tokenSvrAddrDCloudTest;
    private String tokenSvrAddrDCloudE2E;
    private String tokenSvrAddrPortHttpDCloud;
    private String tokenSvrAddrPortHttpsDCloud;
    private String openApiAddr;
    private String openApiAddrE2E;
    /**
     * One int port sits beside both open-API addresses; this class keeps no second port.
     */
    private int openPort;
    private String huaweiID;
    /**
     * These four flags have no setters in this class, so through it they keep their initial
     * values: true for the three needs and false for customVersion.
     */
    private boolean needCloudAccount = true;
    private boolean needCloudStorage = true;
    private boolean needSynchronize = true;
    private boolean customVersion = false;
    /**
     * Has no setter in this class, so getDefaultChnName returns this initial text.
     */
    private String defaultChnName = "Channel";

    /**
     * The unlocked check keeps the common path cheap, and the second check inside the lock stops
     * two threads that both saw null from creating two objects.
     */
    public static OEMMoudle instance() {
        if (sInstance == null) {
            synchronized (OEMMoudle.class) {
                if (sInstance == null) {
                    sInstance = new OEMMoudle();
                }
            }
        }
        return sInstance;
    }

    /**
     * Setters overwrite without checks; null is accepted and replaces any earlier value.
     */
    public void setOemString(String oemString) {
        this.oemString = oemString;
    }

    public void setIsSkipCheckPirate(String isSkipCheckPirate) {
        this.isSkipCheckPirate = isSkipCheckPirate;
    }

    public void setFacebookID(String facebookID) {
        this.facebookID = facebookID;
    }

    public void setFakeUsername(String fakeUsername) {
        this.fakeUsername = fakeUsername;
    }

    public void setFakePasswd(String fakePasswd) {
        this.fakePasswd = fakePasswd;
    }

    /**
     * Returns whatever the last setClientId stored, or null if it never ran.
     */
    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setUmengEnable(String umengEnable) {
        this.umengEnable = umengEnable;
    }

    public void setUmengID(String umengID) {
        this.umengID = umengID;
    }

    public void setUmengChannelID(String umengChannelID) {
        this.umengChannelID = umengChannelID;
    }

    public String getSenderID() {
        return senderID;
    }

    public void setSenderID(String senderID) {
        this.senderID = senderID;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setIsIdentifier(String isIdentifier) {
        this.isIdentifier = isIdentifier;
    }

    public boolean isEnableDoorAlarm() {
        return enableDoorAlarm;
    }

    public void setEnableDoorAlarm(boolean enableDoorAlarm) {
        this.enableDoorAlarm = enableDoorAlarm;
    }

    public void setEnableFlurry(String enableFlurry) {
        this.enableFlurry = enableFlurry;
    }

    public void setFlurryKey(String flurryKey) {
        this.flurryKey = flurryKey;
    }

    /**
     * Returns the raw text; choosing between the HTTP and HTTPS ports from it is left to the
     * caller.
     */
    public String getHttpsEnable() {
        return httpsEnable;
    }

    public void setHttpsEnable(String httpsEnable) {
        this.httpsEnable = httpsEnable;
    }

    public void setUsServerAddr(String usServerAddr) {
        this.usServerAddr = usServerAddr;
    }

    public void setUsServerAddrPortHttp(String usServerAddrPortHttp) {
        this.usServerAddrPortHttp = usServerAddrPortHttp;
    }

    public void setUsServerAddrPortHttps(String usServerAddrPortHttps) {
        this.usServerAddrPortHttps = usServerAddrPortHttps;
    }

    /**
     * The token-server address and its two ports are read separately, and a caller combines them
     * itself.
     */
    public String getTokenSvrAddr() {
        return tokenSvrAddr;
    }

    /**
     * Accepts any text as the address, including an empty string or null.
     */
    public void setTokenSvrAddr(String tokenSvrAddr) {
        this.tokenSvrAddr = tokenSvrAddr;
    }

    public String getTokenSvrAddrPortHttp() {
        return tokenSvrAddrPortHttp;
    }

    public void setTokenSvrAddrPortHttp(String tokenSvrAddrPortHttp) {
        this.tokenSvrAddrPortHttp = tokenSvrAddrPortHttp;
    }

    public String getTokenSvrAddrPortHttps() {
        return tokenSvrAddrPortHttps;
    }

    public void setTokenSvrAddrPortHttps(String tokenSvrAddrPortHttps) {
        this.tokenSvrAddrPortHttps = tokenSvrAddrPortHttps;
    }

    public void setThirdAccessSvrAddr(String thirdAccessSvrAddr) {
        this.thirdAccessSvrAddr = thirdAccessSvrAddr;
    }

    public void setThirdAccessSvrAddrPortHttp(String thirdAccessSvrAddrPortHttp) {
        this.thirdAccessSvrAddrPortHttp = thirdAccessSvrAddrPortHttp;
    }

    public void setThirdAccessSvrAddrPortHttps(String thirdAccessSvrAddrPortHttps) {
        this.thirdAccessSvrAddrPortHttps = thirdAccessSvrAddrPortHttps;
    }

    public void setDeviceServerAddr(String deviceServerAddr) {
        this.deviceServerAddr = deviceServerAddr;
    }

    public void setDeviceServerAddrPort(String deviceServerAddrPort) {
        this.deviceServerAddrPort = deviceServerAddrPort;
    }

    public void setDusServerAddr(String dusServerAddr) {
        this.dusServerAddr = dusServerAddr;
    }

    public void setDusServerAddrPort(String dusServerAddrPort) {
        this.dusServerAddrPort = dusServerAddrPort;
    }

    public void setMSSDataCenterAddr(String mSSDataCenterAddr) {
        this.mSSDataCenterAddr = mSSDataCenterAddr;
    }

    public void setMSSDataCenterAddrPort(String mSSDataCenterAddrPort) {
        this.mSSDataCenterAddrPort = mSSDataCenterAddrPort;
    }

    public void setTSLBAddr(String tSLBAddr) {
        this.tSLBAddr = tSLBAddr;
    }

    public void setTSLBAddrPort(String tSLBAddrPort) {
        this.tSLBAddrPort = tSLBAddrPort;
    }

    public void setShareWebServer(String shareWebServer) {
        this.shareWebServer = shareWebServer;
    }

    public void setShareWebServerPort(String shareWebServerPort) {
        this.shareWebServerPort = shareWebServerPort;
    }

    /**
     * Stores the given object itself, not a copy.
     */
    public void setP2pInfo(P2PInfo p2pInfo) {
        this.p2pInfo = p2pInfo;
    }

    public void setPrivacyPolicy(String privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    public void setIOSPushRedirectServer(String iOSPushRedirectServer) {
        this.iOSPushRedirectServer = iOSPushRedirectServer;
    }

    public void setIOSPushRedirectPort(String iOSPushRedirectPort) {
        this.iOSPushRedirectPort = iOSPushRedirectPort;
    }

    public void setIOSPushServerAddressMain(String iOSPushServerAddressMain) {
        this.iOSPushServerAddressMain = iOSPushServerAddressMain;
    }

    public void setIOSPushServerPortMain(String iOSPushServerPortMain) {
        this.iOSPushServerPortMain = iOSPushServerPortMain;
    }

    /**
     * Address and port come back as two strings; the port is not parsed here.
     */
    public String getIOSPushServerAddr() {
        return iOSPushServerAddr;
    }

    public void setIOSPushServerAddr(String iOSPushServerAddr) {
        this.iOSPushServerAddr = iOSPushServerAddr;
    }

    public String getIOSPushServerPort() {
        return iOSPushServerPort;
    }

    public void setIOSPushServerPort(String iOSPushServerPort) {
        this.iOSPushServerPort = iOSPushServerPort;
    }

    public void setAuthServerAddress(String authServerAddress) {
        this.authServerAddress = authServerAddress;
    }

    public void setAuthServerPort(String authServerPort) {
        this.authServerPort = authServerPort;
    }

    public void setPushServerAddress(String pushServerAddress) {
        this.pushServerAddress = pushServerAddress;
    }

    public void setPushServerPort(String pushServerPort) {
        this.pushServerPort = pushServerPort;
    }

    public void setPushServerAddressMain(String pushServerAddressMain) {
        this.pushServerAddressMain = pushServerAddressMain;
    }

    public void setPushServerPortMain(String pushServerPortMain) {
        this.pushServerPortMain = pushServerPortMain;
    }

    /**
     * Each call reads the field directly, so a setter run after startup changes what later callers
     * get.
     */
    public String getAndroidPushServer() {
        return androidPushServer;
    }

    /**
     * The last call wins, so any later call replaces a value set from the config at start.
     */
    public void setAndroidPushServer(String androidPushServer) {
        this.androidPushServer = androidPushServer;
    }

    public String getAndroidPushPort() {
        return androidPushPort;
    }

    public void setAndroidPushPort(String androidPushPort) {
        this.androidPushPort = androidPushPort;
    }

    public void setIOSPushServer(String iOSPushServer) {
        this.iOSPushServer = iOSPushServer;
    }

    public void setIOSPushPort(String iOSPushPort) {
        this.iOSPushPort = iOSPushPort;
    }

    public void setReportServerAddr(String reportServerAddr) {
        this.reportServerAddr = reportServerAddr;
    }

    /**
     * This setter takes an int, so a caller holding the port as text must parse it first.
     */
    public void setReportServerPort(int reportServerPort) {
        this.reportServerPort = reportServerPort;
    }

    public void setTraceReportServerAddr(String traceReportServerAddr) {
        this.traceReportServerAddr = traceReportServerAddr;
    }

    public void setTraceReportServerPort(int traceReportServerPort) {
        this.traceReportServerPort = traceReportServerPort;
    }

    /**
     * Independent of httpsEnable; setting one never changes the other.
     */
    public String getHttpsEnableDCloud() {
        return httpsEnableDCloud;
    }

    public void setHttpsEnableDCloud(String httpsEnableDCloud) {
        this.httpsEnableDCloud = httpsEnableDCloud;
    }

    /**
     * Each environment's token address has its own field and getter; nothing here chooses which
     * one is current.
     */
    public String getTokenSvrAddrDCloud() {
        return tokenSvrAddrDCloud;
    }

    public void setTokenSvrAddrDCloud(String tokenSvrAddrDCloud) {
        this.tokenSvrAddrDCloud = tokenSvrAddrDCloud;
    }

    public String getTokenSvrAddrDCloudDev() {
        return tokenSvrAddrDCloudDev;
    }

    public void setTokenSvrAddrDCloudDev(String tokenSvrAddrDCloudDev) {
        this.tokenSvrAddrDCloudDev = tokenSvrAddrDCloudDev;
    }

    public String getTokenSvrAddrDCloudTest() {
        return tokenSvrAddrDCloudTest;
    }

    public void setTokenSvrAddrDCloudTest(String tokenSvrAddrDCloudTest) {
        this.tokenSvrAddrDCloudTest = tokenSvrAddrDCloudTest;
    }

    public String getTokenSvrAddrDCloudE2E() {
        return tokenSvrAddrDCloudE2E;
    }

    public void setTokenSvrAddrDCloudE2E(String tokenSvrAddrDCloudE2E) {
        this.tokenSvrAddrDCloudE2E = tokenSvrAddrDCloudE2E;
    }

    /**
     * This set keeps one HTTP and one HTTPS port for all of its addresses.
     */
    public String getTokenSvrAddrPortHttpDCloud() {
        return tokenSvrAddrPortHttpDCloud;
    }

    public void setTokenSvrAddrPortHttpDCloud(String tokenSvrAddrPortHttpDCloud) {
        this.tokenSvrAddrPortHttpDCloud = tokenSvrAddrPortHttpDCloud;
    }

    public String getTokenSvrAddrPortHttpsDCloud() {
        return tokenSvrAddrPortHttpsDCloud;
    }

    public void setTokenSvrAddrPortHttpsDCloud(String tokenSvrAddrPortHttpsDCloud) {
        this.tokenSvrAddrPortHttpsDCloud = tokenSvrAddrPortHttpsDCloud;
    }

    /**
     * openApiAddr and openApiAddrE2E are independent; getOpenApiAddr never falls back to the E2E
     * one.
     */
    public String getOpenApiAddr() {
        return openApiAddr;
    }

    public void setOpenApiAddr(String openApiAddr) {
        this.openApiAddr = openApiAddr;
    }

    public String getOpenApiAddrE2E() {
        return openApiAddrE2E;
    }

    public void setOpenApiAddrE2E(String openApiAddrE2E) {
        this.openApiAddrE2E = openApiAddrE2E;
    }

    /**
     * Returns 0 until setOpenPort runs.
     */
    public int getOpenPort() {
        return openPort;
    }

    /**
     * Any int is stored, including negative or out-of-range values; nothing checks it against 0 to
     * 65535.
     */
    public void setOpenPort(int openPort) {
        this.openPort = openPort;
    }

    /**
     * Null until set; nothing here checks it before returning.
     */
    public String getHuaweiID() {
        return huaweiID;
    }

    public void setHuaweiID(String huaweiID) {
        this.huaweiID = huaweiID;
    }

    /**
     * Reads the initial value true, since this class has no setter for it.
     */
    public boolean isNeedCloudAccount() {
        return needCloudAccount;
    }

    public boolean isNeedCloudStorage() {
        return needCloudStorage;
    }

    public boolean isNeedSynchronize() {
        return needSynchronize;
    }

    /**
     * False from its initializer; this class has no setter for it.
     */
    public boolean isCustomVersion() {
        return customVersion;
    }

    /**
     * Returns the text from the field initializer.
     */
    public String getDefaultChnName() {
        return defaultChnName;
    }
}
