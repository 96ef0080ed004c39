package com.mm.android.usermodule.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.mm.android.direct.gdmssphone.AppDriver;
import com.mm.android.phone.account.UserAccountInfoActivity;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.usermodule.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudStandIn;

/** The signed-in account's own screens, opened from Me's account row, against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private final AppDriver driver = new AppDriver();

    @Before
    public void logIn() {
        int port = CloudStandIn.start();
        CloudStandIn.get().addAccount("ann@example.com", "secret12");
        ProviderRouter.getAppProvider().setHost("127.0.0.1:" + port);
        assertNotNull(ProviderRouter.getUserProvider().login("ann@example.com", "secret12", 0, 0, true));
        driver.start(new Intent(driver.app(), UserAccountInfoActivity.class), -1);
    }

    @After
    public void stopCloud() {
        CloudStandIn.stop();
    }

    @Test
    public void theNicknameIsChangedOnTheCloud() {
        driver.click(com.mm.android.direct.noXtPlus.R.id.account_nick_name_layout);
        driver.current(AccountNickNameActivity.class);
        driver.type(R.id.acc_modify_nickname_confirm, "Ann");
        driver.click(R.id.title_right_text);
        assertEquals("Ann", CloudStandIn.get().account("ann@example.com").nickname);
        assertEquals("Ann", ProviderRouter.getUserProvider().getUserInfo().getNickName());
    }

    @Test
    public void anEmptyNicknameIsRefused() {
        driver.click(com.mm.android.direct.noXtPlus.R.id.account_nick_name_layout);
        driver.type(R.id.acc_modify_nickname_confirm, "");
        driver.click(R.id.title_right_text);
        driver.current(AccountNickNameActivity.class);
        assertEquals("", CloudStandIn.get().account("ann@example.com").nickname);
    }
}
