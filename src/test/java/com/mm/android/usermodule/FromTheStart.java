/*
 * Drives the app from launch to the account screens against CloudStandIn, and gives the account
 * tests helpers that find a view inside the visible fragment, type into it or tap it, and then
 * settle the driver. openLogin must run first in a test: it starts CloudStandIn, points the app
 * provider's host at the port it returns, and walks the first-run screens to the log in activity.
 * The other helpers act on whatever activity the driver reports as current. Callers stop
 * CloudStandIn after each test because its state is static.
 */
package com.mm.android.usermodule;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mm.android.base.devicemain.SplashGuideActivity;
import com.mm.android.base.views.SplashCountrySelectActivity;
import com.mm.android.direct.gdmssphone.AppDriver;
import com.mm.android.direct.noXtPlus.R;
import com.mm.android.phone.main.CCTVMainActivity;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.usermodule.login.UserLoginActivity;

import standin.cloud.CloudStandIn;

/**
 * The way a user reaches the account screens: the cloud stand-in as the app's server, the
 * launcher, the first-run screens, the main screen, Me, and Me's "log in" button.
 */
public final class FromTheStart {

    private FromTheStart() {
    }

    /** Starts the app with the stand-in (one account, ann@example.com / secret12) and opens the log in screen. */
    public static UserLoginActivity openLogin(AppDriver driver) {
        // start returns the port it listens on, so the host below is built from it rather than
        // fixed.
        int port = CloudStandIn.start();
        CloudStandIn.get().addAccount("ann@example.com", "secret12");
        ProviderRouter.getAppProvider().setHost("127.0.0.1:" + port);
        // Granted before launch, so the app already holds these permissions when it starts.
        shadowOf(driver.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        driver.launch();
        // At most five passes: a guide screen is tapped through and the country list gets its
        // first item picked; any other screen is passed over unchanged, and reaching the main
        // activity ends the loop early.
        for (int step = 0; step < 5 && !(driver.current() instanceof CCTVMainActivity); step++) {
            Activity screen = driver.current();
            if (screen instanceof SplashGuideActivity) {
                driver.click(R.id.click_into_btn);
            } else if (screen instanceof SplashCountrySelectActivity) {
                driver.clickItem(R.id.country_select_list, 0);
            }
        }
        // The walk must have ended on the main screen before its Me tab can be tapped.
        driver.current(CCTVMainActivity.class);
        driver.click(R.id.menu_me);
        // The log in button sits in the Me fragment's view, so the fragment-aware click is used.
        click(driver, R.id.logining_btn);
        return driver.current(UserLoginActivity.class);
    }

    /** The view of the fragment that shows now (a hidden step stays under the shown one). */
    public static View shown(AppDriver driver, int id) {
        // The cast fails with ClassCastException when the current screen is not a
        // FragmentActivity.
        FragmentActivity activity = (FragmentActivity) driver.current();
        // Fragments are checked in the manager's order, and the first visible one whose view holds
        // the id wins, so a hidden step with the same id is skipped.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible() && fragment.getView() != null && fragment.getView().findViewById(id) != null) {
                return fragment.getView().findViewById(id);
            }
        }
        throw new AssertionError("no shown view " + id + " on " + AppDriver.describe(activity));
    }

    /** Settles until the screen is of the type (cloud answers and ARouter starts may come late). */
    public static <A extends Activity> A until(AppDriver driver, Class<A> type) {
        // Up to ten settles, stopping as soon as the type matches; the driver's typed lookup
        // afterwards is the final check.
        for (int i = 0; i < 10 && !type.isInstance(driver.current()); i++) {
            driver.settle();
        }
        return driver.current(type);
    }

    /**
     * The cast fails if the id names a view other than an EditText; settling afterwards lets work
     * posted by the change run before the next step.
     */
    public static void type(AppDriver driver, int id, String text) {
        ((EditText) shown(driver, id)).setText(text);
        driver.settle();
    }

    /**
     * Clicks the view found in the visible fragment, then settles so the tap's effects arrive
     * before the caller checks anything.
     */
    public static void click(AppDriver driver, int id) {
        shown(driver, id).performClick();
        driver.settle();
    }
}
