package com.mm.android.mobilecommon.entity.alarmbox;

import java.io.Serializable;

public class CancelMessageAlarm implements Serializable {
}
