/*
 * Immutable value: the constructor fixes the text, the count and the type, and no setters exist.
 */
package com.mm.android.mobilecommon.entity;

import java.io.Serializable;

/**
 * One line of the help search: the help type's title, how many hits it has and the type.
 */
public class HelperSearchResultInfo implements Serializable {
    private String resultText;
    private int resultCount;
    private String helperType;

    public HelperSearchResultInfo(String resultText, int resultCount, String helperType) {
        this.resultText = resultText;
        this.resultCount = resultCount;
        this.helperType = helperType;
    }

    public String getResultText() {
        return resultText;
    }

    public int getResultCount() {
        return resultCount;
    }

    /**
     * Returns the helperType given third to the constructor; the getter's name differs from the
     * field's.
     */
    public String getResultType() {
        return helperType;
    }
}
