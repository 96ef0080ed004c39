package com.mm.android.phone.zz;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.mm.android.base.devicemain.SplashGuideActivity;
import com.mm.android.base.views.SplashCountrySelectActivity;
import com.mm.android.direct.gdmssphone.AppDriver;
import com.mm.android.direct.noXtPlus.R;
import com.mm.android.phone.main.CCTVMainActivity;
import com.mm.android.sdk.ProviderRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudStandIn;

@RunWith(RobolectricTestRunner.class)
public class ZzExploreTest {
    AppDriver driver = new AppDriver();

    void p(String s) { System.out.println("[zz] " + s); }

    void step(String name, Runnable r) {
        try {
            r.run();
            p(name + " -> " + AppDriver.describe(driver.current()) + " toast=" + ShadowToast.getTextOfLatestToast());
        } catch (Throwable t) {
            p(name + " FAILED " + t);
            StackTraceElement[] st = t.getStackTrace();
            for (int i = 0; i < Math.min(8, st.length); i++) p("    at " + st[i]);
            Throwable c = t.getCause();
            if (c != null) { p("  cause " + c); for (int i = 0; i < Math.min(8, c.getStackTrace().length); i++) p("    at " + c.getStackTrace()[i]); }
        }
    }

    @Test
    public void explore() {
        int port = CloudStandIn.start();
        ProviderRouter.getAppProvider().setHost("127.0.0.1:" + port);
        CloudStandIn.get().addAccount("ann@example.com", "secret12");
        ProviderRouter.getUserProvider().login("ann@example.com", "secret12", 0, 0, true);
        CloudStandIn.get().addHelpPage("help_Preview", "<p>Live view shows the live picture</p>");
        CloudStandIn.get().addHelpPage("help_Playback", "<p>Playback</p>");
        Object r = null;
        try { r = ProviderRouter.getUserProvider().login("ann@example.com", "secret12", 0, 0, true); } catch (Throwable t) { p("login threw " + t); }
        p("login " + r + " platform " + ProviderRouter.getAppProvider().getPlatform() + " user " + ProviderRouter.getUserProvider().getUsername() + " saas " + ProviderRouter.getSaasProvider());
        try { p("direct search " + ProviderRouter.getSaasProvider().searchHelper("en", "live", "en", 15000)); } catch (Throwable t) { p("direct search threw " + t + " " + (t instanceof com.mm.android.mobilecommon.exception.BusinessException ? ((com.mm.android.mobilecommon.exception.BusinessException) t).errorCode : "")); t.printStackTrace(System.out); }
        try { p("direct page " + ProviderRouter.getSaasProvider().checkValidCode("en", "help_Preview", "live", "en", 15000)); } catch (Throwable t) { p("direct page threw " + t); }
        step("default view", () -> driver.start(new Intent(driver.app(), com.mm.android.phone.kotlin.StartDefaultViewSettingActivity.class), -1));
        step("alarm", () -> driver.click(R.id.defaultview_set_alarm_iv));
        step("save", () -> { driver.click(R.id.common_title_right_text); });
        step("new helper", () -> driver.start(new android.content.Intent(driver.app(), com.mm.android.phone.kotlin.UniNewHelperActivity.class), -1));
        step("search head", () -> driver.click(R.id.ll_search_head));
        step("search", () -> { android.widget.EditText e = driver.current().findViewById(R.id.cpet_helper_search_search_edit); e.setText("live"); e.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH); driver.settle(); });
        step("result", () -> { androidx.recyclerview.widget.RecyclerView rv = driver.current().findViewById(R.id.rv_search_result); p("count " + rv.getAdapter().getItemCount()); rv.measure(0,0); rv.layout(0,0,320,480); rv.getChildAt(0).performClick(); driver.settle(); });
        for (String s : driver.screens) p("screen " + s);
        CloudStandIn.stop();
    }
}
