/*
 * Holds only data: nChannelID starts at 0 and nStrCommand at null until a caller sets them.
 */
package com.mm.android.mobilecommon.mm.params;

import java.io.Serializable;

/**
 * Which config to read from a device: the command name and the channel (-1 for the whole device).
 */
public class IN_GetNewDevConfig implements Serializable {
    public int nChannelID;
    public String nStrCommand;
}
