/*
 * The validators reject null or empty text, then match the whole text against a precompiled
 * pattern. The masks keep a few characters at each end and put asterisks between. Names are
 * checked, cleaned and measured against one forbidden-character class, with non-ASCII counted as
 * two bytes, the same way NameLengthFilter counts.
 */
package com.mm.android.mobilecommon.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks and masks of user text: account names, phone numbers, e-mail addresses, IP addresses,
 * passwords and names.
 */
public class StringHelper {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}$");
    /**
     * Five to fifteen digits with an optional leading plus; spaces or dashes fail.
     */
    private static final Pattern PHONE = Pattern.compile("^\\+?[0-9]{5,15}$");
    private static final Pattern IP = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
    /**
     * Characters that a name may not hold.
     */
    private static final Pattern NAME_FORBIDDEN = Pattern.compile("['\"\\\\/:*?<>|;&%]");

    public static boolean isEmail(String text) {
        return !TextUtils.isEmpty(text) && EMAIL.matcher(text).matches();
    }

    public static boolean isPhone(String text) {
        return !TextUtils.isEmpty(text) && PHONE.matcher(text).matches();
    }

    public static boolean isIP(String text) {
        return !TextUtils.isEmpty(text) && IP.matcher(text).matches();
    }

    /**
     * The e-mail address with the middle of its name masked: "abcdef@x.com" gives "ab***f@x.com".
     */
    public static String getSecretEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return "";
        }
        int at = email.indexOf('@');
        // With no '@' (-1) or an '@' at the start (0), the text is returned unmasked.
        if (at <= 0) {
            return email;
        }
        String name = email.substring(0, at);
        String masked;
        if (name.length() <= 2) {
            masked = name.charAt(0) + "***";
        } else {
            masked = name.substring(0, 2) + "***" + name.charAt(name.length() - 1);
        }
        return masked + email.substring(at);
    }

    /**
     * The phone number with all but its first three and last four digits masked.
     */
    public static String getSecretPhone(String phone) {
        // Text shorter than 8 characters comes back unchanged; "13812345678" gives "138****5678".
        if (TextUtils.isEmpty(phone) || phone.length() < 8) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * True when the name holds none of the characters that names may not hold.
     */
    public static boolean stringFilter(String text) {
        return text != null && !NAME_FORBIDDEN.matcher(text).find();
    }

    /**
     * The name without the characters that names may not hold.
     */
    public static String strDeviceNameFilter(String text) {
        if (text == null) {
            return "";
        }
        // For example, "cam/1:a" becomes "cam1a".
        return NAME_FORBIDDEN.matcher(text).replaceAll("");
    }

    /**
     * The length of a text in bytes as names count it: two for a character outside ASCII.
     */
    public static int calcultateLength(String text) {
        if (text == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            // Counts UTF-16 units, so a character outside the Basic Multilingual Plane counts as
            // 4.
            length += text.charAt(i) < 128 ? 1 : 2;
        }
        return length;
    }

    /**
     * An account password: 8 to 32 characters, of at least two kinds among digits, letters and
     * other characters, and no space.
     */
    public static boolean checkPassword(String password) {
        if (password == null || password.length() < 8 || password.length() > 32 || password.contains(" ")) {
            return false;
        }
        int digits = 0;
        int letters = 0;
        int others = 0;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            // Each kind sets its flag to 1 rather than counting, so the sum is the number of
            // kinds: "abcdefgh" gives 1 and fails, "abcd1234" gives 2 and passes.
            if (Character.isDigit(c)) {
                digits = 1;
            } else if (Character.isLetter(c)) {
                letters = 1;
            } else {
                others = 1;
            }
        }
        return digits + letters + others >= 2;
    }
}
