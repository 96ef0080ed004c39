/*
 * Ability values held as string maps: one map for the device and a SparseArray with one map per
 * int key. Both are stored and returned as the same objects, so edits made through a getter change
 * this object.
 */
package com.mm.android.mobilecommon.entity.user;

import android.util.SparseArray;
import java.io.Serializable;
import java.util.*;

public class AbilityStatusInfo implements Serializable {
    private HashMap<String,String> deviceMap;
    private SparseArray<HashMap<String,String>> channelArray;

    public HashMap<String,String> getDeviceMap() {
        return deviceMap;
    }

    public void setDeviceMap(HashMap<String,String> deviceMap) {
        this.deviceMap = deviceMap;
    }

    public SparseArray<HashMap<String,String>> getChannelArray() {
        return channelArray;
    }

    public void setChannelArray(SparseArray<HashMap<String,String>> channelArray) {
        this.channelArray = channelArray;
    }
}
