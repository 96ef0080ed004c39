package com.mm.android.mobilecommon.entity.cloud;

import java.io.Serializable;
import java.util.*;

public class DeviceAndChannelEntityList implements Serializable {
    private LinkedList<DeviceEntity> deviceEntities;
    private LinkedList<ChannelEntity> channelEntities;

    public LinkedList<DeviceEntity> getDeviceEntities() {
        return deviceEntities;
    }

    public LinkedList<ChannelEntity> getChannelEntities() {
        return channelEntities;
    }
}
