package com.mm.android.usermodule.account;

import static com.mm.android.usermodule.FromTheStart.click;
import static com.mm.android.usermodule.FromTheStart.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.mm.android.devicemodule.TestDevices;
import com.mm.android.direct.gdmssphone.AppDriver;
import com.mm.android.phone.account.UserAccountInfoActivity;
import com.mm.android.phone.main.CCTVMainActivity;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.usermodule.FromTheStart;
import com.mm.android.usermodule.R;
import com.mm.android.usermodule.bind.UserChangeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.cloud.CloudStandIn;

/** Log in from Me, then the signed-in account's own screens from Me's account row. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The account row comes from the main app's resources, not this module's R, hence the fully
     * qualified name.
     */
    private static final int ACCOUNT_ROW = com.mm.android.direct.noXtPlus.R.id.logined_icon;
    private final AppDriver driver = new AppDriver();

    @Before
    public void logIn() {
        FromTheStart.openLogin(driver);
        driver.type(R.id.login_username, "ann@example.com");
        driver.type(R.id.login_password, "secret12");
        driver.click(R.id.login_login);
        // The cloud's answer to the log in tap may come late, so this waits with until instead of
        // a single check.
        until(driver, CCTVMainActivity.class);
        driver.click(com.mm.android.direct.noXtPlus.R.id.menu_me);
        // The row sits inside the Me fragment, so the fragment-aware click is needed.
        click(driver, ACCOUNT_ROW);
        driver.current(UserAccountInfoActivity.class);
    }

    @After
    public void stopCloud() {
        CloudStandIn.stop();
    }

    /** Taps "confirm" on the alert that shows. */
    private void confirm() {
        // Up to ten passes over every dialog shown so far; the first one still showing that has
        // the common confirm button is tapped. Dialogs shown earlier may remain in the list, which
        // is why isShowing is checked as well.
        for (int i = 0; i < 10; i++) {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                View button = dialog.findViewById(com.mm.android.mobilecommon.R.id.common_alertdialog_confirm);
                if (dialog.isShowing() && button != null) {
                    button.performClick();
                    driver.settle();
                    return;
                }
            }
            driver.settle();
        }
        throw new AssertionError("no alert with a confirm button");
    }

    private void enterTheCode() {
        until(driver, UserChangeActivity.class);
        // The code is read from CloudStandIn for this account, so the test never depends on its
        // value.
        driver.type(R.id.user_change_valid_code, CloudStandIn.get().validCode("ann@example.com"));
        driver.click(R.id.user_change_submit);
    }

    @Test
    public void theRightPasswordLogsInAndTheNicknameIsChangedOnTheCloud() {
        assertEquals("ann@example.com", ProviderRouter.getUserProvider().getAccount());
        assertFalse(ProviderRouter.getUserProvider().getToken().isEmpty());
        driver.click(com.mm.android.direct.noXtPlus.R.id.account_nick_name_layout);
        // An empty nickname is submitted first; the screen must stay on AccountNickNameActivity
        // before a real name is saved.
        driver.type(R.id.acc_modify_nickname_confirm, "");
        driver.click(R.id.title_right_text);
        driver.current(AccountNickNameActivity.class);
        driver.type(R.id.acc_modify_nickname_confirm, "Ann");
        driver.click(R.id.title_right_text);
        driver.current(UserAccountInfoActivity.class);
        // The new name must reach both the cloud's record and the app's cached user info.
        assertEquals("Ann", CloudStandIn.get().account("ann@example.com").nickname);
        assertEquals("Ann", ProviderRouter.getUserProvider().getUserInfo().getNickName());
    }

    @Test
    public void theAccountsInformationIsExportedWithTheMailedCode() {
        driver.click(com.mm.android.direct.noXtPlus.R.id.account_info_export);
        until(driver, AccountInfoExportActivity.class);
        driver.click(R.id.user_account_apply_export);
        enterTheCode();
        // Exactly one export, for ann, must have been recorded by the cloud.
        assertEquals("[ann@example.com]", CloudStandIn.get().exports().toString());
        driver.current(UserAccountInfoActivity.class);
    }

    @Test
    public void anAccountWithoutDevicesIsCancelledWithTheMailedCode() {
        driver.click(com.mm.android.direct.noXtPlus.R.id.account_cancellation);
        until(driver, AccountCancellationActivity.class);
        click(driver, R.id.user_module_cancellation_apply);
        confirm();
        enterTheCode();
        // A confirmed cancellation removes the account from the cloud and ends the local session.
        assertNull(CloudStandIn.get().account("ann@example.com"));
        assertFalse(ProviderRouter.getUserProvider().isLoggedIn());
        meIsSignedOut();
    }

    @Test
    public void anAccountWithABoundDeviceIsNotCancelled() {
        // Gives ann a bound device before applying, so the cloud's check must refuse the
        // cancellation.
        CloudStandIn.get().addDevice("4K0001", "IPC", 1).owner = "ann@example.com";
        driver.click(com.mm.android.direct.noXtPlus.R.id.account_cancellation);
        until(driver, AccountCancellationActivity.class);
        click(driver, R.id.user_module_cancellation_apply);
        // Waits up to ten settles for the failed-devices view to exist, then asserts that it is
        // shown in a visible fragment.
        for (int i = 0; i < 10 && driver.current().findViewById(R.id.cancellation_failed_devices) == null; i++) {
            driver.settle();
        }
        assertTrue(FromTheStart.shown(driver, R.id.cancellation_failed_devices).isShown());
        // The account must still exist on the cloud after the refusal.
        assertTrue(CloudStandIn.get().account("ann@example.com") != null);
    }

    @Test
    public void loggingOutForgetsTheToken() {
        driver.click(com.mm.android.direct.noXtPlus.R.id.account_logout);
        confirm();
        assertFalse(ProviderRouter.getUserProvider().isLoggedIn());
        // After log out the stored token is empty, not merely marked as logged out.
        assertTrue(ProviderRouter.getUserProvider().getToken().isEmpty());
        meIsSignedOut();
    }

    /** The main screen shows again, and Me (opened anew from the home tab) shows signed out. */
    private void meIsSignedOut() {
        // Both cancellation and log out return to the main activity, possibly after a delay.
        until(driver, CCTVMainActivity.class);
        // back on Me from the home tab
        TestDevices.pause();
        driver.click(com.mm.android.direct.noXtPlus.R.id.menu_index);
        TestDevices.pause();
        driver.click(com.mm.android.direct.noXtPlus.R.id.menu_me);
        // Only visible fragments are checked, and each must show the log in layout and hide the
        // logged-in one; if none is visible the loop asserts nothing.
        for (androidx.fragment.app.Fragment me : driver.current(CCTVMainActivity.class).getSupportFragmentManager().getFragments()) {
            if (me.isVisible()) {
                assertEquals(View.VISIBLE, me.getView().findViewById(com.mm.android.direct.noXtPlus.R.id.logining_layout).getVisibility());
                assertEquals(View.GONE, me.getView().findViewById(com.mm.android.direct.noXtPlus.R.id.logined_layout).getVisibility());
            }
        }
    }
}
