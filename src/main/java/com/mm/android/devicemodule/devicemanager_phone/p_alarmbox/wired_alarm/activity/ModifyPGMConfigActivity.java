/*
 * Follows the area rename flow for one output passed as a parcel. It shows the output's name and,
 * on a non-blank save, writes the trimmed text into a preference file named after the device's IP,
 * then returns RESULT_OK. Sirens and programmable outputs share that file and are kept apart by
 * key prefix.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_alarmbox.wired_alarm.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_phone.p_alarmbox.wired_alarm.model.PGMDataBean;
import com.mm.android.mobilecommon.base.BaseActivity;
import com.mm.android.mobilecommon.entity.db.Device;

/**
 * Renames a siren or programmable output of a wired alarm ("pgmdata"); the name is kept on this
 * phone, where the output list reads it.
 */
public class ModifyPGMConfigActivity extends BaseActivity implements View.OnClickListener {

    private EditText nameEdit;
    private PGMDataBean output;
    private Device device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.device_module_device_name_edit);
        ((TextView) findViewById(AppResources.IdRes.title_center)).setText(AppResources.StringRes2.device_module_title_output_name);
        findViewById(AppResources.IdRes.title_left_image).setOnClickListener(this);
        findViewById(AppResources.IdRes.device_name_save).setOnClickListener(this);
        // Read as a Parcelable, so it is rebuilt through PGMDataBean.CREATOR rather than Java
        // serialization.
        output = getIntent().getParcelableExtra("pgmdata");
        device = (Device) getIntent().getSerializableExtra("alarmBoxInfo");
        nameEdit = findViewById(AppResources.IdRes.device_name_edit);
        nameEdit.setText(output.getName());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdRes.title_left_image) {
            finish();
        } else if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            showToast(AppResources.StringRes2.dev_msg_name_null);
        } else {
            // Mode 0 is MODE_PRIVATE. A siren on channel 2 is stored as SIREN_OUTPUT_2 and an
            // output on channel 2 as OUTPUT_2, so equal channel numbers don't clash.
            getSharedPreferences("WIRED_ALARM_DEVICE_PGM_" + device.getIp(), 0).edit()
                    .putString((output.isSiren() ? "SIREN_OUTPUT_" : "OUTPUT_") + output.getChannel(), nameEdit.getText().toString().trim())
                    .apply();
            // No intent data is returned with the result.
            setResult(RESULT_OK);
            finish();
        }
    }
}
