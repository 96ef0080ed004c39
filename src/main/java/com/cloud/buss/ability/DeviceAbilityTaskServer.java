/*
 * Gives callers one shared entry point for ability tasks. Each call builds a new
 * SetChannelListAbilityStatusTask and runs it, and the result later reaches the caller's listener
 * on the main thread.
 */
package com.cloud.buss.ability;

import java.util.HashMap;

/**
 * Starts the cloud tasks on device abilities.
 */
public class DeviceAbilityTaskServer {
    private static final DeviceAbilityTaskServer INSTANCE = new DeviceAbilityTaskServer();

    public static DeviceAbilityTaskServer instance() {
        return INSTANCE;
    }

    public void setChannelListAblityStatus(SetChannelListAbilityStatusTask.SetChannelAbilityStatusListener listener, String sn,
                                           HashMap<Integer, HashMap<String, Boolean>> channelListStatus) {
        // The caller's map is passed on by reference and the task keeps that reference, so
        // changing the map before the task runs changes what is sent.
        new SetChannelListAbilityStatusTask(listener, sn, channelListStatus).execute();
    }
}
