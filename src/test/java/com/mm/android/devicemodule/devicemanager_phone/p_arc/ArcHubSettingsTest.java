/*
 * Exercises the hub's settings screens through AppDriver: time schedules, alarm phone numbers,
 * test mode, part heartbeats, status, the wired, cellular and Wi-Fi network pages, and the gateway
 * switches. Setup opens the hub home and then its function screen through the title button. Each
 * test seeds the hub JSON held by CloudStandIn where it needs rows, then walks the screens. It
 * checks both the toast or screen the app shows and the JSON the app wrote back. The schedule,
 * phone and network builders make JSON entries in the shape the screens read, and teardown prints
 * the visited screens before stopping CloudStandIn.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_arc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mm.android.devicemodule.R;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.activity.ArcNetWorkSettingActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.activity.ArcNetworkSettingCellularActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.activity.ArcNetworkSettingWifiActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.activity.ArcStatusActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.activity.ArcWiredNetWorkSettingActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.device_detail.ArcDeviceSettingActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.device_detail.ArcHeartKeepActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.device_detail.ArcPhoneManageActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.device_detail.ArcPhoneManageAddActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.device_detail.ArcTimeDefenceActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.device_detail.ArcTestModeActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.device_detail.ArcTestModeAreaActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.device_detail.ArcTimeDefenceAddActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.DeviceFunctionCombineActivity;
import com.mm.android.direct.gdmssphone.AppDriver;
import com.mm.android.mobilecommon.cloud.db.dao.AlarmPartDao;
import com.mm.android.mobilecommon.entity.cloud.AlarmPartEntity;
import com.mm.android.mobilecommon.widget.BubbleSeekBar;
import com.mm.android.mobilecommon.widget.dhbasic.DHBasicRightInputView;
import com.mm.android.mobilecommon.widget.dhbasic.DHBasicTextView;
import com.mm.android.sdk.ProviderRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudStandIn;

/**
 * The hub's settings jobs from the app's start: the hub home, its settings (the device function
 * screen as the hub's title button opens it), the gateway settings there, and the screens they open.
 */
@RunWith(RobolectricTestRunner.class)
public class ArcHubSettingsTest {
    /**
     * JUnit makes a new instance for every test, so each test starts with its own driver and
     * screen history.
     */
    private final AppDriver driver = new AppDriver();
    private CloudStandIn cloud;

    @Before
    public void openTheHubSettings() {
        cloud = HubFromTheStart.open(driver);
        driver.click(R.id.common_title_right_text);
        // Setup names the screen it expects after the title button, so every test starts on the
        // device function screen.
        driver.current(DeviceFunctionCombineActivity.class);
    }

    @After
    public void stopCloud() {
        for (String screen : driver.screens) {
            System.out.println("[hubs] " + screen);
        }
        CloudStandIn.stop();
    }

    private void openGatewaySettings() {
        driver.click(R.id.device_function_cloud_gate_setting);
        // The gateway entry is opened only by the tests that need its rows; the network and status
        // tests start straight from the function screen.
        driver.current(ArcDeviceSettingActivity.class);
    }

    private int rows(int listId) {
        RecyclerView list = driver.current().findViewById(listId);
        // A list with no adapter yet counts as zero rows, so an empty screen reads 0 instead of
        // throwing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private String toast() {
        // ShadowToast keeps the latest toast until it is reset, so an old message can still match
        // unless a test resets it first.
        return ShadowToast.getTextOfLatestToast();
    }

    private JsonObject schedule(int id, String name) {
        JsonObject schedule = new JsonObject();
        // The id is stored both as a number and as the scene string, matching the two fields the
        // schedule carries.
        schedule.addProperty("timeProfileId", id);
        schedule.addProperty("profileSceneId", String.valueOf(id));
        schedule.addProperty("timeName", name);
        // The schedule starts switched off, so the row-switch test can see the app turn it on.
        schedule.addProperty("timeEnable", false);
        schedule.addProperty("time", "2026-01-01 22:00:00");
        schedule.addProperty("timeRepeatDay", 127);
        schedule.addProperty("profileName", "p1");
        JsonArray areas = new JsonArray();
        // Each schedule covers area address 1 only.
        areas.add(1);
        schedule.add("profileAddress", areas);
        return schedule;
    }

