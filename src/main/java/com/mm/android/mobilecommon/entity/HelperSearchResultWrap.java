/*
 * Plain holder pairing a helperTyep string with a count string; count is kept as text, so callers
 * must parse it before doing any arithmetic.
 */
package com.mm.android.mobilecommon.entity;

public class HelperSearchResultWrap {

    private String helperTyep;
    private String count;

    public String getHelperTyep() {
        return helperTyep;
    }

    public void setHelperTyep(String helperTyep) {
        this.helperTyep = helperTyep;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

}
