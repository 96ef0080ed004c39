/*
 * Holds only data; all three fields stay null or 0 until they are set.
 */
package com.mm.android.mobilecommon.mm.params;

import java.io.Serializable;

/**
 * A request to a device to stop pushing to this phone.
 */
public class IN_PushAlarmStop implements Serializable {
    public String strRegisterID;
    public String strAppID;
    public int nProtocolVersion;
}
