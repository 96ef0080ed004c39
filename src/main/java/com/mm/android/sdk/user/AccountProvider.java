/*
 * Covers the cloud account's session and actions. The calls that take a Handler answer on it,
 * while the getters and setters work directly. Some actions come in pairs: login and logout each
 * exist with a Handler and without one. setToken takes one token or an sToken and tToken pair.
 */
package com.mm.android.sdk.user;

import android.os.Handler;
import com.mm.android.mobilecommon.base.IBaseProvider;
import com.mm.android.mobilecommon.entity.user.UniAccountUniversalInfo;
import com.mm.android.mobilecommon.entity.user.UniUserInfo;

/**
 * The cloud user: signing up, in and out, the session (tokens, keys, the user info), and account changes; results of calls that take a Handler arrive on it.
 */
public interface AccountProvider extends IBaseProvider {
    String getToken();

    String getCloudToken();

    UniUserInfo getUserInfo();

    boolean isLogin();

    boolean isLoggedIn();

    String getEncryptKey();

    String getLoginToken();

    /**
     * Profile edits such as nickname, head image and location report their result on the Handler.
     */
    void modifyNickName(String nickName, Handler handler);

    String getUserId();

    void checkAccountCancellation(Handler handler);

    /**
     * The validation-code and sign-up calls all take a UniAccountUniversalInfo describing the
     * account and the action.
     */
    void sendValidCode(UniAccountUniversalInfo info, Handler handler);

    void getValidCode(UniAccountUniversalInfo info, Handler handler);

    void register(UniAccountUniversalInfo info, String countries, Handler handler);

    void resetPassword(UniAccountUniversalInfo info, Handler handler);

    void requestValidCode(UniAccountUniversalInfo info, Handler handler);

    String getUsername();

    String getUsername(int type);

    void thirdAccountLogin(UniAccountUniversalInfo.ThirdAccountType type, String authCode, Handler handler);

    /**
     * The Handler form passes a separate isDCloudSelectCountry flag. The form below returns the
     * user directly and takes either a token or an account, chosen by accountLogin.
     */
    void login(String username, String password, double longitude, double latitude, boolean isDCloudSelectCountry, Handler handler);

    UniUserInfo login(String tokenOrAccount, String password, double longitude, double latitude, boolean accountLogin);

    String getAccountKey();

    boolean isCloudMode();

    String getUserAccount();

    String getAccount();

    boolean supportsCloudFormat();

    String getAccountName();

    String getEmail();

    String getUserName();

    String getAccountPassword();

    String getAccessKey();

    void setToken(String token);

    /**
     * The two-token setter has the same shape as saveToken.
     */
    void setToken(String sToken, String tToken);

    void setLoginInfo(String username, String password);

    void setAppConfig(String config);

    void saveToken(String sToken, String tToken);

    void setSessionId(String sessionId);

    void setUserInfo(UniUserInfo info);

    UniUserInfo getCurrentUser();

    String getAccountToken();

    /**
     * Derives a token from the given account info instead of the signed-in one.
     */
    String getAccountToken(UniAccountUniversalInfo accountInfo);

    void setAccountInfo(String account, String password);

    void logout(Handler handler);

    void logout();

    void modifyHeadImage(String headImage, Handler handler);

    String getUserArea();

    void updateLocation(double latitude, double longitude, Handler handler);

    String getAccessToken();

    String getUserFolderName();

    String getDecryptKey();

    String getAccountCountry();

    void setHeadIconPath(String path);
}
