/*
 * Tests the message centre on the main screen, with native graphics so that images decode. Before
 * each test, the cloud host is pointed at CloudStandIn on localhost, stored alarms for SNCAM1 are
 * cleared, the Gate camera is stored with one channel, and the main screen is opened. push() feeds
 * a message to ReceivePushMsgService and returns the intent of the newest notification. openCentre
 * selects the messages tab and pulls to refresh. The tests then open a channel's day list, delete
 * alarms after a confirm dialog and check AlarmKeyManager, filter the list to camera messages, and
 * start tapped intents that open the traffic and body-temperature detail screens.
 */
package com.mm.android.messagemodule.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.mm.android.direct.commonmodule.c2dm.ReceivePushMsgService;
import com.company.NetSDK.INetSDK;
import com.mm.android.devicemodule.TestDevices;
import com.mm.android.devicemodule.devicemanager_base.views.CaptureActivityTest;
import com.mm.android.direct.gdmssphone.AppDriver;
import com.mm.android.messagemodule.R;
import com.mm.android.messagemodulephone.p_local.AnatomyTempDetectActivity;
import com.mm.android.messagemodulephone.p_local.MessageLocalChannelTimeActivity;
import com.mm.android.messagemodulephone.p_local.TrafficJunctionActivity;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mm.db.ChannelManager;
import com.mm.android.phone.main.CCTVMainActivity;
import com.mm.android.sdk.ProviderRouter;
import com.mm.db.AlarmKeyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import standin.cloud.CloudStandIn;

