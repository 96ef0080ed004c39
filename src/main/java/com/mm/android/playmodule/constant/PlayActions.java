/*
 * Constant action strings, each under the module's own action prefix, so a receiver can tell the
 * device-event, fish-eye stream, fish-eye exit and device-password requests apart.
 */
package com.mm.android.playmodule.constant;

/** The module actions that the play screens send (through PlayHelper.launchModule) to whoever handles them. */
public class PlayActions {
    public static final String DEVICE_EVENT = "com.mm.android.playmodule.action.DEVICE_EVENT";
    public static final String FISHEYE_STREAM = "com.mm.android.playmodule.action.FISHEYE_STREAM";
    public static final String FISHEYE_EXIT = "com.mm.android.playmodule.action.FISHEYE_EXIT";
    public static final String SET_DEVICE_PASSWORD = "com.mm.android.playmodule.action.SET_DEVICE_PASSWORD";
}
