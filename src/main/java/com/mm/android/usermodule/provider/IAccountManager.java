/*
 * Declares the account store and cloud calls that UserProvider delegates to through
 * UserAccountManager. UserProvider runs the methods that declare BusinessException inside a
 * background Request or wraps them in try/catch, and calls the rest directly on the caller's
 * thread.
 */
package com.mm.android.usermodule.provider;

import com.mm.android.mobilecommon.entity.user.AccountCancellationInfo;
import com.mm.android.mobilecommon.entity.user.UniAccountUniversalInfo;
import com.mm.android.mobilecommon.entity.user.UniLoginInfo;
import com.mm.android.mobilecommon.entity.user.UniUserInfo;
import com.mm.android.mobilecommon.exception.BusinessException;

/** The signed-in account of this phone: log in and out, the saved credentials, the account's changes on the cloud. */
public interface IAccountManager {
    void logout();

    /**
     * UserProvider passes accountLogin as false when the name begins with "token/", so password
     * then holds a token.
     */
    UniUserInfo login(String tokenOrAccount, String password, double longitude, double latitude, boolean accountLogin) throws BusinessException;

    boolean autoLogin(double longitude, double latitude) throws BusinessException;

    boolean isRegistered(String mobilePhone) throws BusinessException;

    void setClientCredentials(String accessKey, String secretKey);

    void resetClientCredentials();

    void saveSessionId(String sessionId);

    void updateSession(String sessionId);

    UniUserInfo setPhoneUser(String phoneUser);

    UniUserInfo setEmailUser(String emailUser);

    UniUserInfo updateNickName(String nickName) throws BusinessException;

    void updateIconMD5(String iconMD5);

    UniUserInfo refreshUserIcon(String iconUrl) throws BusinessException;

    boolean modifyPassword(String oldPassword, String newPassword) throws BusinessException;

    boolean verifyAccount(UniAccountUniversalInfo verifyCodeAccountInfo, String verifyCode) throws BusinessException;

    boolean addAccount(UniAccountUniversalInfo verifiedAccountInfo) throws BusinessException;

    UniLoginInfo loginThirdParty(UniAccountUniversalInfo.ThirdAccountType thirdAccountType, String authCode) throws BusinessException;

    UniUserInfo loginByAccount(UniAccountUniversalInfo verifiedAccountInfo) throws BusinessException;

    boolean checkAccount(UniAccountUniversalInfo accountUniversalInfo) throws BusinessException;

    UniUserInfo changeAccount(UniAccountUniversalInfo alreadyExistedAccount, UniAccountUniversalInfo alreadyAccount) throws BusinessException;

    boolean sendAccountCode(UniAccountUniversalInfo accountUniversalInfo) throws BusinessException;

    String getAccountToken(UniAccountUniversalInfo accountInfo) throws BusinessException;

    /**
     * UserProvider's setToken calls this with the current user name and a token as password, and
     * getToken reads the pair back through getUserName and getPassword.
     */
    void saveCredentials(String username, String password);

    String getUserName();

    String getPassword();

    void saveRealCredentials(String username, String password);

    void saveLoginPlatform(int loginPlatform);

    /**
     * UserProvider treats the value 101 as cloud mode.
     */
    int getLoginPlatform();

    void saveRealName(String realName);

    /**
     * May return null; UserProvider's getAccount turns null into an empty string.
     */
    String getRealName();

    /**
     * UserProvider's setToken calls this when the token is empty.
     */
    void clearPassword();

    void clearRealName();

    String getPhone2();

    String getEmail2();

    String getCountry2();

    /**
     * UserProvider calls this before saveCredentials when the new user name is empty.
     */
    void clearSession();

    String getPreCountry();

    boolean hasSavedPassword();

    void setLoggedIn(boolean loggedIn);

    void setCurrentUser(UniUserInfo currentUser);

    /**
     * UserProvider exposes this as both getUserInfo and getCurrentUser, and reads email and
     * country from it.
     */
    UniUserInfo getCurrentUser();

    UniUserInfo withUserIcon(UniUserInfo.UserIcon userIcon);

    /**
     * UserProvider maps 0 to an empty user id string.
     */
    long getUserId2();

    String getTrimmedUserName();

    String getShowUserName();

    AccountCancellationInfo getCancellationInfo() throws BusinessException;

    AccountCancellationInfo requestAccountCancellation(UniAccountUniversalInfo info) throws BusinessException;

    boolean confirmAccountCancellation(UniAccountUniversalInfo info) throws BusinessException;
}
