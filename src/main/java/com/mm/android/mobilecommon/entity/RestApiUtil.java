/*
 * Converts a share-function bit mask to and from its decimal text; parsing trims surrounding
 * whitespace first.
 */
package com.mm.android.mobilecommon.entity;

/**
 * Share functions travel to and from the cloud as the decimal text of their bit mask.
 */
public class RestApiUtil {
    public static String FunctionToString(int function) {
        return String.valueOf(function);
    }

    /**
     * 0 when the text is empty or not a number.
     */
    public static int StringToFunction(String functions) {
        try {
            return Integer.parseInt(functions.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
