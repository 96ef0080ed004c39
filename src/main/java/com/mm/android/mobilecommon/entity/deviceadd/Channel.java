/*
 * Plain Serializable holder with public fields and no methods; channelId is an int, while ability
 * stays raw text.
 */
package com.mm.android.mobilecommon.entity.deviceadd;

import java.io.Serializable;

/**
 * A channel of a device being added, as the cloud lists it.
 */
public class Channel implements Serializable {
    public int channelId;
    public String channelName;
    public String ability;
}
