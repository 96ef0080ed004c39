/*
 * Implements the app's AccountProvider on top of the UserAccountManager singleton. Each
 * asynchronous call builds an anonymous Request, and the BusinessRunnable constructor queues it at
 * once. result() then runs on the pool thread; its value goes to the handler as what 1, and
 * exceptions go out as what 2. The token-related getters all come down to getToken, which reads
 * the saved user name and password. The preference setters need init to have stored a Context
 * first.
 */
package com.mm.android.usermodule.provider;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.mm.android.mobilecommon.entity.user.AccountCancellationInfo;
import com.mm.android.mobilecommon.entity.user.UniAccountUniversalInfo;
import com.mm.android.mobilecommon.entity.user.UniLoginInfo;
import com.mm.android.mobilecommon.entity.user.UniUserInfo;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.utils.PreferencesHelper;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.sdk.user.AccountProvider;

import java.io.File;

/**
 * The user module's provider at /UserModule/provider/UserProvider: the signed-in account for the
 * rest of the app. Requests to the cloud run off the main thread through UserAccountManager and
 * answer the handler with what 1 and the result, or a failure (what 2, the error in obj).
 */
public class UserProvider implements AccountProvider {

    /**
     * Set by init and used only to reach PreferencesHelper, so saveToken, setAppConfig and
     * setHeadIconPath need init to have run.
     */
    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void uninit() {
    }

    private UserAccountManager manager() {
        return UserAccountManager.getInstance();
    }

    /**
     * Turns BusinessRunnable into a value-returning form: subclasses only compute result(), and
     * doBusiness sends the success message.
     */
    private abstract static class Request extends BusinessRunnable {
        Request(Handler handler) {
            super(handler);
        }

        abstract Object result() throws BusinessException;

        @Override
        public void doBusiness() throws BusinessException {
            Object result = result();
            // With a null handler the work still runs, but nobody hears the result.
            if (getHandler() != null) {
                getHandler().obtainMessage(1, result).sendToTarget();
            }
        }
    }

    /** Logs in with an account and its password, or with "token/"+user and a token. */
    @Override
    public void login(final String username, final String password, final double longitude, final double latitude,
                      boolean isDCloudSelectCountry, Handler handler) {
        new Request(handler) {
            Object result() throws BusinessException {
                // accountLogin is true unless the name has the "token/" prefix; e.g. "token/u1"
                // logs in with password as the token. username must not be null, since startsWith
                // is called on it.
                return manager().login(username, password, longitude, latitude, !username.startsWith("token/"));
            }
        };
    }

    /** Logs in again with the saved token and the phone's location. */
    @Override
    public void updateLocation(final double latitude, final double longitude, Handler handler) {
        new Request(handler) {
            Object result() throws BusinessException {
                // The manager takes longitude first, so the arguments are put back from this
                // method's latitude, longitude order.
                if (!manager().autoLogin(longitude, latitude)) {
                    // A false result is turned into an exception so it reaches the handler as a
                    // what-2 failure instead of a what-1 message.
                    throw new BusinessException(1);
                }
                return Boolean.TRUE;
            }
        };
    }

    @Override
    public void thirdAccountLogin(final UniAccountUniversalInfo.ThirdAccountType type, final String authCode, Handler handler) {
        new Request(handler) {
            Object result() throws BusinessException {
                return manager().loginThirdParty(type, authCode);
            }
        };
    }

    @Override
    public void logout(Handler handler) {
        // Runs synchronously on the calling thread, so what 1 is sent only after the manager has
        // logged out; the message carries no obj.
        logout();
        if (handler != null) {
            handler.obtainMessage(1).sendToTarget();
        }
    }

    /** Asks the cloud to send a validation code to the account (register, reset, change). */
    @Override
    public void getValidCode(final UniAccountUniversalInfo info, Handler handler) {
        new Request(handler) {
            Object result() throws BusinessException {
                return manager().sendAccountCode(info);
            }
        };
    }

