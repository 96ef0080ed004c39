package com.mm.android.usermodule.zscratch;

import static com.mm.android.usermodule.FromTheStart.click;

import com.mm.android.cloud.CloudClient;
import com.mm.android.direct.gdmssphone.AppDriver;
import com.mm.android.mobilecommon.utils.MD5Helper;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.usermodule.FromTheStart;
import com.mm.android.usermodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudStandIn;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    AppDriver driver = new AppDriver();
    void p(Object o) { System.out.println("XX " + o); }
    void step(String n, Runnable r) { try { r.run(); p(n + " ok -> " + AppDriver.describe(driver.current())); } catch (Throwable t) { p(n + " FAIL " + t); t.printStackTrace(System.out); } }
    void auth() { ProviderRouter.getAppProvider().putPreference("token/" + ProviderRouter.getUserProvider().getUserName(), ProviderRouter.getUserProvider().getToken()); p("key " + CloudClient.getInstance().getAccessKey() + " tok " + ProviderRouter.getUserProvider().getToken()); }

    @Test
    public void probe() throws Exception {
        FromTheStart.openLogin(driver);
        CloudClient.getInstance().setAuth("account\\ann@example.com", MD5Helper.encodeToLowerCase("secret12"));
        step("login", () -> { driver.type(R.id.login_username, "ann@example.com"); driver.type(R.id.login_password, "secret12"); driver.click(R.id.login_login); });
        auth();
        step("me2", () -> driver.click(com.mm.android.direct.noXtPlus.R.id.menu_me));
        step("info", () -> click(driver, com.mm.android.direct.noXtPlus.R.id.logined_icon));
        auth();
        step("export", () -> driver.click(com.mm.android.direct.noXtPlus.R.id.account_info_export));
        auth();
        step("apply", () -> driver.click(R.id.user_account_apply_export));
        p("toast " + ShadowToast.getTextOfLatestToast() + " code " + CloudStandIn.get().validCode("ann@example.com"));
        step("code", () -> { driver.type(R.id.user_change_valid_code, CloudStandIn.get().validCode("ann@example.com")); driver.click(R.id.user_change_submit); });
        p("toast " + ShadowToast.getTextOfLatestToast() + " exports " + CloudStandIn.get().exports());
        auth();
        step("cancel", () -> driver.click(com.mm.android.direct.noXtPlus.R.id.account_cancellation));
        step("apply", () -> click(driver, R.id.user_module_cancellation_apply));
        p("dialog " + ShadowDialog.getLatestDialog() + " toast " + ShadowToast.getTextOfLatestToast());
        for (String s : driver.screens) p("screen " + s);
        CloudStandIn.stop();
    }
}
