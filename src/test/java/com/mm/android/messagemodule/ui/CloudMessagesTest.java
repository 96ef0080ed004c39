package com.mm.android.messagemodule.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mm.android.base.devicemain.SplashGuideActivity;
import com.mm.android.base.views.SplashCountrySelectActivity;
import com.mm.android.direct.gdmssphone.AppDriver;
import com.mm.android.messagemodule.R;
import com.mm.android.messagemodule.ui.activity.AlarmMessageActivity;
import com.mm.android.mobilecommon.entity.message.UniChannelLatestMessageInfo;
import com.mm.android.phone.main.CCTVMainActivity;
import com.mm.android.sdk.ProviderRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import standin.cloud.CloudStandIn;

/**
 * The message centre of a signed-in account, from the app's start: the latest alarm of each cloud
 * channel, and the channel's alarms of a day as the cloud keeps them.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudMessagesTest {
    private final AppDriver driver = new AppDriver();
    private final String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    private CCTVMainActivity main;

    /** Signs in the account of a camera bound on the cloud, with two alarms today and one the day before. */
    private void startWithCamera(String deviceId) {
        ProviderRouter.getAppProvider().setHost("127.0.0.1:" + CloudStandIn.start());
        CloudStandIn cloud = CloudStandIn.get();
        cloud.addAccount("ann@example.com", "secret12");
        CloudStandIn.Device camera = cloud.addDevice(deviceId, "IPC", 1);
        camera.owner = "ann@example.com";
        camera.bindId = 1;
        cloud.addAlarm(deviceId, "0", "videoMotion", "2020-12-01 10:00:00");
        cloud.addAlarm(deviceId, "0", "videoMotion", today + " 08:00:00");
        cloud.addAlarm(deviceId, "0", "videoMotion", today + " 09:00:00");
        ProviderRouter.getUserProvider().login("ann@example.com", "secret12", 0, 0, true);
        shadowOf(driver.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        driver.launch();
        for (int step = 0; step < 5 && !(driver.current() instanceof CCTVMainActivity); step++) {
            Activity screen = driver.current();
            if (screen instanceof SplashGuideActivity) {
                driver.click(com.mm.android.direct.noXtPlus.R.id.click_into_btn);
            } else if (screen instanceof SplashCountrySelectActivity) {
                driver.clickItem(com.mm.android.direct.noXtPlus.R.id.country_select_list, 0);
            }
        }
        main = driver.current(CCTVMainActivity.class);
    }

    @After
    public void stopCloud() {
        CloudStandIn.stop();
    }

    /** The messages tab pulled down; its row of the camera's channel is tapped after the double-tap guard. */
    private AlarmMessageActivity openChannel(String deviceId) {
        driver.click(com.mm.android.direct.noXtPlus.R.id.menu_message);
        driver.pullDown(R.id.message_module_srl);
        ListView centre = (ListView) main.findViewById(R.id.refresh_layout);
        for (int i = 0; i < centre.getAdapter().getCount(); i++) {
            Object row = centre.getAdapter().getItem(i);
            if (row instanceof UniChannelLatestMessageInfo && deviceId.equals(((UniChannelLatestMessageInfo) row).getDeviceId())) {
                pause();
                centre.performItemClick(centre.getAdapter().getView(i, null, centre), i, i);
                driver.settle();
                return driver.current(AlarmMessageActivity.class);
            }
        }
        throw new AssertionError("no row of " + deviceId + " in " + AppDriver.describe(main));
    }

    private static void pause() {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static ListView rows(Activity day) {
        return ((PullToRefreshListView) day.findViewById(R.id.refresh_layout)).getRefreshableView();
    }

    private static int count(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.common_alertdialog_confirm).performClick();
    }

    @Test
    public void theCentreListsTheChannelsLatestAlarmAndTodaysAlarmsComeFromTheCloud() {
        startWithCamera("MSGCLOUD1");
        AlarmMessageActivity day = openChannel("MSGCLOUD1");
        assertEquals(2, count(rows(day)));
        assertTrue(AppDriver.describe(day).contains(today + " 09:00:00"));
    }

    @Test
    public void aLongPressDeletesOneAlarmAndSelectingAllDeletesTheDayOnTheCloud() {
        startWithCamera("MSGCLOUD2");
        AlarmMessageActivity day = openChannel("MSGCLOUD2");
        ListView list = rows(day);
        list.getOnItemLongClickListener().onItemLongClick(list, null, list.getHeaderViewsCount(), 0);
        confirm();
        driver.settle();
        assertEquals(1, count(list));
        assertEquals(Arrays.asList(1L, 2L), CloudStandIn.get().alarmIds("MSGCLOUD2"));

        day.findViewById(R.id.title_right_txt).performClick();
        day.findViewById(R.id.left_select_all).performClick();
        driver.settle();
        day.findViewById(R.id.menu_delete_btn).performClick();
        confirm();
        driver.settle();
        // the day before stays
        assertEquals(Arrays.asList(1L), CloudStandIn.get().alarmIds("MSGCLOUD2"));
    }
}
