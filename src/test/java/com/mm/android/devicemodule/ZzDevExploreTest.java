package com.mm.android.devicemodule;

import android.app.Activity;

import com.mm.android.direct.gdmssphone.AppDriver;
import com.mm.android.sdk.ProviderRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudStandIn;

@RunWith(RobolectricTestRunner.class)
public class ZzDevExploreTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void stop() {
        for (String s : driver.screens) System.out.println("[dev] " + s);
        CloudStandIn.stop();
    }

    private void step(String name, Runnable r) {
        try {
            r.run();
            System.out.println("[dev ok] " + name + " -> " + AppDriver.describe(driver.current()));
        } catch (Throwable t) {
            System.out.println("[dev FAIL] " + name + " " + t);
            t.printStackTrace(System.out);
        }
    }

    @Test
    public void explore() {
        int port = CloudStandIn.start();
        System.out.println("[dev] platform=" + ProviderRouter.getAppProvider().getAppType() + " dcloud=" + ProviderRouter.getDMSSLocalDataProvider().isDCloudMode());
        ProviderRouter.getAppProvider().setAppMode(100);
        ProviderRouter.getAppProvider().setHost("127.0.0.1:" + port);
        CloudStandIn.get().addAccount("ann@example.com", "secret12");
        CloudStandIn.Device camera = CloudStandIn.get().addDevice("4K0001", "IPC", 1);
        camera.owner = "ann@example.com";
        camera.bindId = 1;
        camera.name = "Lobby";
        System.out.println("[dev] login=" + ProviderRouter.getUserProvider().login("ann@example.com", "secret12", 0, 0, true));
        System.out.println("[dev] uid=" + ProviderRouter.getUserProvider().getUserId() + " key=" + ProviderRouter.getUserProvider().getAccountKey());
        TestDevices.openMainScreen(driver);
        step("home", () -> {
            TestDevices.home(driver).onRefresh(null);
            driver.settle();
            System.out.println("[dev] lobby row " + TestDevices.row(driver, "Lobby"));
        });
        step("settings", () -> TestDevices.openSettings(driver, "Lobby"));
    }
}
