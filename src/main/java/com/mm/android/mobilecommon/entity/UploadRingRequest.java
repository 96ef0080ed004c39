package com.mm.android.mobilecommon.entity;

import java.io.Serializable;

public class UploadRingRequest implements Serializable {
    private String name;
    private String ringType;
    private String url;
    private String relateType;

    public String getName() {
        return name;
    }

    public String getRingType() {
        return ringType;
    }

    public String getUrl() {
        return url;
    }

    public String getRelateType() {
        return relateType;
    }
}
