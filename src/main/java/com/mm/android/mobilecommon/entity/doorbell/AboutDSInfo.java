/*
 * Serializable list row made of a name, a serial number and a checked flag for marking selection;
 * checked stays false until setChecked(true) is called.
 */
package com.mm.android.mobilecommon.entity.doorbell;

import java.io.Serializable;

public class AboutDSInfo implements Serializable {
    private String name;
    private String sn;
    private boolean checked;

    public void setName(String name) {
        this.name = name;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getName() {
        return name;
    }
}
