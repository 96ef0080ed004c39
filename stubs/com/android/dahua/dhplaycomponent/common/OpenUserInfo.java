package com.android.dahua.dhplaycomponent.common;

/** Stand-in for the player's open-platform user (the player is a native renderer, not here): its token. */
public class OpenUserInfo implements java.io.Serializable {
    private String token;

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
