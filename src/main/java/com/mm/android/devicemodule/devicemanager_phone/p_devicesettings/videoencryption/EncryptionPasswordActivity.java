/*
 * Picks one of two password fragments from the intent extras and adds it to a bare container,
 * passing those same extras on as its arguments. The activity itself holds no state and sets no
 * result.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.videoencryption;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.helper.DevManagerConstantHelper;
import com.mm.android.mobilecommon.base.BaseActivity;

/**
 * Holds the screen that sets a device's encryption password, or for "password_type" ModifyPassword
 * without an access token the one that changes it with the current password; the intent's extras
 * ("device_id", "password_type", "COMMON_ACCESSTOKEN") are its arguments.
 */
public class EncryptionPasswordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.device_module_fragment_container);
        // After a recreation the fragment manager restores the fragment already added, so adding
        // one again would duplicate it.
        if (savedInstanceState == null) {
            // ModifyPassword with no access token gives the modify screen, and ModifyPassword with
            // a token gives the setting screen; any other or missing password_type also gives the
            // setting screen.
            Fragment fragment = DevManagerConstantHelper.PasswordType.ModifyPassword.name().equals(getIntent().getStringExtra("password_type"))
                    && TextUtils.isEmpty(getIntent().getStringExtra("COMMON_ACCESSTOKEN")) ? new EncryptionModifyPwdFragment() : new EncryptionSettingPwdFragment();
            // An empty bundle stands in for missing extras, so the fragment never receives null
            // arguments from here.
            fragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(AppResources.IdRes.fragment_container, fragment).commit();
        }
    }
}
