/*
 * Android calls filter on each edit with the inserted range of source and the replaced range of
 * dest. The filter counts the dest text outside the replaced range and lets through as much of the
 * insert as still fits in mMaxLength.
 */
package com.mm.android.mobilecommon.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter that keeps a name within a number of bytes: a character outside ASCII counts as
 * two.
 */
public class NameLengthFilter implements InputFilter {

    private final int mMaxLength;

    public NameLengthFilter(int maxLength) {
        mMaxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int destLength = length(dest.subSequence(0, dstart)) + length(dest.subSequence(dend, dest.length()));
        int keep = mMaxLength - destLength;
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            int w = c < 128 ? 1 : 2;
            // Returning the kept prefix truncates the insert, and returning null keeps it whole;
            // for example, with max 10 and 8 used, two non-ASCII characters give keep 0 after the
            // first, so only one goes in.
            if (keep < w) {
                return kept;
            }
            keep -= w;
            kept.append(c);
        }
        return null;
    }

    private static int length(CharSequence text) {
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) < 128 ? 1 : 2;
        }
        return length;
    }
}
