/*
 * Keeps the signed-in user's session state: it logs in through the SaaS provider, keeps the login
 * name and an AES-encrypted password in preferences, caches the user profile in memory and under
 * USER_DATA, and points the app provider's request client at either the user's credentials or the
 * fixed LoginKeys pair. One lazily created instance holds the logged-in flag, the cached profile
 * and the cached name and password, and logout and clearSession reset them. In login, account
 * credentials can first be traded for a token, then the client credentials are installed and the
 * profile is fetched and persisted, and finally P2P server setup starts on a worker thread. The
 * stored credentials later feed autoLogin, which replays login in token form.
 */
package com.mm.android.usermodule.provider;

import android.content.Context;
import android.text.TextUtils;

import com.mm.android.mobilecommon.base.ThreadPool;
import com.mm.android.mobilecommon.entity.P2pServerInfo;
import com.mm.android.mobilecommon.entity.ServerInfo;
import com.mm.android.mobilecommon.entity.config.UpdatePhoneConfig;
import com.mm.android.mobilecommon.entity.user.AccountCancellationInfo;
import com.mm.android.mobilecommon.entity.user.UniAccountUniversalInfo;
import com.mm.android.mobilecommon.entity.user.UniLoginInfo;
import com.mm.android.mobilecommon.entity.user.UniUserInfo;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.utils.AESHelper;
import com.mm.android.mobilecommon.utils.DssConfigPreferencesUtils;
import com.mm.android.mobilecommon.utils.JsonUtil;
import com.mm.android.mobilecommon.utils.LogUtil;
import com.mm.android.mobilecommon.utils.MD5Helper;
import com.mm.android.mobilecommon.utils.PreferencesHelper;
import com.mm.android.mobilecommon.utils.StringUtils;
import com.mm.android.mobilecommon.utils.TimeUtils;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.usermodule.support.LoginKeys;

import java.util.List;

/**
 * Process-wide singleton; every method reads and writes the shared preferences through the one
 * context captured at construction.
 */
public class UserAccountManager implements IAccountManager {

    /**
     * Volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * constructed instance.
     */
    private static volatile UserAccountManager instance;
    /**
     * Set true only at the end of a successful login, and false on a failed login, on logout and
     * on clearSession.
     */
    private boolean loggedIn = false;
    private UniUserInfo currentUser;
    private Context context;
    /**
     * Read-through caches for getUserName and getPassword; cachedPassword holds the decrypted
     * value, so both are dropped whenever the stored pair is rewritten or cleared.
     */
    private String cachedUserName;
    private String cachedPassword;

    private UserAccountManager() {
        context = ProviderRouter.getAppProvider().getAppContext();
    }

