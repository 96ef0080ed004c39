/*
 * Holds only the PasswordType enum, whose three constants mark whether a password screen sets,
 * modifies or recovers a password.
 */
package com.mm.android.devicemodule.devicemanager_base.helper;

/**
 * Constants of the device settings screens.
 */
public class DevManagerConstantHelper {

    /** What a password screen is opened for; passed around by name. */
    public enum PasswordType {
        SettingPassword, ModifyPassword, ForgetPassword
    }
}
