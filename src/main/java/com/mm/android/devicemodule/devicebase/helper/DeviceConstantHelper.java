/*
 * Holds only the DeviceType enum that device list queries take to choose which local, cloud or
 * combined sets they return.
 */
package com.mm.android.devicemodule.devicebase.helper;

/**
 * Constants shared by the device list screens.
 */
public class DeviceConstantHelper {

    /**
     * Which devices a list query returns: local (by local table type), cloud (account-bound), or both.
     */
    public enum DeviceType {
        all, local_common, local_door, local_alarmbox, local_wired_alarm, local_door_access,
        cloud, cloud_common, cloud_door, all_common, all_door, all_alarm, common_with_door
    }
}
