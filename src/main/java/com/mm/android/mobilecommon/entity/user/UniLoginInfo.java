/*
 * Carries an account name with a token and a session id as a serialisable bean; each field is set
 * and read only through its own setter and getter, with no checks.
 */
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

    public void setUsername(String username) {
        this.username = username;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
