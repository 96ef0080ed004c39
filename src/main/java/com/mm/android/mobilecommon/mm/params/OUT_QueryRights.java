/*
 * Holds only the answer; nHasRight reads false and nErrorCode 0 until they are set.
 */
package com.mm.android.mobilecommon.mm.params;

import java.io.Serializable;

/**
 * The answer to IN_QueryRights; nErrorCode -7777 means the device could not be reached.
 */
public class OUT_QueryRights implements Serializable {
    public boolean nHasRight;
    public int nErrorCode;
}
