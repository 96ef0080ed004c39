/*
 * Null-or-empty check; a string of spaces such as " " counts as non-empty.
 */
package com.lorreno.opensdk.utils;

/**
 * Small checks of the SDK.
 */
public class Utils {

    /** True for a null or empty string. */
    public static boolean checkNUll(String value) {
        return value == null || value.isEmpty();
    }
}
