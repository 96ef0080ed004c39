/*
 * Holds one address string, all_Addr, which is set and read back as given with no parsing or
 * checks.
 */
package com.mm.android.mobilecommon.entity;

import java.io.Serializable;

public class ServiceAddressInfo implements Serializable {
    private String all_Addr;

    public void setAll_Addr(String all_Addr) {
        this.all_Addr = all_Addr;
    }

    public String getAll_Addr() {
        return all_Addr;
    }
}
