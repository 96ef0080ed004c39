/*
 * Fixed after construction: the three strings come in only through the constructor and are read
 * back through getters, since there are no setters.
 */
package com.mm.android.mobilecommon.entity;

import java.io.Serializable;

/**
 * A time span of a schedule: the days it repeats on (period) and its begin and end time.
 */
public class TimeSlice implements Serializable {
    private String period;
    private String beginTime;
    private String endTime;

    /**
     * Stores the values as passed; null or badly formatted text is not checked.
     */
    public TimeSlice(String period, String beginTime, String endTime) {
        this.period = period;
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPeriod() {
        return period;
    }
}
