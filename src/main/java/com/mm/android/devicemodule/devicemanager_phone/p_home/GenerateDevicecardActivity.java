/*
 * Puts the shared plain page layout on screen with a fixed title and closes on the back arrow; it
 * reads no intent extras, keeps no state and hands nothing back.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.mobilecommon.base.BaseActivity;

/**
 * The device card page of a device. Its settings are not part of this app: the page shows its
 * title and goes back.
 */
public class GenerateDevicecardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared layout must contain title_center and title_left_image, because both lookups
        // below are used without a null check.
        setContentView(AppResources.Layout.device_module_plain_page);
        ((TextView) findViewById(AppResources.IdRes.title_center)).setText(AppResources.StringRes2.device_module_title_generate_devicecard);
        findViewById(AppResources.IdRes.title_left_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
