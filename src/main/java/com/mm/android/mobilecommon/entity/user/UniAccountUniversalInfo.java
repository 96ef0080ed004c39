/*
 * Carries the parameters of one account operation: the account and area code, passwords, a
 * verification code, whether the account is an email or a phone number, and which Usage the
 * request serves. The two static factories prefill type, usage and account for a change flow, and
 * the caller sets the remaining fields afterwards.
 */
package com.mm.android.mobilecommon.entity.user;

import com.mm.android.mobilecommon.entity.DataInfo;

/**
 * 统一账号通用参数
 *
 */

public class UniAccountUniversalInfo extends DataInfo{

    /**
     * Names the flow a request belongs to; this class only stores it and never branches on it.
     */
    public static enum Usage {
        Register,
        ChangeAccount,
        BindAccount,
        UnBindAccount,
        ResetPassword,
        ThransferDevices,
        CloudStorage,
        AccountCancellation,
        ExportAccountInfo,
        ResetCustomPassword
    }
    /**
     * Each constant carries a lower-case string in the public field type, which callers read
     * directly instead of the constant name.
     */
    public static enum AccountType {
        Email("email"),
        Phone("phone"),;
        public String type;

        AccountType(String type) {
            this.type = type;
        }
    }

    public static enum ThirdAccountType {
        Weixin("weixin"),
        Facebook("facebook");
        public String type;

        ThirdAccountType(String type) {
            this.type = type;
        }
    }

    /**
     * account and areaCode start as empty strings, so their getters return null only if null was
     * set explicitly, while every other field stays null until set.
     */
    private String account = "";
    private String areaCode = "";
    private String password;
    private String originalPassword;
    //验证码
    private String valideCode;
    private AccountType accountType;
    private Usage usage;

    public String getOriginalPassword() {
        return originalPassword;
    }

    public void setOriginalPassword(String originalPassword) {
        this.originalPassword = originalPassword;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public AccountType getAccountType() {
        return accountType;
    }

    public void setAccountType(AccountType accountType) {
        this.accountType = accountType;
    }

    public String getValideCode() {
        return valideCode;
    }

    public void setValideCode(String valideCode) {
        this.valideCode = valideCode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Usage getUsage() {
        return usage;
    }

    public void setUsage(Usage usage) {
        this.usage = usage;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    /**
     * Returns a new instance with type Phone; areaCode keeps its default, and password,
     * originalPassword and valideCode stay null, so a caller that needs them must set them before
     * use.
     */
    public static UniAccountUniversalInfo createChangePhoneInfo(String account,Usage usage) {
        UniAccountUniversalInfo changeStep1Info = new UniAccountUniversalInfo();
        changeStep1Info.setAccountType(AccountType.Phone);
        changeStep1Info.setUsage(usage);
        changeStep1Info.setAccount(account);
        return changeStep1Info;
    }

    /**
     * Works like createChangePhoneInfo, except that the type is Email.
     */
    public static UniAccountUniversalInfo createChangeEmailInfo(String account,Usage usage) {
        UniAccountUniversalInfo changeStep1Info = new UniAccountUniversalInfo();
        changeStep1Info.setAccountType(AccountType.Email);
        changeStep1Info.setUsage(usage);
        changeStep1Info.setAccount(account);
        return changeStep1Info;
    }
}
