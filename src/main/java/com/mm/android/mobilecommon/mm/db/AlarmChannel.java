package com.mm.android.mobilecommon.mm.db;

import java.io.Serializable;

public class AlarmChannel implements Serializable {
}
