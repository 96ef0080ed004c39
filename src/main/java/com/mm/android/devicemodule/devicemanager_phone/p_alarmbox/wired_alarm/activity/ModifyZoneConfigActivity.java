/*
 * Shows the zone's name. On a non-blank save it stores the trimmed text under the zone number in a
 * preference file named after the device's IP, then returns the zone that was passed in as
 * "resultDataBean" with RESULT_OK. Back closes without saving, and a blank name only shows a
 * message. Both extras are read without a null check.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_alarmbox.wired_alarm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_phone.p_alarmbox.wired_alarm.model.DataBean;
import com.mm.android.mobilecommon.base.BaseActivity;
import com.mm.android.mobilecommon.entity.db.Device;

/**
 * Renames a zone of a wired alarm ("dataBean"); the name is kept on this phone and the zone goes
 * back as "resultDataBean".
 */
public class ModifyZoneConfigActivity extends BaseActivity implements View.OnClickListener {

    private EditText nameEdit;
    private DataBean.ChildBean zone;
    private Device device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.device_module_device_name_edit);
        ((TextView) findViewById(AppResources.IdRes.title_center)).setText(AppResources.StringRes2.device_module_title_zone_name);
        findViewById(AppResources.IdRes.title_left_image).setOnClickListener(this);
        findViewById(AppResources.IdRes.device_name_save).setOnClickListener(this);
        zone = (DataBean.ChildBean) getIntent().getSerializableExtra("dataBean");
        device = (Device) getIntent().getSerializableExtra("alarmBoxInfo");
        nameEdit = findViewById(AppResources.IdRes.device_name_edit);
        nameEdit.setText(zone.getChildZoneName());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdRes.title_left_image) {
            finish();
        } else if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            showToast(AppResources.StringRes2.dev_msg_name_null);
        } else {
            // Zone 5 is stored as WIRED_ALARM_DEVICE_ZONE_NAME_5. Zone numbers start at 1 and are
            // used as they are, whereas the area screen adds one to a position.
            getSharedPreferences("WIRED_ALARM_DEVICE_ZONE_" + device.getIp(), MODE_PRIVATE).edit()
                    .putString("WIRED_ALARM_DEVICE_ZONE_NAME_" + zone.getChildZoneNum(), nameEdit.getText().toString().trim())
                    .apply();
            Intent data = new Intent();
            // The zone goes back as received; setChildZoneName is not called, so its name field
            // still holds the old text.
            data.putExtra("resultDataBean", zone);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
