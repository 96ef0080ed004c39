/*
 * End-to-end tests that drive the whole app through AppDriver against a local cloud server started
 * by CloudStandIn, whose host the app is pointed at before signing in. startWithCamera sets up an
 * account with a bound camera and its alarms, signs in, opens the main screen and waits for the
 * device list to be stored on the phone. openChannel then opens the messages tab, pulls to refresh
 * and taps the first channel row. Before each test the alarm cache and the MessageCacheManager
 * instance are wiped, and after each the server stops. Small helpers read rows, count them without
 * header and footer, and confirm alerts.
 */
package com.mm.android.messagemodule.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mm.android.direct.gdmssphone.AppDriver;
import com.mm.android.direct.commonmodule.c2dm.ReceivePhoneIDService;
import com.mm.android.direct.commonmodule.c2dm.ReceivePushMsgService;
import com.mm.android.message.cache.MessageCacheManager;
import com.mm.android.messagemodule.R;
import com.mm.android.devicemodule.TestDevices;
import com.mm.android.devicemodule.devicemanager_base.views.CaptureActivityTest;
import com.mm.android.messagemodule.phone.BreakMessageActivity;
import com.mm.android.messagemodule.phone.EventsTabActivity;
import com.mm.android.messagemodule.phone.PersonMessageActivity;
import com.mm.android.messagemodule.phone.SystemMessageActivity;
import com.mm.android.messagemodule.ui.activity.BreakMsgDetailActivity;
import com.mm.android.messagemodule.ui.activity.BreakMsgStarFragment;
import com.mm.android.messagemodule.provider.AlarmMessageDbManager;
import com.mm.android.messagemodule.ui.activity.AlarmMessageActivity;
import com.mm.android.messagemodule.ui.activity.AlarmMessageFragment;
import com.mm.android.messagemodulephone.p_center.MessageCenterFragment;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.cloudapi.DeviceCloudApi;
import com.mm.android.mobilecommon.entity.message.UniAlarmMessageInfo;
import com.mm.android.mobilecommon.entity.message.UniChannelLatestMessageInfo;
import com.mm.android.phone.main.CCTVMainActivity;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.usermodule.FromTheStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import standin.cloud.CloudStandIn;

