package com.mm.android.devicemodule.devicemanager_phone.p_devicesettings;

import com.mm.android.devicemodule.devicemanager_base.mvp.contract.RingsInfoContract;

/**
 * The ringtone page that the settings' ringtone row opens for a chime ("devSN"): the ring sound
 * screen, which lists the device's rings and sets the one chosen.
 */
public class DeviceAboutRingToneActivity<T extends RingsInfoContract.Presenter> extends DeviceRingSoundConfigActivity<T> {
}
