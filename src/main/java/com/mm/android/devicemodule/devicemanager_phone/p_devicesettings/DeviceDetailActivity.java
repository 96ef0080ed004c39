/*
 * Loads the local device by the "id" extra and shows the "name" extra for editing. Save trims the
 * text and checks, in order: the name is not blank, the device was found, and, only when the name
 * differs from the current one, it is not already used by a device of the same type. If all pass,
 * it sets the name, updates the store and returns RESULT_OK. Each failed check shows its own
 * message and keeps the screen open.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_devicesettings;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.mobilecommon.base.BaseActivity;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.entity.db.Device;

import android.os.Bundle;

/**
 * Renames a device kept on this phone (extras "id" and "name"). The name must not be empty or taken
 * by another device of the same kind.
 */
public class DeviceDetailActivity extends BaseActivity implements View.OnClickListener {

    private EditText nameEdit;
    private Device device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.device_module_device_name_edit);
        ((TextView) findViewById(AppResources.IdRes.title_center)).setText(AppResources.StringRes2.device_module_title_device_name);
        findViewById(AppResources.IdRes.title_left_image).setOnClickListener(this);
        findViewById(AppResources.IdRes.device_name_save).setOnClickListener(this);
        nameEdit = findViewById(AppResources.IdRes.device_name_edit);
        nameEdit.setText(getIntent().getStringExtra("name"));
        // A missing id becomes -1; if no device is found, device stays null and save shows the
        // failed message.
        device = DeviceManager.instance().getDeviceByID(getIntent().getIntExtra("id", -1));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdRes.title_left_image) {
            finish();
        } else if (v.getId() == AppResources.IdRes.device_name_save) {
            String name = nameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                showToast(AppResources.StringRes2.dev_msg_name_null);
            } else if (device == null) {
                showToast(AppResources.StringRes2.common_msg_save_cfg_failed);
            } else if (!name.equals(device.getDeviceName()) && DeviceManager.instance().isNameExist(name, device.getType())) {
                showToast(AppResources.StringRes2.device_module_name_exists);
            } else {
                device.setDeviceName(name);
                // The name is set on the loaded object first, so updateDevice writes the new name.
                DeviceManager.instance().updateDevice(device);
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
