/*
 * Storage operations for the lock password, its type, its on state and its length.
 */
package com.mm.android.base.mvp.model;

public interface IPasswordSettingModel {
    String getPassword();

    void setPassword(String password);

    int getPasswordType();

    void setPasswordType(int passwordType);

    boolean isEnabled();

    void setEnabled(boolean isEnabled);

    int getLength();
}