/**
 * The message centre from the app's start: a camera added on this phone by its address pushes
 * alarms; they are notified, listed under the messages tab, filtered, deleted and opened.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageCentreScreenTest {
    private final AppDriver driver = new AppDriver();
    /**
     * Today's date with a fixed time of 10:00:00, in the form the pushes carry. One test derives a
     * second alarm on the same day from it by changing the hour.
     */
    private final String now = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + " 10:00:00";
    /**
     * Kept so that tests can find the centre's views and check with assertSame that it is still
     * the current screen.
     */
    private CCTVMainActivity main;

    @Before
    public void startAtTheMainScreen() {
        // CloudStandIn.start returns the port used here. The host is set before the main screen
        // opens, so the screen uses it from the start.
        ProviderRouter.getAppProvider().setHost("127.0.0.1:" + CloudStandIn.start());
        // Clears any stored alarms for SNCAM1, so the counts asserted after deleting start from
        // this test's pushes only.
        AlarmKeyManager.getInstance().deleteByUid("SNCAM1");
        Device gate = new Device();
        gate.setUid("SNCAM1");
        gate.setIp("127.0.0.1");
        gate.setPort("37777");
        gate.setDeviceName("Gate");
        gate.setType(0);
        DeviceManager.instance().addDevice(gate);
        ChannelManager.instance().insertChannelsByDid(DeviceManager.instance().getDeviceByUID("SNCAM1").getId(), 1, "Gate");
        main = TestDevices.openMainScreen(driver);
    }

    @After
    public void stopCloud() {
        CloudStandIn.stop();
    }

    private Intent push(String msg) {
        Bundle data = new Bundle();
        data.putString("msg", msg);
        Robolectric.buildService(ReceivePushMsgService.class).create().get().onMessageReceived(new RemoteMessage(data));
        // Lets the posting finish before the notifications are read.
        driver.settle();
        NotificationManager manager = (NotificationManager) driver.app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        // The last notification is the newest one. Its saved intent is what tapping it would
        // start.
        return shadowOf(notifications.get(notifications.size() - 1).contentIntent).getSavedIntent();
    }

    /** A tap as a user makes it, after the screens' guard against double taps has passed. */
    private void tap(View view) {
        try {
            // This is a real pause of 600 ms before the click; a shorter one could let the guard
            // swallow the click.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching the exception cleared.
            Thread.currentThread().interrupt();
        }
        view.performClick();
        driver.settle();
    }

    /** A tap on the centre's first channel, after the guard against double taps has passed. */
    private void tapFirstChannel() {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Clicks row 0 of the centre's channel list, which is the Gate channel.
        driver.clickItem(R.id.refresh_layout, 0);
    }

    /** The messages tab, pulled down to refresh as a user does. */
    private void openCentre() {
        driver.click(com.mm.android.direct.noXtPlus.R.id.menu_message);
        driver.pullDown(R.id.message_module_srl);
        // Exactly one row is listed, for the single stored Gate channel that has an alarm.
        assertEquals(1, ((ListView) main.findViewById(R.id.refresh_layout)).getAdapter().getCount());
    }

    @Test
    public void theCentreOpensNoChannelUntilOneIsTapped() {
        push("Gate::SNCAM1::0::VideoMotion::" + now);
        openCentre();
        // The main screen is still current, so listing the centre started no channel screen by
        // itself.
        assertSame(main, driver.current());
        tapFirstChannel();
        driver.current(MessageLocalChannelTimeActivity.class);
    }

    @Test
    public void aPushedAlarmIsListedAndItsDayIsDeletedAfterConfirming() {
        push("Gate::SNCAM1::0::VideoMotion::" + now);
        openCentre();
        tapFirstChannel();
        MessageLocalChannelTimeActivity day = driver.current(MessageLocalChannelTimeActivity.class);
        ListView rows = (ListView) day.findViewById(R.id.local_message_list);
        assertEquals(1, rows.getAdapter().getCount());
        // The day screen shows the raw pushed message, which begins with "Gate::".
        assertTrue(AppDriver.describe(day).contains("Gate::"));

        // title_right_txt switches the list to edit mode, left_select_all checks every row, and
        // menu_delete_btn asks for confirmation.
        driver.click(R.id.title_right_txt);
        driver.click(R.id.left_select_all);
        driver.click(R.id.menu_delete_btn);
        // Nothing is deleted until the confirm button of the latest dialog is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_alertdialog_confirm).performClick();
        driver.settle();
        assertEquals(0, rows.getAdapter().getCount());
        // The stored alarms are gone as well as the rows on screen.
        assertTrue(AlarmKeyManager.getInstance().getHoldersByType(0).isEmpty());
    }

    @Test
    public void deletingOneCheckedAlarmOfTheDayKeepsTheOther() {
        push("Gate::SNCAM1::0::VideoMotion::" + now);
        // Replacing " 10:" with " 11:" makes a second alarm one hour later on the same day, so the
        // day list holds two rows.
        push("Gate::SNCAM1::0::VideoMotion::" + now.replace(" 10:", " 11:"));
        driver.click(com.mm.android.direct.noXtPlus.R.id.menu_message);
        driver.pullDown(R.id.message_module_srl);
        tapFirstChannel();
        ListView rows = (ListView) driver.current(MessageLocalChannelTimeActivity.class).findViewById(R.id.local_message_list);
        driver.click(R.id.title_right_txt);
        // In edit mode, clicking row 0 checks only that row. That is why one row and one stored
        // alarm remain afterwards.
        driver.clickItem(R.id.local_message_list, 0);
        driver.click(R.id.menu_delete_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.common_alertdialog_confirm).performClick();
        driver.settle();
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals(1, AlarmKeyManager.getInstance().getHoldersByType(0).size());
    }

    @Test
    public void theFilterKeepsCamerasAndALongPressDeletesAfterConfirming() {
        push("Gate::SNCAM1::0::VideoMotion::" + now);
        openCentre();
        // title_right_image opens the filter as a popup window.
        tap(main.findViewById(R.id.title_right_image));
        PopupWindow filter = shadowOf(driver.app()).getLatestPopupWindow();
        assertTrue(filter.isShowing());
        tap(filter.getContentView().findViewById(R.id.push_camera_message));
        assertEquals(main.getString(R.string.messgae_camera_type), ((TextView) main.findViewById(R.id.mode_name)).getText().toString());
        // The chosen filter is kept in the app provider, as well as being shown in mode_name.
        assertEquals(1, ProviderRouter.getAppProvider().getCurrentMessageType());
        ListView list = (ListView) main.findViewById(R.id.refresh_layout);
        assertEquals(1, list.getAdapter().getCount());

        // The long-press listener is called directly with a null view at position 0. It asks for
        // confirmation before deleting.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.common_alertdialog_confirm).performClick();
        driver.settle();
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(AlarmKeyManager.getInstance().getHoldersByType(0).isEmpty());
    }

    /** The plate and the scene picture that the camera keeps, downloaded from it. */
    @Test
    public void aTappedTrafficAlarmOpensItsPlate() throws Exception {
        // Registers the test picture's bytes as /a.jpg on the INetSDK device at the camera's
        // address and port. The scene URL in the push names that file.
        INetSDK.device("127.0.0.1", 37777).files.put("/a.jpg", Files.readAllBytes(CaptureActivityTest.picture(null).toPath()));
        // The text after "::||" is a JSON payload holding the plate and the scene picture's path
        // on the camera.
        Intent tapped = push("Gate::SNCAM1::0::TrafficJunction::" + now
                + "::||{\"TrafficCar\":{\"PlateNumber\":\"AB123\",\"CarType\":\"trust\"},\"SceneImageUrl\":\"/a.jpg\"}");
        assertTrue(tapped.getBooleanExtra("type", false));
        driver.start(tapped, -1);
        TrafficJunctionActivity<?> detail = driver.current(TrafficJunctionActivity.class);
        assertEquals("AB123", ((TextView) detail.findViewById(R.id.car_number)).getText().toString());
        ImageView scene = (ImageView) ((ViewGroup) detail.findViewById(R.id.big_pic)).getChildAt(0);
        // The drawable is set only after the picture arrives, so settle is repeated up to 50 times
        // and stops as soon as the drawable appears.
        for (int i = 0; i < 50 && scene.getDrawable() == null; i++) {
            driver.settle();
        }
        assertEquals(240, scene.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void aTappedBodyTemperatureAlarmShowsItsTemperature() {
        Intent tapped = push("Gate::SNCAM1::0::AnatomyTempDetectToPhone::" + now
                + "::||{\"HighTemp\":38.5,\"TempType\":2,\"TempUnit\":0}");
        driver.start(tapped, -1);
        AnatomyTempDetectActivity<?> detail = driver.current(AnatomyTempDetectActivity.class);
        // The expected text is 38.5 formatted to one decimal in the default locale, followed by
        // the degree Celsius sign U+2103.
        assertEquals(String.format("%.1f", 38.5) + "\u2103", ((TextView) detail.findViewById(R.id.temper_num)).getText().toString());
        assertEquals(detail.getString(R.string.temper_type_high), ((TextView) detail.findViewById(R.id.highorlow)).getText().toString());
    }
}
