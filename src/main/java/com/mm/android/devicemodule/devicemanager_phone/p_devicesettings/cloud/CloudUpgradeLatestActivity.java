/*
 * Shows a fixed-title page with the version string the caller passes in, and closes on the back
 * arrow. It checks nothing and sets no result, so the caller must already know that no upgrade is
 * pending.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.cloud;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.mobilecommon.base.BaseActivity;

/**
 * Tells that the device already runs the latest firmware, and which (extra "currentVersion").
 */
public class CloudUpgradeLatestActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout, unlike the plain page, must also contain the current_version text view that
        // receives the extra.
        setContentView(AppResources.Layout.device_module_cloud_upgrade_latest);
        ((TextView) findViewById(AppResources.IdRes.title_center)).setText(AppResources.StringRes2.device_module_title_cloud_upgrade);
        findViewById(AppResources.IdRes.title_left_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(AppResources.IdRes.current_version)).setText(getIntent().getStringExtra("currentVersion"));
    }
}
