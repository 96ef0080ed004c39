/*
 * Builds DiskStateActivity straight from an Intent that carries a stored device's id and an
 * SDK_HARDDISK_STATE, then checks the disk rows and the password dialog for a format. The @Before
 * opens the device store each time so the device can be saved and then found by its id.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.remoteconfig.disk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.company.NetSDK.SDK_HARDDISK_STATE;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Disk state and format: each disk of the device is listed, and formatting asks for the device
 * password, refusing a wrong one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiskStateActivityTest {

    /**
     * Runs before each test so that localDevice and updateDevice have a store to write to.
     */
    @Before
    public void openStore() {
        TestDevices.openStore();
    }

    @Test
    public void listsTheDisksAndRefusesAFormatWithAWrongPassword() {
        Device recorder = TestDevices.localDevice("Recorder", "192.0.2.51");
        // The channel count is saved before the activity starts, because the activity is given
        // only the device id.
        recorder.setChannelCount(4);
        DeviceManager.instance().updateDevice(recorder);
        SDK_HARDDISK_STATE disks = new SDK_HARDDISK_STATE();
        // Only the first dwDiskNum entries count, and two disks give the two child rows asserted
        // below.
        disks.dwDiskNum = 2;
        disks.stDisks[0].dwVolume = 2048;
        disks.stDisks[0].dwFreeSpace = 1024;
        disks.stDisks[1].dwVolume = 512;
        disks.stDisks[1].bDiskNum = 1;

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiskStateActivity.class)
                .putExtra("deviceId", recorder.getId()).putExtra("disk_info", disks);
        DiskStateActivity<?> activity = Robolectric.buildActivity(DiskStateActivity.class, intent).setup().get();
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.disk_layout_parent)).getChildCount());

        activity.findViewById(R.id.rtv_format).performClick();
        // Idling the main looper runs any work the click posted, so the format dialog exists
        // before getLatestDialog fetches it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.disk_format_password)).setText("not-the-password");
        dialog.findViewById(R.id.disk_format_confirm).performClick();

        assertEquals(activity.getString(R.string.mobile_common_bec_account_password_error), ShadowToast.getTextOfLatestToast());
    }
}
