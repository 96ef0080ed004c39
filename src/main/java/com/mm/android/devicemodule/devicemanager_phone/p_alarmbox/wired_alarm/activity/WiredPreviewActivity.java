/*
 * Picks one of two fragments by the "index" extra, hands the whole intent's extras to it as
 * arguments, and places it in the container.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_alarmbox.wired_alarm.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_phone.p_alarmbox.wired_alarm.fragment.PGMFragment;
import com.mm.android.devicemodule.devicemanager_phone.p_alarmbox.wired_alarm.fragment.SecurityFragment;
import com.mm.android.mobilecommon.base.BaseActivity;

/**
 * The areas of a wired alarm, or with "index" 2 its sirens and outputs; the intent's extras are the page's arguments.
 */
public class WiredPreviewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.device_module_fragment_container);
        // On a recreate, the fragment manager restores the fragment it already holds; adding again
        // would stack a second copy.
        if (savedInstanceState == null) {
            // index 2 (the settings' programmable outputs row): the sirens and outputs
            Fragment fragment = getIntent().getIntExtra("index", 0) == 2 ? new PGMFragment() : new SecurityFragment();
            // getExtras() is null when the intent has no extras; the fragment then has no
            // arguments, and SecurityFragment shows the hub list.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(AppResources.IdRes.fragment_container, fragment).commit();
        }
    }
}
