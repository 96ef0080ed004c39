/*
 * Tests ReceivePushMsgService.onMessageReceived with RemoteMessages built from Bundles. In the
 * first test, a "msg" string of "::"-separated fields names a stored device by its serial. The
 * notification's tap intent carries the same message with the serial replaced by the device's
 * database id, plus a true "type" extra. Routing that message through ARouter opens
 * EventsTabActivity on its playback tab, showing the device name and the alarm time, and a message
 * naming an unknown serial posts nothing. The second test sends a JSON body with msgType offline
 * and checks that the stored cloud channel's online status becomes 0.
 */
package com.mm.android.direct.commonmodule.c2dm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.firebase.messaging.RemoteMessage;
import com.mm.android.direct.gdmssphone.AppDriver;
import com.mm.android.messagemodule.MessageModuleResources;
import com.mm.android.messagemodule.phone.EventsTabActivity;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.cloud.db.dao.ChannelDao;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.entity.cloud.ChannelEntity;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mm.db.ChannelManager;
import com.mm.android.sdk.ProviderRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A push received by the push service becomes a notification; tapped, it opens the alarm's events. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiveTest {

    private final AppDriver driver = new AppDriver();

    /**
     * Wraps a message string as the "msg" entry of a RemoteMessage, which is where the service
     * reads these alarms.
     */
    private static RemoteMessage push(String msg) {
        Bundle data = new Bundle();
        data.putString("msg", msg);
        return new RemoteMessage(data);
    }

    @Test
    public void aCameraAlarmIsNotifiedAndOpensItsEvents() {
        Device camera = new Device();
        camera.setUid("SNCAM1");
        camera.setIp("127.0.0.1");
        camera.setPort("37777");
        camera.setDeviceName("Gate");
        camera.setType(0);
        DeviceManager.instance().addDevice(camera);
        // The database id is read back after the insert because the notification's message carries
        // it in place of the serial.
        int deviceId = DeviceManager.instance().getDeviceByUID("SNCAM1").getId();
        // Stores one channel named Gate under that id.
        ChannelManager.instance().insertChannelsByDid(deviceId, 1, "Gate");

        ReceivePushMsgService service = Robolectric.buildService(ReceivePushMsgService.class).create().get();
        service.onMessageReceived(push("Gate::SNCAM1::0::VideoMotion::2024-03-05 10:00:00"));
        // This second push names a serial with no stored device. The single notification asserted
        // below shows that it was dropped.
        service.onMessageReceived(push("Nobody::SNUNKNOWN::0::VideoMotion::2024-03-05 10:00:00"));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        // getSavedIntent returns the intent wrapped in the notification's PendingIntent, which is
        // what a tap would start.
        Intent tapped = shadowOf(notifications.get(0).contentIntent).getSavedIntent();
        String msg = tapped.getStringExtra("msg");
        // Only the second field changes. For example, "Gate::SNCAM1::0::…" becomes
        // "Gate::<deviceId>::0::…", while the channel, event type and time stay the same.
        assertEquals("Gate::" + deviceId + "::0::VideoMotion::2024-03-05 10:00:00", msg);
        assertTrue(tapped.getBooleanExtra("type", false));

        ARouter.getInstance().build("/MainModule/activity/PushEventsTabActivity").withString("msg", msg).navigation();
        // navigation() only records the activity start. The recorded intent then builds the
        // activity, and setup() creates its views so they can be read.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        EventsTabActivity events = (EventsTabActivity) Robolectric.buildActivity(EventsTabActivity.class, started).setup().get();
        assertEquals("Gate", ((TextView) events.findViewById(MessageModuleResources.id.title_center)).getText().toString());
        assertEquals("2024-03-05 10:00:00", ((TextView) events.findViewById(MessageModuleResources.id.msg_time)).getText().toString());
        assertEquals(EventsTabActivity.TAB_PLAYBACK, events.getCurrentTab());
    }

    @Test
    public void anOfflinePushStoresTheCloudCamerasChannelOffline() {
        Context app = driver.app();
        // Cloud tables are keyed by the account name the provider returns, so the device and its
        // channel are added and read back under that same account.
        String account = ProviderRouter.getApiAccountCustomProvider().getUsername(3);
        DeviceEntity camera = new DeviceEntity();
        camera.setSN("SNCLOUD1");
        camera.setChannelCount(1);
        DeviceDao.getInstance(app, account).add(camera);
        ChannelEntity channel = new ChannelEntity();
        channel.setDeviceSN("SNCLOUD1");
        // The channel starts at 1 so that the change to 0 after the push can be seen.
        channel.setOnlineStatus(1);
        ChannelDao.getInstance(app, account).add(channel);

        Bundle data = new Bundle();
        // This push has no "msg" entry. Its payload is a JSON notification body naming msgType
        // offline and the device serial.
        data.putString("gcm.notification.body", "{\"msgType\":\"offline\",\"msgDeviceId\":\"SNCLOUD1\",\"msgId\":\"7\"}");
        Robolectric.buildService(ReceivePushMsgService.class).create().get().onMessageReceived(new RemoteMessage(data));

        assertEquals(0, ChannelDao.getInstance(app, account).getChannelListBySN("SNCLOUD1").get(0).getOnlineStatus());
    }
}
