/*
 * Drives the home screen's menu through AppDriver under Robolectric, with each test building its
 * own data first. aFavouriteCamera puts a device's first channel into a new favourite group and
 * opens the main screen; a menu entry is then chosen, and playTheGroup taps play on that group to
 * reach the player. shown searches the support fragments of the current ContainActivity for a
 * given class and fails with a description of the page when none matches. Every test starts with
 * driver.freshEventBus and ends with CloudStandIn.stop. The door station and alarm hub tests set
 * up their own device or cloud hub instead of the favourite camera.
 */
package com.mm.android.phone.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_RECORDFILE_INFO;
import com.mm.android.devicemodule.TestDevices;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.activity.AlarmBoxArcHomeActivity;
import com.mm.android.direct.gdmssphone.AppDriver;
import com.mm.android.direct.noXtPlus.R;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mm.db.ChannelManager;
import com.mm.android.mobilecommon.mm.db.Group;
import com.mm.android.mobilecommon.mm.db.GroupManager;
import com.mm.android.phone.favorite.view.FavoriteListFragment;
import com.mm.android.playmodule.ResourceIds;
import com.mm.android.playmodule.base.BasePlayFragment;
import com.mm.android.playmodule.base.PlayParentFragment;
import com.mm.android.playphone.pfile.DMSSFilePlayActivity;
import com.mm.android.playphone.playback.camera.PlaybackFragment;
import com.mm.android.playphone.preview.access.AccessPreviewFragment;
import com.mm.android.playphone.preview.door.DoorPreviewFragment;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.usermodule.FromTheStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Calendar;

import standin.cloud.CloudStandIn;

