/*
 * Holds devices and their channels in two separate lists that start empty. The getters return the
 * live lists, so callers add to them directly.
 */
package com.mm.android.mobilecommon.entity.cloud;

import java.io.Serializable;
import java.util.*;

public class DeviceAndChannelEntityList implements Serializable {
    private LinkedList<DeviceEntity> deviceEntities = new LinkedList<>();
    private LinkedList<ChannelEntity> channelEntities = new LinkedList<>();

    public LinkedList<DeviceEntity> getDeviceEntities() {
        return deviceEntities;
    }

    public LinkedList<ChannelEntity> getChannelEntities() {
        return channelEntities;
    }
}
