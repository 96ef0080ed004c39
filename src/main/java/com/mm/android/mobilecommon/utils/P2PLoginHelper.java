package com.mm.android.mobilecommon.utils;

/**
 * Reads device login error codes (the login error codes of the cloud SDK: 1 key mismatch,
 * 5 user locked, 14 key mismatch or user does not exist).
 */
public class P2PLoginHelper {

    private static final int LOGIN_ERROR_KEY_MISMATCH = 1;
    private static final int LOGIN_ERROR_USER_LOCKED = 5;
    private static final int LOGIN_ERROR_KEY_MISMATCH_OR_USER_NOTEXIST = 14;

    /**
     * The login failed on the device's password, locked out or not.
     */
    public static boolean isDevPwdError(int errorCode) {
        return isDevPwdErrorWithoutUnlock(errorCode) || errorCode == LOGIN_ERROR_USER_LOCKED;
    }

    /**
     * The login failed on a wrong password and the device is not locked.
     */
    public static boolean isDevPwdErrorWithoutUnlock(int errorCode) {
        return errorCode == LOGIN_ERROR_KEY_MISMATCH || errorCode == LOGIN_ERROR_KEY_MISMATCH_OR_USER_NOTEXIST;
    }
}
