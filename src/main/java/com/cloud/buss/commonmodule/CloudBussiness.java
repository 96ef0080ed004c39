/*
 * Keeps a lazily created singleton that reads the app's version name once. Its setResetParams
 * fills the shared REST API configuration with host, port, HTTPS flag, credentials, client details
 * and open-platform values taken from the provider router and OEM module, then stores the config
 * back. The nested Builder holds settings fields, and its init returns the builder itself.
 */
package com.cloud.buss.commonmodule;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.lorreno.opensdk.LCOpenSDK_RestApiParameter;
import com.lorreno.opensdk.api.RestApiConfig;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.mobilecommon.nosaas.oem.OEMMoudle;
import com.mm.android.sdk.ProviderRouter;

import java.io.File;

public class CloudBussiness {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile CloudBussiness instance;
    private String versionName;


    /**
     * If the package lookup fails, versionName stays null and is later passed on unchanged as the
     * client version.
     */
    private CloudBussiness() {
        Context context = ProviderRouter.getAppProvider().getContext();
        PackageManager packageManager = context.getPackageManager();
        try {
            versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static CloudBussiness getInstance() {
        if (CloudBussiness.instance == null) {
            synchronized (CloudBussiness.class) {
                if (CloudBussiness.instance == null) {
                    CloudBussiness.instance = new CloudBussiness();
                }
            }
        }
        return CloudBussiness.instance;
    }

    public void setResetParams(String host, int port, int isHttps, String userName, String password) {

        RestApiConfig config = LCOpenSDK_RestApiParameter.getConfig();
        config.setProject("");
        config.setClientType("");
        config.setClientVersion(versionName);
        config.setAppID("YOUR_APP_ID");
        config.setClientOS(android.os.Build.BRAND);//客户使用的手机操作系统名称
        config.setClientOV(android.os.Build.VERSION.CODENAME);//客户使用的手机操作系统版本号
        // Rewrites a prefixed user name: "token/abc" becomes "uuid\abc" and "default/abc" becomes
        // "default\abc". replace removes every occurrence of the prefix, not only the leading one.
        if(userName.startsWith("token/")){
            userName="uuid\\"+userName.replace("token/","");
        }else if(userName.startsWith("default/")){
            userName="default\\"+userName.replace("default/","");
        }
        // An empty password or user name falls back to a fixed default; an empty user name becomes
        // admin.
        config.setAuthPwdMd5(TextUtils.isEmpty(password) ? "YOUR_DEFAULT_PASSWORD" : password);
        config.setAuthUserName(TextUtils.isEmpty(userName) ? "admin" : userName);
        config.setIsHTTPS(isHttps);
        config.setHost(host);
        config.setPort(port);

        config.setLcopen_type("Android");                       //用以标识SDK运行的设备: Android， iOS, Windows 等
        config.setLcopen_mac("11:22:33:44:55:66");                          //设备 mac 地址
        // The open API address depends on whether the main provider reports E2E enabled.
        config.setLcopen_host(ProviderRouter.getDMSSMainProvider().isE2EEnabled()?OEMMoudle.instance().getOpenApiAddrE2E():OEMMoudle.instance().getOpenApiAddr());    //网络接口协议访问的 ip/域名
        config.setLcopen_os_version(android.os.Build.VERSION.RELEASE);  //手机操作系统版本号
        config.setLcopen_port(OEMMoudle.instance().getOpenPort());                                 //网络接口协议访问的端口号
        config.setLcopen_appId(ProviderRouter.getAppProvider().getAppId());                                       //授权AppId
        config.setLcopen_appSecret(ProviderRouter.getAppProvider().getAppSecret());                                //授权密钥

        LCOpenSDK_RestApiParameter.setConfig(config);

        // A non-empty password is logged only as ******, and the port is not logged.
        LogHelper.i("devtag", "setResetParams:" + host + " " + isHttps + "  " + userName + "  " + (TextUtils.isEmpty(password) ? "" : "******"), null);
    }

    public static class Builder {
        private String language = null;
        private String userAgent;
        private String clientType;
        private String project;
        private String versionName;
        private File cacheDir;
        private boolean isHttps;

        private String host;
        private String deviceName;
        private String devicePassword;

        private String appId;

        /**
         * Reads the version name the same way the CloudBussiness constructor does and leaves it
         * unchanged if the package is not found.
         */
        private void setVersionName(Context context) {
            PackageManager packageManager = context.getPackageManager();
            try {
                versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        public Builder init() throws Exception {
            return this;
        }
    }
}
