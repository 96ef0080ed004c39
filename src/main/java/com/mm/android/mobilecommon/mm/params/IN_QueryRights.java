/*
 * Holds only the two request strings; both are null until a caller sets them.
 */
package com.mm.android.mobilecommon.mm.params;

import java.io.Serializable;

/**
 * Asks whether a device user holds one right (for example "MPTZ").
 */
public class IN_QueryRights implements Serializable {
    public String nUserName;
    public String right;
}
