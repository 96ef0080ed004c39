/*
 * Immutable event that carries the result of a time setting back to the list row at position; the
 * days list is kept as passed, not copied, so later changes to it show through.
 */
package com.mm.android.devicemodule.devicemanager_phone.event;

import java.util.ArrayList;

/**
 * Posted when a schedule time is set: the row position, the "HH:mm - HH:mm" text and the days it repeats on.
 */
public class TimeRangeEvent {

    private final int position;
    private final String time;
    private final ArrayList<Integer> usefulDays;

    public TimeRangeEvent(int position, String time, ArrayList<Integer> usefulDays) {
        this.position = position;
        this.time = time;
        this.usefulDays = usefulDays;
    }

    public int getPosition() {
        return position;
    }

    public String getTime() {
        return time;
    }

    public ArrayList<Integer> getUsefulDays() {
        return usefulDays;
    }
}
