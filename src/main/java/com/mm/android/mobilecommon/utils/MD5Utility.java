/*
 * Both methods delegate to MD5Helper; getMD5 declares NoSuchAlgorithmException even though
 * MD5Helper catches it and returns an empty string.
 */
package com.mm.android.mobilecommon.utils;

import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a text: getMD5 in upper case hex, getMD5DefaultEncode in lower case hex.
 */
public class MD5Utility {

    public static String getMD5(String value) throws NoSuchAlgorithmException {
        return MD5Helper.encode(value);
    }

    public static String getMD5DefaultEncode(String value) {
        return MD5Helper.encodeToLowerCase(value);
    }
}
