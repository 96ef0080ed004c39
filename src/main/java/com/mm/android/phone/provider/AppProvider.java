/*
 * Implements the app-wide provider contract that other modules reach through ProviderRouter. It
 * answers with server addresses, keys, login state and stored preferences, and it opens screens.
 * Most methods forward to OEMMoudle configuration, FavoritePlayHelper, LocalSettings or other
 * ProviderRouter providers, and many interface methods are aliases of one another. Two fields
 * shape the server answers: serverType (100 or 101) chooses between the OEM and DCloud token
 * servers in getHost and setLoginClient, and hostOverride, once setHost has set it, replaces the
 * configured host. init must supply the Context before any method that reads preferences or
 * resources or starts an activity.
 */
package com.mm.android.phone.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.cloud.buss.commonmodule.CloudBussiness;
import com.cloud.buss.task.SendPushIdTask;
import com.cloud.saas.saassdk.LCSDK_Login;
import com.google.firebase.iid.FirebaseInstanceId;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.mm.android.base.provider.LocalSettings;
import com.mm.android.base.utils.FavoritePlayHelper;
import com.mm.android.base.utils.LocalizedTextHelper;
import com.mm.android.base.utils.PushIdStatus;
import com.mm.android.base.views.CommonWebViewActivity;
import com.mm.android.base.utils.AppUtils;
import com.mm.android.base.utils.CodeTextHelper;
import com.mm.android.base.views.SplashCountrySelectActivity;
import com.mm.android.direct.gdmssphone.MyApplication;
import com.mm.android.messagemodule.common.PushClient;
import com.mm.android.mobilecommon.R;
import com.mm.android.mobilecommon.base.BaseFragment;
import com.mm.android.mobilecommon.base.ThreadPool;
import com.mm.android.mobilecommon.cloud.db.DatabaseHelper;
import com.mm.android.mobilecommon.entity.ServerInfo;
import com.mm.android.mobilecommon.entity.user.AppVersionInfo;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.login.GlobalCommonProviderData;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.nosaas.oem.OEMMoudle;
import com.mm.android.mobilecommon.utils.LogUtil;
import com.mm.android.mobilecommon.utils.StringUtility;
import com.mm.android.mobilecommon.utils.StringUtils;
import com.mm.android.mobilecommon.utils.TimeUtils;
import com.mm.android.phone.main.CCTVMainActivity;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.cloudapi.DeviceCloudApi;
import com.mm.android.usermodule.support.LoginKeys;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AppProvider implements
        SendPushIdTask.SendPushIdListener,
        com.mm.android.routing.contract.AppProvider {

    /**
     * Kept only in memory: setToken writes it and getRegion returns it. It is null until setToken
     * runs.
     */
    private String pushToken;

    // 101: DCloud token server, 100: OEM token server
    private final int defaultServerType = ProviderRouter.getDMSSLocalDataProvider().isDCloudMode() ? 101 : 100;

    /**
     * Starts at the default chosen at construction and changes only through setDisplayMode and its
     * aliases. getPlatform and all of its alias getters return this value.
     */
    private int serverType = defaultServerType;

    private static String appFolder = "gdmss";
    /**
     * Root of the per-account media folders on external storage, ending in a separator. getAccount
     * appends the user name and the video sub-folder name to it.
     */
    private static final String baseDirPath = Environment.getExternalStorageDirectory() + File.separator + appFolder + File.separator;

    /**
     * Sub-folder names under each account folder. This class reads only index 1, "video".
     */
    private static String[] subDirNames = {
            "snapshot",
            "video",
            "mp4",
            "thumb",
            "facedetection",
            "cache"
    };

    /**
     * Set by init. Every method that reads preferences, resources or LocalSettings, or starts an
     * activity from this Context, needs init to have run first.
     */
    Context context;

    public boolean isEnabled() {
        return false;
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void uninit() {

    }

    public Fragment getHomeFragment() {
        // Returns whatever buildFragment returns, which is null here.
        return buildFragment();
    }

    public BaseFragment buildFragment() {
        return null;
    }

    @Override
    public Context getContext() {
        return context;
    }

    public int getVersionCode() {
        return 1;
    }

    public String getAppName(Context context) {
        return FavoritePlayHelper.getAppName(context);
    }

    public String getVersionName(Context context) {
        return FavoritePlayHelper.getVersionName(context);
    }

    public boolean isNetworkAvailable(Context context) {
        return FavoritePlayHelper.isNetworkAvailable(context);
    }

    public String getTimezone() {
        // Returns the Firebase instance-id token. A token that has not been issued yet (null)
        // becomes an empty string, so callers never get null.
        String token = FirebaseInstanceId.getInstance().getToken();
        return token == null ? "" : token;
    }

    public void clearCache(Context context) {
        FavoritePlayHelper.clearCache(context);
    }

    public String getToken() {
        // Returns the bare OEM token server address, with no port, unlike getHost.
        return OEMMoudle.instance().getTokenSvrAddr();
    }

    public String getDCloudTokenSvrAddr() {
        // Picks the DCloud token server for the build environment, checking production, test, dev
        // and E2E in that order. A build that matches none of them falls back to the production
        // address.
        if (ProviderRouter.getDMSSMainProvider().isProduction()) {
            return OEMMoudle.instance().getTokenSvrAddrDCloud();
        } else if (ProviderRouter.getDMSSMainProvider().isTest()) {
            return OEMMoudle.instance().getTokenSvrAddrDCloudTest();
        } else if (ProviderRouter.getDMSSMainProvider().isDev()) {
            return OEMMoudle.instance().getTokenSvrAddrDCloudDev();
        } else if (ProviderRouter.getDMSSMainProvider().isE2E()) {
            return OEMMoudle.instance().getTokenSvrAddrDCloudE2E();
        } else {
            return OEMMoudle.instance().getTokenSvrAddrDCloud();
        }
    }

    @Override
    public String getServerUrl() {
        // Only production and E2E are told apart here. Test, dev and any other environment get the
        // production open API address.
        if (ProviderRouter.getDMSSMainProvider().isProduction()) {
            return OEMMoudle.instance().getOpenApiAddr();
        } else if (ProviderRouter.getDMSSMainProvider().isE2E()) {
            return OEMMoudle.instance().getOpenApiAddrE2E();
        }
        return OEMMoudle.instance().getOpenApiAddr();
    }

    @Override
    public int getOpenPort() {
        // the server set by hand ("host:port") stands for the open API's server too
        if (!TextUtils.isEmpty(hostOverride) && hostOverride.matches(".*:\\d+")) {
            // An override ending in ":8443" gives 8443. A digit run too long for an int makes
            // parseInt throw NumberFormatException.
            return Integer.parseInt(hostOverride.substring(hostOverride.lastIndexOf(':') + 1));
        }
        return OEMMoudle.instance().getOpenPort();
    }

    @Override
    public String getOpenAppId() {
        // Starts from the production id, so an environment that matches none of the checks still
        // gets it. The checks run in the same order as in getDCloudTokenSvrAddr.
        String appId = LoginModule.OPENAPI_APPID;
        if (ProviderRouter.getDMSSMainProvider().isProduction()) {
            appId = LoginModule.OPENAPI_APPID;
        } else if (ProviderRouter.getDMSSMainProvider().isTest()) {
            appId = LoginModule.OPENAPI_APPID_TEST;
        } else if (ProviderRouter.getDMSSMainProvider().isDev()) {
            appId = LoginModule.OPENAPI_APPID_DEV;
        } else if (ProviderRouter.getDMSSMainProvider().isE2E()) {
            appId = LoginModule.OPENAPI_APPID_E2E;
        }
        return appId;
    }

    @Override
    public String getOpenAppSecret() {
        // Uses the same selection as getOpenAppId, so the id and the secret always come from the
        // same environment.
        String appKey = LoginModule.OPENAPI_APPSECRET;
        if (ProviderRouter.getDMSSMainProvider().isProduction()) {
            appKey = LoginModule.OPENAPI_APPSECRET;
        } else if (ProviderRouter.getDMSSMainProvider().isTest()) {
            appKey = LoginModule.OPENAPI_APPSECRET_TEST;
        } else if (ProviderRouter.getDMSSMainProvider().isDev()) {
            appKey = LoginModule.OPENAPI_APPSECRET_DEV;
        } else if (ProviderRouter.getDMSSMainProvider().isE2E()) {
            appKey = LoginModule.OPENAPI_APPSECRET_E2E;
        }
        return appKey;
    }

    @Override
    public String getStringByKey(String resourceId) {
        return StringUtility.getAlarmStringByType(context, resourceId);
    }

    public String getAccount() {
        String username = ProviderRouter.getApiAccountCustomProvider().getUsername(3);
        // Builds the account's video folder path: baseDirPath, then the name from getUsername(3),
        // then "video" and a trailing separator.
        return baseDirPath + username + File.separator + subDirNames[1] + File.separator;
    }

    @Override
    public void goHome(Activity activity, Bundle bundle) {
        // Login data is published before any branch runs, so even a "from" value that opens
        // nothing still updates GlobalCommonProviderData.
        notifyLoginSuccess();
        // A "from" value of 11 only closes the calling screen. No main screen is opened and no
        // push id is sent.
        if (bundle.getInt("from") == 11) {
            activity.finish();
            return;
        }
        if (bundle.getInt("from") == 0 || bundle.getInt("from") == 3 || bundle.getInt("from") == 5) {
            Intent intent = new Intent(context, CCTVMainActivity.class);
            intent.putExtras(bundle);
            // context may be the application context rather than an Activity, and starting an
            // activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            if (activity != null) {
                activity.finish();
            }
            // The push id is uploaded only on these three paths and only when it is non-empty. The
            // task reports back to onSendPushIdResult on this object, and getAccountId supplies
            // the locale string from getLanguage.
            String sendId = PushClient.getInstance().getPushId(context);
            if (sendId != null && !sendId.equals("")) {
                new SendPushIdTask(OEMMoudle.instance().getSenderID(), sendId, ProviderRouter.getAppProvider().getAccountId(), TimeUtils.getTimeOffset(), this).execute(new String[]{""});
            }
        }
    }

    public void resetState() {

    }

    @Override
    public void notifyLoginSuccess() {
        // Gathers five values: the login key, the last account stored for it under
        // last_login_<key>, the user name, the account token, and whether the push server is
        // running. All five are stored together in GlobalCommonProviderData.
        String key = ProviderRouter.getAppProvider().getLoginKey();
        String lastEmail = ProviderRouter.getAppProvider().getLastEmail(key);
        String helperUsrId = ProviderRouter.getApiAccountCustomProvider().getUsername(3);
        String StorageDeviceNameHelper = ProviderRouter.getUserProvider().getAccountToken();
        boolean IsCurrentAccountStartPushServer = ProviderRouter.getDMSSCompatibleProvider().isPushServerStarted();
        GlobalCommonProviderData.getInstance().setCommonProviderData(key, lastEmail, helperUsrId, StorageDeviceNameHelper, IsCurrentAccountStartPushServer);
    }

    public void setUrl(String url) {
    }

    public void onSendPushIdResult(int subResult) {
        // A result of 1 marks the push id as uploaded. Any other code clears the flag, so
        // isPushIdSent reports false after a failed upload.
        if (subResult == 1) {
            PushIdStatus.setUploaded(true);
        } else {
            PushIdStatus.setUploaded(false);
        }
    }

    public void initActivity(Activity activity) {
    }

    public void restoreState(Activity activity, Bundle bundle) {

    }

    public void onCreateActivity(Activity activity, Bundle extras) {
        // Opens the web view screen on the "url" extra; a missing url puts a null URL extra. The
        // title is passed as a string resource id, not as text.
        Intent intent = new Intent(activity, CommonWebViewActivity.class);
        intent.putExtra("URL", extras.getString("url"));
        intent.putExtra("title_center", R.string.system_msg_name);
        activity.startActivity(intent);
    }

    public void onActivityStop(Activity activity) {

    }

    public boolean isFragmentVisible(Fragment fragment) {
        return false;
    }

    public OrmLiteSqliteOpenHelper getDatabaseHelper(Context context) {
        String accountName = ProviderRouter.getApiAccountCustomProvider().getUsername(3);
        // The database helper is looked up by the account user name from getUsername(3).
        return DatabaseHelper.getHelper(context, accountName);
    }

    public void deleteFile(String filePah) throws Exception {
    }

    @Override
    public String getServerHost(int code) {
        // The server set by hand (the log in screen's hidden server field) stands for every platform's host.
        if (!TextUtils.isEmpty(hostOverride)) {
            return hostOverride;
        }
        // Code 101 selects the DCloud server, and every other code, including 100, selects the OEM
        // token server. The result is host:port, with the HTTPS or HTTP port picked by that
        // server's HTTPS flag.
        if (code == 101) {
            Boolean Https = Boolean.valueOf(OEMMoudle.instance().getHttpsEnableDCloud());
            String DCloudLaunchMode = getDCloudTokenSvrAddr();
            if (Https.booleanValue()) {
                DCloudLaunchMode = DCloudLaunchMode + ":" + OEMMoudle.instance().getTokenSvrAddrPortHttpsDCloud();
            } else {
                DCloudLaunchMode = DCloudLaunchMode + ":" + OEMMoudle.instance().getTokenSvrAddrPortHttpDCloud();
            }
            return DCloudLaunchMode;
        } else {
            Boolean Https = Boolean.valueOf(OEMMoudle.instance().getHttpsEnable());
            String OEMLaunchMode = OEMMoudle.instance().getTokenSvrAddr();
            if (Https.booleanValue()) {
                OEMLaunchMode = OEMLaunchMode + ":" + OEMMoudle.instance().getTokenSvrAddrPortHttps();
            } else {
                OEMLaunchMode = OEMLaunchMode + ":" + OEMMoudle.instance().getTokenSvrAddrPortHttp();
            }
            return OEMLaunchMode;
        }
    }

    public String[] getPermissions() {
        if (context != null) {
            try {
                // The push id is expected to be a JSON object with a token field. Text that is not
                // JSON, or has no token field, lands in the catch below and yields null.
                JSONObject json = new JSONObject(PushClient.getInstance().getPushId(context));
                String token = json.getString("token");
                if (TextUtils.isEmpty(token)) {
                    // An empty token logs the "way" field and yields null. That getString can
                    // itself throw if "way" is missing, which also ends in the catch.
                    LogUtil.d("AppProvider", "getMessageKey way:" + json.getString("way"));
                    return null;
                }
                // On success the array holds the sender id first, then the token.
                return new String[]{OEMMoudle.instance().getSenderID(), token};
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public int getUpdateType(AppVersionInfo appVersionInfo) {
        return 0;
    }

    public String buildTitle(Activity activity, int flags, boolean softInput) {
        return null;
    }

    @Override
    public int getPlatform() {
        return serverType;
    }

    @Override
    public void setDisplayMode(int mode) {
        // This value selects the branch used by getHost and setLoginClient, so callers should pass
        // 100 or 101.
        this.serverType = mode;
    }

    public void setCount(int count) {
        LocalSettings.getInstance(context).setCount(count);
    }

    @Override
    public String getHost() {
        if (!TextUtils.isEmpty(hostOverride)) {
            return hostOverride;
        }
        String addr;
        // Same shape as getServerHost, but the branch follows the stored serverType instead of a
        // code argument. 101 gives the DCloud host:port, and any other value gives the OEM one.
        if (getPlatform() == 101) {
            Boolean Https = Boolean.valueOf(OEMMoudle.instance().getHttpsEnableDCloud());
            addr = getDCloudTokenSvrAddr();
            if (Https.booleanValue()) {
                addr = addr + ":" + OEMMoudle.instance().getTokenSvrAddrPortHttpsDCloud();
            } else {
                addr = addr + ":" + OEMMoudle.instance().getTokenSvrAddrPortHttpDCloud();
            }
            return addr;
        } else {
            Boolean Https = Boolean.valueOf(OEMMoudle.instance().getHttpsEnable());
            addr = OEMMoudle.instance().getTokenSvrAddr();
            if (Https.booleanValue()) {
                addr = addr + ":" + OEMMoudle.instance().getTokenSvrAddrPortHttps();
            } else {
                addr = addr + ":" + OEMMoudle.instance().getTokenSvrAddrPortHttp();
            }
            return addr;
        }
    }

    public void removeKey(String key) {
        DeviceCloudApi api = ProviderRouter.getSaasProvider();
        if (api != null) {
            // Reports the key to the SaaS provider with state 1 when it ends in ":443" and 0
            // otherwise. "host:443" gives 1, while "host" or "host:80" gives 0. Nothing happens if
            // no SaaS provider is registered.
            api.notifyDeviceState(key, key.endsWith(":443") ? 1 : 0);
        }
    }

    @Override
    public String getLanguage() {
        Locale locale = null;
        // API 24 added the locale list; older versions read the single, deprecated locale field.
        if (Build.VERSION.SDK_INT >= 24) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        if (locale != null) {
            // Joins language and country with an underscore, so "en" and "US" give "en_US". A
            // locale with no country gives "en_".
            return locale.getLanguage()+"_"+ locale.getCountry();
        } else {
            return "";
        }
    }

    public String getRegion() {
        return pushToken;
    }

    public void setToken(String token) {
        this.pushToken = token;
    }


    @Override
    public void putPreference(String key, String value) {
        // Hands the pair to the SaaS provider's updateDeviceValue; nothing is stored locally.
        ProviderRouter.getSaasProvider().updateDeviceValue(key, value);
    }

    public void clearAll() {
        // Runs on ThreadPool so the fetch and its retries stay off the calling thread.
        ThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                List<ServerInfo> infos = null;
                try {
                    infos = ProviderRouter.getSaasProvider().getServerInfos(15000);
                } catch (BusinessException e) {
                    e.printStackTrace();
                }
                // Up to two retries follow the first attempt, so getServerInfos runs at most three
                // times. A failure or an empty list counts as a miss, and a non-empty result ends
                // the loop early.
                int tryTime = 2;
                while (tryTime > 0 && (infos == null || infos.size() == 0)) {
                    try {
                        infos = ProviderRouter.getSaasProvider().getServerInfos(15000);
                    } catch (BusinessException e) {
                        e.printStackTrace();
                    }
                    tryTime--;
                }
                // An empty result leaves the P2P server list as it was, but onServerListUpdated is
                // sent either way.
                if (infos != null && infos.size() > 0) {
                    ProviderRouter.getP2PProvider().updateServerList(infos);
                }
                ProviderRouter.getEventCollectionProvider().onServerListUpdated();
            }
        });
    }

    public void reportEvent(String eventType, int eventId, String content, int type, String pri1, String pri2) {
        // Only eventType, eventId and the two pri values reach LCSDK_Login.init; content and type
        // are not passed on.
        LCSDK_Login.getInstance().init(eventType, eventId, pri1, pri2);
    }

    @Override
    public void setLoginClient(String key, String value) {
        String serverUrl;
        String port;
        boolean https;
        // The host, port and HTTPS flag all follow serverType, as in getHost.
        if (serverType == 100) {
            serverUrl = OEMMoudle.instance().getTokenSvrAddr();
            https = Boolean.valueOf(OEMMoudle.instance().getHttpsEnable());
            port = https ? OEMMoudle.instance().getTokenSvrAddrPortHttps() : OEMMoudle.instance().getTokenSvrAddrPortHttp();
        } else {
            serverUrl = getDCloudTokenSvrAddr();
            https = Boolean.valueOf(OEMMoudle.instance().getHttpsEnableDCloud());
            port = https ? OEMMoudle.instance().getTokenSvrAddrPortHttpsDCloud() : OEMMoudle.instance().getTokenSvrAddrPortHttpDCloud();
        }
        // The port string is parsed with Integer.valueOf, so a non-numeric port throws
        // NumberFormatException. HTTPS is sent as 1 or 0, followed by the key and the value.
        CloudBussiness.getInstance().setResetParams(
                serverUrl,
                Integer.valueOf(port),
                https ? 1 : 0,
                key,
                value);
    }

    public int getNetworkType() {
        return LocalSettings.getInstance(context).getNetworkType();
    }

    @Override
    public boolean isPushIdSent() {
        return PushIdStatus.isUploaded();
    }

    @Override
    public void setPushIdSent(boolean enabled) {
        PushIdStatus.setUploaded(enabled);
    }

    public String getAppKey() {
        return LoginKeys.ACCESS_KEY;
    }

    @Override
    public String getAppSecret() {
        return LoginKeys.SECRET_KEY;
    }

    @Override
    public String getPushToken(Context context) {
        return PushClient.getInstance().getPushId(context);
    }

    public String getChannel(Context context) {
        return FavoritePlayHelper.getChannel(context);
    }

    public String getLocalizedText(int id, Context context) {
        return LocalizedTextHelper.getText(id, context);
    }

    public void registerHandler(Handler handler) {

    }

    @Override
    public ArrayList<Integer> getAlarmBoxChannelCounts(String json, Context context) {
        return FavoritePlayHelper.parseIntList(json, context);
    }

    @Override
    public void saveAlarmBoxChannelCounts(String listName, Context context, ArrayList<Integer> channelParams) {
        FavoritePlayHelper.saveChannelList(listName, context, channelParams);
    }

    @Override
    public HashSet<String> getAlarmLocalChannels(Context context, String key) {
        return FavoritePlayHelper.loadStringSet(context, key);
    }

    @Override
    public void saveAlarmLocalChannels(Context context, String key, ArrayList<Integer> list) {
        FavoritePlayHelper.saveIntList(context, key, list);
    }

    public int getOrientation() {
        return LocalSettings.getInstance(context).getOrientation();
    }

    public void setMode(int mode) {
        LocalSettings.getInstance(context).setMode(mode);
    }

    public void setStatus(int status) {
        LocalSettings.getInstance(context).setStatus(status);
    }

    public int getFlags() {
        return LocalSettings.getInstance(context).getFlags();
    }

    @Override
    public boolean isLoggedIn() {
        // Logged in means the account name and the account token are both non-null and non-empty.
        return StringUtils.notNullNorEmpty(ProviderRouter.getUserProvider().getAccountName()) && StringUtils.notNullNorEmpty(ProviderRouter.getUserProvider().getAccountToken());
    }

    @Override
    public SimpleDateFormat getDateFormat() {
        // Returns a new formatter on each call, since SimpleDateFormat is not thread-safe. It uses
        // the default locale and a pattern of four-digit year, two-digit month and two-digit day.
        return new SimpleDateFormat("yyyy-MM-dd");
    }


    public void logDebug(String message) {

    }

    /**
     * The server typed by the user, null until setHost runs. When non-empty, it is returned as
     * given by getHost, getServerHost and getConfig, by getOpenHost with any trailing :port
     * removed, and by getOpenPort for its port.
     */
    private String hostOverride;
    private String sessionId;
    /**
     * Plain in-memory values behind getOldUserId/setOldUserId and
     * getCurrentMessageType/saveMessageType. They are lost when this object is recreated.
     */
    private int oldUserId;
    private int messageType;

    @Override
    public Context getAppContext() {
        return getContext();
    }

    /** 1: this app works with the cloud account. */
    @Override
    public int getAppType() {
        return 1;
    }

    @Override
    public String getRegisterId(Context context) {
        // The register id is the push id.
        return getPushToken(context);
    }

    @Override
    public String getAppId() {
        return getOpenAppId();
    }

    @Override
    public String getOpenHost() {
        if (!TextUtils.isEmpty(hostOverride)) {
            // Strips a trailing :port, so "host:8443" becomes "host". An override with no port is
            // returned unchanged.
            return hostOverride.replaceFirst(":\\d+$", "");
        }
        return getServerUrl();
    }

    @Override
    public String getConfig(int code) {
        // Gives the same answer as getServerHost for the code.
        return getServerHost(code);
    }

    @Override
    public Class getMainActivityClass() {
        return CCTVMainActivity.class;
    }

    @Override
    public String getErrorMessage(int code, Context context) {
        return CodeTextHelper.getText(code, context);
    }

    /** The text of an error code; "talk" picks the talk texts. */
    @Override
    public String getErrorMessage(Context context, int code, String type) {
        return ProviderRouter.getDMSSMainProvider().getErrorDescription(context, code, type);
    }

    /** The country (region) that the user chose for the app. */
    @Override
    public String getCountry(Context context) {
        return FavoritePlayHelper.getCountryCode(context);
    }

    @Override
    public String getCountryCode(Context context) {
        return getCountry(context);
    }

    @Override
    public boolean isCloudEnabled() {
        return OEMMoudle.instance().isNeedCloudAccount();
    }

    /** The platform of the account (100 or 101), under the names its callers use. */
    @Override
    public int getCurrentPlatform() {
        return getPlatform();
    }

    @Override
    public int getAppPlatform() {
        return getPlatform();
    }

    @Override
    public int getPlatformType() {
        return getPlatform();
    }

    @Override
    public int getAppMode() {
        return getPlatform();
    }

    @Override
    public int getAppStyle() {
        return getPlatform();
    }

    @Override
    public int getCryptMode() {
        return getPlatform();
    }

    @Override
    public int getNetworkState() {
        return getPlatform();
    }

    @Override
    public int getLoginPolicy() {
        return getPlatform();
    }

    @Override
    public int getLogicAccountCustomProvider() {
        return getPlatform();
    }

    @Override
    public void setCurrentPlatform(int platform) {
        // All the platform setters go through setDisplayMode, so serverType has a single writer.
        setDisplayMode(platform);
    }

    @Override
    public void setPlatformType(int platform) {
        setDisplayMode(platform);
    }

    @Override
    public void setAppMode(int platform) {
        setDisplayMode(platform);
    }

    /** The client's access and secret keys, under the names its callers use. */
    @Override
    public void setAppKeys(String accessKey, String secretKey) {
        // All three key setters route to setLoginClient, which passes the keys to CloudBussiness
        // together with the current server.
        setLoginClient(accessKey, secretKey);
    }

    @Override
    public void setAuthKeys(String accessKey, String secretKey) {
        setLoginClient(accessKey, secretKey);
    }

    @Override
    public void setKeys(String accessKey, String secretKey) {
        setLoginClient(accessKey, secretKey);
    }

    /** A server address typed by the user replaces the configured one. */
    @Override
    public void setHost(String host) {
        // Stored first, so host lookups see it at once. removeKey then reports the new host's :443
        // state to the SaaS provider.
        hostOverride = host;
        removeKey(host);
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /** The key with which device passwords are encrypted: the signed-in account's key. */
    @Override
    public String getEncryptKey() {
        return ProviderRouter.getUserProvider().getEncryptKey();
    }

    @Override
    public String getDecryptKey() {
        // The decrypt, crypt and statistics keys are all this same account key.
        return getEncryptKey();
    }

    @Override
    public String getCryptKey() {
        return getEncryptKey();
    }

    @Override
    public String getStatisticsProvider() {
        return getEncryptKey();
    }

    @Override
    public boolean isPad() {
        return false;
    }

    @Override
    public boolean isAppInForeground() {
        return MyApplication.getInstance().isActive();
    }

    @Override
    public boolean isCameraMessageHidden() {
        return false;
    }

    @Override
    public String getUsername() {
        // Uses the same getUsername(3) call as getAccount and getDatabaseHelper, so the login key,
        // the media folder and the database helper are all keyed by the same name.
        return ProviderRouter.getApiAccountCustomProvider().getUsername(3);
    }

    @Override
    public String getUserName() {
        return getUsername();
    }

    @Override
    public String getLoginKey() {
        return getUsername();
    }

    @Override
    public String getLastEmail(String key) {
        // Reads from the app_provider preferences. An account that was never saved gives an empty
        // string, not null.
        return context.getSharedPreferences("app_provider", Context.MODE_PRIVATE).getString("last_login_" + key, "");
    }

    /** Remembers the account of the last log in, per user. */
    @Override
    public void setLoginAccount(String account, String password) {
        // Stored under last_login_ plus the current user name, which is the key getLastEmail reads
        // when given getLoginKey. Only the account is written; the password is not kept, and apply
        // saves asynchronously.
        context.getSharedPreferences("app_provider", Context.MODE_PRIVATE).edit()
                .putString("last_login_" + getUsername(), account).apply();
    }

    @Override
    public void setServerInfo(String account, String password) {
        setLoginAccount(account, password);
    }

    @Override
    public String getTerminalId() {
        return AppUtils.getDeviceId(context);
    }

    @Override
    public String getUuid() {
        return ProviderRouter.getDMSSLocalDataProvider().getUuid();
    }

    @Override
    public String getClientId() {
        return OEMMoudle.instance().getClientId();
    }

    /** The language sent with the push id. */
    @Override
    public String getAccountId() {
        return getLanguage();
    }

    @Override
    public String getPushType() {
        return getLanguage();
    }

    @Override
    public int getPasswordLevel() {
        return 0;
    }

    @Override
    public int getOldUserId() {
        return oldUserId;
    }

    @Override
    public void setOldUserId(int userId) {
        oldUserId = userId;
    }

    @Override
    public int getCurrentMessageType() {
        return messageType;
    }

    @Override
    public void saveMessageType(int type) {
        messageType = type;
    }

    @Override
    public void goCountrySelect(Activity activity, int requestCode, boolean change) {
        Intent intent = new Intent(activity, SplashCountrySelectActivity.class);
        if (change) {
            // The "type" extra is set only when change is true; otherwise the screen gets no type
            // extra.
            intent.putExtra("type", "Change");
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /** No update service is configured: the handler gets no newer version. */
    @Override
    public void checkUpdate(Handler handler) {
        // Sends message what=1 with a null object straight away, handled on the handler's own
        // thread.
        handler.obtainMessage(1, null).sendToTarget();
    }

    @Override
    public String getAppConfig() {
        // Gives an empty string when nothing was saved under app_config.
        return context.getSharedPreferences("app_provider", Context.MODE_PRIVATE).getString("app_config", "");
    }

    @Override
    public void saveToken(String sToken, String tToken) {
        ProviderRouter.getUserProvider().saveToken(sToken, tToken);
    }

    @Override
    public void setUserArea(String area) {
        context.getSharedPreferences("app_provider", Context.MODE_PRIVATE).edit().putString("user_area", area).apply();
    }

    @Override
    public void setUserPhone(String phone) {
        context.getSharedPreferences("app_provider", Context.MODE_PRIVATE).edit().putString("user_phone", phone).apply();
    }

    @Override
    public void setUserId(String userId) {
        context.getSharedPreferences("app_provider", Context.MODE_PRIVATE).edit().putString("user_id", userId).apply();
    }

    @Override
    public void initP2PServer(String ip, String port, String pssIp, int pssPort, String username, String password) {
        // Only the P2P address and port and the PSS address and port are stored. The username and
        // password arguments are not written.
        context.getSharedPreferences("app_provider", Context.MODE_PRIVATE).edit()
                .putString("p2p_ip", ip).putString("p2p_port", port)
                .putString("pss_ip", pssIp).putInt("pss_port", pssPort).apply();
    }

    /**
     * In-memory alarm state behind getAlarmState and setAlarmState; it is zero until set.
     */
    private int alarmState;

    @Override
    public int getAlarmState() {
        return alarmState;
    }

    @Override
    public void setAlarmState(int state) {
        alarmState = state;
    }

    @Override
    public String getCountry() {
        // Returns the same host:port as getHost, including any override.
        return getHost();
    }

    @Override
    public String getCountryCode() {
        // Returns the stored country code through getCountry(Context), using the Context from
        // init.
        return getCountry(context);
    }
}
