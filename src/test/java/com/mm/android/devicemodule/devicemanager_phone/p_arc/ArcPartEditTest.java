/*
 * Drives the alarm hub's first part through its edit screens, starting from the hub home that
 * HubFromTheStart opens before each test. Each test first writes a type into the part's JSON, then
 * taps stv_switch and settles before walking from the parts tab to the part detail, the edit page
 * and the screen the chosen row opens. After saving, it reads the stored value back through
 * part(). The helpers share the AppDriver and the cloud handle set in @Before, and each tap is
 * followed by settle so the next lookup sees the screen that tap led to.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_arc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mm.android.devicemodule.R;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.fragment.DeviceArcSensorFragment;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.part_detail.ArcControlAuthorityActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.part_detail.ArcPartActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.part_detail.ArcPartEditActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.part_detail.ArcPartEditDetailActivity;
import com.mm.android.direct.gdmssphone.AppDriver;
import com.mm.android.mobilecommon.cloud.db.dao.AlarmPartDao;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.entity.cloud.AlarmPartEntity;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.db.Channel;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.widget.BubbleSeekBar;
import com.mm.android.sdk.ProviderRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.cloud.CloudStandIn;

/**
 * The part edits from the app's start: the hub home, its parts tab, a part's detail, its edit
 * page (the part's type picks the rows shown), and the screens each row opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ArcPartEditTest {
    /**
     * JUnit builds a new test instance for every test, so each test gets its own driver and no
     * screen history carries over from an earlier test.
     */
    private final AppDriver driver = new AppDriver();
    private CloudStandIn cloud;

    @Before
    public void openTheHub() {
        // Runs before every test, so each one starts on the hub home with the hub, its two areas
        // and its one part freshly seeded.
        cloud = HubFromTheStart.open(driver);
    }

    @After
    public void stopCloud() {
        // Prints every screen the driver visited, tagged with [hubs], so the console of a failed
        // run shows the path the test took.
        for (String screen : driver.screens) {
            System.out.println("[hubs] " + screen);
        }
        // Stopping the cloud here lets the next @Before seed a fresh hub under the same serial,
        // ARC0001.
        CloudStandIn.stop();
    }

    /**
     * Tests both write to and assert on the object returned here, so they rely on it being the
     * part object the cloud serves; index 0 is the only part seeded.
     */
    private JsonObject part() {
        return cloud.hub("ARC0001").parts.get(0).getAsJsonObject();
    }

    /** Gives the hub's part the type, then opens its edit page from the parts tab. */
    private void openPartEdit(String type) {
        // The type is written before the tab is opened because the edit page picks its rows from
        // it: DoorMagnetism, PassiveInfrared and AlarmBell lead to different rows in the tests
        // below.
        part().addProperty("type", type);
        driver.current().findViewById(R.id.stv_switch).performClick();
        driver.settle();
        openPartFromTheTab();
    }

    /** Taps the part on the hub home's parts tab, then the edit button of its detail. */
    private void openPartFromTheTab() {
        // Searches the hub home's fragments for the parts tab and taps the first row of its rv
        // list, which is the only part seeded.
        for (Fragment f : ((FragmentActivity) driver.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof DeviceArcSensorFragment) {
                RecyclerView list = f.getView().findViewById(R.id.rv);
                list.findViewHolderForAdapterPosition(0).itemView.performClick();
            }
        }
        driver.settle();
        // After each step, current with a class gives back the screen that step should have
        // reached: here the detail screen, before the edit icon in its title is tapped.
        driver.current(ArcPartActivity.class);
        driver.click(R.id.title_right_image);
        driver.current(ArcPartEditActivity.class);
    }

    /**
     * The click goes to the row's gate_area_item view rather than to the row itself, and the
     * settle lets the selection take effect before the save.
     */
    private void selectRow(int listId, int position) {
        RecyclerView list = driver.current().findViewById(listId);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.gate_area_item).performClick();
        driver.settle();
    }

    private String text(int stringId) {
        return driver.app().getString(stringId);
    }

    @Test
    public void renameChecksTheNameAndSavesIt() {
        // Three invalid names are tried in turn, each with its own toast: a blank, a name with a
        // slash, and one that is too long. The part's name stays at its seeded value until a valid
        // name is saved.
        openPartEdit("DoorMagnetism");
        driver.click(R.id.arc_part_ll_edit);
        driver.current(ArcPartEditDetailActivity.class);
        driver.type(R.id.arc_part_et_edit_name, " ");
        driver.click(R.id.title_right_text);
        assertEquals(text(R.string.dev_msg_name_null), ShadowToast.getTextOfLatestToast());
        driver.type(R.id.arc_part_et_edit_name, "Front/door");
        driver.click(R.id.title_right_text);
        assertEquals(text(R.string.common_name_invalid), ShadowToast.getTextOfLatestToast());
        // An 81-character run of d, made by replacing each of 81 NUL characters with 'd'.
        driver.type(R.id.arc_part_et_edit_name, new String(new char[81]).replace('\0', 'd'));
        driver.click(R.id.title_right_text);
        assertEquals(text(R.string.remote_chn_chn_name_too_long), ShadowToast.getTextOfLatestToast());
        assertEquals("Door sensor", part().get("name").getAsString());

        // A valid save closes the detail screen and returns to the edit page, where the cloud
        // already holds the new name.
        driver.type(R.id.arc_part_et_edit_name, "Front door");
        driver.click(R.id.title_right_text);
        driver.current(ArcPartEditActivity.class);
        assertEquals("Front door", part().get("name").getAsString());
    }

    @Test
    public void aDetectorsModesReadBackAfterReopening() {
        openPartEdit("DoorMagnetism");
        // Both switches save on the tap itself, with no save button; the two backs then leave the
        // edit page and the detail screen.
        driver.click(R.id.arc_part_iv_home_mode_switch);
        driver.click(R.id.arc_part_iv_defence_switch);
        driver.back();
        driver.back();
        // Reopening from the tab rebuilds the edit page from the part as the cloud returns it, so
        // the selected switches prove both modes were stored.
        openPartFromTheTab();
        assertTrue(driver.current().findViewById(R.id.arc_part_iv_home_mode_switch).isSelected());
        assertTrue(driver.current().findViewById(R.id.arc_part_iv_defence_switch).isSelected());
    }

    @Test
    public void delayedTimeSavesTheEntryAndExitDelays() {
        openPartEdit("DoorMagnetism");
        driver.click(R.id.arc_part_ll_delayed_time);
        ((BubbleSeekBar) driver.current().findViewById(R.id.enter_defence_seekbar)).setProgressWithOffset(30);
        ((BubbleSeekBar) driver.current().findViewById(R.id.exit_defence_seekbar)).setProgressWithOffset(45);
        // The entry seekbar's 30 is stored as disableDelay and the exit seekbar's 45 as
        // enableDelay, which is the pairing the asserts below check.
        driver.click(R.id.title_right_text);
        driver.current(ArcPartEditActivity.class);
        assertEquals(30, part().get("disableDelay").getAsInt());
        assertEquals(45, part().get("enableDelay").getAsInt());
    }

    @Test
    public void sensitivityIsSavedAtTheChosenLevel() {
        openPartEdit("PassiveInfrared");
        driver.click(R.id.arc_part_ll_sensitivity);
        // The third level icon is saved as sensitivity 3.
        driver.click(R.id.sensitivity_iv_value_3);
        driver.click(R.id.title_right_text);
        driver.current(ArcPartEditActivity.class);
        assertEquals(3, part().get("sensitivity").getAsInt());
    }

    @Test
    public void voiceSettingSavesTheVolumeAndTheBeep() {
        openPartEdit("AlarmBell");
        driver.click(R.id.arc_part_ll_voice_setting);
        // The volume uses the sensitivity level icons, so value_2 saves volume 2. A single tap on
        // the beep switch saves true, so the switch starts off.
        driver.click(R.id.sensitivity_iv_value_2);
        driver.click(R.id.arc_part_iv_voice_setting_switch);
        driver.click(R.id.title_right_text);
        driver.current(ArcPartEditActivity.class);
        assertEquals(2, part().get("volume").getAsInt());
        assertEquals(true, part().get("beepIndication").getAsBoolean());
    }

    @Test
    public void alarmDurationSavesTheSeconds() {
        openPartEdit("AlarmBell");
        driver.click(R.id.arc_part_ll_alarm_duration);
        ((BubbleSeekBar) driver.current().findViewById(R.id.seekbar)).setProgressWithOffset(60);
        // Progress 60 on the screen's single seekbar is saved as a duration of 60 seconds.
        driver.click(R.id.title_right_text);
        driver.current(ArcPartEditActivity.class);
        assertEquals(60, part().get("duration").getAsInt());
    }

    @Test
    public void singleIntensityCheckStartsAndStopsTheCheck() {
        openPartEdit("DoorMagnetism");
        driver.click(R.id.arc_part_rl_single_intensity_check);
        // The same button starts the check and then stops it. Each press writes volumeTest to the
        // part straight away, with no save step.
        driver.click(R.id.btn_next_ll);
        assertEquals(true, part().get("volumeTest").getAsBoolean());
        driver.click(R.id.btn_next_ll);
        assertEquals(false, part().get("volumeTest").getAsBoolean());
    }

    @Test
    public void controlAuthorityNeedsAnAreaAndGivesThePartToIt() {
        // An empty subSystems array gives the part no area, so a save with nothing picked fails
        // with a toast and stays on the authority screen.
        part().add("subSystems", new JsonArray());
        openPartEdit("AlarmBell");
        driver.click(R.id.arc_part_ll_control_authority);
        driver.click(R.id.title_right_text);
        driver.current(ArcControlAuthorityActivity.class);
        assertEquals(text(R.string.motion_area_save_failed), ShadowToast.getTextOfLatestToast());
        // the first row is every area; then the hub's areas
        selectRow(R.id.arc_control_authority_rv, 2);
        driver.click(R.id.title_right_text);
        driver.current(ArcPartEditActivity.class);
        // Row 2, the hub's second area, is stored as area 2 in subSystems.
        assertEquals("[2]", part().get("subSystems").toString());
        // a later edit of another setting keeps the control authority
        driver.click(R.id.arc_part_ll_alarm_duration);
        ((BubbleSeekBar) driver.current().findViewById(R.id.seekbar)).setProgressWithOffset(60);
        driver.click(R.id.title_right_text);
        driver.current(ArcPartEditActivity.class);
        assertEquals(60, part().get("duration").getAsInt());
        // Saving the duration must leave subSystems as it was, so both fields are asserted
        // together.
        assertEquals("[2]", part().get("subSystems").toString());
    }

    @Test
    public void allocationAreaMovesThePartToAnotherArea() {
        openPartEdit("DoorMagnetism");
        driver.click(R.id.arc_part_ll_allocation_area);
        // Row 1 of the allocation list is the second area.
        selectRow(R.id.arc_allocation_rv, 1);
        driver.click(R.id.title_right_text);
        driver.current(ArcPartEditActivity.class);
        // the part's zone (its short address less one) leaves the first area for the second
        assertEquals("[]", cloud.hub("ARC0001").areas.get(0).getAsJsonObject().get("zone").toString());
        assertEquals("[0]", cloud.hub("ARC0001").areas.get(1).getAsJsonObject().get("zone").toString());
    }

    @Test
    public void upgradeTakesTheOfferedFirmware() {
        // A version and URL offered on the part give the upgrade row its upgrade button.
        part().addProperty("upgradeVersion", "1.1.0");
        part().addProperty("upgradeUrl", "fw/door-1.1.0.bin");
        openPartEdit("DoorMagnetism");
        driver.click(R.id.arc_part_ll_cloud_upgrade);
        driver.click(R.id.upgrade);
        // The confirm alert is a separate dialog, so its button is found through ShadowDialog
        // rather than through the current activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_alertdialog_confirm).performClick();
        driver.settle();
        // Moves the paused main looper's clock three seconds ahead so the upgrade flow's delayed
        // posts run; the settles before and after let the work around them finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        driver.settle();
        assertEquals("1.1.0", part().get("version").getAsString());
        assertEquals(text(R.string.device_settings_cloud_upgrade_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCameraChannelIsLinkedToThePart() {
        // The DAOs are opened per account, so the camera and the part rows are stored under the
        // signed-in user name that the provider returns.
        String account = ProviderRouter.getApiAccountCustomProvider().getUsername(3);
        DeviceEntity camera = new DeviceEntity();
        camera.setSN("CAMLINK01");
        camera.setDeviceName("Porch camera");
        camera.setDeviceType(2);
        DeviceDao.getInstance(driver.app(), account).add(camera);
        // the part as the device list keeps it on the phone
        AlarmPartDao parts = AlarmPartDao.getInstance(driver.app(), account);
        // Clearing first leaves P0001 as the hub's only local part row, and it is the row whose
        // channel is read at the end.
        parts.delAllArcDeviceGateWayPartsByDeviceSn("ARC0001");
        AlarmPartEntity door = new AlarmPartEntity();
        door.setDeviceSn("ARC0001");
        door.setSn("P0001");
        parts.insertArcDeviceGateWayPart(door);
        // The finally clears ARC0001's local part rows whether or not an assert fails.
        try {
            openPartEdit("DoorMagnetism");
            driver.click(R.id.arc_part_ll_video_channel);
            ExpandableListView list = driver.current().findViewById(R.id.link_device_list);
            // Finds the camera's group by its device name. The value stays -1 if no group matches,
            // and if several match, the last one wins.
            int group = -1;
            for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
                if ("Porch camera".equals(((Device) list.getExpandableListAdapter().getGroup(i)).getDeviceName())) {
                    group = i;
                }
            }
            list.expandGroup(group);
            // The group's first channel is read before the tap so its id can be compared with the
            // one the DAO later stores for P0001.
            Channel channel = (Channel) list.getExpandableListAdapter().getChild(group, 0);
            // Item clicks take flat positions, so the group and child are packed and then mapped
            // to a flat index; that index is only valid once the group is expanded.
            int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0));
            // getView with no recycled view builds the row passed to performItemClick, and 0 is
            // passed as the row id.
            list.performItemClick(list.getAdapter().getView(flat, null, list), flat, 0);
            driver.click(R.id.title_right_text);
            driver.current(ArcPartEditActivity.class);
            assertEquals(channel.getId(), parts.getArcPartChannelIdByArcPartSn("P0001"));
        } finally {
            parts.delAllArcDeviceGateWayPartsByDeviceSn("ARC0001");
        }
    }
}
