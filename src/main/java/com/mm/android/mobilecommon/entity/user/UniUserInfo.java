/*
 * Holds a cloud user's profile as a plain serialisable bean: every field is read and written only
 * through its getter and setter, and nothing is validated. The only derived value is the
 * head-picture address, taken from the nested UserIcon so callers need not check the icon for null
 * themselves. Because both the class and UserIcon are Serializable, the whole object, icon
 * included, can travel in an Intent or Bundle or be written out with Java serialisation.
 */
package com.mm.android.mobilecommon.entity.user;

import java.io.Serializable;

/**
 * The signed-in cloud user: ids and type, names, contact, country, the session it holds and its
 * head picture.
 */
public class UniUserInfo implements Serializable {
    /** The user's head picture: where it is and the MD5 of the current and the last picture. */
    public static class UserIcon implements Serializable {
        /**
         * The three fields are public and mutable, so any holder of the icon can change them
         * without going through UniUserInfo.
         */
        public String avatarUrl;
        public String avatarMD5;
        public String lastMD5;
    }

    /**
     * A long field defaults to 0, so an unset id reads as 0 and can't be told apart from a real id
     * 0.
     */
    private long userId;
    private int userType;
    private String username;
    private String nickName;
    private String email;
    private String phone;
    private String country;
    private String preCountry;
    private String entryUrl;
    private String config;
    private String token;
    private String sessionId;
    private String facebookName;
    private String weixinName;
    private String openUserId;
    private String openUserToken;
    /**
     * Null until setUserIcon is called; getHeadIconUrl guards that case, while getUserIcon hands
     * the null back as is.
     */
    private UserIcon userIcon;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPreCountry() {
        return preCountry;
    }

    public void setPreCountry(String preCountry) {
        this.preCountry = preCountry;
    }

    public String getEntryUrl() {
        return entryUrl;
    }

    public void setEntryUrl(String entryUrl) {
        this.entryUrl = entryUrl;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getFacebookName() {
        return facebookName;
    }

    public void setFacebookName(String facebookName) {
        this.facebookName = facebookName;
    }

    public String getWeixinName() {
        return weixinName;
    }

    public void setWeixinName(String weixinName) {
        this.weixinName = weixinName;
    }

    public String getOpenUserId() {
        return openUserId;
    }

    public void setOpenUserId(String openUserId) {
        this.openUserId = openUserId;
    }

    public String getOpenUserToken() {
        return openUserToken;
    }

    public void setOpenUserToken(String openUserToken) {
        this.openUserToken = openUserToken;
    }

    /**
     * Returns the held object itself, so changing its public fields changes this user's icon too.
     */
    public UserIcon getUserIcon() {
        return userIcon;
    }

    /** Where the user's head picture is, or null when the user has none. */
    public String getHeadIconUrl() {
        // Example: with no icon set this gives null instead of throwing; with an icon whose
        // avatarUrl is null it also gives null.
        return userIcon == null ? null : userIcon.avatarUrl;
    }

    /**
     * Keeps the reference as given, so later changes to that UserIcon show through getHeadIconUrl.
     */
    public void setUserIcon(UserIcon userIcon) {
        this.userIcon = userIcon;
    }
}
