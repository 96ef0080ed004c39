package com.mm.android.devicemodule.devicemanager_phone.p_devicesettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.mm.android.devicemodule.R;
import com.mm.android.devicemodule.TestDevices;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.entity.db.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Renaming a device kept on the phone: an empty name and a name that another device has are
 * refused; a new name is stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceDetailActivityTest {

    @Before
    public void openStore() {
        TestDevices.openStore();
    }

    @Test
    public void renamesTheDeviceAndRefusesEmptyOrTakenNames() {
        TestDevices.localDevice("Front door", "192.0.2.41");
        TestDevices.localDevice("Garage", "192.0.2.42");
        Device garage = null;
        for (Device device : DeviceManager.instance().getAllDevice(0)) {
            if ("Garage".equals(device.getDeviceName())) {
                garage = device;
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceDetailActivity.class)
                .putExtra("type", "edit").putExtra("id", garage.getId()).putExtra("name", garage.getDeviceName());
        DeviceDetailActivity activity = Robolectric.buildActivity(DeviceDetailActivity.class, intent).setup().get();
        EditText name = activity.findViewById(R.id.device_name_edit);

        name.setText("  ");
        activity.findViewById(R.id.device_name_save).performClick();
        assertEquals(activity.getString(R.string.dev_msg_name_null), ShadowToast.getTextOfLatestToast());

        name.setText("Front door");
        activity.findViewById(R.id.device_name_save).performClick();
        assertEquals(activity.getString(R.string.device_module_name_exists), ShadowToast.getTextOfLatestToast());

        name.setText("Workshop");
        activity.findViewById(R.id.device_name_save).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(activity).getResultCode());
        assertEquals("Workshop", DeviceManager.instance().getDeviceByID(garage.getId()).getDeviceName());
    }
}