    public static UserAccountManager getInstance() {
        // Double-checked locking: the lock is taken only while the instance is still null, and the
        // second check stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (UserAccountManager.class) {
                if (instance == null) {
                    instance = new UserAccountManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void logout() {
        setLoggedIn(false);
        // Only the password is wiped and the stored name is kept, so getPassword then returns an
        // empty string and autoLogin returns false.
        clearPassword();
        PreferencesHelper.getInstance(context).set("USER_NAME_SHOW_HELP", "");
        currentUser = null;
        // Put back the fixed client keys so that later anonymous requests stop using this user's
        // credentials.
        resetClientCredentials();
        cachedUserName = null;
        cachedPassword = null;
    }

    /**
     * 用户登录
     */
    @Override
    public UniUserInfo login(final String tokenOrAccount, String password, double longitude, double latitude, boolean accountLogin) throws BusinessException {
        // Bare name used only for the show-name decision below, for example "token/abc" becomes
        // "abc".
        String account = tokenOrAccount.replace("token/", "");
        String tokenOrAccountFinal = tokenOrAccount;
        String passwordFinal = password;
        String sessionIdFinal = null;
        UniUserInfo result = null;
        boolean succeeded = false;

        try {
            if (accountLogin) {
                // The Java literal holds a single backslash, so "bob" becomes "account\bob".
                tokenOrAccountFinal = "account\\" + tokenOrAccount;

                // The password is sent as lowercase MD5 hex; a null digest ends the call with
                // null, succeeded stays false and no P2P setup starts, though the finally block
                // still runs.
                passwordFinal = MD5Helper.encodeToLowerCase(password);
                if (passwordFinal == null) {
                    return null;
                }

                // Exchange the account credentials for a token login
                setClientCredentials(tokenOrAccountFinal, passwordFinal);
                // Both branches swap the account pair for a token pair; on platform code 101 the
                // full profile returned here is kept and reused below, and other platforms get
                // only login info, so the profile is fetched at the later call.
                if (ProviderRouter.getAppProvider().getAppPlatform() == 101) {
                    result = ProviderRouter.getSaasProvider().accountLogin(10000);
                    // Stores the account name without the prefix, "account\bob" becoming "bob",
                    // together with the MD5 password, under the separate real-credential keys.
                    saveRealCredentials(tokenOrAccountFinal.replace("account\\", ""), passwordFinal);
                    // From here on the login goes on as a token login, with "token/" plus the
                    // returned user name as access key and the token as secret.
                    tokenOrAccountFinal = "token/" + result.getUsername();
                    passwordFinal = result.getToken();
                    sessionIdFinal = result.getSessionId();
                    saveSessionId(sessionIdFinal);
                    updateSession(sessionIdFinal);
                } else {
                    UniLoginInfo info = ProviderRouter.getSaasProvider().getLoginInfo(10000);
                    saveRealCredentials(tokenOrAccountFinal.replace("account\\", ""), passwordFinal);
                    tokenOrAccountFinal = "token/" + info.getUsername();
                    passwordFinal = info.getToken();
                    sessionIdFinal = info.getSessionId();
                    saveSessionId(sessionIdFinal);
                    updateSession(sessionIdFinal);
                }
            }
            LogUtil.d("AccountManager", "setLoginClient username:" + tokenOrAccountFinal);
            // Installs the pair that the profile request and later requests are signed with: the
            // caller's originals, or the token pair after an account exchange.
            setClientCredentials(tokenOrAccountFinal, passwordFinal);
            int timeZone = TimeUtils.getTimeZone();
            // The profile is fetched again unless platform code 101 already returned it during the
            // account exchange.
            if (result == null || ProviderRouter.getAppProvider().getAppPlatform() != 101) {
                result = ProviderRouter.getSaasProvider().getUserInfo(timeZone, longitude, latitude, 10000);
            }
            LogUtil.d("AccountManager", "getPhone:" + result.getPhone());
            this.setCurrentUser(result);
            // After an account login the token pair is what gets persisted, so autoLogin later
            // calls login with the "token/" name and accountLogin false.
            this.saveCredentials(tokenOrAccountFinal, passwordFinal);
            this.applyUserConfig(result.getConfig());
            this.saveLoginPlatform(ProviderRouter.getAppProvider().getAppPlatform());
            // The display name is recorded only for names containing "@" or for account logins;
            // other logins keep the earlier value.
            if (account.contains("@") || accountLogin) {
                PreferencesHelper.getInstance(this.context).set("USER_NAME_SHOW_HELP", account);
            }

            this.setLoggedIn(true);
            ProviderRouter.getAppProvider().setUserPhone(result.getPhone());
            succeeded = true;
            return result;
        } catch (BusinessException e) {
            // Only BusinessException is handled here: the fixed keys are restored and the flag is
            // cleared before the error goes back to the caller.
            resetClientCredentials();
            setLoggedIn(false);
            throw e;
        } finally {
            // P2P setup is started only after a fully successful login, and it runs off the
            // calling thread so login returns without waiting for server lookups.
            if (succeeded) {
            ProviderRouter.getAppProvider().setLoginAccount(tokenOrAccountFinal, passwordFinal);

            // Final copies so the anonymous Runnable can capture the credentials that were
            // actually installed.
            final String finalUserName = tokenOrAccountFinal;
            final String finalPassword = passwordFinal;
            // Set up the P2P connection in the background from the known server list
            ThreadPool.submit(new Runnable() {
                @Override
                public void run() {
                    List<ServerInfo> servers = null;
                    P2pServerInfo p2pServerInfo = new P2pServerInfo();
                    try {
                        // The provider's saved server list is preferred; if it is empty, the SaaS
                        // server list is queried with a 15000 timeout, and any non-empty result is
                        // saved back for the next login.
                        servers = ProviderRouter.getP2PProvider().getServerList();
                        if (servers == null || servers.size() == 0) {
                            servers = ProviderRouter.getSaasProvider().queryServerList(15000);
                        }
                        if (servers != null && servers.size() > 0) {
                            ProviderRouter.getP2PProvider().saveServerList(servers);
                        }
                    } catch (BusinessException e) {
                        // A lookup failure is only printed; if servers is still null, no P2P
                        // initialisation happens at all.
                        e.printStackTrace();
                    }

                    if (servers != null) {
                        String pssIp = "";
                        int pssPort = 0;

                        // The last entry of each type wins and other types are ignored; without a
                        // "p2p" entry the P2pServerInfo keeps its defaults, and without a "pss"
                        // entry pssIp stays "" and pssPort 0.
                        for (ServerInfo info : servers) {
                            if (info != null) {
                                if (info.getType().equals("p2p")) {
                                    p2pServerInfo.setIp(info.getIp());
                                    p2pServerInfo.setPort(info.getPort());
                                } else if (info.getType().equals("pss")) {
                                    pssIp = info.getIp();
                                    pssPort = info.getPort();
                                }
                            }
                        }

                        String userName = new String(finalUserName);
                        // For app type 0 a token name is rewritten to a fixed prefix plus the bare
                        // name and sent with the token; every other app type gets an empty user
                        // name and a constant password string.
                        if (ProviderRouter.getAppProvider().getAppType() == 0) {
                            if (userName.startsWith("token/")) {
                                userName = "Acme\\Base\\phone\\acmebaseapp\\" + userName.replace("token/", "");
                            }

                            ProviderRouter.getAppProvider().initP2PServer(p2pServerInfo.getIp(), p2pServerInfo.getPort(), pssIp, pssPort, userName, finalPassword);
                        } else {
                            ProviderRouter.getAppProvider().initP2PServer(p2pServerInfo.getIp(), p2pServerInfo.getPort(), pssIp, pssPort, "", "P2P_PASSWORD_PLACEHOLDER");
                        }
                    }
                }
            });
            }
            // Runs on every exit, including failures; any exception here is printed and swallowed,
            // so it never replaces the method's own return value or thrown exception.
            try {
                if (hasSavedPassword()) {
                    ProviderRouter.getAppProvider().setUserId(String.valueOf(result.getUserId()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void applyUserConfig(String configStr) {
        // The start view is saved only for platform code 101 with a non-empty login token from the
        // user provider, and only when the parsed config carries a non-empty setting.
        if (StringUtils.notNullNorEmpty(configStr)) {
            if (ProviderRouter.getAppProvider().getAppPlatform() == 101
                    && !TextUtils.isEmpty(ProviderRouter.getUserProvider().getLoginToken())) {
                UpdatePhoneConfig config = JsonUtil.parseJSON(configStr, UpdatePhoneConfig.class);
                if (StringUtils.notNullNorEmpty(config.getStartDefaultViewSetting())) {
                    this.saveStartDefaultView(config.getStartDefaultViewSetting());
                }
            }
        }
    }

    private void saveStartDefaultView(String startDefaultView) {
        DssConfigPreferencesUtils.getInstance(context).setStartDefaultViewSetting(startDefaultView);
    }

    @Override
    public boolean autoLogin(double longitude, double latitude) throws BusinessException {
        // Replays login from the stored pair with accountLogin false, so the stored name, usually
        // "token/...", is used exactly as saved.
        String username = this.getUserName();
        String password = this.getPassword();
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            UniUserInfo loginResult = this.login(username, password, longitude, latitude, false);
            return loginResult != null;
        } else {
            return false;
        }
    }

    @Override
    public boolean isRegistered(String mobilePhone) throws BusinessException {
        return ProviderRouter.getSaasProvider().checkPhoneRegistered(mobilePhone, 10000);
    }

    @Override
    public void setClientCredentials(String accessKey, String secretKey) {
        // The app provider's login client signs later SaaS calls with this pair, which is why
        // login installs it before requesting the profile.
        ProviderRouter.getAppProvider().setLoginClient(accessKey, secretKey);
    }

    @Override
    public void resetClientCredentials() {
        ProviderRouter.getAppProvider().setLoginClient(LoginKeys.ACCESS_KEY, LoginKeys.SECRET_KEY);
    }

    @Override
    public void saveSessionId(String sessionId) {
        // Persisted for later sessions, while updateSession only pushes the id into the app
        // provider; login does both.
        PreferencesHelper.getInstance(context).set("USER_SESSIONID", sessionId);
    }

    @Override
    public void updateSession(String sessionId) {
        ProviderRouter.getAppProvider().setSessionId(sessionId);
    }

    @Override
    public UniUserInfo setPhoneUser(String phoneUser) {
        // getCurrentUser never returns null, because it falls back to a stored or new UniUserInfo,
        // and setCurrentUser then re-stamps preCountry and persists the change.
        UniUserInfo user = this.getCurrentUser();
        user.setPhone(phoneUser);
        this.setCurrentUser(user);
        return user;
    }

    @Override
    public UniUserInfo setEmailUser(String emailUser) {
        UniUserInfo user = this.getCurrentUser();
        user.setEmail(emailUser);
        this.setCurrentUser(user);
        return user;
    }

    @Override
    public UniUserInfo updateNickName(String nickName) throws BusinessException {
        // The local nickname changes only if the server reports success and a profile is loaded;
        // otherwise the unchanged, possibly null, profile is returned.
        if (ProviderRouter.getSaasProvider().modifyNickName(nickName, 10000) && this.currentUser != null) {
            this.currentUser.setNickName(nickName);
            this.setCurrentUser(this.currentUser);
        }

        return this.currentUser;
    }

    @Override
    public void updateIconMD5(String iconMD5) {
        if (this.currentUser != null && this.currentUser.getUserIcon() != null) {
            this.currentUser.getUserIcon().lastMD5 = iconMD5;
        }

        // USER_DATA is rewritten even when there is no profile or icon to update.
        PreferencesHelper.getInstance(ProviderRouter.getAppProvider().getAppContext()).setObject("USER_DATA", this.currentUser);
    }

    @Override
    public UniUserInfo refreshUserIcon(String iconUrl) throws BusinessException {
        UniUserInfo.UserIcon userIcon = ProviderRouter.getSaasProvider().modifyUserIcon(iconUrl, 10000);
        // The new icon is applied and persisted only when the server returns one and a profile is
        // loaded; otherwise the current profile comes back as it is.
        return userIcon != null && this.currentUser != null ? this.withUserIcon(userIcon) : this.currentUser;
    }

    @Override
    public boolean modifyPassword(String oldPassword, String newPassword) throws BusinessException {
        return ProviderRouter.getSaasProvider().modifyPassword(oldPassword, newPassword, 10000);
    }

    @Override
    public boolean verifyAccount(UniAccountUniversalInfo verifyCodeAccountInfo, String verifyCode) throws BusinessException {
        return ProviderRouter.getSaasProvider().verifyAccount(verifyCodeAccountInfo, verifyCode, 10000);
    }

    @Override
    public boolean addAccount(UniAccountUniversalInfo verifiedAccountInfo) throws BusinessException {
        return ProviderRouter.getSaasProvider().addAccount(verifiedAccountInfo, 10000);
    }

    @Override
    public UniLoginInfo loginThirdParty(UniAccountUniversalInfo.ThirdAccountType thirdAccountType, String authCode) throws BusinessException {
        // Only the provider's session id is updated; nothing is saved to preferences and the
        // client credentials stay as they were.
        UniLoginInfo loginInfo = ProviderRouter.getSaasProvider().thirdPartyLogin(thirdAccountType, authCode, 10000);
        if (loginInfo != null) {
            this.updateSession(loginInfo.getSessionId());
        }
        return loginInfo;
    }

    @Override
    public UniUserInfo loginByAccount(UniAccountUniversalInfo verifiedAccountInfo) throws BusinessException {
        // On success only the phone or email field is set, chosen by account type; on failure an
        // empty UniUserInfo is returned rather than null.
        if (ProviderRouter.getSaasProvider().loginByAccount(verifiedAccountInfo, 10000)) {
            return verifiedAccountInfo.getAccountType() == UniAccountUniversalInfo.AccountType.Phone ? this.setPhoneUser(verifiedAccountInfo.getAccount()) : this.setEmailUser(verifiedAccountInfo.getAccount());
        } else {
            return new UniUserInfo();
        }
    }

    @Override
    public boolean checkAccount(UniAccountUniversalInfo accountUniversalInfo) throws BusinessException {
        return ProviderRouter.getSaasProvider().checkAccount(accountUniversalInfo, 10000);
    }

    @Override
    public UniUserInfo changeAccount(UniAccountUniversalInfo alreadyExistedAccount, UniAccountUniversalInfo alreadyAccount) throws BusinessException {
        // The old account's field is blanked first and then the new one is set, so moving from
        // phone to email leaves phone "" and email set, while a same-type change just overwrites
        // the field; the new account also becomes the stored real name.
        if (ProviderRouter.getSaasProvider().changeAccount(alreadyExistedAccount, alreadyAccount, 10000)) {
            if (alreadyExistedAccount.getAccountType() == UniAccountUniversalInfo.AccountType.Phone) {
                currentUser = this.setPhoneUser("");
            } else {
                currentUser = this.setEmailUser("");
            }
            if (alreadyAccount.getAccountType() == UniAccountUniversalInfo.AccountType.Phone) {
                currentUser = this.setPhoneUser(alreadyAccount.getAccount());
            } else {
                currentUser = this.setEmailUser(alreadyAccount.getAccount());
            }
            saveRealName(alreadyAccount.getAccount());
        }
        return getCurrentUser();
    }

    @Override
    public boolean sendAccountCode(UniAccountUniversalInfo accountUniversalInfo) throws BusinessException {
        return ProviderRouter.getSaasProvider().sendAccountCode(accountUniversalInfo, 10000);
    }

    @Override
    public String getAccountToken(UniAccountUniversalInfo accountInfo) throws BusinessException {
        return ProviderRouter.getSaasProvider().getAccountToken(accountInfo, 10000);
    }

    @Override
    public void saveCredentials(String username, String password) {
        PreferencesHelper.getInstance(context).set("USER_NAME_HELP", username);
        // The user name is passed as the AES key argument, so the stored password decrypts only
        // while USER_NAME_HELP keeps this exact value.
        String encrypted = AESHelper.encrypt(password, username);
        PreferencesHelper.getInstance(context).set("USER_PSW_HELP", encrypted);
        // Dropping both caches makes the next getUserName and getPassword re-read the new values
        // from preferences.
        cachedUserName = null;
        cachedPassword = null;
    }

    @Override
    public String getUserName() {
        String username;
        // An empty cached value counts as a miss, so an empty stored name is read again on every
        // call.
        if (!TextUtils.isEmpty(cachedUserName)) {
            username = cachedUserName;
        } else {
            username = PreferencesHelper.getInstance(context).getString("USER_NAME_HELP");
            cachedUserName = username;
        }
        return username;
    }

    @Override
    public String getPassword() {
        String username = this.getUserName();
        // With no stored name there is no decryption key, so an empty password is returned.
        if (TextUtils.isEmpty(username)) {
            return "";
        } else {
            String encrypted;
            if (!TextUtils.isEmpty(cachedPassword)) {
                encrypted = cachedPassword;
            } else {
                encrypted = PreferencesHelper.getInstance(context).getString("USER_PSW_HELP");
                if (TextUtils.isEmpty(encrypted)) {
                    return "";
                }

                // Decrypted with the current user name and cached as plaintext; the cache is not
                // tied to a name, which is why saveCredentials and clearPassword reset it.
                encrypted = AESHelper.decrypt(encrypted, username);
                cachedPassword = encrypted;
            }
            return encrypted;
        }
    }

    @Override
    public void saveRealCredentials(String username, String password) {
        PreferencesHelper.getInstance(context).set("USER_REAL_NAME_HELP", username);
        // Same scheme as saveCredentials but under separate keys, so the token pair and the real
        // account pair are stored side by side.
        String encrypted = AESHelper.encrypt(password, username);
        PreferencesHelper.getInstance(context).set("USER_REAL_PSW_HELP", encrypted);
    }

    @Override
    public void saveLoginPlatform(int loginPlatform) {
        PreferencesHelper.getInstance(context).set("user_login_platform", loginPlatform);
    }

    @Override
    public int getLoginPlatform() {
        // Falls back to 100 when no platform was ever saved.
        return PreferencesHelper.getInstance(context).getInt("user_login_platform", 100);
    }

    @Override
    public void saveRealName(String realName) {
        PreferencesHelper.getInstance(context).set("USER_REAL_NAME_HELP", realName);
    }

    @Override
    public String getRealName() {
        return PreferencesHelper.getInstance(context).getString("USER_REAL_NAME_HELP");
    }

    @Override
    public void clearPassword() {
        // Blanked instead of removed; hasSavedPassword and getPassword both treat an empty value
        // as no password.
        PreferencesHelper.getInstance(context).set("USER_PSW_HELP", "");
        cachedPassword = null;
    }

    @Override
    public void clearRealName() {
        PreferencesHelper.getInstance(context).set("USER_REAL_NAME_HELP", "");
    }

    @Override
    public String getPhone2() {
        // Cannot fail on a missing profile, because getCurrentUser always yields an object, though
        // its fields may be empty.
        return this.getCurrentUser().getPhone();
    }

    @Override
    public String getEmail2() {
        return this.getCurrentUser().getEmail();
    }

    @Override
    public String getCountry2() {
        return this.getCurrentUser().getCountry();
    }

    @Override
    public void clearSession() {
        this.setLoggedIn(false);
        currentUser = null;
        clearPassword();
        clearRealName();
        resetClientCredentials();
    }

    @Override
    public String getPreCountry() {
        return PreferencesHelper.getInstance(context).getString("user_pre_country", "");
    }

    @Override
    public boolean hasSavedPassword() {
        // Checks the encrypted value in preferences, not the cache, so it reflects clearPassword
        // at once.
        String password = PreferencesHelper.getInstance(context).getString("USER_PSW_HELP");
        return !TextUtils.isEmpty(password);
    }

    @Override
    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    @Override
    public void setCurrentUser(UniUserInfo currentUser) {
        // The argument must be non-null because it is dereferenced right away; preCountry is
        // copied in from preferences before the object is persisted.
        this.currentUser = currentUser;
        this.currentUser.setPreCountry(getPreCountry());
        PreferencesHelper.getInstance(context).setObject("USER_DATA", this.currentUser);
    }

    @Override
    public UniUserInfo getCurrentUser() {
        // The profile is loaded from preferences lazily, and anything stored under USER_DATA that
        // is not a UniUserInfo is replaced by an empty one.
        if (currentUser != null) {
            return currentUser;
        }
        Object userInfo = PreferencesHelper.getInstance(context).getObject("USER_DATA", new UniUserInfo());
        currentUser = userInfo instanceof UniUserInfo ? (UniUserInfo) userInfo : new UniUserInfo();
        return currentUser;
    }

    @Override
    public UniUserInfo withUserIcon(UniUserInfo.UserIcon userIcon) {
        UniUserInfo user = this.getCurrentUser();
        user.setUserIcon(userIcon);
        this.setCurrentUser(user);
        return user;
    }

    @Override
    public long getUserId2() {
        return this.getCurrentUser().getUserId();
    }

    @Override
    public String getTrimmedUserName() {
        // Strips every "token/" occurrence, for example "token/abc" becomes "abc".
        return getUserName().replace("token/", "");
    }

    @Override
    public String getShowUserName() {
        return PreferencesHelper.getInstance(context).getString("USER_NAME_SHOW_HELP");
    }

    @Override
    public AccountCancellationInfo getCancellationInfo() throws BusinessException {
        // This call gets a 30000 timeout, while the other SaaS calls here use 10000.
        return ProviderRouter.getSaasProvider().getCancellationInfo(30000);
    }

    @Override
    public AccountCancellationInfo requestAccountCancellation(UniAccountUniversalInfo info) throws BusinessException {
        return ProviderRouter.getSaasProvider().requestAccountCancellation(info, 10000);
    }

    @Override
    public boolean confirmAccountCancellation(UniAccountUniversalInfo info) throws BusinessException {
        return ProviderRouter.getSaasProvider().confirmAccountCancellation(info, 10000);
    }
}
