/*
 * Declares the application-wide contract that ProviderRouter.getAppProvider returns, along with
 * its aliases getErrorCodeProvider, getCommonProvider and getSettingProvider. It covers app
 * identity and mode, login and session data, servers and platforms, keys, push state, alarm
 * channel storage, error texts, and navigation to the home or country screens. Only signatures are
 * given, so rules on values and call order belong to the implementing class. The one value read
 * elsewhere in the shown code is getPlatform, which picks the cloud provider.
 */
package com.mm.android.routing.contract;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import com.mm.android.mobilecommon.base.IBaseProvider;
import com.mm.android.mobilecommon.entity.user.AppVersionInfo;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;

public interface AppProvider extends IBaseProvider {
    int getAppType();

    Context getAppContext();

    boolean isCameraMessageHidden();

    String getUuid();

    Class getMainActivityClass();

    int getOldUserId();

    void setOldUserId(int userId);

    boolean isLoggedIn();

    boolean isAppInForeground();

    void goHome(Activity activity, Bundle bundle);

    int getAlarmState();

    void setAlarmState(int state);

    String getStringByKey(String resourceId);

    String getPushToken(Context context);

    /**
     * The reader below returns a HashSet<String>, so what it yields has String elements, no
     * duplicates and no guaranteed order, unlike the ArrayList<Integer> this method takes.
     */
    void saveAlarmLocalChannels(Context context, String key, ArrayList<Integer> list);

    HashSet<String> getAlarmLocalChannels(Context context, String key);

    /**
     * The Context sits in a different place in each of the two overloads: (int, Context) here and
     * (Context, int, String) below. DMSSMainProvider.getErrorDescription takes the same three
     * arguments in the latter order.
     */
    String getErrorMessage(int code, Context context);

    String getErrorMessage(Context context, int code, String type);

    ArrayList<Integer> getAlarmBoxChannelCounts(String json, Context context);

    void saveAlarmBoxChannelCounts(String listName, Context context, ArrayList<Integer> channelParams);

    int getAppPlatform();

    void setUserPhone(String phone);

    void setLoginAccount(String account, String password);

    void initP2PServer(String ip, String port, String pssIp, int pssPort, String username, String password);

    void setUserId(String userId);

    void setLoginClient(String key, String value);

    void setSessionId(String sessionId);

    /**
     * Both getCountryCode and getCountry are declared with and without a Context, so an
     * implementer must supply all four.
     */
    String getCountryCode(Context context);

    String getCountryCode();

    String getCountry(Context context);

    String getCountry();

    int getAppMode();

    void setAppMode(int platform);

    String getAppId();

    void goCountrySelect(Activity activity, int requestCode, boolean change);

    /**
     * setAppKeys, setAuthKeys and setKeys share the (accessKey, secretKey) signature but are
     * separate methods.
     */
    void setAppKeys(String accessKey, String secretKey);

    int getCurrentPlatform();

    void setCurrentPlatform(int platform);

    String getHost();

    void setHost(String host);

    void notifyLoginSuccess();

    void checkUpdate(Handler handler);

    int getUpdateType(AppVersionInfo appVersionInfo);

    /**
     * This method and getUserName further down differ only in letter case, so Java treats them as
     * two methods that may return different values.
     */
    String getUsername();

    Context getContext();

    String getDecryptKey();

    int getCryptMode();

    String getCryptKey();

    int getLogicAccountCustomProvider();

    String getEncryptKey();

    boolean isPad();

    int getPasswordLevel();

    int getAppStyle();

    int getCurrentMessageType();

    void saveMessageType(int type);

    String getRegisterId(Context context);

    boolean isPushIdSent();

    String getPushType();

    void setPushIdSent(boolean enabled);

    String getSessionId();

    String getServerUrl();

    void setPlatformType(int platform);

    void setAuthKeys(String accessKey, String secretKey);

    String getClientId();

    String getConfig(int code);

    String getAppConfig();

    void saveToken(String sToken, String tToken);

    String getOpenHost();

    int getOpenPort();

    String getOpenAppId();

    String getOpenAppSecret();

    String getServerHost(int code);

    String getTerminalId();

    void setServerInfo(String account, String password);

    int getNetworkState();

    String getUserName();

    String getLanguage();

    void setKeys(String accessKey, String secretKey);

    /**
     * ProviderRouter.getSaasProvider compares this value with 101 on every call to choose the
     * DCloud route over the Saas route. getPlatformType, getCurrentPlatform and getAppPlatform are
     * separate methods that don't feed that choice.
     */
    int getPlatform();

    String getAccountId();

    String getLoginKey();

    String getLastEmail(String key);

    boolean isCloudEnabled();

    int getLoginPolicy();

    SimpleDateFormat getDateFormat();

    void setUserArea(String area);

    String getStatisticsProvider();

    int getPlatformType();

    String getAppSecret();

    void setDisplayMode(int mode);

    void putPreference(String key, String value);
}
