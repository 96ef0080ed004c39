/*
 * Runs the alarm hub screens end to end through AppDriver. Each test changes the hub by tapping
 * the app and then reads the area, part and zone JSON held by CloudStandIn to see what the app
 * sent. Setup opens the hub home before every test. Teardown prints every screen the driver
 * visited and then stops CloudStandIn, so a failing test leaves its path in the output. The small
 * helpers find list rows, read an area's JSON, and follow every tap with a settle, so that posted
 * work and cloud replies finish before the next assertion.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_arc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mm.android.devicemodule.R;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.activity.AlarmBoxArcHomeActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.activity.ArcAreaDetailActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.activity.ArcAreaListActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.activity.EditArcAreaActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.fragment.DeviceArcSensorFragment;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.part_detail.ArcPartActivity;
import com.mm.android.direct.gdmssphone.AppDriver;
import com.mm.android.mobilecommon.widget.dhbasic.DHBasicTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudStandIn;

/**
 * The alarm hub jobs from the app's start: the main screen, then the hub as the home list opens it
 * (its cloud device in a bundle, the class from the device module's route), against the cloud
 * stand-in's alarm hub with two areas and a door sensor in the first.
 */
@RunWith(RobolectricTestRunner.class)
public class ArcHubJobsTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own driver and its own
     * screen history.
     */
    private final AppDriver driver = new AppDriver();
    private CloudStandIn cloud;

    @Before
    public void openTheHub() {
        // The hub is opened through the same start-up path the app uses, and the returned cloud
        // handle is what the assertions read.
        cloud = HubFromTheStart.open(driver);
    }

    @After
    public void stopCloud() {
        for (String screen : driver.screens) {
            System.out.println("[hubs] " + screen);
        }
        // An @After method runs even when the test fails, so the static cloud is always stopped
        // before the next test opens it again.
        CloudStandIn.stop();
    }

    private View row(int position) {
        RecyclerView list = driver.current().findViewById(R.id.rv);
        // A holder exists only for rows already laid out. The lookup gives null for any other
        // position, and this line would then throw.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private JsonObject area(int index) {
        // The areas are read back from the hub named ARC0001, in list order, so index 0 is the
        // first area and index 1 the second.
        return cloud.hub("ARC0001").areas.get(index).getAsJsonObject();
    }

    private void tap(View view) {
        view.performClick();
        // Every tap is followed by a settle, so the request it starts and the list refresh after
        // it finish before anything is asserted.
        driver.settle();
    }

    @Test
    public void hubHomeListsTheAreasAndArmsThemAllAway() {
        RecyclerView list = driver.current().findViewById(R.id.rv);
        assertEquals(2, list.getAdapter().getItemCount());
        driver.click(R.id.rtv_away_all);
        // Away-all set every area to mode T. The second area is checked as well, to show the
        // command reached all of them and not just the first.
        assertEquals("T", area(0).get("mode").getAsString());
        assertEquals("T", area(1).get("mode").getAsString());
        driver.click(R.id.rtv_disarm_all);
        // Disarm-all then set the second area back to D, so one bulk command undoes the other.
        assertEquals("D", area(1).get("mode").getAsString());
    }

    @Test
    public void anAreasModeDialogArmsThatAreaOnly() {
        tap(row(0).findViewById(R.id.rtv_area_status));
        // The status cell opens a mode dialog. Its home button arms only this area, as p1, while
        // the other area stays D and this row's text changes to the indoor state.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.rtv_home));
        assertEquals("p1", area(0).get("mode").getAsString());
        assertEquals("D", area(1).get("mode").getAsString());
        assertEquals(driver.app().getString(R.string.alarmbox_state_indoor),
                ((TextView) row(0).findViewById(R.id.rtv_area_status)).getText().toString());
    }

    @Test
    public void armingAnAreaWithAnOpenPartOffersToForceIt() {
        // the door sensor in the first area reports its door open
        cloud.hub("ARC0001").parts.get(0).getAsJsonObject().addProperty("doorState", "on");
        tap(row(0).findViewById(R.id.rtv_area_status));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.rtv_home));
        // With the door open, the first arming attempt does not take: the area stays D and a
        // confirm dialog offers to force it. Confirming then arms the area to p1.
        assertEquals("D", area(0).get("mode").getAsString());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.common_confirm));
        assertEquals("p1", area(0).get("mode").getAsString());
        // away all lists the same fault under the part's own area
        driver.click(R.id.rtv_away_all);
        RecyclerView faults = ShadowDialog.getLatestDialog().findViewById(R.id.rv_msg);
        // Nothing lays out the fault list inside the dialog, so it is measured and laid out by
        // hand at 480 by 200 before its first holder can be read.
        faults.measure(0, 0);
        faults.layout(0, 0, 480, 200);
        // A fault row joins the part's name, its open state and the name of the area the part
        // belongs to.
        assertEquals("Door sensor: Open Living room",
                ((TextView) faults.findViewHolderForAdapterPosition(0).itemView).getText().toString());
    }

    @Test
    public void allDefenceOffTurnsTheHomeButtonsOffAndALongPressSelectsAreas() {
        AlarmBoxArcHomeActivity home = driver.current(AlarmBoxArcHomeActivity.class);
        // The away-all button starts enabled, so the later false result can only come from the
        // setting switched in between.
        assertTrue(home.findViewById(R.id.rtv_away_all).isEnabled());
        driver.click(R.id.common_title_right_text);
        driver.click(R.id.device_function_cloud_gate_setting);
        View allDefence = ((DHBasicTextView) driver.current().findViewById(R.id.all_defence_area)).getRightIvView();
        assertTrue(allDefence.isSelected());
        // Turning all defence off in the gateway settings clears the switch and disables away-all
        // on the home screen, which is still alive in the back stack.
        tap(allDefence);
        assertFalse(allDefence.isSelected());
        assertFalse(home.findViewById(R.id.rtv_away_all).isEnabled());

        // Two back steps leave the gateway settings and then the function screen, returning to the
        // hub home.
        driver.back();
        driver.back();
        driver.current(AlarmBoxArcHomeActivity.class);
        // A long press on a row enters area selection: the cancel bar shows and away-all is
        // enabled again for the selected areas.
        row(0).findViewById(R.id.root_view).performLongClick();
        driver.settle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_cancel).getVisibility());
        assertTrue(home.findViewById(R.id.rtv_away_all).isEnabled());
    }

    @Test
    public void addAreaCreatesANewAreaOnTheHub() {
        driver.click(R.id.ll_add_operation);
        driver.current(EditArcAreaActivity.class);
        driver.type(R.id.tv_area_name, "Office");
        driver.click(R.id.common_title_right_text);
        // The new area is appended, so it lands at index 2 after the two seeded ones.
        assertEquals(3, cloud.hub("ARC0001").areas.size());
        assertEquals("Office", area(2).get("name").getAsString());
    }

    @Test
    public void editAreaRenamesItAndRefusesForbiddenCharacters() {
        tap(row(1).findViewById(R.id.rl_area_more));
        driver.current(EditArcAreaActivity.class);
        // A name with a slash is refused. The editor stays open with the invalid-name toast, and
        // the area keeps its name Garage until a name without the slash is saved.
        driver.type(R.id.tv_area_name, "Car/port");
        driver.click(R.id.common_title_right_text);
        driver.current(EditArcAreaActivity.class);
        assertEquals(driver.app().getString(R.string.common_name_invalid), ShadowToast.getTextOfLatestToast());
        assertEquals("Garage", area(1).get("name").getAsString());
        driver.type(R.id.tv_area_name, "Carport");
        driver.click(R.id.common_title_right_text);
        assertEquals("Carport", area(1).get("name").getAsString());
    }

    @Test
    public void areaDetailListsThePartsOfTheArea() {
        tap(row(0).findViewById(R.id.root_view));
        ArcAreaDetailActivity detail = driver.current(ArcAreaDetailActivity.class);
        RecyclerView parts = detail.findViewById(R.id.rv);
        // The first area holds only the door sensor, so its detail list has exactly one row.
        assertEquals(1, parts.getAdapter().getItemCount());
    }

    @Test
    public void partsTabListsThePartsAndOpensOne() {
        // The switch moves the home to its parts tab. The list lives in a fragment, so the
        // fragment list is searched for it.
        tap(driver.current().findViewById(R.id.stv_switch));
        RecyclerView list = null;
        for (Fragment f : ((FragmentActivity) driver.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof DeviceArcSensorFragment) {
                list = f.getView().findViewById(R.id.rv);
            }
        }
        // The list stays null if no DeviceArcSensorFragment is attached, and this line would then
        // throw.
        assertEquals(1, list.getAdapter().getItemCount());
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        driver.current(ArcPartActivity.class);
    }

    @Test
    public void addingADetectorIsRefusedWhileAnAreaIsArmed() {
        // Home-all arms the areas. After that, adding a part from the parts tab is refused: the
        // app stays on the home screen and shows the defence-is-set toast.
        driver.click(R.id.rtv_home_all);
        tap(driver.current().findViewById(R.id.stv_switch));
        driver.click(R.id.ll_add_operation);
        driver.current(AlarmBoxArcHomeActivity.class);
        assertEquals(driver.app().getString(R.string.defence_is_setting_please_dis), ShadowToast.getTextOfLatestToast());
    }

    private RecyclerView partsTab() {
        tap(driver.current().findViewById(R.id.stv_switch));
        for (Fragment f : ((FragmentActivity) driver.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof DeviceArcSensorFragment) {
                return f.getView().findViewById(R.id.rv);
            }
        }
        // Null comes back when the parts fragment is missing, so the callers would fail on their
        // first use of the list.
        return null;
    }

    @Test
    public void aPartIsMovedToAnotherRoomFromItsSwipeMenu() {
        // Swiping the first part and tapping its first menu action leads to the room list, where
        // choosing the second room and saving moves the part.
        HubFromTheStart.swipeAndTap(driver, partsTab(), 0, 0);
        driver.current(ArcAreaListActivity.class);
        tap(row(1).findViewById(R.id.root_view));
        driver.click(R.id.common_title_right_text);
        driver.current(AlarmBoxArcHomeActivity.class);
        // the part's zone (its short address less one) leaves the first room for the second
        assertEquals("[]", area(0).get("zone").toString());
        // The zone lists are compared as JSON text, so both the order and the number type must
        // match exactly.
        assertEquals("[0]", area(1).get("zone").toString());
        // the second room's detail lists the part now
        tap(driver.current().findViewById(R.id.stv_switch));
        // After switching back to the areas tab, the second row is the room the part now belongs
        // to.
        tap(row(1).findViewById(R.id.root_view));
        RecyclerView parts = driver.current(ArcAreaDetailActivity.class).findViewById(R.id.rv);
        assertEquals(1, parts.getAdapter().getItemCount());
    }

    @Test
    public void anEmptyRoomIsDeletedFromTheRoomList() {
        HubFromTheStart.swipeAndTap(driver, partsTab(), 0, 0);
        RecyclerView rooms = driver.current(ArcAreaListActivity.class).findViewById(R.id.rv);
        // The second room is left empty once the part moves out of it. Its first swipe action
        // deletes the room on the hub and in the room list, leaving only Living room.
        HubFromTheStart.swipeAndTap(driver, rooms, 1, 0);
        assertEquals(1, cloud.hub("ARC0001").areas.size());
        assertEquals("Living room", area(0).get("name").getAsString());
        assertEquals(1, rooms.getAdapter().getItemCount());
    }
}
