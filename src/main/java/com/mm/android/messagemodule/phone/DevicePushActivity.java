/*
 * Lists device names from DeviceManager in a plain ListView. A tap opens PushConfigActivity with
 * that device's id, name, uid and channel count as extras. The devices list and the adapter's
 * names list are filled in the same order, so one row position indexes both.
 */
package com.mm.android.messagemodule.phone;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.android.messagemodule.MessageModuleResources;
import com.mm.android.mobilecommon.base.BaseFragmentActivity;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.entity.db.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices whose push can be set: a tap opens the device's push configuration.
 */
public class DevicePushActivity extends BaseFragmentActivity {
    /**
     * Kept as a field so the click listener can map a row position back to its Device.
     */
    private final List<Device> devices = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MessageModuleResources.layout.message_module_linkage_message);
        ((TextView) findViewById(MessageModuleResources.id.title_center)).setText(MessageModuleResources.string.message_module_push_setting);
        findViewById(MessageModuleResources.id.title_back).setOnClickListener(v -> finish());
        // Loaded once in onCreate with argument 0, so devices added later appear only after the
        // screen is created again.
        devices.addAll(DeviceManager.instance().getAllDevice(0));
        List<String> names = new ArrayList<>();
        for (Device device : devices) {
            names.add(device.getDeviceName());
        }
        ListView listView = (ListView) findViewById(MessageModuleResources.id.local_message_list);
        // simple_list_item_1 shows each name as one text line. An empty device list leaves the
        // list blank.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                // position indexes devices directly, because names was built from it in the same
                // order with no filtering or extra rows.
                Device device = devices.get(position);
                Intent intent = new Intent(DevicePushActivity.this, PushConfigActivity.class);
                intent.putExtra("deviceId", device.getId());
                intent.putExtra("name", device.getDeviceName());
                intent.putExtra("uid", device.getUid());
                // channelNum here is the device's channel count, not a chosen channel.
                intent.putExtra("channelNum", device.getChannelCount());
                startActivity(intent);
            }
        });
    }
}
