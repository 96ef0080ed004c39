package com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.alarmbox;

import com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.DeviceDetailActivity;

/**
 * Renames an alarm box or wired alarm kept on this phone.
 */
public class AlarmBoxDetailActivity extends DeviceDetailActivity {
}
