/*
 * Starts CloudStandIn, points the app's host at its port and gives it an account with one bound
 * camera. It signs that account in before the launcher intent runs, so the main screen is reached
 * signed in. answerFirstRun then answers whichever first-run screen is on top until the main
 * screen shows. The recorded screens are printed after CloudStandIn stops.
 */
package com.mm.android.direct.gdmssphone;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.mm.android.base.devicemain.SplashGuideActivity;
import com.mm.android.base.views.SplashCountrySelectActivity;
import com.mm.android.direct.noXtPlus.R;
import com.mm.android.phone.main.CCTVMainActivity;
import com.mm.android.sdk.ProviderRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.cloud.CloudStandIn;

/**
 * The start harness: the cloud stand-in runs on 127.0.0.1, Robolectric creates MyApplication from
 * the manifest, the launcher intent
 * starts the app, and the user's first-run answers (the guide, the country) are given as a user
 * gives them, until the main screen shows. Each screen reached is printed. Pictures are drawn with
 * Robolectric's native graphics, as the picture screens need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHarness {

    @Test
    public void theLauncherReachesTheMainScreen() {
        AppDriver driver = new AppDriver();
        int port = CloudStandIn.start();
        // the app's own server setting, as the hidden server field of the log in screen sets it
        ProviderRouter.getAppProvider().setHost("127.0.0.1:" + port);
        // a signed-in account with one bound camera, so that the main screen lists the stand-in's device
        CloudStandIn.get().addAccount("ann@example.com", "secret12");
        CloudStandIn.Device camera = CloudStandIn.get().addDevice("4K0001", "IPC", 1);
        camera.owner = "ann@example.com";
        camera.bindId = 1;
        ProviderRouter.getUserProvider().login("ann@example.com", "secret12", 0, 0, true);
        shadowOf(driver.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try {
            driver.launch();
            answerFirstRun(driver);
        } finally {
            CloudStandIn.stop();
        }
        // Printing comes after the finally block, so a run that throws above prints nothing.
        for (String screen : driver.screens) {
            System.out.println("[start] " + screen);
        }
        assertNotNull(driver.current(CCTVMainActivity.class));
    }

    private static void answerFirstRun(AppDriver driver) {
        // At most five answers are given. A screen that is neither first-run screen uses up a step
        // with no action. If the main screen is still missing after five, the final assertion
        // names the screen that stopped it.
        for (int step = 0; step < 5 && !(driver.current() instanceof CCTVMainActivity); step++) {
            Activity screen = driver.current();
            if (screen instanceof SplashGuideActivity) {
                driver.click(R.id.click_into_btn);
            } else if (screen instanceof SplashCountrySelectActivity) {
                driver.clickItem(R.id.country_select_list, 0);
            }
        }
    }
}
