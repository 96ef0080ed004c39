package com.mm.android.messagemodule.ui;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mm.android.base.devicemain.SplashGuideActivity;
import com.mm.android.base.views.SplashCountrySelectActivity;
import com.mm.android.direct.gdmssphone.AppDriver;
import com.mm.android.direct.noXtPlus.R;
import com.mm.android.phone.main.CCTVMainActivity;
import com.mm.android.sdk.ProviderRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import standin.cloud.CloudStandIn;

/** The message jobs, each reached from the app's start: main screen, then the messages tab. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    private int deviceId;
    private final AppDriver driver = new AppDriver();
    private final String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

    @Before
    public void startAtTheMainScreen() {
        int port = CloudStandIn.start();
        ProviderRouter.getAppProvider().setHost("127.0.0.1:" + port);
        CloudStandIn.get().addAccount("ann@example.com", "secret12");
        CloudStandIn.Device camera = CloudStandIn.get().addDevice("4K0001", "IPC", 1);
        camera.owner = "ann@example.com";
        camera.bindId = 1;
        CloudStandIn.get().addAlarm("4K0001", "0", "videoMotion", today + " 08:00:00");
        CloudStandIn.get().addAlarm("4K0001", "0", "videoMotion", today + " 09:00:00");
        // a camera added by its address on this phone before
        com.mm.android.mobilecommon.entity.db.Device gate = new com.mm.android.mobilecommon.entity.db.Device();
        gate.setUid("SNCAM1");
        gate.setIp("127.0.0.1");
        gate.setPort("37777");
        gate.setDeviceName("Gate");
        gate.setType(0);
        com.mm.android.mobilecommon.cloud.db.DeviceManager.instance().addDevice(gate);
        deviceId = com.mm.android.mobilecommon.cloud.db.DeviceManager.instance().getDeviceByUID("SNCAM1").getId();
        com.mm.android.mobilecommon.mm.db.ChannelManager.instance().insertChannelsByDid(deviceId, 1, "Gate");
        shadowOf(driver.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        driver.launch();
        for (int step = 0; step < 5 && !(driver.current() instanceof CCTVMainActivity); step++) {
            Activity screen = driver.current();
            if (screen instanceof SplashGuideActivity) {
                driver.click(R.id.click_into_btn);
            } else if (screen instanceof SplashCountrySelectActivity) {
                driver.clickItem(R.id.country_select_list, 0);
            }
        }
        driver.current(CCTVMainActivity.class);
        android.os.Bundle data = new android.os.Bundle();
        data.putString("msg", "Gate::SNCAM1::0::VideoMotion::" + today + " 10:00:00");
        com.mm.android.direct.commonmodule.c2dm.ReceivePushMsgService service = org.robolectric.Robolectric.buildService(com.mm.android.direct.commonmodule.c2dm.ReceivePushMsgService.class).create().get();
        service.onMessageReceived(new com.google.firebase.messaging.RemoteMessage(data));
        driver.settle();
        driver.click(R.id.menu_message);
    }

    @After
    public void stopCloud() {
        for (String screen : driver.screens) {
            System.out.println("[screen] " + screen);
        }
        CloudStandIn.stop();
    }

    private View centre() {
        for (Fragment f : ((FragmentActivity) driver.current()).getSupportFragmentManager().getFragments()) {
            System.out.println("[fragment] " + f);
            if (f.getClass().getSimpleName().equals("MessageCenterFragment")) {
                return f.getView();
            }
        }
        return null;
    }

    private void step(String name, Runnable r) {
        try {
            r.run();
            System.out.println("[step ok] " + name + " -> " + AppDriver.describe(driver.current()));
        } catch (Throwable t) {
            System.out.println("[step FAIL] " + name + " " + t);
            t.printStackTrace(System.out);
        }
    }

    @Test
    public void explore() {
        View centre = centre();
        assertNotNull(centre);
        System.out.println("[centre] " + AppDriver.describe(driver.current()));
        System.out.println("[state] logged=" + ProviderRouter.getUserProvider().isLoggedIn() + " account=" + ProviderRouter.getUserProvider().getAccountName()
                + " devices=" + ProviderRouter.getDeviceCacheProvider().getAllDevices(true, true).size());
        step("list", () -> {
            android.widget.ListView list = driver.current().findViewById(com.mm.android.messagemodule.R.id.refresh_layout);
            System.out.println("[list] " + list.getAdapter().getCount());
        });
        step("pull", () -> driver.pullDown(com.mm.android.messagemodule.R.id.message_module_srl));
        step("list", () -> {
            android.widget.ListView list = driver.current().findViewById(com.mm.android.messagemodule.R.id.refresh_layout);
            System.out.println("[list] " + list.getAdapter().getCount());
        });
        step("filter", () -> {
            driver.click(com.mm.android.messagemodule.R.id.title_right_image);
            android.widget.PopupWindow filter = org.robolectric.shadows.ShadowApplication.getInstance().getLatestPopupWindow();
            System.out.println("[popup] " + (filter != null && filter.isShowing()));
            filter.getContentView().findViewById(com.mm.android.messagemodule.R.id.push_camera_message).performClick();
            driver.settle();
        });
        step("open local", () -> driver.clickItem(com.mm.android.messagemodule.R.id.refresh_layout, 0));
        step("back", () -> driver.back());
        step("system", () -> driver.click(com.mm.android.messagemodule.R.id.system_msg));
        step("back", () -> driver.back());
        step("personal", () -> driver.click(com.mm.android.messagemodule.R.id.personal_msg));
        step("back", () -> driver.back());
        step("notification", () -> {
            android.app.NotificationManager manager = (android.app.NotificationManager) driver.app().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
            java.util.List<android.app.Notification> all = shadowOf(manager).getAllNotifications();
            System.out.println("[notifications] " + all.size());
            android.content.Intent tapped = shadowOf(all.get(0).contentIntent).getSavedIntent();
            System.out.println("[tapped] " + tapped + " " + tapped.getExtras());
            driver.start(tapped, -1);
        });
    }
}
