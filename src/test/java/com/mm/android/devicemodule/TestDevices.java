/*
 * Helpers shared by the device screens' tests fill the phone's local device store and start the
 * app through its first-run screens to the main screen. They also log in, find rows and menu
 * entries in the home list, and open a device's settings from it. The lists are measured and laid
 * out by hand so that their rows exist as view holders. The waits run the main looper in real
 * time, so work on other threads and the screens' half-second tap guard can pass. openStore or a
 * full app start comes before the store helpers, and logIn and cloudDevice need the login and
 * cloud that FromTheStart.openLogin started.
 */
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

import com.company.NetSDK.INetSDK;
import com.mm.android.base.devicemain.SplashGuideActivity;
import com.mm.android.base.views.SplashCountrySelectActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_home.HomeFragment;
import com.mm.android.direct.gdmssphone.AppDriver;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mm.db.ChannelManager;
import com.mm.android.mobilecommon.mm.db.DBHelper;
import com.mm.android.phone.main.CCTVMainActivity;

import com.mm.android.usermodule.FromTheStart;

import org.robolectric.RuntimeEnvironment;

import standin.cloud.CloudStandIn;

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
        // The device is stored with port 37777 and the admin account, then read back and matched
        // by ip among devices of the same type, so the returned one carries the store's id. If two
        // stored devices share the ip, the first found is returned. If none matches, the unsaved
        // object comes back.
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

    /**
     * The device SDK stand-in's camera at 127.0.0.1 with its first login, and on the phone only it, as
     * "Yard" with one channel (the phone's database outlives a test in the same run).
     */
    public static Device yardCamera(INetSDK.Device camera) {
        // The camera's records and state are cleared and every type-0 device is deleted, so tests
        // in one run don't see each other's devices. The channel rows are deleted before one is
        // inserted, so Yard ends with a single channel row.
        camera.user = "admin";
        camera.password = "admin123";
        camera.records.clear();
        camera.state.clear();
        for (Device old : DeviceManager.instance().getAllDevice(0)) {
            DeviceManager.instance().delDeviceById(old.getId());
        }
        Device yard = localDevice("Yard", "127.0.0.1");
        ChannelManager.instance().deleteChannelsByDid(yard.getId());
        ChannelManager.instance().insertChannelsByDid(yard.getId(), 1, "Yard");
        return yard;
    }

    /** Starts the app from its launcher and answers the first run until the main screen shows. */
    public static CCTVMainActivity openMainScreen(AppDriver driver) {
        // Storage permission is granted before launch. The loop answers at most five first-run
        // screens, tapping into the guide or picking the first country. It then asks the driver
        // for the main screen.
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

    /** The home device list that the main screen shows (a signed-in start may have made more). */
    public static HomeFragment<?> home(AppDriver driver) {
        HomeFragment<?> home = null;
        // The result is the last visible home fragment, or the first one found if none is visible.
        for (Fragment fragment : driver.current(CCTVMainActivity.class).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment && (home == null || fragment.isVisible())) {
                home = (HomeFragment<?>) fragment;
            }
        }
        if (home != null) {
            return home;
        }
        throw new AssertionError("the main screen shows no home list");
    }

    /** Taps the entry of the home list's menu that has that title. */
    public static void menu(AppDriver driver, String title) {
        RecyclerView menu = home(driver).getView().findViewById(R.id.rv_menus);
        // The menu is laid out in a wide, low box so that each entry gets a view holder to match
        // by title. An entry without a holder is skipped.
        menu.measure(0, 0);
        menu.layout(0, 0, 4000, 400);
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = menu.findViewHolderForAdapterPosition(i);
            if (holder != null && title.contentEquals(((TextView) holder.itemView.findViewById(R.id.text)).getText())) {
                tap(driver, holder.itemView);
                return;
            }
        }
        throw new AssertionError("the home menu has no " + title);
    }

    /** The home list's row of the device with that name, laid out as the screen shows it. */
    public static RecyclerView.ViewHolder row(AppDriver driver, String name) {
        RecyclerView list = home(driver).getView().findViewById(R.id.rv_devices_list);
        list.measure(0, 0);
        // A narrow layout 40000 pixels tall lets every row bind. null is returned when no row has
        // the name, which cloudRow relies on.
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

    /**
     * A device bound to ann@example.com in the cloud stand-in that FromTheStart.openLogin started, of
     * one channel; the model gives its type (IPC a camera, DB11 a doorbell, DS11 a chime).
     */
    public static CloudStandIn.Device cloudDevice(String sn, String name, String model) {
        CloudStandIn.Device device = CloudStandIn.get().addDevice(sn, model, 1);
        device.owner = "ann@example.com";
        device.name = name;
        return device;
    }

    /**
     * Logs in as ann@example.com on the screen that FromTheStart.openLogin opened and comes back to
     * the main screen. The main screen left under the log in closes: the app keeps one main screen.
     */
    public static CCTVMainActivity logIn(AppDriver driver) {
        // Other main screens still alive after the login are finished and the driver settles, so
        // only the one reached after login remains.
        driver.type(R.id.login_username, "ann@example.com");
        driver.type(R.id.login_password, "secret12");
        driver.click(R.id.login_login);
        CCTVMainActivity main = FromTheStart.until(driver, CCTVMainActivity.class);
        for (Activity activity : driver.alive()) {
            if (activity instanceof CCTVMainActivity && activity != main) {
                activity.finish();
            }
        }
        driver.settle();
        return main;
    }

    /**
     * The home list's row of a cloud device, pulling the list (as a user does) until it shows; a
     * list fetched within half a second of another one is dropped.
     */
    public static RecyclerView.ViewHolder cloudRow(AppDriver driver, String name) {
        // Runs up to six rounds of 1.5 s idle, a pull, then 1.5 s idle, about 18 s at most. Each
        // pull comes well over half a second after the last fetch, so it is not dropped. null is
        // returned if the row never appears.
        for (int i = 0; i < 6 && row(driver, name) == null; i++) {
            idle(1500);
            driver.pullDown(R.id.srl);
            idle(1500);
        }
        return row(driver, name);
    }

    public static void pause() {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Runs the main looper for a while, so that cloud answers come in and the half-second guard passes. */
    public static void idle(int millis) {
        // The loop uses real time, not the looper's clock. Each round idles the main looper and
        // then pauses 600 ms, so idle(1500) runs three rounds and ends about 1.8 s later.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            pause();
        }
    }

    /** Taps a view as a user does, after a pause: the screens drop a second tap within half a second. */
    public static void tap(AppDriver driver, View view) {
        pause();
        view.performClick();
        driver.settle();
    }

    /** Taps a row of the More menu that the device's More button opens on the home list. */
    public static void more(AppDriver driver, String name, int rowId) {
        // The More popup is found as the application's latest popup window, and its row is tapped
        // with the pause. The device must have a row on the home list.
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
        // Runs 50 rounds of idling with 20 ms sleeps, about one second of real time, for results
        // posted from other threads.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
