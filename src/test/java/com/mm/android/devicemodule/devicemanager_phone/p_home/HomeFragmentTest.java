/*
 * Robolectric tests drive the app through AppDriver and the TestDevices helpers: each test seeds
 * devices into storage, opens a screen, and checks the rows of the home device list. The first
 * test shows that a device stored after the screen opened appears only after a pull on the
 * swipe-refresh view, and that pinning it from its More menu moves it to adapter position 0. The
 * search test checks result counts while typing, opens one result so it enters the history, and
 * then clears that history. Further tests log in to list a cloud camera on the Home tab, and read
 * the online state of an alarm box part. CloudStandIn is stopped after every test.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.android.devicemodule.R;
import com.mm.android.devicemodule.TestDevices;
import com.mm.android.direct.gdmssphone.AppDriver;
import com.mm.android.mobilecommon.mm.db.AlarmPart;
import com.mm.android.phone.main.CCTVMainActivity;
import com.mm.android.usermodule.FromTheStart;
import com.mm.db.AlarmDbHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import standin.cloud.CloudStandIn;

/**
 * The home device list of the main screen: the devices kept on the phone, a pull that reloads them,
 * pinning one from its More menu, the search with its history, and the Home tab after a log in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private final AppDriver driver = new AppDriver();

    /**
     * Runs after each test so that a CloudStandIn started during one test does not carry into the
     * next.
     */
    @After
    public void stopCloud() {
        CloudStandIn.stop();
    }

    @Test
    public void theMainScreenListsTheLocalDevicesRefreshesAndPinsOneOnTop() {
        TestDevices.localDevice("Hallway", "192.0.2.21");
        TestDevices.openMainScreen(driver);
        assertNotNull(TestDevices.row(driver, "Hallway"));
        TestDevices.localDevice("Carport", "192.0.2.22");
        // The row is missing because the list was loaded when the screen opened, and nothing
        // reloads it until the pull on srl below.
        assertNull(TestDevices.row(driver, "Carport"));
        driver.pullDown(R.id.srl);
        assertNotNull(TestDevices.row(driver, "Carport"));

        // Picks device_manager_device_top from the More menu of the Carport row, which pins that
        // device.
        TestDevices.more(driver, "Carport", R.id.device_manager_device_top);

        assertEquals(driver.app().getString(R.string.device_top_tip), ShadowToast.getTextOfLatestToast());
        // Position 0 shows that Carport moved to the top, ahead of Hallway, even though it was
        // stored after Hallway.
        assertEquals(0, TestDevices.row(driver, "Carport").getAdapterPosition());
    }

    @Test
    public void searchFindsDevicesByNameAndKeepsOpenedOnesInTheHistory() {
        TestDevices.localDevice("Lantern", "192.0.2.31");
        TestDevices.localDevice("Boathouse", "192.0.2.32");
        TestDevices.openMainScreen(driver);
        // The common_title_right2 button in the home fragment's title opens
        // HomeDeviceSearchActivity; settle lets that start finish before current() looks it up.
        TestDevices.home(driver).getView().findViewById(R.id.common_title_right2).performClick();
        driver.settle();
        HomeDeviceSearchActivity<?> search = driver.current(HomeDeviceSearchActivity.class);
        RecyclerView results = search.findViewById(R.id.search_result_list);
        RecyclerView history = search.findViewById(R.id.search_history_list);

        ((EditText) search.findViewById(R.id.search_edit)).setText("LANTERN");
        // "LANTERN" in capitals still matches the device named Lantern, so the search ignores
        // case.
        assertTrue(results.getAdapter().getItemCount() > 0);
        ((EditText) search.findViewById(R.id.search_edit)).setText("nothing like it");
        assertEquals(0, results.getAdapter().getItemCount());

        ((EditText) search.findViewById(R.id.search_edit)).setText("boathouse");
        // A RecyclerView creates view holders only after it is measured and laid out; without
        // this, findViewHolderForAdapterPosition returns null.
        results.measure(0, 0);
        results.layout(0, 0, 480, 800);
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        ((EditText) search.findViewById(R.id.search_edit)).setText("");
        // With the field empty, the history holds exactly one entry: the result that was opened.
        // The queries that were only typed added nothing.
        assertEquals(1, history.getAdapter().getItemCount());

        search.findViewById(R.id.search_history_clear).performClick();
        assertEquals(0, history.getAdapter().getItemCount());
    }

    @Test
    public void theHomeTabListsTheAccountsCamerasAfterALogInAndAfterMe() {
        FromTheStart.openLogin(driver);
        // The cloud camera is seeded after the login screen opens and before the log in, so the
        // device list loaded by the log in already contains it.
        TestDevices.cloudDevice("4K1201", "Porch cam", "IPC");
        driver.type(R.id.login_username, "ann@example.com");
        driver.type(R.id.login_password, "secret12");
        driver.click(R.id.login_login);
        // the main screen that the log in opens, over the one that it left (still open)
        FromTheStart.until(driver, CCTVMainActivity.class);
        // menu_index selects the Home tab of the main screen that the log in opened.
        driver.click(R.id.menu_index);
        assertNotNull(TestDevices.cloudRow(driver, "Porch cam"));
        driver.click(R.id.menu_me);
        // After a trip to the Me tab and back, the camera must still be listed; this time it is
        // looked up through TestDevices.row rather than cloudRow.
        driver.click(R.id.menu_index);
        assertNotNull(TestDevices.row(driver, "Porch cam"));
    }

    @Test
    public void anAlarmBoxPartShowsWhetherItIsOnline() {
        TestDevices.localDevice("Cellar box", "192.0.2.41", 2);
        // a wired zone, which the box does not report as armed here
        AlarmPart zone = new AlarmPart();
        zone.setSnName("Z1");
        // The part's alarmboxsn is set to the same value as the box's address, which ties this
        // zone to the Cellar box row.
        zone.setAlarmboxsn("192.0.2.41");
        zone.setName("Zone 1");
        zone.setPartType(9);
        AlarmDbHelper.getInstance().insertAlarmParts(Collections.singletonList(zone));
        TestDevices.openMainScreen(driver);

        // The box's parts are listed in a RecyclerView nested inside its row. It is measured and
        // laid out by hand so that position 0 gets a view holder.
        RecyclerView parts = TestDevices.row(driver, "Cellar box").itemView.findViewById(R.id.item_rv_device_channel);
        parts.measure(0, 0);
        parts.layout(0, 0, 480, 200);
        TextView state = parts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.state_text);
        // The state text reads part_state_offline for this zone.
        assertEquals(driver.app().getString(R.string.part_state_offline), state.getText().toString());
    }
}
