/*
 * Starts every test on the log in screen through FromTheStart and tests registration and password
 * reset by email and by phone. askForCode fills in step 1 and checks that CloudStandIn now holds a
 * code for the account. submitTheCode types that code into step 2 and reads the finished
 * UserVerificationActivity's result, a UniAccountUniversalInfo under USER_VERIFICATION_PARAMETER.
 * Refusals show as a toast, with the step 2 field still shown. CloudStandIn's accounts and
 * password hashes show whether the cloud changed anything. The last test checks the mapping from
 * verification type to delegate class directly.
 */
package com.mm.android.usermodule.register;

import static com.mm.android.usermodule.FromTheStart.click;
import static com.mm.android.usermodule.FromTheStart.shown;
import static com.mm.android.usermodule.FromTheStart.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.mm.android.direct.gdmssphone.AppDriver;
import com.mm.android.mobilecommon.entity.user.UniAccountUniversalInfo;
import com.mm.android.phone.main.CCTVMainActivity;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.usermodule.login.UserLoginActivity;
import com.mm.android.usermodule.FromTheStart;
import com.mm.android.usermodule.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudStandIn;

/**
 * Registering and resetting a password from the log in screen: step 1 asks the cloud for a
 * validation code, step 2 sends it with the account and hands the account back to log in.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private final AppDriver driver = new AppDriver();

    @Before
    public void openLogin() {
        FromTheStart.openLogin(driver);
    }

    @After
    public void stopCloud() {
        CloudStandIn.stop();
    }

    /** Step 1: the account and a password, then "next" (the cloud sends a code). */
    private void askForCode(String account, String password) {
        type(driver, R.id.account_username, account);
        type(driver, R.id.account_password, password);
        // Fails early here if the step 1 form still rejects this input.
        assertTrue(shown(driver, R.id.submit_button).isEnabled());
        click(driver, R.id.submit_button);
        // The tap must have made CloudStandIn issue a code for this account.
        assertNotNull(CloudStandIn.get().validCode(account));
    }

    /** Step 2 with the code that the cloud sent: the screen closes with the account as its result. */
    private UniAccountUniversalInfo submitTheCode(String account) {
        type(driver, R.id.valid_code, CloudStandIn.get().validCode(account));
        // Kept before the tap so the activity can still be inspected after it finishes and stops
        // being current.
        Activity verification = driver.current(UserVerificationActivity.class);
        shown(driver, R.id.submit_button).performClick();
        driver.idle();
        assertTrue(verification.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(verification).getResultCode());
        // The account comes back through the result intent as a serialized extra.
        return (UniAccountUniversalInfo) shadowOf(verification).getResultIntent().getSerializableExtra("USER_VERIFICATION_PARAMETER");
    }

    @Test
    public void anEmailAccountRegistersWithTheCodeThatTheCloudSent() {
        driver.click(R.id.title_direct_btn);
        // A user name that is not an email keeps submit off, even with a password typed and
        // protocol_iv tapped.
        type(driver, R.id.account_username, "not-an-email");
        type(driver, R.id.account_password, "abcd1234");
        click(driver, R.id.protocol_iv);
        assertFalse(shown(driver, R.id.submit_button).isEnabled());
        askForCode("new@example.com", "abcd1234");

        // Picks whichever of 000000 and 111111 differs from the code sent, so the typed code is
        // always wrong; if the cloud sent 000000, then 111111 is typed.
        type(driver, R.id.valid_code, "000000".equals(CloudStandIn.get().validCode("new@example.com")) ? "111111" : "000000");
        click(driver, R.id.submit_button);
        assertTrue(shown(driver, R.id.valid_code).isShown());
        assertEquals(driver.app().getString(R.string.mobile_common_bec_user_invalid_valid_code), ShadowToast.getTextOfLatestToast());
        // A wrong code creates no account, and step 2 stays open with the invalid-code toast.
        assertNull(CloudStandIn.get().account("new@example.com"));

        UniAccountUniversalInfo result = submitTheCode("new@example.com");
        assertEquals("new@example.com", result.getAccount());
        // The right code creates the account and returns it with the password as typed.
        assertEquals("abcd1234", result.getOriginalPassword());
        assertNotNull(CloudStandIn.get().account("new@example.com"));
        // the log in screen holds the new account and its password
        driver.settle();
        // The log in tap succeeds without any typing, which shows the closed screen's result
        // filled in the log in fields.
        driver.click(R.id.login_login);
        FromTheStart.until(driver, CCTVMainActivity.class);
    }

    @Test
    public void aPhoneAccountRegistersAfterChangingTheMethod() {
        driver.click(R.id.title_direct_btn);
        click(driver, R.id.change_method);
        click(driver, R.id.protocol_iv);
        type(driver, R.id.account_username, "5551234");
        type(driver, R.id.account_password, "abcd1234");
        // A seven-digit number keeps submit off in the phone form.
        assertFalse(shown(driver, R.id.submit_button).isEnabled());
        askForCode("5551234567", "abcd1234");
        assertEquals(UniAccountUniversalInfo.AccountType.Phone, submitTheCode("5551234567").getAccountType());
        assertNotNull(CloudStandIn.get().account("5551234567"));
    }

    @Test
    public void aTooSimplePasswordAsksForNoCode() {
        driver.click(R.id.title_direct_btn);
        click(driver, R.id.protocol_iv);
        type(driver, R.id.account_username, "new@example.com");
        type(driver, R.id.account_password, "abcdefgh");
        click(driver, R.id.submit_button);
        assertNull(CloudStandIn.get().validCode("new@example.com"));
        assertEquals(driver.app().getString(R.string.user_register_or_forget_pwd_pwd_setted_too_simple), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAccountThatExistsIsNotRegisteredAgain() {
        // The stored hash is kept so the test can show that a second registration leaves it
        // unchanged.
        String before = CloudStandIn.get().account("ann@example.com").passwordMd5;
        driver.click(R.id.title_direct_btn);
        click(driver, R.id.protocol_iv);
        askForCode("ann@example.com", "abcd1234");
        type(driver, R.id.valid_code, CloudStandIn.get().validCode("ann@example.com"));
        click(driver, R.id.submit_button);
        assertTrue(shown(driver, R.id.valid_code).isShown());
        // Step 2 stays open with the name-exists toast, even though the right code was typed.
        assertEquals(driver.app().getString(R.string.mobile_common_bec_user_name_exist), ShadowToast.getTextOfLatestToast());
        assertEquals(before, CloudStandIn.get().account("ann@example.com").passwordMd5);
    }

    @Test
    public void aPasswordIsResetByEmail() {
        String before = CloudStandIn.get().account("ann@example.com").passwordMd5;
        driver.click(R.id.login_forget);
        askForCode("ann@example.com", "newpass12");
        assertEquals("ann@example.com", submitTheCode("ann@example.com").getAccount());
        // The reset changes the stored hash; the old password is then refused and the new one logs
        // in.
        assertNotEquals(before, CloudStandIn.get().account("ann@example.com").passwordMd5);
        driver.settle();
        driver.type(R.id.login_password, "secret12");
        driver.click(R.id.login_login);
        driver.current(UserLoginActivity.class);
        assertFalse(ProviderRouter.getUserProvider().isLoggedIn());
        driver.type(R.id.login_password, "newpass12");
        driver.click(R.id.login_login);
        FromTheStart.until(driver, CCTVMainActivity.class);
    }

    @Test
    public void aPasswordIsResetByPhone() {
        // A phone account is added for this test only, and addAccount returns its record, whose
        // hash is kept.
        String before = CloudStandIn.get().addAccount("5551234567", "secret12").passwordMd5;
        driver.click(R.id.login_forget);
        click(driver, R.id.change_method);
        askForCode("5551234567", "newpass12");
        submitTheCode("5551234567");
        assertNotEquals(before, CloudStandIn.get().account("5551234567").passwordMd5);
    }

    @Test
    public void theVerificationTypeChoosesTheForm() {
        // Checked without the UI: 0 and 1 give the phone register and reset delegates, 0x40000000
        // and 0x40000001 the email ones, and forVerificationType maps 0x40000001 to ResetEmail as
        // well.
        assertEquals(RegisterPhoneDelegate.class, BaseAccountDelegate.getDelegateClass(0));
        assertEquals(ResetPasswordPhoneDelegate.class, BaseAccountDelegate.getDelegateClass(1));
        assertEquals(RegisterEmailDelegate.class, BaseAccountDelegate.getDelegateClass(0x40000000));
        assertEquals(ResetPasswordEmailDelegate.class, BaseAccountDelegate.getDelegateClass(0x40000001));
        assertEquals(AccountDelegate.ResetEmail.class, AccountDelegate.forVerificationType(0x40000001));
    }
}
