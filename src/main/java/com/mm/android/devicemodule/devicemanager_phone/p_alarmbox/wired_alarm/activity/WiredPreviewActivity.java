package com.mm.android.devicemodule.devicemanager_phone.p_alarmbox.wired_alarm.activity;

import android.os.Bundle;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_phone.p_alarmbox.wired_alarm.fragment.SecurityFragment;
import com.mm.android.mobilecommon.base.BaseActivity;

/**
 * The areas of a wired alarm; the intent's extras are the page's arguments.
 */
public class WiredPreviewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.device_module_fragment_container);
        if (savedInstanceState == null) {
            SecurityFragment fragment = new SecurityFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(AppResources.IdRes.fragment_container, fragment).commit();
        }
    }
}
