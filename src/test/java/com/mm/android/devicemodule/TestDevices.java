package com.mm.android.devicemodule;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mm.db.DBHelper;

import org.robolectric.RuntimeEnvironment;

/**
 * Devices kept on the phone for the device screens' tests, and a wait for their background work.
 */
public final class TestDevices {

    private TestDevices() {
    }

    /** Opens the phone's device store; the screens under test need no more of the app's start. */
    public static void openStore() {
        DBHelper.init(RuntimeEnvironment.getApplication());
    }

    /** Stores a camera of one channel, reached at ip, and gives it back as the store holds it. */
    public static Device localDevice(String name, String ip) {
        Device device = new Device();
        device.setDeviceName(name);
        device.setIp(ip);
        device.setPort("37777");
        device.setUserName("admin");
        device.setPassWord("admin123");
        device.setChannelCount(1);
        device.setType(0);
        DeviceManager.instance().addDevice(device);
        for (Device stored : DeviceManager.instance().getAllDevice(0)) {
            if (ip.equals(stored.getIp())) {
                return stored;
            }
        }
        return device;
    }

    /** Runs the main looper while the work on other threads posts its results. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
