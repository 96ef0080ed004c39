/*
 * Holds channel entries in a list that starts empty; callers add to the very list that getChannels
 * returns.
 */
package com.mm.android.mobilecommon.entity;

import java.io.Serializable;
import java.util.*;

public class LightTimeSectionInfo implements Serializable {
    private List<ChannelsElement> channels = new ArrayList<>();

    public List<ChannelsElement> getChannels() {
        return channels;
    }
}
