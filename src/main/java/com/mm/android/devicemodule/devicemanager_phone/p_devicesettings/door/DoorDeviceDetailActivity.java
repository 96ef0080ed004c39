package com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.door;

import com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.DeviceDetailActivity;

/**
 * Renames a door station kept on this phone.
 */
public class DoorDeviceDetailActivity extends DeviceDetailActivity {
}
