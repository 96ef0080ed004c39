/*
 * Gives CloudStandIn one account and one camera bound to it, points the app's host at it on the
 * loopback port and grants the storage and location permissions. It then walks the app from the
 * launcher by touch alone and stops CloudStandIn in the finally block, whatever fails. Each touch
 * first runs find, which searches for a shown view from the top window down, and then dispatches
 * through the top window, so dialogs and pop-ups take part. After each touch the driver settles,
 * so any screen it opened is built before the next find.
 */
package com.mm.android.direct.gdmssphone;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import com.mm.android.direct.noXtPlus.R;
import com.mm.android.phone.kotlin.UniLocalSettingActivity;
import com.mm.android.phone.main.CCTVMainActivity;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.usermodule.login.UserLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;

import standin.cloud.CloudStandIn;

/**
 * The ways in from the start on a phone of 360 by 740 dp, by touch: the first-run screens, the guide over
 * the home list, Me's log in, the home list's add and more pop-ups and its menu, the message centre and the
 * local settings.
 * Each control is touched at its centre through the top window, as a finger would: it fails on a control
 * that is 0 px, off the screen, or that another view or window takes the touch from.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class SmallPhoneWalkTest {

    /**
     * The field initialiser runs before the test method, so router and singleton state from
     * earlier tests is reset before anything starts.
     */
    private final AppDriver driver = new AppDriver();

    @Test
    public void eachWayInTakesATouch() {
        int port = CloudStandIn.start();
        ProviderRouter.getAppProvider().setHost("127.0.0.1:" + port);
        CloudStandIn.get().addAccount("ann@example.com", "secret12");
        CloudStandIn.Device camera = CloudStandIn.get().addDevice("4K0002", "IPC", 1);
        camera.owner = "ann@example.com";
        camera.bindId = 1;
        shadowOf(driver.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        try {
            driver.launch();
            touch(R.id.click_into_btn);
            touch(((ViewGroup) find(R.id.country_select_list)).getChildAt(0));
            // Each current(type) call fails at once, naming the screen on top, if the walk has not
            // reached that screen.
            driver.current(CCTVMainActivity.class);
            touch(R.id.pop_add_root_view);

            touch(R.id.menu_me);
            touch(R.id.logining_btn);
            driver.current(UserLoginActivity.class);
            driver.type(R.id.login_username, "ann@example.com");
            driver.type(R.id.login_password, "secret12");
            touch(R.id.login_login);
            driver.current(CCTVMainActivity.class);

            touch(R.id.menu_index);
            touch(R.id.common_title_right_image);
            touch(R.id.device_manager_add_device_type_ip);
            driver.back();
            touch(R.id.item_iv_device_more);
            touch(R.id.device_manager_device_detail);
            driver.back();
            touch(((ViewGroup) find(R.id.rv_menus)).getChildAt(0));
            driver.back();

            touch(R.id.menu_message);
            touch(R.id.system_msg);
            driver.back();

            touch(R.id.menu_me);
            touch(R.id.local_config);
            driver.current(UniLocalSettingActivity.class);
            touch(R.id.protect_passwd_switch);
        } finally {
            CloudStandIn.stop();
        }
    }

    /** The shown view of that id in the top window, or in the screen under it. */
    private View find(int id) {
        // Windows are listed oldest first, so walking from the end finds a dialog's or pop-up's
        // view before a view with the same id on the screen beneath.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = windows.get(i).findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        throw new AssertionError("no shown view " + id + " on " + AppDriver.describe(driver.current()));
    }

    private void touch(int id) {
        touch(find(id));
    }

    /** Scrolls the view into sight as a finger would, then touches its centre through the top window. */
    private void touch(View view) {
        // The immediate flag asks the scrolling parents to jump there at once. idle rather than
        // settle runs the layout, so no finished screen is torn down between finding the view and
        // touching it.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        driver.idle();
        // A view without an id, such as a list row, is named text1 in the failure messages.
        String name = view.getResources().getResourceEntryName(view.getId() > 0 ? view.getId() : android.R.id.text1);
        Rect shown = new Rect();
        int x = view.getWidth() / 2;
        // The centre is in view coordinates: a 200 by 48 px button is touched at 100, 24, shifted
        // by the view's place in its window.
        int y = view.getHeight() / 2;
        assertTrue(name + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        assertTrue(name + " is off the screen", view.getGlobalVisibleRect(shown) && shown.contains(at[0] + x, at[1] + y));
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        View top = windows.get(windows.size() - 1);
        // A dialog or pop-up opened over the screen makes another root the top one, and the touch
        // would land there instead.
        assertTrue(name + " lies under another window", top == view.getRootView());
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0);
        top.dispatchTouchEvent(down);
        // Holding past the tap timeout, 110 ms for a 100 ms timeout for example, lets a view
        // inside a scrolling parent show the pressed state that is delayed until then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + 10));
        // a finger held on a control presses it, unless another view takes the touch
        assertTrue(name + " does not take the touch: another view does", view.isPressed());
        MotionEvent up = MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0);
        top.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        // Settling lets the screen the click opens start before the next find.
        driver.settle();
    }
}
