/*
 * Lists, once at creation, the devices that DeviceManager returns for getAllDevice(1), using
 * DeviceAdapter rows. The list does not refresh while the screen stays open.
 */
package com.mm.android.phone.kotlin;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.android.base.adapter.DeviceAdapter;
import com.mm.android.direct.noXtPlus.R;
import com.mm.android.mobilecommon.base.BaseActivity;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;

/** The check tool's push ability page: the devices of the phone whose push can be checked. */
public class DevicePushAbilityCheck extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_device_select);
        DeviceAdapter adapter = new DeviceAdapter(this, R.layout.activity_check_device_select_item);
        // The list is read synchronously on the main thread; reopening the screen is the only way
        // to pick up changes.
        adapter.setData(DeviceManager.instance().getAllDevice(1));
        ((ListView) findViewById(R.id.device_list)).setAdapter(adapter);
    }
}
