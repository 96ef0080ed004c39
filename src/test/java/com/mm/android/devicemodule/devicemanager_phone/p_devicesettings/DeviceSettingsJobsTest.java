/*
 * Drives the app with AppDriver from its main screen into the settings of one device kept on the
 * phone, and checks each settings job: renaming, which rows a phone camera hides, a wired alarm's
 * output list, the stream choice, deleting and a firmware upgrade. Each test stores its devices
 * with TestDevices.localDevice and seeds the INetSDK device state map before opening the main
 * screen, because the home list reads the store when it opens. The helpers text, pick and answer
 * act on whatever screen or dialog is showing at that moment, so each must follow the step that
 * brought it up.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_devicesettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_OUT_CHECK_CLOUD_UPGRADER;
import com.mm.android.devicemodule.R;
import com.mm.android.devicemodule.TestDevices;
import com.mm.android.devicemodule.devicemanager_phone.p_alarmbox.wired_alarm.WiredAlarmManager;
import com.mm.android.devicemodule.devicemanager_phone.p_alarmbox.wired_alarm.activity.WiredPreviewActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.cloud.LocalUpgradeActivity;
import com.mm.android.direct.gdmssphone.AppDriver;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.entity.db.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings of a device kept on the phone, each reached from the app's start: main screen, home
 * list, the device's More, details.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsJobsTest {

    /**
     * JUnit builds a new test object for every test method, so each test gets its own AppDriver.
     */
    private final AppDriver driver = new AppDriver();

    private String text(int id) {
        // Fails with ClassCastException if the id names a view that is not a TextView, and with
        // NullPointerException if the current activity lacks the id.
        return ((TextView) driver.current().findViewById(id)).getText().toString();
    }

    /** Turns the wheel of the picker that the screen shows to a value and confirms it. */
    private void pick(int value) {
        // The picker is found only by its fragment tag, so the screen must have just opened it; if
        // it has not, the lookup gives null and getView throws.
        DialogFragment picker = (DialogFragment) ((FragmentActivity) driver.current()).getSupportFragmentManager()
                .findFragmentByTag("SingleWheelPickerDialog");
        // This relies on the picker's layout: the second-to-last child of the root is the wheel
        // and the last child is the button row.
        ViewGroup root = (ViewGroup) picker.getView();
        ((NumberPicker) root.getChildAt(root.getChildCount() - 2)).setValue(value);
        ViewGroup buttons = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
        // The last button in that row is taken as the confirm button; pick(1) turns the wheel to
        // index 1, which the stream test reads back as the extra stream.
        TestDevices.tap(driver, buttons.getChildAt(buttons.getChildCount() - 1));
    }

    /** Taps the button of the shown alert whose text is the string. */
    private void answer(int stringId) {
        // Uses the most recent dialog Robolectric recorded, so the alert must be the last dialog
        // shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        String label = driver.app().getString(stringId);
        // If no view carries exactly this label, find returns null and the click throws a
        // NullPointerException.
        View button = find(dialog.getWindow().getDecorView(), label);
        button.performClick();
        // Settling lets the work the button started finish before the test makes its assertions.
        driver.settle();
    }

    /**
     * Depth-first search in child order that checks a view before its children and returns the
     * first TextView whose text equals the label, or null; contentEquals also matches styled text.
     */
    private static View find(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void renamesTheDeviceAndRefusesEmptyOrTakenNames() {
        // Workbench is stored only so that its name is already taken when the rename tries it.
        TestDevices.localDevice("Workbench", "192.0.2.41");
        Device yard = TestDevices.localDevice("Back yard", "192.0.2.42");
        TestDevices.openMainScreen(driver);
        TestDevices.openSettings(driver, "Back yard");
        assertEquals("Back yard", text(R.id.title_center));

        driver.click(R.id.device_function_edit);
        driver.current(DeviceDetailActivity.class);
        // A name made only of spaces counts as empty and gets the empty-name toast.
        driver.type(R.id.device_name_edit, "  ");
        driver.click(R.id.device_name_save);
        assertEquals(driver.app().getString(R.string.dev_msg_name_null), ShadowToast.getTextOfLatestToast());
        // A name already held by another stored device is refused.
        driver.type(R.id.device_name_edit, "Workbench");
        driver.click(R.id.device_name_save);
        assertEquals(driver.app().getString(R.string.device_module_name_exists), ShadowToast.getTextOfLatestToast());
        driver.type(R.id.device_name_edit, "Orchard");
        // After a good save the app returns to the settings screen, and both its title and the
        // stored record carry the new name.
        driver.click(R.id.device_name_save);

        driver.current(DeviceFunctionCombineActivity.class);
        assertEquals("Orchard", text(R.id.title_center));
        assertEquals("Orchard", DeviceManager.instance().getDeviceByID(yard.getId()).getDeviceName());
    }

    @Test
    public void theSettingsOfACameraOnThePhoneShowNoRowsOfCloudDevices() {
        TestDevices.localDevice("Cellar", "192.0.2.46");
        // Front gate is stored with a third argument of 1, and the end of this test shows that its
        // settings hide the xvr-protect rows that Cellar's show.
        TestDevices.localDevice("Front gate", "192.0.2.48", 1);
        TestDevices.openMainScreen(driver);
        TestDevices.openSettings(driver, "Cellar");

        driver.current(DeviceFunctionCombineActivity.class);
        int[] rows = {R.id.rl_special_device_storage, R.id.device_function_channel_name, R.id.device_function_msg_receive,
                R.id.device_function_bell_setting, R.id.device_function_linkage_video,
                R.id.device_function_area_setting, R.id.device_function_searchlight_setting,
                R.id.device_function_whitelight_setting, R.id.device_function_open_door_record,
                R.id.device_function_cloud_gate_state, R.id.device_function_cloud_gate_setting,
                R.id.device_function_cloud_gate_network_setting, R.id.device_function_audio_recording_switch};
        for (int row : rows) {
            // The row's resource name is the failure message, so a failure names the row that was
            // still shown.
            assertEquals(driver.app().getResources().getResourceEntryName(row), View.GONE,
                    driver.current().findViewById(row).getVisibility());
        }
        // The protect rows are checked only after a 1500 ms idle, so work the screen runs later
        // than its first layout can decide them.
        TestDevices.idle(1500);
        assertEquals(View.VISIBLE, driver.current().findViewById(R.id.device_function_xvr_protect).getVisibility());
        assertEquals(View.VISIBLE, driver.current().findViewById(R.id.xvr_protect_switch).getVisibility());

        // Going back returns to the home list, where the second device is opened.
        driver.back();
        TestDevices.openSettings(driver, "Front gate");
        driver.current(DeviceFunctionCombineActivity.class);
        TestDevices.idle(1500);
        assertEquals(View.GONE, driver.current().findViewById(R.id.device_function_xvr_protect).getVisibility());
        assertEquals(View.GONE, driver.current().findViewById(R.id.xvr_protect_switch).getVisibility());
    }

    @Test
    public void showsTheSirensAndOutputsOfAWiredAlarm() {
        // With a third argument of 3 the device's settings offer the PGM row that leads to
        // WiredPreviewActivity.
        TestDevices.localDevice("Shop alarm", "192.0.2.47", 3);
        WiredAlarmManager.AlarmStates sirens = new WiredAlarmManager.AlarmStates();
        sirens.nStateRet = 1;
        sirens.arrStates[0] = true;
        WiredAlarmManager.AlarmStates outputs = new WiredAlarmManager.AlarmStates();
        outputs.nStateRet = 2;
        // Each query result goes into the device's state map under the key of its query type,
        // where the preview screen's queries find it; sirens report 1 state and outputs 2.
        INetSDK.device("192.0.2.47", 37777).state.put("QueryDevState:" + 0x1100, sirens);
        INetSDK.device("192.0.2.47", 37777).state.put("QueryDevState:" + 0x1101, outputs);
        TestDevices.openMainScreen(driver);
        TestDevices.openSettings(driver, "Shop alarm");

        driver.click(R.id.device_function_pgm_setting);
        driver.current(WiredPreviewActivity.class);
        TestDevices.idle(1500);
        ListView outputList = driver.current().findViewById(R.id.pgm_list);
        // The 3 rows match one siren state plus two output states.
        assertEquals(3, outputList.getAdapter().getCount());
    }

    @Test
    public void choosesTheExtraStreamForPreviewAndPlayback() {
        Device porch = TestDevices.localDevice("Porch", "192.0.2.43");
        TestDevices.openMainScreen(driver);
        TestDevices.openSettings(driver, "Porch");

        driver.click(R.id.device_function_stream_config);
        driver.current(DeviceStreamConfigActivity.class);
        // Before any choice, preview shows the main stream.
        assertEquals(driver.app().getString(R.string.dev_stream_main), text(R.id.device_function_preview_stream_config_value));
        driver.click(R.id.device_function_preview_stream_config);
        pick(1);
        driver.click(R.id.device_function_playback_stream_config);
        pick(1);

        // Both rows show the extra stream after pick(1).
        assertEquals(driver.app().getString(R.string.dev_stream_extra), text(R.id.device_function_preview_stream_config_value));
        assertEquals(driver.app().getString(R.string.dev_stream_extra), text(R.id.device_function_playback_stream_config_value));
        Device kept = DeviceManager.instance().getDeviceByID(porch.getId());
        // The two choices are stored as different numbers, 3 and 2, although both rows show the
        // same stream, so each field has its own codes.
        assertEquals(3, kept.getPreviewType());
        assertEquals(2, kept.getPlaybackType());
    }

    @Test
    public void deletesTheDeviceAfterTheConfirmation() {
        Device attic = TestDevices.localDevice("Attic", "192.0.2.44");
        TestDevices.openMainScreen(driver);
        TestDevices.openSettings(driver, "Attic");

        driver.click(R.id.device_function_delete);
        // Deleting waits for the alert; confirming it removes both the stored record and the row
        // in the home list.
        answer(R.string.common_title_del);

        assertNull(DeviceManager.instance().getDeviceByID(attic.getId()));
        assertNull(TestDevices.row(driver, "Attic"));
    }

    @Test
    public void upgradesADoorStationThatHasANewerFirmware() {
        TestDevices.localDevice("Side gate", "192.0.2.45", 1);
        NET_OUT_CHECK_CLOUD_UPGRADER waiting = new NET_OUT_CHECK_CLOUD_UPGRADER();
        waiting.emState = 2;
        // The seeded result of the upgrade check leads the upgrade screen to report that newer
        // firmware exists.
        INetSDK.device("192.0.2.45", 37777).state.put("QueryDevState:28", waiting);
        TestDevices.openMainScreen(driver);
        TestDevices.openSettings(driver, "Side gate");

        driver.click(R.id.device_function_cloud_upgrade);
        driver.current(LocalUpgradeActivity.class);
        assertEquals(driver.app().getString(R.string.device_function_upgrade_has_new), text(R.id.latest_version));
        driver.click(R.id.upgrade);
        // The upgrade starts only after the alert is confirmed.
        answer(R.string.common_confirm);

        assertEquals(driver.app().getString(R.string.device_function_upgrade_no_new), text(R.id.current_version));
        // After the upgrade the state map holds an entry under the ControlDevice key, which shows
        // that the control call reached the device.
        assertTrue(INetSDK.device("192.0.2.45", 37777).state.containsKey("ControlDevice:29"));
    }
}