/**
 * The message centre of a signed-in account, from the app's start: the latest alarm of each cloud
 * channel, and the channel's alarms of a day as the cloud keeps them.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudMessagesTest {
    /**
     * Every click, pull, back press and wait in these tests goes through this one driver.
     */
    private final AppDriver driver = new AppDriver();
    /**
     * Today's date in the form the alarm times use, so the seeded alarms fall inside the day the
     * screens open on.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    /**
     * Set by startWithCamera; the centre's list and the tab's red dot are looked up on this
     * activity.
     */
    private CCTVMainActivity main;

    /** Signs in the account of a camera bound on the cloud, with two alarms today and one the day before. */
    private void startWithCamera(String deviceId) {
        // Delegates with a single channel and no further cameras.
        startWithCamera(deviceId, 1);
    }

    private void startWithCamera(String deviceId, int channels, String... more) {
        // CloudStandIn.start() returns the port it listens on; the host is set before login, so
        // sign-in and every later call go to that server.
        ProviderRouter.getAppProvider().setHost("127.0.0.1:" + CloudStandIn.start());
        CloudStandIn cloud = CloudStandIn.get();
        cloud.addAccount("ann@example.com", "secret12");
        // Gets an owner and bindId 1, whereas the extra cameras below only get an owner.
        CloudStandIn.Device camera = cloud.addDevice(deviceId, "IPC", channels);
        camera.owner = "ann@example.com";
        camera.bindId = 1;
        // One alarm on an older day and two today, all on channel 0; they are added in this order,
        // and later tests read them as ids 1, 2 and 3 through alarmIds.
        cloud.addAlarm(deviceId, "0", "videoMotion", "2020-12-01 10:00:00");
        cloud.addAlarm(deviceId, "0", "videoMotion", today + " 08:00:00");
        cloud.addAlarm(deviceId, "0", "videoMotion", today + " 09:00:00");
        // more cameras of the account, each with an alarm today
        for (String other : more) {
            cloud.addDevice(other, "IPC", 1).owner = "ann@example.com";
            cloud.addAlarm(other, "0", "videoMotion", today + " 07:00:00");
        }
        ProviderRouter.getUserProvider().login("ann@example.com", "secret12", 0, 0, true);
        // The returned main activity is kept for the view lookups of later steps.
        main = TestDevices.openMainScreen(driver);
        // the account's device list is kept on the phone once the cloud has given it
        DeviceDao devices = DeviceDao.getInstance(driver.app(), "ann@example.com");
        // Up to ten settles, stopping as soon as the camera is found; the loop does not fail by
        // itself if it never appears.
        for (int i = 0; i < 10 && devices.getDeviceBySN(deviceId) == null; i++) {
            driver.settle();
        }
    }

    /** A fresh process: no latest messages cached from before. */
    @Before
    public void freshCache() throws Exception {
        // The cache is cleared through its own call, while MessageCacheManager's static field
        // named instance is set to null by reflection, so nothing cached by an earlier test is
        // found.
        AlarmMessageDbManager.getInstance().clearCache();
        Field centre = MessageCacheManager.class.getDeclaredField("instance");
        centre.setAccessible(true);
        centre.set(null, null);
    }

    @After
    public void stopCloud() {
        // An @After method runs even when the test fails, so the server never outlives its test.
        CloudStandIn.stop();
    }

    /** The messages tab pulled down: the centre lists the channel's latest alarm, opened with a tap. */
    private AlarmMessageActivity openChannel(String deviceId) {
        // The tab is opened and pulled down, so the centre fetches the latest messages before its
        // first row is read.
        driver.click(com.mm.android.direct.noXtPlus.R.id.menu_message);
        driver.pullDown(R.id.message_module_srl);
        // Row 0 is cast to a channel row and must belong to the given device; any other kind of
        // item there fails the cast.
        UniChannelLatestMessageInfo row = (UniChannelLatestMessageInfo) ((ListView) main.findViewById(R.id.refresh_layout)).getAdapter().getItem(0);
        assertEquals(deviceId, row.getDeviceId());
        pause();
        driver.clickItem(R.id.refresh_layout, 0);
        // The day screen is checked through the device extra it was started with, tying it to the
        // tapped row.
        AlarmMessageActivity day = driver.current(AlarmMessageActivity.class);
        assertEquals(deviceId, day.getIntent().getStringExtra(AlarmMessageFragment.ARG_DEVICE_ID));
        return day;
    }

    private static void pause() {
        // A real 600 ms sleep between taps; an interrupt ends it early and sets the thread's
        // interrupt flag again.
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The device of each channel row that the centre lists (before the phone's own alarm rows). */
    private List<String> centreDevices() {
        // Only UniChannelLatestMessageInfo items are kept, so the phone's own alarm rows and other
        // items are skipped while the adapter order stays.
        ListView centre = main.findViewById(R.id.refresh_layout);
        List<String> devices = new ArrayList<>();
        for (int i = 0; i < centre.getAdapter().getCount(); i++) {
            if (centre.getAdapter().getItem(i) instanceof UniChannelLatestMessageInfo) {
                devices.add(((UniChannelLatestMessageInfo) centre.getAdapter().getItem(i)).getDeviceId());
            }
        }
        return devices;
    }

    private static ListView rows(Activity day) {
        // The day screen's list sits inside a PullToRefreshListView, and getRefreshableView
        // returns the inner ListView.
        return ((PullToRefreshListView) day.findViewById(R.id.refresh_layout)).getRefreshableView();
    }

    private static int count(ListView list) {
        // Adapter count minus header and footer views: a day with two alarms counts 2.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Taps "confirm" on the alert that shows. */
    private static void confirm() {
        // Takes the first dialog that is still showing and has the confirm button, since dialogs
        // already dismissed are still in the list of shown ones.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View button = dialog.findViewById(R.id.common_alertdialog_confirm);
            if (dialog.isShowing() && button != null) {
                button.performClick();
                return;
            }
        }
        // Failing here stops a test from going on as though a delete or sign-out had been
        // confirmed.
        throw new AssertionError("no alert with a confirm button");
    }

    @Test
    public void theCentreListsTheChannelsLatestAlarmAndTodaysAlarmsComeFromTheCloud() {
        startWithCamera("MSGCLOUD1");
        AlarmMessageActivity day = openChannel("MSGCLOUD1");
        // Two rows, only today's alarms; the alarm from the older day is outside the window.
        assertEquals(2, count(rows(day)));
        // The later of today's two times appears in the screen's text.
        assertTrue(AppDriver.describe(day).contains(today + " 09:00:00"));
    }

    /** The messages tab's red dot: lit while a channel's alarms are unread, off once the last of them is read. */
    @Test
    public void readingTheLastUnreadAlarmClearsTheTabsDot() {
        // Two channels; the alarm added on channel 1 gives that channel its own row and an unread
        // alarm.
        startWithCamera("MSGCLOUD5", 2);
        CloudStandIn.get().addAlarm("MSGCLOUD5", "1", "videoMotion", today + " 09:30:00");
        ImageView dot = main.findViewById(com.mm.android.direct.noXtPlus.R.id.menu_message_red);
        // the first channel is opened; the other's alarms stay unread
        openChannel("MSGCLOUD5");
        // Back presses until the main screen is on top again, however many screens were opened.
        while (driver.current() != main) {
            driver.back();
        }
        // getCreatedFromResId tells which drawable the dot was last set from: the unread selector
        // while channel 1's alarm is still unread.
        assertEquals(com.mm.android.mobilecommon.R.drawable.common_softkey_message_unread_selector, shadowOf(dot.getDrawable()).getCreatedFromResId());
        pause();
        // Row 1 is the second channel; opening it reads its last unread alarm, so the dot falls
        // back to the plain icon.
        driver.clickItem(R.id.refresh_layout, 1);
        while (driver.current() != main) {
            driver.back();
        }
        assertEquals(com.mm.android.mobilecommon.R.drawable.common_softkey_message, shadowOf(dot.getDrawable()).getCreatedFromResId());
    }

    /** A camera with alarms unbound in its settings: its row leaves the centre, whose pull still lists the others. */
    @Test
    public void anUnboundCamerasRowLeavesTheCentreAndThePullListsTheOthers() {
        // Three cameras, each with an alarm today, so the centre starts with three channel rows.
        startWithCamera("MSGCLOUD10", 1, "MSGCLOUD11", "MSGCLOUD12");
        driver.click(com.mm.android.direct.noXtPlus.R.id.menu_message);
        driver.pullDown(R.id.message_module_srl);
        assertEquals(3, centreDevices().size());
        // Unbinding is done from the device's settings on the devices tab, so the test leaves the
        // messages tab for it.
        driver.click(com.mm.android.direct.noXtPlus.R.id.menu_index);
        TestDevices.cloudRow(driver, "MSGCLOUD11");
        TestDevices.openSettings(driver, "MSGCLOUD11");
        pause();
        // Deleting and confirming unbinds the camera on the cloud, after which the app returns to
        // the main screen.
        driver.click(R.id.device_function_delete);
        confirm();
        FromTheStart.until(driver, CCTVMainActivity.class);
        driver.click(com.mm.android.direct.noXtPlus.R.id.menu_message);
        // the centre refreshes from the cloud after the unbind
        for (int i = 0; i < 10 && centreDevices().contains("MSGCLOUD11"); i++) {
            driver.settle();
        }
        assertFalse(centreDevices().contains("MSGCLOUD11"));
        pause();
        // A fresh pull after the unbind must still list exactly the other two cameras.
        driver.pullDown(R.id.message_module_srl);
        assertEquals(2, centreDevices().size());
        assertFalse(centreDevices().contains("MSGCLOUD11"));
        pause();
        // Row 1 must open the day of whichever device is listed second, so the rows and what they
        // open still line up after one row has left.
        driver.clickItem(R.id.refresh_layout, 1);
        assertEquals(centreDevices().get(1), driver.current(AlarmMessageActivity.class).getIntent().getStringExtra(AlarmMessageFragment.ARG_DEVICE_ID));
    }

    /** The messages tab's red dot: lit while a system or personal message is unread, off once both tiles are read. */
    @Test
    public void readingTheLastSystemAndPersonalMessagesClearsTheTabsDot() {
        startWithCamera("MSGCLOUD13");
        // One system and one personal message, both unread, keep the dot lit after the channel's
        // alarms are read.
        CloudStandIn.get().addSystemMessage("New app version", "Version 2 plays faster", "", today + " 07:00:00");
        CloudStandIn.get().addPersonalMessage("ann@example.com", "Storage plan ends soon", "Renew it", today + " 07:30:00");
        ImageView dot = main.findViewById(com.mm.android.direct.noXtPlus.R.id.menu_message_red);
        // the channel's alarms are read; the system and personal messages stay unread
        openChannel("MSGCLOUD13");
        while (driver.current() != main) {
            driver.back();
        }
        assertEquals(com.mm.android.mobilecommon.R.drawable.common_softkey_message_unread_selector, shadowOf(dot.getDrawable()).getCreatedFromResId());
        pause();
        // Opening a tile's screen is enough to read its messages; only after both screens have
        // been opened does the dot turn off.
        driver.click(R.id.system_msg);
        driver.current(SystemMessageActivity.class);
        driver.back();
        pause();
        driver.click(R.id.personal_msg_dcloud);
        driver.current(PersonMessageActivity.class);
        driver.back();
        assertEquals(com.mm.android.mobilecommon.R.drawable.common_softkey_message, shadowOf(dot.getDrawable()).getCreatedFromResId());
    }

    /** A cloud alarm's picture, where the cloud keeps it, shows on its channel's row in the centre. */
    @Test
    public void aCloudAlarmsPictureShows() throws Exception {
        startWithCamera("MSGCLOUD8");
        // alarmIds keeps insertion order, so index 2 is today's 09:00 alarm, the newest of the
        // camera.
        CloudStandIn.Alarm latest = CloudStandIn.get().alarmOf(CloudStandIn.get().alarmIds("MSGCLOUD8").get(2));
        // A local file URL to the test picture, used both as the thumbnail and as a picture URL.
        latest.thumbUrl = "file://" + CaptureActivityTest.picture(null).getPath();
        latest.picUrls.add(latest.thumbUrl);
        openChannel("MSGCLOUD8");
        while (driver.current() != main) {
            driver.back();
        }
        ListView centre = main.findViewById(R.id.refresh_layout);
        // The first child after the headers is the channel row, and its icon_badge_view holds the
        // picture.
        ImageView picture = centre.getChildAt(centre.getHeaderViewsCount()).findViewById(R.id.icon_badge_view);
        // The picture loads asynchronously: up to 20 rounds of pause and settle until a
        // BitmapDrawable arrives, then its width must be 240.
        for (int i = 0; i < 20 && !(picture.getDrawable() instanceof BitmapDrawable); i++) {
            pause();
            driver.settle();
        }
        assertEquals(240, picture.getDrawable().getIntrinsicWidth());
    }

    /** A cloud alarm with a picture, tapped in its channel's day: its detail's picture tab shows the picture. */
    @Test
    public void aTappedCloudAlarmShowsItsPictureInItsDetail() throws Exception {
        startWithCamera("MSGCLOUD9");
        CloudStandIn.Alarm latest = CloudStandIn.get().alarmOf(CloudStandIn.get().alarmIds("MSGCLOUD9").get(2));
        // Only a picture URL is added here, no thumbnail; the detail's picture tab shows it.
        latest.picUrls.add("file://" + CaptureActivityTest.picture(null).getPath());
        ListView day = rows(openChannel("MSGCLOUD9"));
        pause();
        // position 1: the newest alarm under the pull-to-refresh header
        day.performItemClick(day.getAdapter().getView(1, null, day), 1, 0);
        driver.settle();
        EventsTabActivity detail = driver.current(EventsTabActivity.class);
        driver.click(R.id.picture);
        // The picture tab's views sit two ViewGroups below R.id.content, and the first child there
        // is the first picture.
        ViewGroup pictures = (ViewGroup) ((ViewGroup) ((ViewGroup) detail.findViewById(R.id.content)).getChildAt(0)).getChildAt(0);
        ImageView picture = (ImageView) pictures.getChildAt(0);
        // Waits for the asynchronous load in the same way as the centre's row picture.
        for (int i = 0; i < 20 && !(picture.getDrawable() instanceof BitmapDrawable); i++) {
            pause();
            driver.settle();
        }
        assertEquals(240, picture.getDrawable().getIntrinsicWidth());
    }

    /**
     * Signed out with the centre's channel still listed: the device is in no store on the phone now,
     * and the channel's day opens named by its message.
     */
    @Test
    public void aChannelStillListedAfterSigningOutOpensNamedByItsMessage() {
        startWithCamera("MSGCLOUD14");
        openChannel("MSGCLOUD14");
        while (driver.current() != main) {
            driver.back();
        }
        driver.click(com.mm.android.direct.noXtPlus.R.id.menu_me);
        // Sign-out goes through the account screen and a confirm, then the app returns to the main
        // screen.
        FromTheStart.click(driver, com.mm.android.direct.noXtPlus.R.id.logined_icon);
        driver.click(com.mm.android.direct.noXtPlus.R.id.account_logout);
        confirm();
        FromTheStart.until(driver, CCTVMainActivity.class);
        pause();
        driver.click(com.mm.android.direct.noXtPlus.R.id.menu_message);
        // the tab opened anew, over the first one that stays hidden
        ListView centre = null;
        // If no visible MessageCenterFragment is found, centre stays null and the next lookup
        // fails.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MessageCenterFragment && tab.isVisible()) {
                centre = tab.getView().findViewById(R.id.refresh_layout);
            }
        }
        UniChannelLatestMessageInfo row = (UniChannelLatestMessageInfo) centre.getAdapter().getItem(0);
        assertEquals("MSGCLOUD14", row.getDeviceId());
        // The fragment's list is clicked directly with a view built by its adapter, because the
        // driver's clickItem looks up the list on the main activity.
        centre.performItemClick(centre.getAdapter().getView(0, null, centre), 0, 0);
        driver.settle();
        AlarmMessageActivity day = driver.current(AlarmMessageActivity.class);
        assertEquals("MSGCLOUD14", day.getIntent().getStringExtra(AlarmMessageFragment.ARG_DEVICE_ID));
        // With the device no longer stored, the name sent as CHANNEL_NAME is the one carried by
        // the message row.
        assertEquals(row.getName(), day.getIntent().getStringExtra("CHANNEL_NAME"));
    }

    @Test
    public void aLongPressDeletesOneAlarmAndSelectingAllDeletesTheDayOnTheCloud() {
        startWithCamera("MSGCLOUD2");
        AlarmMessageActivity day = openChannel("MSGCLOUD2");
        ListView list = rows(day);
        // position 1: the first alarm under the pull-to-refresh header that the screen counts with
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        // Confirming the long press deletes the newest alarm, id 3, on the cloud, so ids 1 and 2
        // remain.
        confirm();
        driver.settle();
        assertEquals(1, count(list));
        assertEquals(Arrays.asList(1L, 2L), CloudStandIn.get().alarmIds("MSGCLOUD2"));

        // Selecting all and deleting clears the rest of today on the cloud; id 1, on an older day,
        // lies outside the screen's window.
        day.findViewById(R.id.title_right_txt).performClick();
        day.findViewById(R.id.left_select_all).performClick();
        driver.settle();
        day.findViewById(R.id.menu_delete_btn).performClick();
        confirm();
        driver.settle();
        // the day before stays
        assertEquals(Arrays.asList(1L), CloudStandIn.get().alarmIds("MSGCLOUD2"));
    }

    /** The platform's tiles: system and personal messages, each shown with its text, and the account's faults, each opened from its list. */
    @Test
    public void theSystemPersonalAndFaultTilesListTheCloudsMessages() {
        startWithCamera("MSGCLOUD3");
        CloudStandIn.get().addSystemMessage("New app version", "Version 2 plays faster", "", today + " 07:00:00");
        CloudStandIn.get().addPersonalMessage("ann@example.com", "Storage plan ends soon", "Renew it", today + " 07:30:00");
        // A fault on the camera dated now, so the break_msg tile is shown and lists it.
        CloudStandIn.Fault fault = CloudStandIn.get().addFault("ann@example.com", "MSGCLOUD3", "offline", System.currentTimeMillis());
        openChannel("MSGCLOUD3");
        while (driver.current() != main) {
            driver.back();
        }
        pause();
        driver.click(R.id.system_msg);
        SystemMessageActivity system = driver.current(SystemMessageActivity.class);
        assertTrue(AppDriver.describe(system).contains("New app version"));
        // the last row is the message, under the list's refresh header
        ListView systemRows = (ListView) system.findViewById(android.R.id.list);
        // The last adapter position is tapped; the alert that opens shows the title, and its body
        // is matched by its start because more text may follow.
        driver.clickItem(android.R.id.list, systemRows.getAdapter().getCount() - 1);
        assertEquals("New app version", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Version 2 plays faster"));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        driver.back();
        pause();
        driver.click(R.id.personal_msg_dcloud);
        PersonMessageActivity personal = driver.current(PersonMessageActivity.class);
        assertTrue(AppDriver.describe(personal).contains("Storage plan ends soon"));
        ListView personalRows = (ListView) personal.findViewById(android.R.id.list);
        driver.clickItem(android.R.id.list, personalRows.getAdapter().getCount() - 1);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Renew it"));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        driver.back();
        pause();
        assertEquals(View.VISIBLE, main.findViewById(R.id.break_msg).getVisibility());
        driver.click(R.id.break_msg);
        driver.current(BreakMessageActivity.class);
        // Position 1 is the fault, below the list's header.
        driver.clickItem(android.R.id.list, 1);
        BreakMsgDetailActivity detail = driver.current(BreakMsgDetailActivity.class);
        // The detail shows the fault's begin time as yyyy-MM-dd HH:mm:ss in the local time zone.
        assertTrue(AppDriver.describe(detail).contains(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(fault.beginTime))));
    }

    @Test
    public void aPushedFaultOpensItsDetailWhereItIsConfirmedFixedAndRated() {
        startWithCamera("MSGCLOUD4");
        CloudStandIn.Fault fault = CloudStandIn.get().addFault("ann@example.com", "MSGCLOUD4", "offline", System.currentTimeMillis());
        Bundle data = new Bundle();
        // The push payload under gcm.notification.body names the fault's id with the
        // faultNotification type.
        data.putString("gcm.notification.body", "{\"msgType\":\"faultNotification\",\"msgId\":\"" + fault.id
                + "\",\"alert\":{\"body\":\"Camera offline\"}}");
        // The service receives the message directly; the last notification it posts is taken, and
        // its content intent is started as if tapped.
        Robolectric.buildService(ReceivePushMsgService.class).create().get().onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) driver.app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        driver.start(shadowOf(notifications.get(notifications.size() - 1).contentIntent).getSavedIntent(), -1);
        BreakMsgDetailActivity detail = driver.current(BreakMsgDetailActivity.class);
        assertTrue(AppDriver.describe(detail).contains(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(fault.beginTime))));

        // Confirming the fix sets solved to "1" on the cloud and hides this button.
        detail.findViewById(R.id.break_msg_commit_btn).performClick();
        driver.settle();
        assertEquals("1", fault.solved);
        assertEquals(View.GONE, detail.findViewById(R.id.break_msg_commit_btn).getVisibility());
        BreakMsgStarFragment<?> rating = (BreakMsgStarFragment<?>) detail.getSupportFragmentManager().findFragmentByTag("BreakMsgStarFragment");
        View submit = rating.getView().findViewById(R.id.break_msg_commit_btn);
        // The rating fragment's submit stays disabled until a star count is chosen.
        assertFalse(submit.isEnabled());
        // Four stars then submit store "4" as the fault's appraise.
        rating.OnStarClickListenerResult(4);
        submit.performClick();
        driver.settle();
        assertEquals("4", fault.appraise);
    }

    /** The system hands the app a new push token: it goes to the cloud for the signed-in account only. */
    @Test
    public void aRefreshedPushTokenIsSentToTheCloudOnlyWhenSignedIn() {
        ProviderRouter.getAppProvider().setHost("127.0.0.1:" + CloudStandIn.start());
        CloudStandIn.get().addAccount("ann@example.com", "secret12");
        // The token is read once, and both refreshes send this same token.
        String token = FirebaseInstanceId.getInstance().getToken();
        // Signed out first: the refresh must not reach the cloud, so no push config exists for the
        // token afterwards.
        ProviderRouter.getUserProvider().logout();
        Robolectric.buildService(ReceivePhoneIDService.class).create().get().onTokenRefresh();
        driver.settle();
        assertNull(CloudStandIn.get().pushConfig(token));

        // After sign-in the refresh registers the token, together with the time format the app
        // uses.
        ProviderRouter.getUserProvider().login("ann@example.com", "secret12", 0, 0, true);
        Robolectric.buildService(ReceivePhoneIDService.class).create().get().onTokenRefresh();
        driver.settle();
        assertEquals("yyyy-MM-dd HH:mm:ss", CloudStandIn.get().pushConfig(token).get("timeFormat").getAsString());
    }

    @Test
    public void aDayOfMoreThanAPageShowsTheRestWhenPulledUp() {
        startWithCamera("MSGCLOUD7");
        // 99 more alarms on distinct seconds of today, from 10:00:00 on, make 101 in total; the
        // first load shows 100, and the pull-up fetches the last one.
        for (int i = 0; i < 99; i++) {
            CloudStandIn.get().addAlarm("MSGCLOUD7", "0", "videoMotion", today + String.format(Locale.US, " 10:%02d:%02d", i / 60, i % 60));
        }
        AlarmMessageActivity day = openChannel("MSGCLOUD7");
        assertEquals(100, count(rows(day)));
        for (Fragment fragment : day.getSupportFragmentManager().getFragments()) {
            // onPullUpToRefresh is called on the fragment itself, since the pull-up gesture is not
            // performed here.
            if (fragment instanceof AlarmMessageFragment) {
                ((AlarmMessageFragment) fragment).onPullUpToRefresh((PullToRefreshListView) day.findViewById(R.id.refresh_layout));
            }
        }
        driver.settle();
        assertEquals(101, count(rows(day)));
    }

    /** A day before 2021-01-11 is read and deleted with the old operations, a later day with the new ones. */
    @Test
    public void aDayBeforeTheCutoffIsReadAndDeletedWithTheOldOperationsALaterDayWithTheNew() throws Exception {
        startWithCamera("MSGCLOUD6");
        // The message service is called directly, without screens, so each kind of operation is
        // checked on its own.
        DeviceCloudApi cloud = ProviderRouter.getMessageService();
        // The older day's range returns its single alarm, and today's range returns its two.
        List<UniAlarmMessageInfo> old = cloud.queryAlarmMessages("MSGCLOUD6", "0", "2020-12-01 00:00:00", "2020-12-01 23:59:59", 0, 0, 100, 15000);
        assertEquals(1, old.size());
        assertEquals(2, cloud.queryAlarmMessages("MSGCLOUD6", "0", today + " 00:00:00", today + " 23:59:59", 0, 0, 100, 15000).size());
        // The older alarm is deleted by id, with its day's start passed along; today's alarms up
        // to 08:30 are deleted by time range, which removes only the 08:00 one.
        assertTrue(cloud.deleteAlarmMessagesByIds("MSGCLOUD6", "0", Arrays.asList(old.get(0).getId()), 15000, "2020-12-01 00:00:00"));
        assertTrue(cloud.deleteAlarmMessagesByTime("MSGCLOUD6", "0", today + " 00:00:00", today + " 08:30:00", 15000));
        assertEquals(Arrays.asList(3L), CloudStandIn.get().alarmIds("MSGCLOUD6"));
    }
}
