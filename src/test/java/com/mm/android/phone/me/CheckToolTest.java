/*
 * Checks Me's check tool grid: which tools it lists with debug mode off and on, that the analog
 * message tool adds and clears push events for a channel, and that the write log tool produces a
 * file. Setup leaves exactly one device in the store, launches the app, clicks through at most
 * five splash or country screens until the main screen shows, and then opens Me. tools() copies
 * the grid adapter's items into a list, so tests can search them by name. The row and tool helpers
 * of MeJobsTest open the check tool.
 */
package com.mm.android.phone.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.TextView;

import com.mm.android.base.devicemain.SplashGuideActivity;
import com.mm.android.base.views.SplashCountrySelectActivity;
import com.mm.android.direct.gdmssphone.AppDriver;
import com.mm.android.direct.noXtPlus.R;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.phone.main.CCTVMainActivity;
import com.mm.android.phone.me.checkTool.AnalogMsgInsertActivity;
import com.mm.android.phone.me.checkTool.CheckToolActivity;
import com.mm.android.phone.me.checkTool.WriteLogToFileActivity;
import com.mm.android.sdk.ProviderRouter;
import com.mm.db.AlarmKeyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Me's check tool: its debug tools show in debug mode; the analog message tool fills and clears a device's pushes;
 * write log saves the log to a file. */
@RunWith(RobolectricTestRunner.class)
public class CheckToolTest {

    private final AppDriver driver = new AppDriver();

    @Before
    public void oneCameraAndTheMeTab() {
        // Removes every stored device, so the only one is the camera added below, whose uid the
        // event counts are read for.
        for (Device device : DeviceManager.instance().getAllDevice(0)) {
            DeviceManager.instance().delDeviceById(device.getId());
        }
        Device camera = new Device();
        camera.setDeviceName("Yard");
        camera.setUid("AN0001");
        camera.setIp("127.0.0.1");
        camera.setPort("37777");
        // One channel; the counts below are read for channel "0" of this uid.
        camera.setChannelCount(1);
        DeviceManager.instance().addDevice(camera);
        // Granted before launch, ahead of any screen that might ask for it.
        shadowOf(driver.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        driver.launch();
        // Five passes bound the loop; a guide screen is passed by its button and the country list
        // by its first entry, and any other screen leaves a pass without a click.
        for (int i = 0; i < 5 && !(driver.current() instanceof CCTVMainActivity); i++) {
            if (driver.current() instanceof SplashGuideActivity) {
                driver.click(R.id.click_into_btn);
            } else if (driver.current() instanceof SplashCountrySelectActivity) {
                driver.clickItem(R.id.country_select_list, 0);
            }
        }
        driver.click(R.id.menu_me);
    }

    private List<Object> tools() {
        Adapter adapter = driver.current(CheckToolActivity.class).<GridView>findViewById(R.id.tool_grid).getAdapter();
        List<Object> tools = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            tools.add(adapter.getItem(i));
        }
        return tools;
    }

    @Test
    public void theDebugToolsShowOnlyInDebugModeAndAnAnalogMessageIsInsertedAndCleared() {
        // Debug mode is set before the check tool opens, and the tool is closed and opened again
        // after the switch, so the grid is read fresh for each mode.
        ProviderRouter.getEventCollectionProvider().setDebugEnabled(false);
        MeJobsTest.row(driver, R.id.check_tool);
        assertTrue(tools().contains("TOOL_PUSH"));
        assertFalse(tools().contains("TOOL_PUSH_MSG_ADD"));
        driver.back();

        ProviderRouter.getEventCollectionProvider().setDebugEnabled(true);
        MeJobsTest.row(driver, R.id.check_tool);
        driver.clickItem(R.id.tool_grid, tools().indexOf("TOOL_PUSH_MSG_ADD"));
        driver.current(AnalogMsgInsertActivity.class);
        driver.click(R.id.analog_msg_insert);
        // Two inserts give a count of 2 for uid AN0001 and channel 0; the clear then brings it
        // back to 0.
        driver.click(R.id.analog_msg_insert);
        assertEquals(2, AlarmKeyManager.getInstance().getChannelEventsCount("AN0001", "0"));
        driver.click(R.id.analog_msg_clear);
        assertEquals(0, AlarmKeyManager.getInstance().getChannelEventsCount("AN0001", "0"));
    }

    @Test
    public void theLogIsWrittenToAFileWhosePathIsShown() {
        ProviderRouter.getEventCollectionProvider().setDebugEnabled(true);
        MeJobsTest.tool(driver, "TOOL_WRITE_LOG");
        driver.click(R.id.write_log);
        TextView path = driver.current(WriteLogToFileActivity.class).findViewById(R.id.log_path);
        // Polls at most 50 times, 100 ms apart (about five seconds), idling the driver each time,
        // until the shown path ends in .txt.
        for (int i = 0; i < 50 && !path.getText().toString().endsWith(".txt"); i++) {
            SystemClock.sleep(100);
            driver.idle();
        }
        // The path text is the failure message, so a missing file shows where it was looked for.
        assertTrue(path.getText().toString(), new File(path.getText().toString()).isFile());
    }
}
