/*
 * Activity with a single fragment container that starts on PartEditFragment; other pages are shown
 * by calling switchFragment, which replaces the current page.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_alarmbox.box;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.mobilecommon.base.BaseActivity;

/**
 * Holds the pages of an alarm box part; switchFragment shows one of them.
 */
public class PartDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.device_module_fragment_container);
        // After a recreation the fragment manager restores the page, so adding a new one here
        // would stack a second copy.
        if (savedInstanceState == null) {
            switchFragment(new PartEditFragment(), -1);
        }
    }

    /** Shows the page; with a container of -1 it goes into this screen's own container. */
    public void switchFragment(Fragment fragment, int container) {
        // A page without its own arguments gets this activity's intent extras, so it reads the
        // same extras the screen was started with.
        if (fragment.getArguments() == null) {
            fragment.setArguments(getIntent().getExtras());
        }
        getSupportFragmentManager().beginTransaction()
                .replace(container == -1 ? AppResources.IdRes.fragment_container : container, fragment).commit();
    }
}
