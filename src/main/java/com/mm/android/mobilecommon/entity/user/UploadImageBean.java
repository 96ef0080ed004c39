/*
 * Holds the result of an avatar upload: a URL and MD5 value for the full-size image, and another
 * pair for the small image. There are only plain accessors, every field stays null until set, and
 * the class does not check that a URL matches its MD5.
 */
package com.mm.android.mobilecommon.entity.user;

public class UploadImageBean {

    /**
     * 原图url
     */
    private String avatarUrl;

    /**
     * 原图地址md5
     */
    private String avatarMD5;

    /**
     * 小图url
     */
    private String smallPicUrl;

    /**
     * 小图地址md5
     */
    private String smallPicMD5;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getAvatarMD5() {
        return avatarMD5;
    }

    public void setAvatarMD5(String avatarMD5) {
        this.avatarMD5 = avatarMD5;
    }

    public String getSmallPicUrl() {
        return smallPicUrl;
    }

    public void setSmallPicUrl(String smallPicUrl) {
        this.smallPicUrl = smallPicUrl;
    }

    public String getSmallPicMD5() {
        return smallPicMD5;
    }

    public void setSmallPicMD5(String smallPicMD5) {
        this.smallPicMD5 = smallPicMD5;
    }
}
