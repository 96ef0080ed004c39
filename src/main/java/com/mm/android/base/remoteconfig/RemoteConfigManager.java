/*
 * A process-wide holder for one motion detection configuration and its region bytes, which are
 * always replaced together under one lock.
 */
package com.mm.android.base.remoteconfig;

import com.company.NetSDK.CFG_MOTION_INFO;

/**
 * The motion detection configuration read from a device, kept with the raw region data that came
 * with it, until the settings screen writes it back.
 */
public class RemoteConfigManager {

    private static final RemoteConfigManager instance = new RemoteConfigManager();

    private CFG_MOTION_INFO motionInfo;
    private byte[][] motionRegions;

    public static RemoteConfigManager getInstance() {
        return instance;
    }

    /**
     * Both values change in one synchronized step, so no reader sees the new info alongside the
     * old regions.
     */
    public synchronized void setMotionInfo(CFG_MOTION_INFO info, byte[][] regions) {
        this.motionInfo = info;
        this.motionRegions = regions;
    }

    public synchronized CFG_MOTION_INFO getMotionInfo() {
        return motionInfo;
    }

    public synchronized byte[][] getMotionRegions() {
        return motionRegions;
    }
}
