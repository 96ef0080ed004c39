/*
 * Opens the log in screen through FromTheStart, with ann's account on CloudStandIn, and checks how
 * the screen treats its input. The log in button stays disabled until both fields have text, and a
 * wrong password leaves the screen open with a toast and no token. The input filters strip the
 * characters they don't allow. CloudStandIn is stopped after each test.
 */
package com.mm.android.usermodule.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.mm.android.direct.gdmssphone.AppDriver;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.usermodule.FromTheStart;
import com.mm.android.usermodule.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudStandIn;

/** The log in screen's checks, opened from Me as a user opens it, against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginTest {

    private final AppDriver driver = new AppDriver();

    @After
    public void stopCloud() {
        CloudStandIn.stop();
    }

    @Test
    public void emptyFieldsKeepTheButtonOffAndAWrongPasswordIsRefused() {
        UserLoginActivity login = FromTheStart.openLogin(driver);
        View button = login.findViewById(R.id.login_login);
        driver.type(R.id.login_username, "ann@example.com");
        // Only the user name has text so far, so the button must still be off.
        assertFalse(button.isEnabled());
        driver.type(R.id.login_password, "wrong-one");
        assertTrue(button.isEnabled());
        driver.click(R.id.login_login);
        driver.current(UserLoginActivity.class);
        // A refusal keeps the log in screen current, shows a toast, and stores no token.
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(ProviderRouter.getUserProvider().getToken().isEmpty());
    }

    @Test
    public void theInputFiltersDropCharactersThatAreNotAllowed() {
        UserLoginActivity login = FromTheStart.openLogin(driver);
        driver.type(R.id.login_username, "ann smith#@example.com");
        driver.type(R.id.login_password, "se cret:12");
        assertEquals("annsmith@example.com", ((EditText) login.findViewById(R.id.login_username)).getText().toString());
        assertEquals("secret12", ((EditText) login.findViewById(R.id.login_password)).getText().toString());
    }
}
