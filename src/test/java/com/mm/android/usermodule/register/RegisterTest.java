package com.mm.android.usermodule.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mm.android.direct.gdmssphone.AppDriver;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.usermodule.R;
import com.mm.android.usermodule.login.UserLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudStandIn;

/**
 * Registering from the log in screen's title button: step 1 asks the cloud for a validation
 * code, step 2 registers with it and hands the account back to the log in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private final AppDriver driver = new AppDriver();

    @Before
    public void openRegister() {
        int port = CloudStandIn.start();
        ProviderRouter.getAppProvider().setHost("127.0.0.1:" + port);
        ARouter.getInstance().build("/UserModule/activity/UserLoginActivity").navigation(driver.app());
        driver.settle();
        driver.click(R.id.title_direct_btn);
        driver.current(UserVerificationActivity.class);
    }

    @After
    public void stopCloud() {
        CloudStandIn.stop();
    }

    /** The view of the fragment that shows now (step 1 is hidden, not removed, under step 2). */
    private View shown(int id) {
        FragmentActivity activity = (FragmentActivity) driver.current();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible() && fragment.getView() != null && fragment.getView().findViewById(id) != null) {
                return fragment.getView().findViewById(id);
            }
        }
        throw new AssertionError("no shown view " + id);
    }

    private void type(int id, String text) {
        ((EditText) shown(id)).setText(text);
        driver.settle();
    }

    private void click(int id) {
        shown(id).performClick();
        driver.settle();
    }

    @Test
    public void anEmailAccountRegistersWithTheCodeThatTheCloudSent() {
        type(R.id.account_username, "not-an-email");
        type(R.id.account_password, "abcd1234");
        click(R.id.protocol_iv);
        assertFalse(shown(R.id.submit_button).isEnabled());
        type(R.id.account_username, "new@example.com");
        assertTrue(shown(R.id.submit_button).isEnabled());
        click(R.id.submit_button);

        type(R.id.valid_code, "000000");
        click(R.id.submit_button);
        assertTrue(shown(R.id.valid_code).isShown());
        assertEquals(null, CloudStandIn.get().account("new@example.com"));

        type(R.id.valid_code, CloudStandIn.get().validCode("new@example.com"));
        click(R.id.submit_button);
        UserLoginActivity login = driver.current(UserLoginActivity.class);
        assertEquals("new@example.com", ((EditText) login.findViewById(R.id.login_username)).getText().toString());
        assertTrue(CloudStandIn.get().account("new@example.com") != null);
    }

    @Test
    public void theVerificationTypeChoosesTheForm() {
        assertEquals(RegisterPhoneDelegate.class, BaseAccountDelegate.getDelegateClass(0));
        assertEquals(ResetPasswordPhoneDelegate.class, BaseAccountDelegate.getDelegateClass(1));
        assertEquals(RegisterEmailDelegate.class, BaseAccountDelegate.getDelegateClass(0x40000000));
        assertEquals(ResetPasswordEmailDelegate.class, BaseAccountDelegate.getDelegateClass(0x40000001));
        assertEquals(AccountDelegate.ResetEmail.class, AccountDelegate.forVerificationType(0x40000001));
    }
}
