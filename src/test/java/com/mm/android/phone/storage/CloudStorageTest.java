/*
 * Tests the home menu's Cloud Storage from start to finish. cloudWith starts CloudStandIn with one
 * account and points the app's host at its port, and TestDevices puts cameras and cloud records on
 * it. logInFromCloudStorage walks from the launcher through the log in prompt and back to the
 * camera list. The camera, day and record screens are then read and tapped through helpers that
 * work on each AdapterView's adapter. Every tap is followed by settle and idle waits because the
 * cloud answers asynchronously. The event bus is reset before each test and CloudStandIn is
 * stopped after each, so neither carries state between tests.
 */
package com.mm.android.phone.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mm.android.devicemodule.TestDevices;
import com.mm.android.direct.gdmssphone.AppDriver;
import com.mm.android.direct.noXtPlus.R;
import com.mm.android.phone.main.ContainActivity;
import com.mm.android.playphone.playback.cloud.CloudPlaybackFragment;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.usermodule.FromTheStart;
import com.mm.android.usermodule.login.UserLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import standin.cloud.CloudStandIn;

/**
 * The home menu's Cloud Storage, against the cloud stand-in: signed out it asks for the log in;
 * signed in it lists the account's cameras, a camera's days with cloud records, a day's records,
 * and plays one.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudStorageTest {

    private final AppDriver driver = new AppDriver();

    @Before
    public void freshEventBus() {
        // A fresh event bus per test means subscribers left by an earlier test's screens do not
        // receive this test's events.
        driver.freshEventBus();
    }

    @After
    public void stopCloud() {
        // Stops the server even when a test fails, so the next test's cloudWith can start a fresh
        // one.
        CloudStandIn.stop();
    }

    private View shown(int id) {
        return FromTheStart.shown(driver, id);
    }

    private List<String> texts(ListView list) {
        List<String> texts = new ArrayList<>();
        // Reads the adapter's items rather than child views, so rows not yet laid out still count.
        // Each item's String.valueOf is what the tests compare, such as "Yard cam - Channel 1".
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return texts;
    }

    private void tapItem(int listId, int position) {
        AdapterView<?> list = (AdapterView<?>) shown(listId);
        // getView builds the row for the position, and performItemClick passes it to the list's
        // listener with the position as both position and id. The one-second idle then gives the
        // cloud request that the tap starts time to answer.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        driver.settle();
        TestDevices.idle(1000);
    }

    /** Starts the cloud stand-in with an account: of the old platform (100, its DCloud log in refused) or a DCloud one (101). */
    private void cloudWith(String account, boolean oldPlatform) {
        // start returns the port the server listens on. The host is set to loopback plus that port
        // before any log in, so the app's cloud requests reach CloudStandIn.
        int port = CloudStandIn.start();
        // The two kinds of account reach their device list differently. With the old platform
        // account a pull of the home list fetches it; with the other account the log in itself
        // does, as the tests below rely on.
        if (oldPlatform) {
            CloudStandIn.get().addOldPlatformAccount(account, "secret12");
        } else {
            CloudStandIn.get().addAccount(account, "secret12");
        }
        ProviderRouter.getAppProvider().setHost("127.0.0.1:" + port);
    }

    /** From the launcher, the home menu's Cloud Storage asks for the log in; logs in there and comes back to it. */
    private void logInFromCloudStorage(String account) {
        // Location permissions are granted before the main screen opens, so no permission prompt
        // interrupts the path.
        shadowOf(driver.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        TestDevices.openMainScreen(driver);
        TestDevices.menu(driver, "Cloud Storage");
        driver.current(ContainActivity.class);
        // While signed out, the Cloud Storage page must show the log in tip, and its button leads
        // to UserLoginActivity.
        assertNotNull(shown(R.id.cloud_storage_login_tip));
        FromTheStart.click(driver, R.id.cloud_storage_login_btn);
        driver.current(UserLoginActivity.class);
        driver.type(R.id.login_username, account);
        driver.type(R.id.login_password, "secret12");
        driver.click(R.id.login_login);
        // After the log in, this waits until ContainActivity is current again. The page is then
        // expected to show the camera list in place of the tip.
        FromTheStart.until(driver, ContainActivity.class);
        assertNotNull(shown(R.id.cloud_storage_channel_list));
    }

    /** The days of the month shown that are marked as having cloud records. */
    private List<Integer> markedDays() {
        AdapterView<?> days = (AdapterView<?>) shown(R.id.cloud_record_days);
        List<Integer> marked = new ArrayList<>();
        for (int i = 0; i < days.getAdapter().getCount(); i++) {
            // A day counts as marked when its cell is activated. The cell at adapter index i is
            // day i + 1, so activated cells at indexes 2 and 16 give days 3 and 17.
            if (days.getAdapter().getView(i, null, days).isActivated()) {
                marked.add(i + 1);
            }
        }
        return marked;
    }

    /** The cloud playback screen that a tapped record opened. */
    private CloudPlaybackFragment<?> playback() {
        CloudPlaybackFragment<?> playback = null;
        // Scans every fragment and keeps the last CloudPlaybackFragment found. The assertion fails
        // the test when a tapped record opened none.
        for (Fragment fragment : ((FragmentActivity) driver.current()).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CloudPlaybackFragment) {
                playback = (CloudPlaybackFragment<?>) fragment;
            }
        }
        assertNotNull(playback);
        return playback;
    }

    @Test
    public void signedOutItAsksForLogInThenListsTheCamerasTheirDaysAndRecordsAndPlaysOne() {
        // an account of the platform whose cloud keeps cloud records (its DCloud log in is refused)
        cloudWith("olga@example.com", true);
        // Both devices are given this account as owner, so both appear as cameras.
        TestDevices.cloudDevice("4K3001", "Porch cam", "IPC").owner = "olga@example.com";
        TestDevices.cloudDevice("4K3002", "Yard cam", "IPC").owner = "olga@example.com";
        // Records go in the current month, as the "yyyy-MM-" prefix plus day and time. This is
        // because the days screen is read on the month it shows, the current one.
        String month = new SimpleDateFormat("yyyy-MM-", Locale.US).format(new Date());
        CloudStandIn.get().addCloudRecord("4K3002", "0", month + "03 08:00:00", month + "03 08:05:00");
        // Yard cam gets one record on day 3 and two on day 17, and Porch cam gets none.
        CloudStandIn.get().addCloudRecord("4K3002", "0", month + "17 20:10:00", month + "17 20:12:30");
        CloudStandIn.get().addCloudRecord("4K3002", "0", month + "17 21:00:00", month + "17 21:01:00");
        logInFromCloudStorage("olga@example.com");

        // the cameras are the channels of the account's device list, which a pull of the home list fetches
        driver.back();
        // For this account the pull of the home list is what fetches the device list. Cloud
        // Storage is then reopened from the menu to see it.
        driver.pullDown(R.id.srl);
        TestDevices.idle(1500);
        TestDevices.menu(driver, "Cloud Storage");
        ListView cameras = (ListView) shown(R.id.cloud_storage_channel_list);
        // Polls up to ten times, 500 ms apart (about five seconds at most), until both cameras are
        // in the adapter. The list fills only after the fetch completes.
        for (int i = 0; i < 10 && cameras.getAdapter().getCount() < 2; i++) {
            TestDevices.idle(500);
        }
        List<String> names = texts(cameras);
        assertEquals(2, names.size());
        // The row is found by its text because the test does not fix the order of the two cameras.
        tapItem(R.id.cloud_storage_channel_list, names.indexOf("Yard cam - Channel 1"));

        assertEquals(List.of(3, 17), markedDays());

        // Index 16 is day 17, so its two records are listed, each as start and end time.
        tapItem(R.id.cloud_record_days, 16);
        assertEquals(List.of("20:10:00 - 20:12:30", "21:00:00 - 21:01:00"), texts((ListView) shown(R.id.cloud_record_list)));
        // Index 0 is the 20:10:00 record, and the playback fragment it opens must report window 0
        // as playing.
        tapItem(R.id.cloud_record_list, 0);
        CloudPlaybackFragment<?> playback = playback();
        assertEquals(1000, playback.getWindowState());
        assertTrue(playback.getPlayManager().isPlaying(0));

        driver.back();
        // After going back, index 3 is day 4, which has no record. So the record list is empty and
        // its empty view shows.
        tapItem(R.id.cloud_record_days, 3);
        assertEquals(0, ((ListView) shown(R.id.cloud_record_list)).getAdapter().getCount());
        assertEquals(View.VISIBLE, shown(R.id.cloud_record_empty).getVisibility());
    }

    @Test
    public void aDCloudAccountLoggedInFromCloudStorageSeesItsCamerasTheirDaysAndRecordsAndPlaysOne() {
        cloudWith("ann@example.com", false);
        TestDevices.cloudDevice("4K3101", "Gate cam", "IPC");
        String month = new SimpleDateFormat("yyyy-MM-", Locale.US).format(new Date());
        CloudStandIn.get().addCloudRecord("4K3101", "0", month + "03 07:00:00", month + "03 07:02:00");
        CloudStandIn.get().addCloudRecord("4K3101", "0", month + "12 08:00:00", month + "12 08:05:00");
        CloudStandIn.get().addCloudRecord("4K3101", "0", month + "12 09:30:00", month + "12 09:31:00");
        logInFromCloudStorage("ann@example.com");

        // the log in itself fetches the device list: no pull of the home list
        ListView cameras = (ListView) shown(R.id.cloud_storage_channel_list);
        // This account has a single camera, so the poll waits only for a count of 1.
        for (int i = 0; i < 10 && cameras.getAdapter().getCount() < 1; i++) {
            TestDevices.idle(500);
        }
        assertEquals(List.of("Gate cam - Channel 1"), texts(cameras));
        tapItem(R.id.cloud_storage_channel_list, 0);
        assertEquals(List.of(3, 12), markedDays());
        // Index 11 is day 12 with two records, and record index 1 is the 09:30:00 one that is then
        // played.
        tapItem(R.id.cloud_record_days, 11);
        assertEquals(List.of("08:00:00 - 08:05:00", "09:30:00 - 09:31:00"), texts((ListView) shown(R.id.cloud_record_list)));
        tapItem(R.id.cloud_record_list, 1);
        assertTrue(playback().getPlayManager().isPlaying(0));
    }

    @Test
    public void anOldPlatformAccountsCamerasAndUploadedDevicesShowOnTheHomeList() {
        cloudWith("olga@example.com", true);
        TestDevices.cloudDevice("4K3001", "Porch cam", "IPC").owner = "olga@example.com";
        // a device that the app on another phone synced (uploaded) to the account, as it sends one
        JsonObject shed = new JsonObject();
        // The uploaded entry's "did" is the account's user id from CloudStandIn, as a string.
        // localDevices is keyed by the account name.
        shed.addProperty("did", String.valueOf(CloudStandIn.get().account("olga@example.com").userId));
        shed.addProperty("deviceAddType", "P2P");
        shed.addProperty("moduleType", "0");
        shed.addProperty("deviceSerialNumber", "4K3900");
        shed.addProperty("deviceName", "Shed NVR");
        JsonArray uploaded = new JsonArray();
        uploaded.add(shed);
        CloudStandIn.get().localDevices.put("olga@example.com", uploaded);
        logInFromCloudStorage("olga@example.com");
        driver.back();

        // the uploaded device is stored at the log in and shows without a pull
        for (int i = 0; i < 10 && TestDevices.row(driver, "Shed NVR") == null; i++) {
            TestDevices.idle(500);
        }
        assertNotNull(TestDevices.row(driver, "Shed NVR"));
        // The account's own camera shows through cloudRow, while the uploaded device shows through
        // row.
        assertNotNull(TestDevices.cloudRow(driver, "Porch cam"));
    }
}
