/*
 * Pairs a fault reason with a name. Only the reason can be read back; the name has a setter only.
 */
package com.mm.android.mobilecommon.entity.arc.mode;

import java.io.Serializable;

public class DeviceFaultElement implements Serializable {
    private String reason;
    private String name;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setName(String name) {
        this.name = name;
    }
}
