/*
 * Gathers string ids from the module's R into one holder class, so other code can refer to them as
 * constants here instead of to R directly.
 */
package com.mm.android.devicemodule;

/**
 * The resource ids of the device screens, by kind, read from the merged R.
 */
public final class DeviceModuleRes {

    /**
     * Each field copies the R.string id of the same name when the class is first loaded. Renaming
     * or removing a resource breaks the matching line here.
     */
    public static final class StringRes2 {
        public static final int arc_low_power_notallow_upgrade = R.string.arc_low_power_notallow_upgrade;
        public static final int arc_main_poewer_disconnect = R.string.arc_main_poewer_disconnect;
        public static final int arc_upgrade_error = R.string.arc_upgrade_error;
        public static final int common_msg_get_cfg_failed = R.string.common_msg_get_cfg_failed;
        public static final int common_msg_wait = R.string.common_msg_wait;
        public static final int defence_is_setting_please_dis = R.string.defence_is_setting_please_dis;
        public static final int device_settings_cloud_upgrade_faild = R.string.device_settings_cloud_upgrade_faild;
        public static final int emap_save_failed = R.string.emap_save_failed;
        public static final int text_get_failed = R.string.text_get_failed;
    }

    /**
     * Private so the holder is never instantiated.
     */
    private DeviceModuleRes() {
    }
}
