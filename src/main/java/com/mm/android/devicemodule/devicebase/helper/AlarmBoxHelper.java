/*
 * Talks to a logged-in alarm box through INetSDK and turns its answers into app objects.
 * fetchContactList reads the receivers into the static contactList, and queryAlarmParts builds one
 * AlarmPart for each wireless part the box reports. Both need a login handle that is non-null and
 * non-zero, and they give up otherwise. The mode-bit helpers only read or compute ints.
 * restorePreferences and storePreferences move each child part's state between the box and
 * SharedPreferences, so a restore has to follow loading the children.
 */
package com.mm.android.devicemodule.devicebase.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_GET_WIRELESS_DEVICE_STATE;
import com.mm.android.mobilecommon.login.LoginHandle;
import com.mm.android.mobilecommon.mm.db.AlarmBoxDevice;
import com.mm.android.mobilecommon.mm.db.AlarmPart;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The parts and scene modes of a local alarm box. A part's mode state is a bit set: one bit per
 * mode (HOME, OUTSIDE, CUSTOM) in which the part is armed. The states are kept in the app's
 * preferences, per box and part.
 */
public class AlarmBoxHelper {

    /** The scene modes of an alarm box. */
    public enum AlarmBoxMode {
        HOME, OUTSIDE, CUSTOM
    }

    /** The receivers of an alarm box's messages: dwReceiverNum names in SZReceiver. */
    public static class ContactList implements Serializable {
        public int dwReceiverNum;
        /**
         * Allocated up front at 32 rows of 64 bytes, so the SDK can fill it in place.
         */
        public byte[][] SZReceiver = new byte[32][64];
    }

    /** The SDK's query of the wireless parts of a box. */
    private static final int QUERY_WIRELESS_DEVICES = 5497;
    /** The SDK's config of the message receivers. */
    private static final int CFG_CONTACT_LIST = 0x1200;
    /** The part type of a wireless part. */
    private static final int PART_TYPE_WIRELESS = 9;
    /**
     * Milliseconds given to each SDK call: 10 * 1000 is ten seconds.
     */
    private static final int TIMEOUT = 10 * 1000;

    /** The contact list last read from the box. */
    public static ContactList[] contactList;

    public static boolean fetchContactList(LoginHandle loginHandle) {
        if (loginHandle == null || loginHandle.handle == 0) {
            return false;
        }
        ContactList list = new ContactList();
        if (INetSDK.GetConfig(loginHandle.handle, CFG_CONTACT_LIST, -1, list, TIMEOUT, null)) {
            // Wrapped as a one-element array. On failure the earlier array is kept and false is
            // returned.
            contactList = new ContactList[]{list};
            return true;
        }
        return false;
    }

    /** The wireless parts that the box reports, or null when it cannot be asked. */
    public static ArrayList<AlarmPart> queryAlarmParts(Context context, LoginHandle loginHandle, AlarmBoxDevice alarmBox) {
        if (loginHandle == null || loginHandle.handle == 0) {
            return null;
        }
        NET_GET_WIRELESS_DEVICE_STATE states = new NET_GET_WIRELESS_DEVICE_STATE(40);
        if (!INetSDK.QueryDevState(loginHandle.handle, QUERY_WIRELESS_DEVICES, states, TIMEOUT)) {
            return null;
        }
        ArrayList<AlarmPart> parts = new ArrayList<>();
        // Only nRetQueryNum entries are read, so a box that reports none yields an empty list, not
        // null.
        for (int i = 0; i < states.nRetQueryNum; i++) {
            AlarmPart part = new AlarmPart();
            part.setSnName(new String(states.pstuDeviceInfo[i].szSerialNumber).trim());
            part.setName(part.getSnName());
            // The part is tied to its box by the box's getIp value, the same value that starts the
            // preference key.
            part.setAlarmboxsn(alarmBox.getIp());
            part.setPartType(PART_TYPE_WIRELESS);
            // The channel is the part's position in the reply, so ids run 0, 1, 2 and so on in
            // report order.
            part.setChannelID(i);
            // Only the value 1 counts as online or powered; any other value maps to false.
            part.setState(states.pstuDeviceInfo[i].emOnlineState == 1);
            part.setPowerState(states.pstuDeviceInfo[i].emPowerState == 1);
            parts.add(part);
        }
        return parts;
    }

    public static ArrayList<AlarmPart> loadAlarmParts(Context context, LoginHandle loginHandle, AlarmBoxDevice alarmBox) {
        // Gives the same result as queryAlarmParts, including null when the handle is missing or
        // the query fails.
        return queryAlarmParts(context, loginHandle, alarmBox);
    }

    public static boolean isModeEnabled(AlarmBoxMode mode, Integer modeState) {
        // Each mode owns bit 1 << ordinal: HOME is 1, OUTSIDE is 2 and CUSTOM is 4, so reordering
        // the enum would change the meaning of stored states. For a state of 5 (HOME and CUSTOM),
        // OUTSIDE gives 5 & 2 = 0, which is false. A null state is false for every mode.
        return modeState != null && (modeState & (1 << mode.ordinal())) != 0;
    }

    public static boolean isPartSelected(AlarmBoxMode mode, AlarmPart part) {
        return isModeEnabled(mode, part.getModeState());
    }

    public static boolean isPartEnabled(AlarmBoxMode mode, AlarmPart part) {
        // Same answer as isPartSelected.
        return isPartSelected(mode, part);
    }

    /** The part's mode state with the mode's bit set or cleared. */
    public static int getModeState(AlarmBoxMode mode, AlarmPart part, boolean selected) {
        int bit = 1 << mode.ordinal();
        // For example, state 5 with OUTSIDE selected gives 5 | 2 = 7, and state 5 with HOME
        // cleared gives 5 & ~1 = 4. The part itself is not changed; the caller sets the result.
        return selected ? part.getModeState() | bit : part.getModeState() & ~bit;
    }

    public static void restorePreferences(SharedPreferences preferences, AlarmBoxDevice alarmBox) {
        for (AlarmPart part : alarmBox.getChildDevices()) {
            // A part with no stored key keeps its current state as the default.
            part.setModeState(preferences.getInt(key(alarmBox, part), part.getModeState()));
        }
    }

    public static void storePreferences(SharedPreferences preferences, AlarmBoxDevice alarmBox) {
        SharedPreferences.Editor editor = preferences.edit();
        for (AlarmPart part : alarmBox.getChildDevices()) {
            editor.putInt(key(alarmBox, part), part.getModeState());
        }
        // One editor writes all the parts, and apply returns at once while the write finishes in
        // the background.
        editor.apply();
    }

    private static String key(AlarmBoxDevice alarmBox, AlarmPart part) {
        // The key is the box's getIp value, an underscore, then the part's serial name, so two
        // parts of one box with the same serial share a key.
        return alarmBox.getIp() + "_" + part.getSnName();
    }
}
