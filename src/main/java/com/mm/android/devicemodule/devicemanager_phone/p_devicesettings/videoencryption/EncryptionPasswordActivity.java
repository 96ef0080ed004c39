package com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.videoencryption;

import android.os.Bundle;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.mobilecommon.base.BaseActivity;

/**
 * Holds the screen that sets a device's encryption password; the intent's extras ("device_id",
 * "password_type", "COMMON_ACCESSTOKEN") are its arguments.
 */
public class EncryptionPasswordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.device_module_fragment_container);
        if (savedInstanceState == null) {
            EncryptionSettingPwdFragment fragment = new EncryptionSettingPwdFragment();
            fragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(AppResources.IdRes.fragment_container, fragment).commit();
        }
    }
}
