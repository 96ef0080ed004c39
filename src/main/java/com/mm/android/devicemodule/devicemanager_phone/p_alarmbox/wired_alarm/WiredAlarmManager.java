/*
 * Keeps one shared instance holding the login handle of the current wired alarm. setLoginHandle
 * must be called before any load or control, because every device call first checks that the
 * handle is present and non-zero and returns false otherwise. Each load fills a fresh AlarmStates
 * through the SDK state query and, only on success, replaces the matching static field. Callers
 * should read sirenStates or outputStates only after a true result; a failed load leaves the
 * previous read in place.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_alarmbox.wired_alarm;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_IN_SET_ALARMMODE;
import com.mm.android.mobilecommon.login.LoginHandle;

import java.io.Serializable;

/**
 * Talks to the wired alarm that is logged in: reads the states of its sirens and programmable
 * outputs, and arms or disarms its areas. The last states read stay in the static fields.
 */
public class WiredAlarmManager {

    /** The SDK's query of the siren states. */
    private static final int QUERY_SIREN_STATE = 0x1100;
    /** The SDK's query of the programmable output states. */
    private static final int QUERY_OUTPUT_STATE = 0x1101;
    /** The SDK's control that arms or disarms areas. */
    private static final int CTRL_SET_ALARM_MODE = 0x1102;
    /**
     * Wait value passed to every SDK query and control call.
     */
    private static final int TIMEOUT = 5000;

    private static final WiredAlarmManager INSTANCE = new WiredAlarmManager();

    /**
     * Null until the first successful loadSirenStates; outputStates likewise waits for
     * loadOutputStates.
     */
    public static AlarmStates sirenStates;
    public static AlarmStates outputStates;

    private LoginHandle loginHandle;

    /** The on/off states of a device's sirens or outputs; nStateRet of them are valid. */
    public static class AlarmStates implements Serializable {
        public int nStateRet;
        /**
         * Room for 64 states; only the first nStateRet entries come from the device.
         */
        public boolean[] arrStates = new boolean[64];
    }

    /** The bypass mode of each zone, by zone number less one. */
    public static class ArmModeConstants {
        /**
         * Shared static table, so every caller sees the same array; zone 1 sits at index 0, giving
         * room for 256 zones.
         */
        public static int[] arrModes = new int[256];
    }

    public static WiredAlarmManager getInstance() {
        return INSTANCE;
    }

    public void setLoginHandle(LoginHandle loginHandle) {
        this.loginHandle = loginHandle;
    }

    public boolean loadSirenStates() {
        // Filled apart from the static field, so a failed query never puts a half-written object
        // there.
        AlarmStates states = new AlarmStates();
        if (query(QUERY_SIREN_STATE, states)) {
            sirenStates = states;
            return true;
        }
        return false;
    }

    public boolean loadOutputStates() {
        AlarmStates states = new AlarmStates();
        if (query(QUERY_OUTPUT_STATE, states)) {
            outputStates = states;
            return true;
        }
        return false;
    }

    public boolean setAlarmMode(NET_IN_SET_ALARMMODE mode) {
        // Sends the caller's mode object as it is; false when not logged in or when the SDK call
        // returns false.
        return loginHandle != null && loginHandle.handle != 0
                && INetSDK.ControlDevice(loginHandle.handle, CTRL_SET_ALARM_MODE, mode, TIMEOUT);
    }

    private boolean query(int type, AlarmStates states) {
        return loginHandle != null && loginHandle.handle != 0
                && INetSDK.QueryDevState(loginHandle.handle, type, states, TIMEOUT);
    }
}
