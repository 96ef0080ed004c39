package com.mm.android.mobilecommon.entity;

import java.io.Serializable;

public class HelperSearchResultInfo implements Serializable {
    private String resultText;
    private String resultCount;

    public String getResultText() {
        return resultText;
    }

    public String getResultCount() {
        return resultCount;
    }
}
