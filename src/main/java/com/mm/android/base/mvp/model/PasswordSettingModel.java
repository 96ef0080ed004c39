/*
 * Adapts AppPreferences to the password model, converting between the interface's int and boolean
 * values and what the preferences store.
 */
package com.mm.android.base.mvp.model;

import android.content.Context;

import com.mm.android.base.provider.AppPreferences;

/**
 * The lock password in the "dss_password" preferences: the password, whether the lock is on, and
 * its type (1 when the stored password is AES encrypted, 0 when plain).
 */
public class PasswordSettingModel implements IPasswordSettingModel {

    private final AppPreferences preferences;

    public PasswordSettingModel(Context context) {
        preferences = AppPreferences.getInstance(context);
    }

    @Override
    public String getPassword() {
        return preferences.getPassword();
    }

    @Override
    public void setPassword(String password) {
        preferences.setPassword(password);
    }

    @Override
    public int getPasswordType() {
        // The type is derived from the AES flag: true gives 1, false gives 0.
        return preferences.isAesEnabled() ? 1 : 0;
    }

    @Override
    public void setPasswordType(int passwordType) {
        // Any value other than 1, such as 2 or -1, turns the flag off.
        preferences.setAesEnabled(passwordType == 1);
    }

    @Override
    public boolean isEnabled() {
        // Only a stored open state of exactly 1 counts as on.
        return preferences.getOpenState() == 1;
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        preferences.setOpenState(isEnabled ? 1 : 0);
    }

    @Override
    public int getLength() {
        String password = preferences.getPassword();
        // A null stored password counts as length 0.
        return password == null ? 0 : password.length();
    }
}
