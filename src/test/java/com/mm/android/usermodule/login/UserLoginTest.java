package com.mm.android.usermodule.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mm.android.direct.gdmssphone.AppDriver;
import com.mm.android.phone.main.CCTVMainActivity;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.usermodule.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudStandIn;

/** Log in as the Me tab opens it (its ARouter path), against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginTest {

    private final AppDriver driver = new AppDriver();

    @Before
    public void openLogin() {
        int port = CloudStandIn.start();
        CloudStandIn.get().addAccount("ann@example.com", "secret12");
        ProviderRouter.getAppProvider().setHost("127.0.0.1:" + port);
        ARouter.getInstance().build("/UserModule/activity/UserLoginActivity").navigation(driver.app());
        driver.settle();
        driver.current(UserLoginActivity.class);
    }

    @After
    public void stopCloud() {
        CloudStandIn.stop();
    }

    @Test
    public void theRightPasswordLogsInAndOpensTheMainScreen() {
        driver.type(R.id.login_username, "ann@example.com");
        driver.type(R.id.login_password, "secret12");
        driver.click(R.id.login_login);
        assertNotNull(driver.current(CCTVMainActivity.class));
        assertEquals("ann@example.com", ProviderRouter.getUserProvider().getAccount());
        assertFalse(ProviderRouter.getUserProvider().getToken().isEmpty());
    }

    @Test
    public void emptyFieldsKeepTheButtonOffAndAWrongPasswordIsRefused() {
        View login = driver.current().findViewById(R.id.login_login);
        driver.type(R.id.login_username, "ann@example.com");
        assertFalse(login.isEnabled());
        driver.type(R.id.login_password, "wrong-one");
        assertTrue(login.isEnabled());
        driver.click(R.id.login_login);
        driver.current(UserLoginActivity.class);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(ProviderRouter.getUserProvider().getToken().isEmpty());
    }
}
