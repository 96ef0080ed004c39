/*
 * Holds one friend's side of a device share as a mutable bean: who the friend is and how they are
 * shown, when and what was shared, a pending operation, account status fields and a block of
 * enterprise-share fields. Every field is set and read only through plain accessors, with no
 * validation or derived values, so whatever a caller stores is returned unchanged. toString
 * renders only the personal and share basics for logging, and the enterprise, deposit and reason
 * fields never appear in it.
 */
package com.mm.android.mobilecommon.entity.share;

import com.mm.android.mobilecommon.entity.DataInfo;

/**
 * @function:设备共享好友信息
 */

public class ShareFriendInfo extends DataInfo{

    /**
     * 账号
     */
    private String account;
    /**
     * 好友id
     */
    private String userId;
    /**
     * 用户昵称
     */
    private String nickName;
    /**
     * 用户头像
     */
    private String userIcon;

    /**
     * 分享时间
     */
    private String shareTime;

    /**
     * Kept as a primitive long, so it reads 0 rather than null until setActiveTime is called; this
     * class does not fix its unit.
     */
    private long activeTime;

    /**
     * 分享的功能
     */
    private int function;

    /**
     * Tells the consumer what to do with this friend entry; getOpreation returns null until
     * setOpreation has been called, so callers must handle the case where no operation was given.
     */
    public enum Opreation{
        delete,add,update
    }
    /**
     *
     * delete 删除
     * add 添加
     * update 更新
     */
    private Opreation opreation;

    /**
     * Of these three, only friendAlias is printed by toString, under the remark label.
     */
    private String friendAlias;
    private String accountStatus; // 账户状态
    private String accountHash; // 账户信息校验值

    /**************以下为企业共享字段****************/

    /**
     * 分享类型
     */
    private String shareType;

    /**
     * 分享设备的公司名
     */
    private String companyName;

    /**
     * 分享设备的企业ID
     */
    private String companyId;

    /**
     * 押金状态
     * */
    private String depositStatus;

    /**
     * 押金返回截至日期
     *
     */
    private String depositEndDate;


    /**
     * refuseReason and cancelReason are separate fields for the two directions of a rejection, and
     * toString prints neither of them.
     */
    private String refuseReason; // 对方拒绝我的原因

    private String cancelReason;  // 我拒绝对方的原因;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getShareTime() {
        return shareTime;
    }

    public void setShareTime(String shareTime) {
        this.shareTime = shareTime;
    }

    public long getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }

    /**
     * Returns 0 when no function was set, because the field is a primitive int; toString prints it
     * as the raw number, so a value of 3 appears as "分享的功能: 3".
     */
    public int getFunction() {
        return function;
    }

    public void setFunction(int function) {
        this.function = function;
    }

    public Opreation getOpreation() {
        return opreation;
    }

    public void setOpreation(Opreation opreation) {
        this.opreation = opreation;
    }

    public String getFriendAlias() {
        return friendAlias;
    }

    public void setFriendAlias(String friendAlias) {
        this.friendAlias = friendAlias;
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    public String getAccountHash() {
        return accountHash;
    }

    public void setAccountHash(String accountHash) {
        this.accountHash = accountHash;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getDepositStatus() {
        return depositStatus;
    }

    public void setDepositStatus(String depositStatus) {
        this.depositStatus = depositStatus;
    }

    public String getDepositEndDate() {
        return depositEndDate;
    }

    public void setDepositEndDate(String depositEndDate) {
        this.depositEndDate = depositEndDate;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    @Override
    public String toString() {
        // Builds a multi-line string by plain concatenation, so an unset String field prints as
        // the word null; for example, an entry with only account "a" set gives a userId line
        // reading "用户id： null".
        return "设备共享好友信息："+"\n"
                + "用户名： "+account+"\n"
                + "用户id： "+userId+"\n"
                + "昵称： "+nickName+"\n"
                + "头像： "+userIcon+"\n"
                + "备注名: "+friendAlias+"\n"
                + "分享时间: "+shareTime+"\n"
                + "分享的功能: "+function;
    }
}
