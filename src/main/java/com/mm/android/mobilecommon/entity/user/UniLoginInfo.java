package com.mm.android.mobilecommon.entity.user;

import java.io.Serializable;

public class UniLoginInfo implements Serializable {
    private String username;
    private String token;
    private String sessionId;

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public String getSessionId() {
        return sessionId;
    }
}
