/*
 * Mutable holder for one result card: a type code plus two lists of HomeDeviceGroup rows, each set
 * on its own. Nothing here ties the type to either list, so readers pick the list that the type
 * implies; a list never set stays null.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_home.model;

import java.util.List;

/**
 * One card of home search results: type 1 holds matching devices, -1 matching channels.
 */
public class HomeCardItem {

    private int type;
    private List<HomeDeviceGroup> deviceList;
    private List<HomeDeviceGroup> channelList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<HomeDeviceGroup> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<HomeDeviceGroup> deviceList) {
        this.deviceList = deviceList;
    }

    public List<HomeDeviceGroup> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<HomeDeviceGroup> channelList) {
        this.channelList = channelList;
    }
}
