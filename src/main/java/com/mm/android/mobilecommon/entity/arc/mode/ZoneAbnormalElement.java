/*
 * Describes a zone problem by name, reason and index. The index has a setter but no getter here.
 */
package com.mm.android.mobilecommon.entity.arc.mode;

import java.io.Serializable;

public class ZoneAbnormalElement implements Serializable {
    private String name;
    private String reason;
    /**
     * Stored as a String rather than a number, so ordering or comparing indexes needs parsing
     * first.
     */
    private String index;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