    private JsonObject phone(String number) {
        JsonObject phone = new JsonObject();
        phone.addProperty("mobile", number);
        // Both event lists start empty; the add test checks what the app puts into them for a new
        // number.
        phone.add("smsEventType", new JsonArray());
        phone.add("callEventType", new JsonArray());
        return phone;
    }

    /** The confirm button of the period dialog that the screen shows. */
    private void confirmPeriod() {
        // The period dialog is found by its fragment tag, so it must already be showing on the
        // current screen.
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) driver.current()).getSupportFragmentManager()
                .findFragmentByTag("MessagePushTimeSelectDialog");
        // The button bar is taken to be the root view's last child, and every child in it is cast
        // to Button.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) dialog.getView()).getChildAt(((ViewGroup) dialog.getView()).getChildCount() - 1);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            Button button = (Button) buttons.getChildAt(i);
            // The button is matched by its confirm text rather than by an id, and every button
            // with that text is clicked.
            if (button.getText().toString().equals(driver.app().getString(R.string.mobile_common_confirm))) {
                button.performClick();
            }
        }
        // The settle lets the period the dialog confirmed reach the add screen before the next
        // click.
        driver.settle();
    }

    @Test
    public void timeDefenceListsTheSchedulesAndAddsOne() {
        // The schedule is seeded before the screen opens, so it is there when the list first
        // loads.
        cloud.hub("ARC0001").timeDefences.add(schedule(1, "Night"));
        openGatewaySettings();
        driver.click(R.id.time_defence_area);
        driver.current(ArcTimeDefenceActivity.class);
        assertEquals(1, rows(R.id.time_list));

        driver.click(R.id.title_right_text);
        driver.current(ArcTimeDefenceAddActivity.class);
        driver.type(R.id.time_defence_edit_name, "Morning");
        // Choosing away mode here is what makes the saved schedule's profile name T, as checked
        // below.
        driver.click(R.id.out_defence_area);
        driver.click(R.id.arc_time_defence_area_setting);
        // The first area item is ticked, which gives profileAddress [1] on save.
        driver.current().findViewById(R.id.time_defence_area_item).performClick();
        driver.click(R.id.title_right_text);
        driver.click(R.id.arc_time_defence_time_setting);
        // The period dialog is confirmed with whatever time it shows, which is enough to pass the
        // time check.
        confirmPeriod();
        driver.click(R.id.arc_time_defence_repeat_setting);
        // One weekday row is ticked. The first title click below confirms the repeat page, and the
        // second saves the schedule.
        driver.clickItem(R.id.weekday_list, 1);
        driver.click(R.id.title_right_text);
        driver.click(R.id.title_right_text);

        driver.current(ArcTimeDefenceActivity.class);
        // The new schedule is appended after the seeded one, at index 1.
        JsonObject added = cloud.hub("ARC0001").timeDefences.get(1).getAsJsonObject();
        assertEquals("Morning", added.get("timeName").getAsString());
        assertEquals("T", added.get("profileName").getAsString());
        assertEquals("[1]", added.get("profileAddress").toString());
        // The new id follows the seeded id 1, so the app gave it 2.
        assertEquals(2, added.get("timeProfileId").getAsInt());
        assertEquals(2, rows(R.id.time_list));
    }

    @Test
    public void aScheduleIsSwitchedOnFromItsRow() {
        cloud.hub("ARC0001").timeDefences.add(schedule(1, "Night"));
        openGatewaySettings();
        driver.click(R.id.time_defence_area);
        RecyclerView list = driver.current().findViewById(R.id.time_list);
        // The switch icon in the row sends the enable command for that schedule alone; the settle
        // lets it reach the hub.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.device_module_time_defence_icon).performClick();
        driver.settle();
        assertEquals(true, cloud.hub("ARC0001").timeDefences.get(0).getAsJsonObject().get("timeEnable").getAsBoolean());
    }

    @Test
    public void timeDefenceAddChecksNameAreaAndTimeAndStopsAtEightSchedules() {
        openGatewaySettings();
        driver.click(R.id.time_defence_area);
        driver.click(R.id.title_right_text);
        // Saving with nothing filled in fails on the name first, so the checks run in the order
        // name, area, time.
        driver.click(R.id.title_right_text);
        assertEquals(driver.app().getString(R.string.device_soft_ap_step8_device_name_null), toast());
        driver.type(R.id.time_defence_edit_name, "Morning");
        driver.click(R.id.title_right_text);
        assertEquals(driver.app().getString(R.string.time_defence_no_select_area), toast());
        // the area page confirmed with no area ticked
        driver.click(R.id.arc_time_defence_area_setting);
        driver.click(R.id.title_right_text);
        // The reset clears the last toast. The same no-area message must therefore be shown again,
        // rather than left over from before, when the area page is confirmed with nothing ticked.
        ShadowToast.reset();
        driver.click(R.id.title_right_text);
        assertEquals(driver.app().getString(R.string.time_defence_no_select_area), toast());
        driver.click(R.id.arc_time_defence_area_setting);
        driver.current().findViewById(R.id.time_defence_area_item).performClick();
        driver.click(R.id.title_right_text);
        driver.click(R.id.title_right_text);
        // With a name and an area set but no time chosen, saving stops at the time check.
        assertEquals(driver.app().getString(R.string.time_defence_no_select_time), toast());
        driver.current(ArcTimeDefenceAddActivity.class);
        // None of the refused saves wrote a schedule to the hub.
        assertEquals(0, cloud.hub("ARC0001").timeDefences.size());
        driver.back();

        // Eight schedules are seeded while the list is in the back stack. Going back and reopening
        // it makes the list load all eight, and then adding a ninth is refused with the maximum
        // toast while the list stays on screen.
        for (int id = 1; id <= 8; id++) {
            cloud.hub("ARC0001").timeDefences.add(schedule(id, "Plan " + id));
        }
        driver.back();
        driver.click(R.id.time_defence_area);
        driver.click(R.id.title_right_text);
        driver.current(ArcTimeDefenceActivity.class);
        assertEquals(driver.app().getString(R.string.time_defence_max), toast());
    }

    @Test
    public void phoneManageListsTheNumbersAndAddsOne() {
        cloud.hub("ARC0001").phones.add(phone("5550001"));
        openGatewaySettings();
        driver.click(R.id.phone_manage_area);
        driver.current(ArcPhoneManageActivity.class);
        assertEquals(1, rows(R.id.phone_list));

        driver.click(R.id.title_right_text);
        driver.current(ArcPhoneManageAddActivity.class);
        // The typed text contains a dash and a letter, but the stored number below keeps only its
        // digits.
        driver.type(R.id.phone_name, "555-0002x");
        // Ticking the alarm checks for text and for call puts AlarmEvents in both event lists of
        // the new number.
        driver.click(R.id.phone_manage_alarm_check);
        driver.click(R.id.phone_manage_phone_alarm_check);
        driver.click(R.id.title_right_text);

        driver.current(ArcPhoneManageActivity.class);
        // The new number is appended after the seeded one, at index 1.
        JsonObject added = cloud.hub("ARC0001").phones.get(1).getAsJsonObject();
        assertEquals("5550002", added.get("mobile").getAsString());
        assertEquals("[\"AlarmEvents\"]", added.get("smsEventType").toString());
        assertEquals("[\"AlarmEvents\"]", added.get("callEventType").toString());
        assertEquals(2, rows(R.id.phone_list));
    }

    @Test
    public void phoneAddRefusesAnEmptyOrKnownNumberAndASixthOne() {
        cloud.hub("ARC0001").phones.add(phone("5550001"));
        openGatewaySettings();
        driver.click(R.id.phone_manage_area);
        driver.click(R.id.title_right_text);
        // Saving with the number empty shows the same empty-name toast as the schedule screen.
        driver.click(R.id.title_right_text);
        assertEquals(driver.app().getString(R.string.device_soft_ap_step8_device_name_null), toast());
        // A number the hub already holds is refused with the exists toast, and the add screen
        // stays open.
        driver.type(R.id.phone_name, "5550001");
        driver.click(R.id.title_right_text);
        assertEquals(driver.app().getString(R.string.phone_manage_exit), toast());
        driver.current(ArcPhoneManageAddActivity.class);
        driver.back();

        // Four more numbers make five in all. After the list is reopened, opening the add page is
        // refused with the maximum toast and the app stays on the phone list.
        for (int i = 2; i <= 5; i++) {
            cloud.hub("ARC0001").phones.add(phone("555000" + i));
        }
        driver.back();
        driver.click(R.id.phone_manage_area);
        driver.click(R.id.title_right_text);
        driver.current(ArcPhoneManageActivity.class);
        assertEquals(driver.app().getString(R.string.phone_manage_max), toast());
    }

    @Test
    public void testModeListsAnAreasPartsAndStartsATest() {
        openGatewaySettings();
        driver.click(R.id.test_mode_area);
        driver.current(ArcTestModeActivity.class);
        // The second area holds no parts, so choosing it shows the no-part toast and the test-mode
        // screen stays.
        driver.clickItem(R.id.test_mode_area_list, 1);
        driver.current(ArcTestModeActivity.class);
        assertEquals(driver.app().getString(R.string.area_not_has_part), toast());

        driver.clickItem(R.id.test_mode_area_list, 0);
        driver.current(ArcTestModeAreaActivity.class);
        ListView parts = driver.current().findViewById(R.id.test_mode_area_parts_list);
        assertEquals(1, parts.getAdapter().getCount());
        // The row is built straight from the adapter, and a click on its control sends that part's
        // test command without a layout pass.
        View row = parts.getAdapter().getView(0, null, parts);
        row.findViewById(R.id.test_mode_control).performClick();
        driver.settle();
        JsonObject part = cloud.hub("ARC0001").parts.get(0).getAsJsonObject();
        assertEquals(true, part.get("testEnable").getAsBoolean());
        // The test command turned testing on for the door sensor, with the type Sensitivity.
        assertEquals("Sensitivity", part.get("testFunctionType").getAsString());
    }

    @Test
    public void heartKeepNeedsAPartAndShowsAndSavesItsHeartbeat() {
        // The parts kept on the phone are read through a DAO for the current account. The
        // heart-keep entry checks this local list, not the hub.
        AlarmPartDao parts = AlarmPartDao.getInstance(driver.app(), ProviderRouter.getApiAccountCustomProvider().getUsername(3));
        // With no local parts for the hub, heart keep is refused with the no-part toast and the
        // gateway settings stay on screen.
        parts.delAllArcDeviceGateWayPartsByDeviceSn("ARC0001");
        openGatewaySettings();
        driver.click(R.id.heart_keep_area);
        driver.current(ArcDeviceSettingActivity.class);
        assertEquals(driver.app().getString(R.string.heart_keep_no_part), toast());

        // the part as the device list keeps it on the phone
        AlarmPartEntity door = new AlarmPartEntity();
        door.setDeviceSn("ARC0001");
        door.setSn("P0001");
        door.setName("Door sensor");
        door.setType("DoorContact");
        // One local part row is enough to let the heart-keep screen open. The hub's part then gets
        // the interval and offline count that the two seek bars should show.
        parts.insertArcDeviceGateWayPart(door);
        cloud.hub("ARC0001").parts.get(0).getAsJsonObject().addProperty("heartbeatInterval", 60);
        cloud.hub("ARC0001").parts.get(0).getAsJsonObject().addProperty("heartbeatOfflineTimes", 5);
        // The finally block removes the inserted row even when an assertion fails, so no local
        // part is left behind.
        try {
            driver.click(R.id.heart_keep_area);
            driver.current(ArcHeartKeepActivity.class);
            // Each bar reports its value with the offset applied, so it should read the hub's
            // numbers unchanged: 60 and 5.
            assertEquals(60, ((BubbleSeekBar) driver.current().findViewById(R.id.enter_defence_seekbar)).getProgressWithOffset());
            assertEquals(5, ((BubbleSeekBar) driver.current().findViewById(R.id.out_defence_seekbar)).getProgressWithOffset());
            ((BubbleSeekBar) driver.current().findViewById(R.id.out_defence_seekbar)).setProgressWithOffset(3);
            driver.click(R.id.title_right_text);
            // Only the offline count was moved, to 3, and saving wrote it back to the hub's part.
            assertEquals(3, cloud.hub("ARC0001").parts.get(0).getAsJsonObject().get("heartbeatOfflineTimes").getAsInt());
        } finally {
            parts.delAllArcDeviceGateWayPartsByDeviceSn("ARC0001");
        }
    }

    @Test
    public void hubStatusShowsTheHubsVersion() {
        // The version lives on the device record, not on the hub JSON, and the status screen shows
        // it.
        cloud.device("ARC0001").version = "2.1.0";
        driver.click(R.id.device_function_cloud_gate_state);
        driver.current(ArcStatusActivity.class);
        // The assertion searches the whole text of the screen for the version, so it does not
        // depend on which view shows it.
        assertTrue(AppDriver.describe(driver.current()).contains("2.1.0"));
    }

    @Test
    public void wiredNetworkShowsTheAddressesAndSavesNewOnes() {
        driver.click(R.id.device_function_cloud_gate_network_setting);
        driver.current(ArcNetWorkSettingActivity.class);
        driver.click(R.id.dbtv_arc_wired_network_setting);
        driver.current(ArcWiredNetWorkSettingActivity.class);
        // The field shows the hub's wired address as the hub holds it.
        assertEquals("192.168.1.20", ((TextView) driver.current().findViewById(R.id.ip_edit)).getText().toString());

        driver.type(R.id.ip_edit, "192.168.1.30");
        driver.type(R.id.dns2_edit, "9.9.9.9");
        driver.click(R.id.common_title_right_text);
        driver.current(ArcNetWorkSettingActivity.class);
        JsonObject wired = cloud.hub("ARC0001").wired;
        assertEquals("192.168.1.30", wired.get("ipAddress").getAsString());
        // The DNS list keeps its first server and takes the typed second one, in that order.
        assertEquals("[\"192.168.1.1\",\"9.9.9.9\"]", wired.get("dnsServers").toString());
    }

    @Test
    public void wiredNetworkRefusesAnAddressThatIsNoIp() {
        driver.click(R.id.device_function_cloud_gate_network_setting);
        driver.click(R.id.dbtv_arc_wired_network_setting);
        // A gateway with only three parts is refused with the wrong-IP toast. The screen stays
        // open, and the hub keeps its gateway.
        driver.type(R.id.gateway_edit, "192.168.1");
        driver.click(R.id.common_title_right_text);
        driver.current(ArcWiredNetWorkSettingActivity.class);
        assertEquals(driver.app().getString(R.string.ip_not_right), toast());
        assertEquals("192.168.1.1", cloud.hub("ARC0001").wired.get("defaultGateway").getAsString());
    }

    @Test
    public void cellularShowsTheSimAndSavesItsApn() {
        driver.click(R.id.device_function_cloud_gate_network_setting);
        driver.click(R.id.dbtv_arc_network_setting_cellular);
        driver.current(ArcNetworkSettingCellularActivity.class);
        DHBasicRightInputView apn = driver.current().findViewById(R.id.dbriv_apn1);
        // The first APN field shows the APN of the hub's w3g1 cellular entry, which is also where
        // the saved value lands.
        assertEquals("internet", apn.getRightEtText());

        apn.setRightEtText("web.example");
        driver.click(R.id.common_title_right_text);
        driver.current(ArcNetWorkSettingActivity.class);
        assertEquals("web.example", cloud.hub("ARC0001").cellular.getAsJsonObject("w3g1").get("apn").getAsString());
    }

    @Test
    public void wifiOpensTheHubsOwnListAndScansThroughTheHub() {
        // The network is seeded before the page opens, because the page asks the hub for its list
        // when it opens.
        cloud.hub("ARC0001").wifiNetworks.add(network("Home"));
        driver.click(R.id.device_function_cloud_gate_network_setting);
        driver.click(R.id.dbtv_arc_network_setting_wifi);
        ListView list = driver.current(ArcNetworkSettingWifiActivity.class).findViewById(R.id.wifi_list);
        assertEquals(1, list.getAdapter().getCount());
        // The adapter's items are the SSID strings themselves, in the order the hub lists them.
        assertEquals("Home", list.getAdapter().getItem(0));
        // the refresh scans again through the hub
        cloud.hub("ARC0001").wifiNetworks.add(network("Office"));
        // Refresh asks the hub again, so the network added after opening now shows as the second
        // item.
        driver.click(R.id.refresh_wifi);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Office", list.getAdapter().getItem(1));
    }

    private static JsonObject network(String ssid) {
        JsonObject network = new JsonObject();
        network.addProperty("ssid", ssid);
        network.addProperty("encryption", "WPA2-PSK");
        // Each seeded network carries an encryption type and a strength next to its SSID.
        network.addProperty("strength", 4);
        return network;
    }

    @Test
    public void aScheduleIsDeletedFromItsSwipeMenu() {
        cloud.hub("ARC0001").timeDefences.add(schedule(1, "Night"));
        cloud.hub("ARC0001").timeDefences.add(schedule(2, "Day"));
        openGatewaySettings();
        driver.click(R.id.time_defence_area);
        // The first action in the first row's swipe menu deletes that schedule, leaving Day as the
        // only entry on the hub and in the list.
        HubFromTheStart.swipeAndTap(driver, driver.current().findViewById(R.id.time_list), 0, 0);
        assertEquals(1, cloud.hub("ARC0001").timeDefences.size());
        assertEquals("Day", cloud.hub("ARC0001").timeDefences.get(0).getAsJsonObject().get("timeName").getAsString());
        assertEquals(1, rows(R.id.time_list));
    }

    @Test
    public void aPhoneIsTestedByCallAndTextAndDeletedFromItsSwipeMenu() {
        cloud.hub("ARC0001").phones.add(phone("5550001"));
        openGatewaySettings();
        driver.click(R.id.phone_manage_area);
        // The second swipe action records a call test and the first a text test, each logged on
        // the hub with the row index and its kind.
        HubFromTheStart.swipeAndTap(driver, driver.current().findViewById(R.id.phone_list), 0, 1);
        HubFromTheStart.swipeAndTap(driver, driver.current().findViewById(R.id.phone_list), 0, 0);
        assertEquals(java.util.Arrays.asList("0:CALL", "0:SMS"), cloud.hub("ARC0001").phoneTests);
        // The third swipe action deletes the number: the hub keeps the slot with an empty mobile,
        // and the list shows no rows.
        HubFromTheStart.swipeAndTap(driver, driver.current().findViewById(R.id.phone_list), 0, 2);
        assertEquals("", cloud.hub("ARC0001").phones.get(0).getAsJsonObject().get("mobile").getAsString());
        assertEquals(0, rows(R.id.phone_list));
    }

    @Test
    public void gatewaySettingsSwitchTheSoundTheTamperBellAndTheSystemCheckEachOnItsOwnRow() {
        openGatewaySettings();
        JsonObject settings = cloud.hub("ARC0001").settings;
        View sound = ((DHBasicTextView) driver.current().findViewById(R.id.sound_set_area)).getRightIvView();
        // The sound switch writes enable on the hub settings and shows as selected once the reply
        // has settled.
        sound.performClick();
        driver.settle();
        assertEquals(true, settings.get("enable").getAsBoolean());
        assertTrue(sound.isSelected());

        View protectLink = ((DHBasicTextView) driver.current().findViewById(R.id.protect_link_warning_area)).getRightIvView();
        View systemCheck = ((DHBasicTextView) driver.current().findViewById(R.id.system_integrity_check_area)).getRightIvView();
        protectLink.performClick();
        driver.settle();
        assertEquals(true, settings.get("alarmBellEnable").getAsBoolean());
        // The tamper bell switch writes only alarmBellEnable. The system-check key is still
        // absent, and the two switches keep separate selected states.
        assertFalse(settings.has("systemStatusCheckEnable"));
        assertTrue(protectLink.isSelected());
        assertFalse(systemCheck.isSelected());

        systemCheck.performClick();
        driver.settle();
        // Turning the system check on keeps the bell flag true, and the tip under the row changes
        // to the check-on text.
        assertEquals(true, settings.get("systemStatusCheckEnable").getAsBoolean());
        assertEquals(true, settings.get("alarmBellEnable").getAsBoolean());
        assertTrue(systemCheck.isSelected());
        assertEquals(driver.app().getString(R.string.system_integrity_check_on_tip),
                ((TextView) driver.current().findViewById(R.id.system_integrity_check_tip)).getText().toString());
    }
}
