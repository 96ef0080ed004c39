package com.mm.android.mobilecommon.entity.message.dbEntity;

import java.io.Serializable;

public class ApAlarmMessage implements Serializable {
}
