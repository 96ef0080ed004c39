/*
 * These tests drive the app from a push message through to the events screen. Each test registers
 * a local device with a uid and at least one channel, then hands a push bundle to the receive
 * service's onMessageReceived. It takes the newest notification's content intent and starts it
 * with the driver, as a tap on the notification would. It then checks which tab the events screen
 * opens on, and what that screen shows.
 */
package com.mm.android.phone.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.mm.android.devicemodule.TestDevices;
import com.mm.android.direct.commonmodule.c2dm.ReceivePushMsgService;
import com.mm.android.direct.gdmssphone.AppDriver;
import com.mm.android.direct.noXtPlus.R;
import com.mm.android.messagemodule.MessageModuleResources;
import com.mm.android.messagemodule.phone.EventsTabActivity;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mm.db.AlarmPart;
import com.mm.android.mobilecommon.mm.db.ChannelManager;
import com.mm.db.AlarmDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

/** A camera's alarm push, tapped: the main screen shows it in the messages, which open its playback. */
@RunWith(RobolectricTestRunner.class)
public class AlarmPushTest {
    /**
     * Each test builds its own driver, so the screens and the app context it reports belong to
     * that test.
     */
    private final AppDriver driver = new AppDriver();

    @Test
    public void aTappedFaceAlarmOpensTheMessagesAndThePlaybackOfItsMoment() {
        Device camera = TestDevices.localDevice("Porch", "127.0.0.9");
        // This uid is the second field of the push below, so setting it here ties the push to this
        // camera.
        camera.setUid("SNFACE1");
        DeviceManager.instance().updateDevice(camera);
        // The device gets one channel, named like the device, so the alarm has a channel to play
        // back.
        ChannelManager.instance().insertChannelsByDid(camera.getId(), 1, "Porch");
        Bundle data = new Bundle();
        // The fields, separated by "::", hold the device name, the uid, "0", the event kind and
        // the time; the assertions below read the name and the time back.
        data.putString("msg", "Porch::SNFACE1::0::FaceComparision::2024-03-05 10:00:00");
        // The service comes from a created Robolectric service controller, so it has a context
        // when it posts its notification.
        Robolectric.buildService(ReceivePushMsgService.class).create().get().onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) driver.app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        // Taking the last notification means the newest one is used, even if the shadow manager
        // holds others from earlier posts.
        driver.start(shadowOf(notifications.get(notifications.size() - 1).contentIntent).getSavedIntent(), -1);

        EventsTabActivity events = driver.current(EventsTabActivity.class);
        assertEquals("Porch", ((TextView) events.findViewById(MessageModuleResources.id.title_center)).getText().toString());
        assertEquals("2024-03-05 10:00:00", ((TextView) events.findViewById(MessageModuleResources.id.msg_time)).getText().toString());
        assertEquals(EventsTabActivity.TAB_PLAYBACK, events.getCurrentTab());
        // The first live activity is the main screen, and its message menu being selected shows
        // the events screen opened inside the main screen's message section.
        assertTrue(driver.alive().get(0).findViewById(R.id.menu_message).isSelected());
    }

    @Test
    public void aTappedAlarmBoxZonePushPlaysTheCameraLinkedToTheZone() {
        Device camera = TestDevices.localDevice("Hall", "127.0.0.10");
        ChannelManager.instance().insertChannelsByDid(camera.getId(), 1, "Hall");
        // The box is registered under its uid with the alarm flag set, and the push below names it
        // by "Box" and "SNBOX1".
        Device box = TestDevices.localDevice("Box", "127.0.0.11", 2);
        box.setUid("SNBOX1");
        box.setAlarm(true);
        DeviceManager.instance().updateDevice(box);
        AlarmPart zone = new AlarmPart();
        // The zone is matched to the box through the box's address string, the same one passed to
        // localDevice above.
        zone.setAlarmboxsn("127.0.0.11");
        // The zone points at the id of the camera's channel 0, so the box alarm resolves to that
        // channel.
        zone.setAssDeviceChannelId(ChannelManager.instance().getChannelByDIDAndNum(camera.getId(), 0).getId());
        AlarmDbHelper.getInstance().insertAlarmParts(Collections.singletonList(zone));
        Bundle data = new Bundle();
        data.putString("msg", "Box::SNBOX1::0::AlarmLocal::2024-03-05 10:00:00");
        Robolectric.buildService(ReceivePushMsgService.class).create().get().onMessageReceived(new RemoteMessage(data));
        List<Notification> notifications = shadowOf((NotificationManager) driver.app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        driver.start(shadowOf(notifications.get(notifications.size() - 1).contentIntent).getSavedIntent(), -1);

        EventsTabActivity events = driver.current(EventsTabActivity.class);
        assertEquals(EventsTabActivity.TAB_PLAYBACK, events.getCurrentTab());
        // The no-camera tip is the toast shown when no channel is found to play, so its absence
        // shows the zone's linked camera was found.
        assertNotEquals(events.getString(R.string.no_camera_play_tip), ShadowToast.getTextOfLatestToast());
    }
}
