package com.mm.android.mobilecommon.cloud.commonmodule;

import java.io.Serializable;

public class DeviceLoginParams implements Serializable {
}
