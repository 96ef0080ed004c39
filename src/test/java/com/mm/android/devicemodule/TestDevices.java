package com.mm.android.devicemodule;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.android.base.devicemain.SplashGuideActivity;
import com.mm.android.base.views.SplashCountrySelectActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_home.HomeFragment;
import com.mm.android.direct.gdmssphone.AppDriver;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mm.db.DBHelper;
import com.mm.android.phone.main.CCTVMainActivity;

import org.robolectric.RuntimeEnvironment;

/**
 * Devices kept on the phone for the device screens' tests, the way from the app's start to the home
 * list and a device's settings, and a wait for background work.
 */
public final class TestDevices {

    private TestDevices() {
    }

    /** Opens the phone's device store; the screens under test need no more of the app's start. */
    public static void openStore() {
        DBHelper.init(RuntimeEnvironment.getApplication());
    }

    /** Stores a device of one channel and type (0 camera, 1 door station), reached at ip. */
    public static Device localDevice(String name, String ip, int type) {
        Device device = new Device();
        device.setDeviceName(name);
        device.setIp(ip);
        device.setPort("37777");
        device.setUserName("admin");
        device.setPassWord("admin123");
        device.setChannelCount(1);
        device.setType(type);
        DeviceManager.instance().addDevice(device);
        for (Device stored : DeviceManager.instance().getAllDevice(type)) {
            if (ip.equals(stored.getIp())) {
                return stored;
            }
        }
        return device;
    }

    public static Device localDevice(String name, String ip) {
        return localDevice(name, ip, 0);
    }

    /** Starts the app from its launcher and answers the first run until the main screen shows. */
    public static CCTVMainActivity openMainScreen(AppDriver driver) {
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
        return driver.current(CCTVMainActivity.class);
    }

    /** The home device list of the main screen. */
    public static HomeFragment<?> home(AppDriver driver) {
        for (Fragment fragment : driver.current(CCTVMainActivity.class).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                return (HomeFragment<?>) fragment;
            }
        }
        throw new AssertionError("the main screen shows no home list");
    }

    /** The home list's row of the device with that name, laid out as the screen shows it. */
    public static RecyclerView.ViewHolder row(AppDriver driver, String name) {
        RecyclerView list = home(driver).getView().findViewById(R.id.rv_devices_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 40000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView label = holder == null ? null : holder.itemView.findViewById(R.id.item_tv_device_name);
            if (label != null && name.contentEquals(label.getText())) {
                return holder;
            }
        }
        return null;
    }

    /** Taps a view as a user does, after a pause: the screens drop a second tap within half a second. */
    public static void tap(AppDriver driver, View view) {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        view.performClick();
        driver.settle();
    }

    /** Taps a row of the More menu that the device's More button opens on the home list. */
    public static void more(AppDriver driver, String name, int rowId) {
        row(driver, name).itemView.findViewById(R.id.item_iv_device_more).performClick();
        driver.settle();
        PopupWindow more = shadowOf(driver.app()).getLatestPopupWindow();
        tap(driver, more.getContentView().findViewById(rowId));
    }

    /** Main screen, home list, the device's More, then its details: the settings screen. */
    public static Activity openSettings(AppDriver driver, String name) {
        more(driver, name, R.id.device_manager_device_detail);
        return driver.current();
    }

    /** Runs the main looper while the work on other threads posts its results. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
