/*
 * Holds a daylight saving setting: an area index, a time zone number, begin and end times as text,
 * a mode, and week-based begin and end times. The first four have both getters and setters; mode
 * and the two week times have setters only.
 */
package com.mm.android.mobilecommon.entity;

import java.io.Serializable;

public class SummerTimeInfo implements Serializable {
    private String areaIndex;
    private int timeZone;
    private String beginSumTime;
    private String endSumTime;
    /**
     * mode is free text, and nothing here ties its value to which pair of begin and end fields
     * applies.
     */
    private String mode;
    /**
     * The week fields sit beside beginSumTime and endSumTime rather than replacing them, so both
     * forms can be set at once.
     */
    private String beginWeekSumTime;
    private String endWeekSumTime;

    public String getAreaIndex() {
        return areaIndex;
    }

    public void setAreaIndex(String areaIndex) {
        this.areaIndex = areaIndex;
    }

    public int getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    public String getBeginSumTime() {
        return beginSumTime;
    }

    public void setBeginSumTime(String beginSumTime) {
        this.beginSumTime = beginSumTime;
    }

    public String getEndSumTime() {
        return endSumTime;
    }

    public void setEndSumTime(String endSumTime) {
        this.endSumTime = endSumTime;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setBeginWeekSumTime(String beginWeekSumTime) {
        this.beginWeekSumTime = beginWeekSumTime;
    }

    public void setEndWeekSumTime(String endWeekSumTime) {
        this.endWeekSumTime = endWeekSumTime;
    }
}
