/*
 * Reads a serialized Device from the "device" extra and shows its name with a subscribed or
 * not-subscribed text. It has no presenter, and back simply finishes.
 */
package com.mm.android.phone.me.checkTool;

import android.widget.TextView;

import com.mm.android.direct.noXtPlus.R;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;

/** The push check of a device ("device"): whether the phone is subscribed to its alarms. */
public class CheckToolPushActivity extends BaseMvpActivity {

    @Override
    protected void initLayout() {
        setContentView(R.layout.check_tool_push_activity);
    }

    @Override
    protected void initView() {
        findViewById(R.id.check_push_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initData() {
        // A missing extra gives null: the name is then blank and the state reads not subscribed.
        // Only getSubscribe() equal to 1 counts as subscribed.
        Device device = (Device) getIntent().getSerializableExtra("device");
        ((TextView) findViewById(R.id.check_push_device)).setText(device == null ? "" : device.getDeviceName());
        ((TextView) findViewById(R.id.check_push_state)).setText(device != null && device.getSubscribe() == 1
                ? R.string.check_push_subscribed : R.string.check_push_not_subscribed);
    }
}
