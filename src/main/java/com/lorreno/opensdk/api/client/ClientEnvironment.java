/*
 * Holds process-wide client settings in static fields: app credentials, version strings, URI
 * prefix, CA settings, proxy settings and device identity. init derives the MAC, model string and
 * package-plus-signature code from the running Android application. The setters store caller
 * values and the getters return them, so anything read before init or a setter gives the defaults
 * declared here.
 */
package com.lorreno.opensdk.api.client;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.net.URLEncoder;
import java.security.MessageDigest;

/**
 * 客户端
 */
public abstract class ClientEnvironment {

    private static String appId = "";
    private static String appSecret = "";
    private static String clientType = "0";
    private static String clientMac = "";
    private static String clientVersion = "";
    private static String clientSafeCode = "";
    private static Context context = null;
    /**
     * This default path prefix holds until setPrefixUri replaces it.
     */
    private static String prefixUri = "/openapi/";

    private static String apiVersion = "";
    private static String sdkVersion = "";
    private static String proVersion = "";

    private static String proxyHost;
    private static Integer proxyPort;

    private static String proxyUser;
    private static String proxyPassword;

    public static String getApiVersion() {
        return apiVersion;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    private static String sCaPath = "";
    /**
     * This CA switch default holds until setCaInfo stores both values.
     */
    private static int iSwitch = 1;

    public static String getCaPath() {
        return sCaPath;
    }

    public static int getCaSwitch() {
        return iSwitch;
    }

    public static String getClientMac() {
        return clientMac;
    }

    public static String getClientSafeCode() {
        return clientSafeCode;
    }

    public static String getClientType() {
        return clientType;
    }

    public static String getClientVersion() {
        return clientVersion;
    }

    public static Context getContext() {
        return context;
    }

    public static String getPrefixUri() {
        return prefixUri;
    }

    public static String getProxyPassword() {
        return proxyPassword;
    }

    public static Integer getProxyPort() {
        return proxyPort;
    }

    public static String getProxyUser() {
        return proxyUser;
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * Returns proVersion, the third argument to setLCVersion.
     */
    public static String getSysVersion() {
        return proVersion;
    }

    public static String getproxyHost() {
        return proxyHost;
    }

    /**
     * 初始化
     *
     */
    @SuppressLint("MissingPermission")
    public static void init() {
        try {
            // The Application is fetched by reflection on android.app.ActivityThread, so init
            // needs no Context argument. If this lookup fails, the catch leaves every field below
            // at its earlier value.
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            context = (Context) activityThread.getMethod("currentApplication").invoke(null, (Object[]) null);
            WifiManager wifimanage = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiinfo = wifimanage.getConnectionInfo();
            clientMac = wifiinfo.getMacAddress();
            // getMacAddress can return null, and the fixed all-ff value keeps clientMac non-null
            // from here on.
            if (clientMac == null) {
                clientMac = "ff:ff:ff:ff:ff:ff";
            }
            // For example, a model "X" with release "10" gives "X-10".
            clientVersion = Build.MODEL + "-" + Build.VERSION.RELEASE;
            // The package name is stored before the signature lookup, so if a later step throws,
            // clientSafeCode stays the bare package name.
            clientSafeCode = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(clientSafeCode, PackageManager.GET_SIGNATURES);
            Signature[] signs = packageInfo.signatures;
            // Only the first signer's certificate is hashed.
            Signature sign = signs[0];
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(sign.toByteArray());
            char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
            StringBuilder hex = new StringBuilder(2 * publicKey.length);
            // Each byte becomes two uppercase hex digits, high nibble first. Masking before the
            // shift keeps negative bytes in range, so byte 0xA7 (-89) gives 'A' then '7'. SHA-1
            // yields 20 bytes, so 40 characters are appended.
            for (byte b : publicKey) {
                hex.append(hexDigits[(b & 0xF0) >> 4]);
                hex.append(hexDigits[b & 0x0F]);
            }
            clientSafeCode += hex.toString();
            clientSafeCode = URLEncoder.encode(clientSafeCode, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setCaInfo(int iSwitch, String sCaPath) {
        ClientEnvironment.iSwitch = iSwitch;
        ClientEnvironment.sCaPath = sCaPath;
    }

    /**
     * This overrides the value init computed, and calling init later recomputes and replaces it.
     */
    public static void setClientSafeCode(String clientSafeCode) {
        ClientEnvironment.clientSafeCode = clientSafeCode;
    }

    public static void setLCVersion(String apiVersion, String sdkVersion, String proVersion) {
        ClientEnvironment.apiVersion = apiVersion;
        ClientEnvironment.sdkVersion = sdkVersion;
        ClientEnvironment.proVersion = proVersion;
    }

    public static void setPrefixUri(String prefixUri) {
        ClientEnvironment.prefixUri = prefixUri;
    }

    /**
     * set Proxy info
     *
     * @param proxyHost     the host of Proxy
     * @param proxyPort     the port of Proxy
     * @param proxyUser     the user of Proxy
     * @param proxyPassword the password of Proxy
     */
    public static void setProxy(String proxyHost, Integer proxyPort, String proxyUser, String proxyPassword) {
        ClientEnvironment.proxyHost = proxyHost;
        ClientEnvironment.proxyPort = proxyPort;
        ClientEnvironment.proxyUser = proxyUser;
        ClientEnvironment.proxyPassword = proxyPassword;
    }

    public static void setProxyPassword(String proxyPassword) {
        ClientEnvironment.proxyPassword = proxyPassword;
    }

    public static void setProxyPort(Integer proxyPort) {
        ClientEnvironment.proxyPort = proxyPort;
    }

    public static void setProxyUser(String proxyUser) {
        ClientEnvironment.proxyUser = proxyUser;
    }

    /**
     * The pair is read back through getAppId and getAppSecret.
     */
    public static void setSystem(String appId, String appSecret) {
        ClientEnvironment.appId = appId;
        ClientEnvironment.appSecret = appSecret;
    }

    public static void setproxyHost(String proxyHost) {
        ClientEnvironment.proxyHost = proxyHost;
    }
}
