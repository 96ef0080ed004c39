/*
 * Keeps the int error code and passes its text form as the base code, so an error code 5 gives
 * getCode() "5".
 */
package com.mm.android.mobilecommon.eventbus.event;

/**
 * Posted when a business request fails because the account's authorisation is gone; the code is
 * the internal error code.
 */
public class AuthErrorEvent extends BaseEvent {

    private final int errorCode;

    public AuthErrorEvent(int errorCode) {
        super(String.valueOf(errorCode));
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