    @Override
    public void requestValidCode(UniAccountUniversalInfo info, Handler handler) {
        // requestValidCode and sendValidCode both reuse getValidCode's request, so all three send
        // the same code request.
        getValidCode(info, handler);
    }

    @Override
    public void sendValidCode(UniAccountUniversalInfo info, Handler handler) {
        getValidCode(info, handler);
    }

    /** Registers the account of "info" with the validation code that it carries (the cloud's Register). */
    @Override
    public void register(final UniAccountUniversalInfo info, final String countries, Handler handler) {
        new Request(handler) {
            Object result() throws BusinessException {
                // countries is handed to verifyAccount as its verifyCode argument; the boolean
                // result becomes the message's obj.
                return manager().verifyAccount(info, countries);
            }
        };
    }

    /** Sets the new password of "info" with the validation code that it carries (the cloud's ForgetPassword). */
    @Override
    public void resetPassword(final UniAccountUniversalInfo info, Handler handler) {
        new Request(handler) {
            Object result() throws BusinessException {
                // The handler receives addAccount's boolean result as obj.
                return manager().addAccount(info);
            }
        };
    }

    @Override
    public void modifyNickName(final String nickName, Handler handler) {
        new Request(handler) {
            Object result() throws BusinessException {
                return manager().updateNickName(nickName);
            }
        };
    }

    @Override
    public void modifyHeadImage(final String headImage, Handler handler) {
        new Request(handler) {
            Object result() throws BusinessException {
                return manager().refreshUserIcon(headImage);
            }
        };
    }

    /** Whether the account may be cancelled: bound or shared devices, open platform user. */
    @Override
    public void checkAccountCancellation(Handler handler) {
        new Request(handler) {
            Object result() throws BusinessException {
                // The cancellation info object is sent as obj, or a what-2 failure is sent if the
                // manager throws.
                AccountCancellationInfo info = manager().getCancellationInfo();
                return info;
            }
        };
    }

    /** The login token (the password saved with a "token/" user name). */
    @Override
    public String getToken() {
        String username = manager().getUserName();
        return username != null && username.startsWith("token/") ? manager().getPassword() : "";
    }

    @Override
    public String getAccessToken() {
        return getToken();
    }

    @Override
    public String getLoginToken() {
        return getToken();
    }

    @Override
    public String getAccountToken() {
        return getToken();
    }

    /** The key that device passwords of this account are encrypted with. */
    @Override
    public String getEncryptKey() {
        // Same value as getToken, so changing the token also changes the key returned by
        // getDecryptKey and getAccountKey.
        return getToken();
    }

    @Override
    public String getDecryptKey() {
        return getEncryptKey();
    }

    @Override
    public String getAccountKey() {
        return getEncryptKey();
    }

    @Override
    public String getAccessKey() {
        // Returns the raw saved user name, including any "token/" prefix.
        return manager().getUserName();
    }

    @Override
    public UniUserInfo getUserInfo() {
        return manager().getCurrentUser();
    }

    @Override
    public UniUserInfo getCurrentUser() {
        return manager().getCurrentUser();
    }

    @Override
    public void setUserInfo(UniUserInfo info) {
        manager().setCurrentUser(info);
    }

    @Override
    public String getUserId() {
        long id = manager().getUserId2();
        // A stored id of 0 is shown as empty; e.g. 1234 becomes "1234".
        return id == 0 ? "" : String.valueOf(id);
    }

    /** The account as the user typed it at log in (email or phone). */
    @Override
    public String getUsername() {
        return manager().getShowUserName();
    }

    @Override
    public String getUserName() {
        // Unlike getUsername, which returns getShowUserName, this uses the trimmed name;
        // getUserFolderName and getAccountName build on it.
        return manager().getTrimmedUserName();
    }

    @Override
    public String getAccount() {
        String account = manager().getRealName();
        // Null from the manager is turned into "", so callers never see null here.
        return account == null ? "" : account;
    }

    @Override
    public String getAccountName() {
        return getUserName();
    }

    @Override
    public String getUserAccount() {
        return getAccount();
    }

    @Override
    public String getAccountPassword() {
        return manager().getPassword();
    }

