/*
 * Chooses between two picker fragments from the intent's configMode and adds the chosen one to a
 * bare fragment container; all later work belongs to that fragment.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.bell;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.mobilecommon.base.BaseActivity;

/**
 * Holds the doorbell picker: configMode 0 chooses the chimes and doorbells to ring with, configMode 1
 * the ring sound. The intent's extras are the page's arguments.
 */
public class BellConfigActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.device_module_fragment_container);
        // After a recreation the fragment manager restores the fragment that was already added, so
        // adding it again here would stack a second copy.
        if (savedInstanceState == null) {
            // Without extras an empty bundle is used, so configMode reads as 0 and the
            // chimes-and-doorbells picker opens.
            Bundle args = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
            // Only the value 1 selects the sound picker; 0 and any other number, such as 2, fall
            // through to the about picker.
            Fragment page = args.getInt("configMode", 0) == 1
                    ? BellConfigSoundFragement.newInstance(args) : BellConfigAboutFragment.newInstance(args);
            getSupportFragmentManager().beginTransaction().add(AppResources.IdRes.fragment_container, page).commit();
        }
    }
}
