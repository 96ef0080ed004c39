/*
 * Carries the result of a verification: a valid flag and an access token. valid defaults to false,
 * so an object that was never set reads as invalid.
 */
package com.mm.android.mobilecommon.entity;

import java.io.Serializable;

public class VerifyEncryptInfo implements Serializable {
    private boolean valid;
    /**
     * May be null even when valid is true, because nothing ties the two fields together.
     */
    private String accessToken;

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
