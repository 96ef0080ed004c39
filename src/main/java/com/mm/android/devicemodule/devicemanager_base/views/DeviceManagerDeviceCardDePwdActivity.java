/*
 * Password prompt screen started for a result. It reuses the device name edit layout with a card
 * password title, and on save it returns the password together with the caller's "resultString"
 * extra.
 */
package com.mm.android.devicemodule.devicemanager_base.views;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.mobilecommon.base.BaseActivity;

/**
 * Asks for the password of a scanned device card ("resultString") and hands both back.
 */
public class DeviceManagerDeviceCardDePwdActivity extends BaseActivity implements View.OnClickListener {

    private EditText passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.device_module_device_name_edit);
        ((TextView) findViewById(AppResources.IdRes.title_center)).setText(AppResources.StringRes2.device_module_title_card_password);
        findViewById(AppResources.IdRes.title_left_image).setOnClickListener(this);
        findViewById(AppResources.IdRes.device_name_save).setOnClickListener(this);
        passwordEdit = findViewById(AppResources.IdRes.device_name_edit);
    }

    @Override
    public void onClick(View v) {
        // Back closes without setting a result, so the caller sees RESULT_CANCELED.
        if (v.getId() == AppResources.IdRes.title_left_image) {
            finish();
        } else if (!TextUtils.isEmpty(passwordEdit.getText())) {
            Intent data = new Intent();
            // Echoed from the starting intent; null if the caller sent none.
            data.putExtra("resultString", getIntent().getStringExtra("resultString"));
            data.putExtra("password", passwordEdit.getText().toString());
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