    @Override
    public String getEmail() {
        // Needs a current user to be set, since getEmail is called on it directly;
        // getAccountCountry has the same need.
        return manager().getCurrentUser().getEmail();
    }

    @Override
    public String getAccountCountry() {
        return manager().getCurrentUser().getCountry();
    }

    @Override
    public String getUserArea() {
        return manager().getPreCountry();
    }

    /** The folder of this account's files under the app's folder. */
    @Override
    public String getUserFolderName() {
        // E.g. a trimmed name "abc" gives "abc/" with Android's separator.
        return getUserName() + File.separator;
    }

    @Override
    public boolean isLoggedIn() {
        // Logged in means a non-empty token, so a saved account with a plain password counts as
        // logged out.
        return !TextUtils.isEmpty(getToken());
    }

    @Override
    public boolean isLogin() {
        return isLoggedIn();
    }

    @Override
    public boolean isCloudMode() {
        // Cloud mode depends only on the saved login platform being 101, not on isLoggedIn.
        return manager().getLoginPlatform() == 101;
    }

    @Override
    public boolean supportsCloudFormat() {
        return isLoggedIn();
    }

    /** Saves the log in (user name and password or token); empty values forget it. */
    @Override
    public void setLoginInfo(String username, String password) {
        // An empty name clears the session first, and the empty pair is then still saved over the
        // old credentials.
        if (TextUtils.isEmpty(username)) {
            manager().clearSession();
        }
        manager().saveCredentials(username, password);
    }

    @Override
    public void setAccountInfo(String account, String password) {
        manager().saveRealCredentials(account, password);
    }

    @Override
    public void setToken(String token) {
        // An empty token goes to clearPassword. Otherwise the token is saved as the password under
        // the current user name, and getToken returns it only if that name starts with "token/".
        if (TextUtils.isEmpty(token)) {
            manager().clearPassword();
        } else {
            manager().saveCredentials(manager().getUserName(), token);
        }
    }

    @Override
    public void setToken(String sToken, String tToken) {
        // tToken is ignored here; saveToken stores it.
        setToken(sToken);
    }

    @Override
    public void saveToken(String sToken, String tToken) {
        // sToken is ignored; only tToken is stored, under USER_T_TOKEN.
        PreferencesHelper.getInstance(context).set("USER_T_TOKEN", tToken);
    }

    @Override
    public void setSessionId(String sessionId) {
        manager().saveSessionId(sessionId);
        manager().updateSession(sessionId);
    }

    @Override
    public void setAppConfig(String config) {
        PreferencesHelper.getInstance(context).set("USER_APP_CONFIG", config);
    }

    @Override
    public String getCloudToken() {
        return getToken();
    }

    /** The file of the account's head image on this phone, "" when there is none. */
    @Override
    public void setHeadIconPath(String path) {
        PreferencesHelper.getInstance(context).set("USER_HEAD_ICON_PATH", path);
    }

    /** Logs in on the calling thread; null when the cloud refused. */
    @Override
    public UniUserInfo login(String tokenOrAccount, String password, double longitude, double latitude, boolean accountLogin) {
        try {
            // Same call as the asynchronous login but on this thread; a BusinessException becomes
            // null, while runtime exceptions still reach the caller.
            return manager().login(tokenOrAccount, password, longitude, latitude, accountLogin);
        } catch (BusinessException e) {
            return null;
        }
    }

    @Override
    public String getAccountToken(UniAccountUniversalInfo accountInfo) {
        try {
            // A BusinessException becomes null, so callers must treat null as failure.
            return manager().getAccountToken(accountInfo);
        } catch (BusinessException e) {
            return null;
        }
    }

    @Override
    public void logout() {
        manager().logout();
    }

    /** The account's user name in the form that "type" names (see AccountCustomProvider). */
    @Override
    public String getUsername(int type) {
        // Answered by ProviderRouter's account custom provider, not by UserAccountManager.
        return ProviderRouter.getApiAccountCustomProvider().getUsername(type);
    }
}
