/*
 * Serializable share record for one account: the account and its type, the granted functions, the
 * operation type, an end time and a cancel reason. Every value is an unparsed string with a plain
 * getter and setter. The format of endTime or of functions is whatever the caller supplies, and
 * nothing here checks or converts them.
 */
package com.mm.android.mobilecommon.entity.share;

import java.io.Serializable;

public class ShareInfo implements Serializable {
    private String account;
    private String functions;
    private String accountType;
    private String operateType;
    private String endTime;
    private String cancelReason;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getFunctions() {
        return functions;
    }

    public void setFunctions(String functions) {
        this.functions = functions;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getOperateType() {
        return operateType;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
