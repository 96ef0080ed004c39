package com.mm.android.mobilecommon.entity.alarmbox;

import java.io.Serializable;
import java.util.*;

public class AllAlarmOutInfo implements Serializable {
    private boolean hasAlarmLightMode;
    private int alarmLightModeResult;
    private boolean hasAlarmboxMode;
    private int alarmboxModeResult;
    private boolean hasSwithMode;
    private int swithModeResult;
    private boolean hasThreeMode;
    private int threeModeResult;
    private boolean alarmCtrol;
    private boolean alarmTriggerMode;
    private List<String> exAlarmOutputStates;
    private List<String> alarmLightOutStates;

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

    public boolean getAlarmCtrol() {
        return alarmCtrol;
    }

    public boolean getAlarmTriggerMode() {
        return alarmTriggerMode;
    }

    public List<String> getExAlarmOutputStates() {
        return exAlarmOutputStates;
    }

    public List<String> getAlarmLightOutStates() {
        return alarmLightOutStates;
    }
}
