/*
 * Serializable bean for one country: a short name, a full name and a format string, each filled
 * through its setter.
 */
package com.mm.android.mobilecommon.entity;

import java.io.Serializable;

public class CountryBean implements Serializable {
    /**
     * All three fields start null until they are set.
     */
    private String shortName;
    private String fullName;
    private String format;

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }
}
