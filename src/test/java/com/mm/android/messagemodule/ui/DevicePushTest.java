/*
 * Drives the app through a device's settings screen to check push subscription. Each test starts
 * the cloud server on a local port, stores a local device with one channel, and opens the main
 * screen and then that device's settings. The alarm box test taps the subscribe switch. The camera
 * test goes through the push configuration and event selection screens. Both end by reading the
 * "SetMobileSubscribe" entry that INetSDK keeps for the device's address on port 37777; a non-null
 * entry means the app sent the subscription to that device.
 */
package com.mm.android.messagemodule.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.company.NetSDK.INetSDK;
import com.mm.android.devicemodule.TestDevices;
import com.mm.android.direct.gdmssphone.AppDriver;
import com.mm.android.direct.noXtPlus.R;
import com.mm.android.messagemodule.phone.PushConfigActivity;
import com.mm.android.messagemodule.phone.PushSelectActivity;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mm.db.ChannelManager;
import com.mm.android.sdk.ProviderRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudStandIn;

/** The push of a device on this phone, from its settings: the subscription switch and the push configuration. */
@RunWith(RobolectricTestRunner.class)
public class DevicePushTest {
    /**
     * One driver per test instance: every tap, idle and lookup of the current activity goes
     * through it.
     */
    private final AppDriver driver = new AppDriver();

    @After
    public void stopCloud() {
        CloudStandIn.stop();
    }

    private Activity openSettings(String name, String ip, int type) {
        ProviderRouter.getAppProvider().setHost("127.0.0.1:" + CloudStandIn.start());
        Device device = TestDevices.localDevice(name, ip, type);
        // Stores one channel under the new device's id, named as the device, before the main
        // screen opens and reads the store.
        ChannelManager.instance().insertChannelsByDid(device.getId(), 1, name);
        TestDevices.openMainScreen(driver);
        return TestDevices.openSettings(driver, name);
    }

    @Test
    public void theSwitchSubscribesThePhoneOnTheAlarmBox() {
        // Type 2 is read back from the store as an AlarmBoxDevice, as DeviceManagerTest checks.
        // The address is the one the final assertion looks up.
        Activity settings = openSettings("Box", "10.0.0.21", 2);
        View toggle = settings.findViewById(R.id.subscribe_switch);
        TestDevices.tap(driver, toggle);
        // Polls at most 20 times with 200 ms idles, about four seconds, because the switch can
        // turn selected after the tap has returned.
        for (int i = 0; i < 20 && !toggle.isSelected(); i++) {
            TestDevices.idle(200);
        }
        assertTrue(toggle.isSelected());
        assertNotNull(INetSDK.device("10.0.0.21", 37777).state.get("SetMobileSubscribe"));
    }

    @Test
    public void theAlarmMessagesRowOpensTheCamerasPushConfiguration() {
        // Type 0 is stored as a plain Device, not a door or alarm box.
        Activity settings = openSettings("Yard", "10.0.0.22", 0);
        TestDevices.tap(driver, settings.findViewById(R.id.device_function_subscribe));
        // Waits with the same 20 × 200 ms bound for the push configuration screen to become
        // current.
        for (int i = 0; i < 20 && !(driver.current() instanceof PushConfigActivity); i++) {
            TestDevices.idle(200);
        }
        PushConfigActivity config = driver.current(PushConfigActivity.class);
        // The events layout is fetched before the enable tap so that the poll below watches this
        // same view.
        View events = config.findViewById(R.id.switch_open_layout);
        TestDevices.tap(driver, config.findViewById(R.id.push_config_enable_img));
        for (int i = 0; i < 20 && events.getVisibility() != View.VISIBLE; i++) {
            TestDevices.idle(200);
        }
        // switched on, it lists the camera's events; motion detection is picked and saved on the camera
        assertEquals(View.VISIBLE, events.getVisibility());
        TestDevices.pause();
        // The first event row opens the selection screen. Row 1 of its list is then checked and
        // confirmed with the title's right text.
        driver.clickItem(R.id.common_list, 0);
        PushSelectActivity motion = driver.current(PushSelectActivity.class);
        ((ListView) motion.findViewById(R.id.door_access_list)).setItemChecked(1, true);
        driver.click(R.id.title_right_txt);
        // Saving on the configuration screen is what leads to the SetMobileSubscribe entry polled
        // for next.
        TestDevices.tap(driver, config.findViewById(R.id.title_right_text));
        for (int i = 0; i < 20 && INetSDK.device("10.0.0.22", 37777).state.get("SetMobileSubscribe") == null; i++) {
            TestDevices.idle(200);
        }
        assertNotNull(INetSDK.device("10.0.0.22", 37777).state.get("SetMobileSubscribe"));
    }
}