/**
 * The home list's menu from the app's start: live view and playback of a camera that the user picks
 * in the favourites, the local files that the player saved, the access control page, the door station that
 * the user picks and the alarm hubs.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {
    /**
     * JUnit builds a new test object for each test method, so every test gets its own driver.
     */
    private final AppDriver driver = new AppDriver();
    /**
     * The one device object used within a test: the playback test adds to its records list and the
     * door station test sets its user and password, both before the app is driven to the screens
     * that use it.
     */
    private final INetSDK.Device camera = INetSDK.device("127.0.0.1", 37777);

    @Before
    public void freshEventBus() {
        driver.freshEventBus();
    }

    @After
    public void stopCloud() {
        CloudStandIn.stop();
    }

    /** A camera of the device SDK stand-in on the phone, its channel in a favourite group, and the main screen. */
    private void aFavouriteCamera() {
        Device yard = TestDevices.yardCamera(camera);
        Group group = new Group();
        // System.nanoTime makes the name differ between calls, so two calls never add groups of
        // the same name.
        group.setGroupName("Yard " + System.nanoTime());
        // Takes the device's first normal channel; an empty list would throw here, so yardCamera
        // must leave at least one channel for the device.
        int channel = ChannelManager.instance().getNormalChannelsByDid(yard.getId()).get(0).getId();
        // The map is keyed by the channel id as a string, and the value ends with the device id.
        group.getChannelMap().put(String.valueOf(channel), "Yard - Yard1 - 0 - 0 - " + yard.getId());
        GroupManager.instance().addGroup(group, ProviderRouter.getAccountProvider().getUsername(3));
        // External storage is marked mounted before the main screen opens; the local files test
        // saves a snapshot and a recording and then lists them.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TestDevices.openMainScreen(driver);
    }

    /**
     * Returns the first match in the fragment manager's order, so a later fragment of the same
     * class is never returned.
     */
    private <F extends Fragment> F shown(Class<F> type) {
        FragmentActivity page = (FragmentActivity) driver.current(ContainActivity.class);
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        // The message names the class sought and describes the page, so a wrong screen shows in
        // the failure.
        throw new AssertionError("no " + type.getSimpleName() + " on " + AppDriver.describe(page));
    }

    /** On the favourites that the menu opened, the play of the group made above (the last one). */
    private PlayParentFragment playTheGroup() {
        // Fails early when the favourites fragment is not shown, before the list view is looked
        // up.
        shown(FavoriteListFragment.class);
        RecyclerView groups = driver.current().findViewById(R.id.rv_group_list);
        // Measuring and laying out by hand at 480 by 40000 pixels makes the RecyclerView bind
        // holders for its rows; without a layout, findViewHolderForAdapterPosition returns null
        // for rows that were never laid out.
        groups.measure(0, 0);
        groups.layout(0, 0, 480, 40000);
        // Taps play on the row at the last adapter position, which is taken to be the group that
        // aFavouriteCamera just added; with three groups that is position 2.
        TestDevices.tap(driver, groups.findViewHolderForAdapterPosition(groups.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.tv_play));
        return shown(PlayParentFragment.class);
    }

    @Test
    public void liveViewPlaysTheCameraOfTheFavouriteGroupThatTheUserPicks() {
        aFavouriteCamera();
        TestDevices.menu(driver, "Live View");
        // The same window state, 1000, is required of every player window in this file.
        assertEquals(1000, playTheGroup().getPlayFragment().getWindowState());
    }

    @Test
    public void playbackPlaysTheRecordsOfThePickedCamera() {
        aFavouriteCamera();
        NET_RECORDFILE_INFO record = new NET_RECORDFILE_INFO();
        "today.dav".getChars(0, 9, record.filename, 0);
        Calendar today = Calendar.getInstance();
        // Chained assignments give the start and end the same date, today's, and the hours below
        // make the record run from 01:00 to 02:00.
        record.starttime.dwYear = record.endtime.dwYear = today.get(Calendar.YEAR);
        // Calendar counts months from zero, so March is 2 in Calendar and is stored as 3 here.
        record.starttime.dwMonth = record.endtime.dwMonth = today.get(Calendar.MONTH) + 1;
        record.starttime.dwDay = record.endtime.dwDay = today.get(Calendar.DAY_OF_MONTH);
        record.starttime.dwHour = 1;
        record.endtime.dwHour = 2;
        // The record is added before the Playback menu opens, so it exists when the app asks the
        // camera for records.
        camera.records.add(record);
        TestDevices.menu(driver, "Playback");
        PlayParentFragment player = playTheGroup();
        // Switches the player to its playback tab; getPlayFragment then returns the playback
        // fragment, which the instanceof check confirms.
        TestDevices.tap(driver, player.getView().findViewById(ResourceIds.id.play_tab_playback));
        BasePlayFragment playback = player.getPlayFragment();
        assertTrue(playback instanceof PlaybackFragment);
        assertEquals(1000, playback.getWindowState());
    }

    @Test
    public void localFilesListWhatTheLiveViewSavedNewestFirstAndOpenThem() throws Exception {
        aFavouriteCamera();
        TestDevices.menu(driver, "Live View");
        BasePlayFragment live = playTheGroup().getPlayFragment();
        TestDevices.tap(driver, live.getView().findViewById(ResourceIds.id.play_snapshot));
        TestDevices.tap(driver, live.getView().findViewById(ResourceIds.id.play_record));
        // Keeps the recording running for more than a second of wall time before the second tap
        // stops it.
        Thread.sleep(1100);
        TestDevices.tap(driver, live.getView().findViewById(ResourceIds.id.play_record));
        // back from the player and the favourites
        driver.back();
        driver.back();
        TestDevices.menu(driver, "Local Files");
        ListView files = driver.current(ContainActivity.class).findViewById(R.id.local_file_list);
        // One snapshot and one recording are expected, newest first: the .mp4 was made after the
        // .jpg, so it is item 0 and the picture is item 1.
        assertEquals(2, files.getAdapter().getCount());
        assertTrue(String.valueOf(files.getAdapter().getItem(0)).endsWith(".mp4"));
        assertTrue(String.valueOf(files.getAdapter().getItem(1)).endsWith(".jpg"));

        // The picture opens in a dialog whose content view holds the ImageView as its first child.
        driver.clickItem(R.id.local_file_list, 1);
        Dialog picture = ShadowDialog.getLatestDialog();
        assertTrue(picture.isShowing());
        ImageView image = (ImageView) ((ViewGroup) picture.findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull(image.getDrawable());
        // Closed before the next click, so that the click reaches the list.
        picture.dismiss();

        // The recording opens DMSSFilePlayActivity, whose play_content fragment must reach the
        // same window state as the live view.
        driver.clickItem(R.id.local_file_list, 0);
        DMSSFilePlayActivity player = driver.current(DMSSFilePlayActivity.class);
        BasePlayFragment file = (BasePlayFragment) player.getSupportFragmentManager().findFragmentById(ResourceIds.id.play_content);
        assertEquals(1000, file.getWindowState());
    }

    @Test
    public void accessControlOpensTheAccessPreview() {
        aFavouriteCamera();
        TestDevices.menu(driver, "Access Control");
        shown(AccessPreviewFragment.class);
    }

    @Test
    public void theDoorStationEntryPlaysTheDoorStationThatTheUserPicks() {
        // Set before any screen that connects to the device is opened.
        camera.user = "admin";
        camera.password = "admin123";
        // Deletes every device that getAllDevice(1) returns, so the door list holds only the
        // device added next, as its item 0.
        for (Device old : DeviceManager.instance().getAllDevice(1)) {
            DeviceManager.instance().delDeviceById(old.getId());
        }
        Device door = TestDevices.localDevice("Front door", "127.0.0.1", 1);
        // Replaces the device's channels with exactly one, named after the device.
        ChannelManager.instance().deleteChannelsByDid(door.getId());
        ChannelManager.instance().insertChannelsByDid(door.getId(), 1, "Front door");
        TestDevices.openMainScreen(driver);
        TestDevices.menu(driver, "Door Station");
        // The door list is the first child of contain_content.
        ListView doors = (ListView) ((ViewGroup) driver.current(ContainActivity.class).findViewById(R.id.contain_content)).getChildAt(0);
        assertEquals("Front door", doors.getAdapter().getItem(0));
        // performItemClick with a null view and id 0 fires the list's item listener for position
        // 0, as a tap on that row would.
        doors.performItemClick(null, 0, 0);
        driver.settle();
        assertEquals(1000, shown(DoorPreviewFragment.class).getWindowState());
    }

    @Test
    public void theAlarmHubEntryListsTheAccountsHubsAndOpensOne() {
        FromTheStart.openLogin(driver);
        // The hub is added after the login screen opens and before logIn, so it exists by the time
        // the account signs in.
        CloudStandIn.get().addHub("ARC0001", "Hall hub", "ann@example.com");
        TestDevices.logIn(driver);
        TestDevices.cloudRow(driver, "Hall hub");
        TestDevices.menu(driver, "Alarm Hub");
        ViewGroup page = driver.current(ContainActivity.class).findViewById(R.id.contain_content);
        ListView hubs = (ListView) page.getChildAt(0);
        // Exactly one hub is listed: the one added above.
        assertEquals(1, hubs.getAdapter().getCount());
        assertEquals("Hall hub", hubs.getAdapter().getItem(0));
        hubs.performItemClick(null, 0, 0);
        driver.settle();
        // The returned activity is unused; the call serves only to check that the hub's home
        // activity is the current screen.
        driver.current(AlarmBoxArcHomeActivity.class);
    }
}
