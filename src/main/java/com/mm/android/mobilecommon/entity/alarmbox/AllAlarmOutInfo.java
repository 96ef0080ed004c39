/*
 * Gathers the output state of an alarm box: four optional modes, each a has-flag plus a result,
 * the switched outputs, the trigger-mode outputs, and two lists of output states. There are
 * getters only. They hand out the live arrays and lists, so a change a caller makes through them
 * shows in this object.
 */
package com.mm.android.mobilecommon.entity.alarmbox;

import java.io.Serializable;
import java.util.*;

public class AllAlarmOutInfo implements Serializable {
    /** One alarm output that is switched: its index and its state. */
    public static class AlarmCtrl implements Serializable {
        /**
         * Public fields with no accessors, read and written directly by callers.
         */
        public int index;
        public int state;
    }

    /** One alarm output that follows a trigger mode: its index and the mode. */
    public static class TriggerMode implements Serializable {
        public int index;
        public int mode;
    }

    /**
     * Each hasXxx flag pairs with the xxxResult below it. A result of 0 alone cannot tell an unset
     * mode from one set to 0, so check the flag first.
     */
    private boolean hasAlarmLightMode;
    private int alarmLightModeResult;
    private boolean hasAlarmboxMode;
    private int alarmboxModeResult;
    private boolean hasSwithMode;
    private int swithModeResult;
    private boolean hasThreeMode;
    private int threeModeResult;
    /**
     * Zero-length arrays rather than null, so length checks and loops work before anything is
     * filled in.
     */
    private AlarmCtrl[] alarmCtrol = new AlarmCtrl[0];
    private TriggerMode[] alarmTriggerMode = new TriggerMode[0];
    /**
     * The lists hold boxed Integers, so an element could be null, and unboxing a null element into
     * an int would throw.
     */
    private ArrayList<Integer> exAlarmOutputStates = new ArrayList<Integer>();
    private ArrayList<Integer> alarmLightOutStates = new ArrayList<Integer>();

    public boolean isHasAlarmLightMode() {
        return hasAlarmLightMode;
    }

    public int getAlarmLightModeResult() {
        return alarmLightModeResult;
    }

    public boolean isHasAlarmboxMode() {
        return hasAlarmboxMode;
    }

    public int getAlarmboxModeResult() {
        return alarmboxModeResult;
    }

    public boolean isHasSwithMode() {
        return hasSwithMode;
    }

    public int getSwithModeResult() {
        return swithModeResult;
    }

    public boolean isHasThreeMode() {
        return hasThreeMode;
    }

    public int getThreeModeResult() {
        return threeModeResult;
    }

    public AlarmCtrl[] getAlarmCtrol() {
        return alarmCtrol;
    }

    public TriggerMode[] getAlarmTriggerMode() {
        return alarmTriggerMode;
    }

    public ArrayList<Integer> getExAlarmOutputStates() {
        return exAlarmOutputStates;
    }

    public ArrayList<Integer> getAlarmLightOutStates() {
        return alarmLightOutStates;
    }
}
