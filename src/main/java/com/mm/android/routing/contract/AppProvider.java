package com.mm.android.routing.contract;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.mm.android.mobilecommon.base.IBaseProvider;
import com.mm.android.mobilecommon.entity.user.AppVersionInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Application-wide services reached through ProviderRouter.getAppProvider(). getPlatform() decides
 * which cloud route getSaasProvider returns.
 */
public interface AppProvider extends IBaseProvider {
    int getFlags();

    int getOrientation();

    String getAppKey();

    int getVersionCode();

    String getServerUrl();

    String getToken();

    String getDeviceId(Context context);

    String getSessionId();

    String getCountry();

    String getUserId();

    String getLanguage();

    String getAppSecret();

    void deleteFile(String path) throws Exception;

    String getTimezone();

    void setStatus(int status);

    String getString(int code);

    String getRegion();

    HashSet<String> loadStringSet(Context context, String key);

    boolean isDebugEnabled();

    /**
     * ProviderRouter compares this against 101 to choose the DCloud route; any other value selects
     * the Saas route.
     */
    int getPlatform();

    String[] getPermissions();

    int getPageCount();

    void setDebugEnabled(boolean enabled);

    int getNetworkType();

    void setUrl(String url);

    /**
     * Parses text into an integer list; the Context comes after the text here, while saveIntList
     * takes it first.
     */
    ArrayList<Integer> parseIntList(String text, Context context);

    void setMode(int mode);

    void putString(String key, String value);

    String getAccount();

    void clearAll();

    void resetState();

    void saveIntList(Context context, String key, ArrayList<Integer> list);

    /**
     * Argument order differs from saveIntList: the key comes before the Context.
     */
    void saveChannelList(String key, Context context, ArrayList<Integer> list);

    boolean isEnabled();

    String getChannel(Context context);

    void removeKey(String key);

    void putPreference(String key, String value);

    void clearCache(Context context);

    boolean isNetworkAvailable(Context context);

    void setToken(String token);

    String getVersionName(Context context);

    /**
     * The two ints and four strings sit in a fixed order; a swap of label and extra still
     * compiles, so match positions carefully.
     */
    void reportEvent(String eventId, int eventType, String label, int value, String extra, String extraData);

    void setCount(int count);

    void refreshState();

    void registerHandler(Handler handler);

    void logDebug(String message);

    boolean isLoggedIn();

    SimpleDateFormat getDateFormat();

    Context getContext();

    String getAppName(Context context);

    void onActivityStop(Activity activity);

    boolean isFragmentVisible(Fragment fragment);

    void setDisplayMode(int mode);

    void saveState(Activity activity, Bundle state);

    OrmLiteSqliteOpenHelper getDatabaseHelper(Context context);

    int compareAppVersion(AppVersionInfo versionInfo);

    void initActivity(Activity activity);

    Fragment getHomeFragment();

    void restoreState(Activity activity, Bundle state);

    String getLocalizedString(int code, Context context);

    void onCreateActivity(Activity activity, Bundle state);

    String buildTitle(Activity activity, int code, boolean flag);

    String getLocalizedName(String name);
}
