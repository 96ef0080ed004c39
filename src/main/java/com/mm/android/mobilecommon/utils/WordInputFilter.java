/*
 * An Android InputFilter that removes, with replaceAll, every match of a regular expression from
 * each piece of typed or pasted text before the field takes it. For example, pattern "[0-9]" turns
 * typed "a1b2" into "ab".
 */
package com.mm.android.mobilecommon.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Input filter that drops every character of the typed text that matches the given pattern.
 */
public class WordInputFilter implements InputFilter {

    private final Pattern mPattern;

    public WordInputFilter(String regex) {
        // The pattern is compiled once here, so a bad regex throws when the filter is built, not
        // while typing.
        mPattern = Pattern.compile(regex);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String typed = source.subSequence(start, end).toString();
        String kept = mPattern.matcher(typed).replaceAll("");
        // Returning null tells the framework to accept the source unchanged, which keeps its
        // spans; only when something was removed is the plain kept string returned instead.
        return kept.equals(typed) ? null : kept;
    }
}
