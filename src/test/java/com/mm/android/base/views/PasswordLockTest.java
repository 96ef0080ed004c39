/*
 * Checks the splash's password lock under Robolectric. Setup writes an enabled lock with a known
 * password into the app's preferences and only then launches, so the lock screen is the first
 * activity shown. One test refuses a wrong entry before accepting the right one, and the other
 * cancels.
 */
package com.mm.android.base.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.view.View;

import com.mm.android.base.devicemain.SplashGuideActivity;
import com.mm.android.direct.gdmssphone.AppDriver;
import com.mm.android.direct.noXtPlus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The splash's password lock: on, it asks for the app password before anything else. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLockTest {

    private final AppDriver driver = new AppDriver();

    @Before
    public void turnTheLockOn() {
        shadowOf(driver.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // commit writes synchronously, unlike apply, so the lock settings are stored before launch
        // reads them.
        driver.app().getSharedPreferences("dss_password", Context.MODE_PRIVATE).edit()
                .putInt("isOpen", 1).putString("password", "2580").putBoolean("isAes", false).commit();
        driver.launch();
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneGoesOn() {
        // Confirms that the lock is on top before anything is typed into it.
        driver.current(PwdDialogActivity.class);
        driver.type(R.id.pwd_dialog_edit, "1111");
        driver.click(R.id.pwd_dialog_confirm);
        // Fetched again after the tap: a wrong password leaves the same lock screen on top, now
        // with its error view visible.
        PwdDialogActivity lock = driver.current(PwdDialogActivity.class);
        assertEquals(View.VISIBLE, lock.findViewById(R.id.pwd_dialog_error).getVisibility());
        driver.type(R.id.pwd_dialog_edit, "2580");
        driver.click(R.id.pwd_dialog_confirm);
        assertNotNull(driver.current(SplashGuideActivity.class));
    }

    @Test
    public void leavingTheLockClosesTheApp() {
        driver.click(R.id.pwd_dialog_cancel);
        // No current activity at all means cancelling ended the app, not just the lock screen.
        assertEquals(null, driver.current());
    }
}
