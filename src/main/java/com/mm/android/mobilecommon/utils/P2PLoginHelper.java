/*
 * Two checks over the login error codes held in the constants; isDevPwdError accepts the locked
 * code as well as the two codes that isDevPwdErrorWithoutUnlock accepts.
 */
package com.mm.android.mobilecommon.utils;

/**
 * Reads device login error codes, as the device SDK's last error gives them and the device screens
 * read a login's error: 0x80000064 key mismatch, 0x80000068 user locked, 0x80000065 user does not exist.
 */
public class P2PLoginHelper {

    /**
     * These hex literals exceed Integer.MAX_VALUE, so as int they are negative; they match the int
     * code only when it is passed as the same int bits.
     */
    private static final int LOGIN_ERROR_KEY_MISMATCH = 0x80000064;
    private static final int LOGIN_ERROR_USER_LOCKED = 0x80000068;
    private static final int LOGIN_ERROR_KEY_MISMATCH_OR_USER_NOTEXIST = 0x80000065;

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
