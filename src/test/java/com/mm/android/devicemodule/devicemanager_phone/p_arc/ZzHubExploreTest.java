package com.mm.android.devicemodule.devicemanager_phone.p_arc;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.android.base.devicemain.SplashGuideActivity;
import com.mm.android.base.views.SplashCountrySelectActivity;
import com.mm.android.direct.gdmssphone.AppDriver;
import com.mm.android.direct.noXtPlus.R;
import com.mm.android.phone.main.CCTVMainActivity;
import com.mm.android.sdk.ProviderRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudStandIn;

@RunWith(RobolectricTestRunner.class)
public class ZzHubExploreTest {
    AppDriver driver = new AppDriver();

    void p(String s) { System.out.println("[hub] " + s); }

    void step(String name, Runnable r) {
        try {
            r.run();
            p(name + " -> " + AppDriver.describe(driver.current()));
        } catch (Throwable t) {
            p(name + " FAILED " + t);
            StackTraceElement[] st = t.getStackTrace();
            for (int i = 0; i < Math.min(12, st.length); i++) p("    at " + st[i]);
            Throwable c = t.getCause();
            while (c != null) { p("  cause " + c); for (int i = 0; i < Math.min(12, c.getStackTrace().length); i++) p("    at " + c.getStackTrace()[i]); c = c.getCause(); }
        }
    }

    int id(String n) { return driver.app().getResources().getIdentifier(n, "id", driver.app().getPackageName()); }

    @Test
    public void explore() {
        int port = CloudStandIn.start();
        ProviderRouter.getAppProvider().setHost("127.0.0.1:" + port);
        CloudStandIn.get().addAccount("ann@example.com", "secret12");
        CloudStandIn.get().addHub("ARC0001", "Hall hub", "ann@example.com");
        CloudStandIn.get().addArea("ARC0001", "Living room");
        CloudStandIn.get().addArea("ARC0001", "Garage");
        CloudStandIn.get().addPart("ARC0001", "P0001", "Door sensor", "DoorContact", 1);

        shadowOf(driver.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        driver.launch();
        for (int i = 0; i < 5 && !(driver.current() instanceof CCTVMainActivity); i++) {
            Activity s = driver.current();
            if (s instanceof SplashGuideActivity) driver.click(R.id.click_into_btn);
            else if (s instanceof SplashCountrySelectActivity) driver.clickItem(R.id.country_select_list, 0);
        }
        CCTVMainActivity main = driver.current(CCTVMainActivity.class);
        p("main " + AppDriver.describe(main));
        com.mm.android.cloud.CloudClient.getInstance().setHost(ProviderRouter.getAppProvider().getHost(), 0);
        ProviderRouter.getAppProvider().setPlatformType(100);
        p("login " + ProviderRouter.getUserProvider().login("ann@example.com", "secret12", 0, 0, true));
        ProviderRouter.getAppProvider().setPlatformType(101);
        p("platform " + ProviderRouter.getAppProvider().getPlatform());
        step("probe", () -> {
            p("saas " + ProviderRouter.getSaasProvider().getClass());
            try {
                java.util.List<Boolean> ok = new java.util.ArrayList<>();
                p("lites " + ProviderRouter.getSaasProvider().queryDeviceLites(ok, -1L, 128, "bindAndShare", "true", 15000) + " " + ok);
            } catch (Exception ex) { p("lites failed " + ex); }
            try { p("acc login " + ProviderRouter.getSaasProvider().accountLogin(10000)); } catch (com.mm.android.mobilecommon.exception.BusinessException ex) { p("acc login failed " + ex.errorCode + " " + ex); }
            p("dcloud mode " + ProviderRouter.getDMSSLocalDataProvider().isDCloudMode());
        });
        step("open hub", () -> {
            p("token " + ProviderRouter.getUserProvider().getToken() + " user " + ProviderRouter.getApiAccountCustomProvider().getUsername(3));
            String token = ProviderRouter.getUserProvider().getToken();
            com.mm.android.mobilecommon.entity.cloud.DeviceEntity e = new com.mm.android.mobilecommon.entity.cloud.DeviceEntity();
            e.setSN("ARC0001"); e.setDeviceName("Hall hub"); e.setUserName("admin"); e.setDeviceType(11);
            e.setDecodeAes256Token(token);
            e.setPassWord(com.mm.easy4IpApi.Easy4IpComponentApi.instance().AesEncrypt256(token, "admin123"));
            android.os.Bundle b = new android.os.Bundle();
            b.putBoolean("from_home_page", false);
            b.putSerializable(com.mm.android.mobilecommon.utils.AppConstant.DEVICE, e);
            driver.start(new android.content.Intent(main, ProviderRouter.getDMSSDeviceCompatibleProvider().getArcHomeActivityClass()).putExtra(com.mm.android.mobilecommon.utils.AppConstant.BUNDLE_KEY, b), -1);
        });
        step("areas", () -> {
            RecyclerView rv = driver.current().findViewById(id("rv"));
            p("area items " + (rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount()));
            p("dcloud user after " + ProviderRouter.getUserProvider().getToken());
        });
        step("area status", () -> {
            RecyclerView rv = driver.current().findViewById(id("rv"));
            rv.findViewHolderForAdapterPosition(0).itemView.findViewById(id("rtv_area_status")).performClick();
            driver.settle();
            p("dialogs " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
        });
        step("area more", () -> {
            RecyclerView rv = driver.current().findViewById(id("rv"));
            rv.findViewHolderForAdapterPosition(0).itemView.findViewById(id("rl_area_more")).performClick();
            driver.settle();
        });
        step("back", () -> driver.back());
        step("area tap", () -> {
            RecyclerView rv = driver.current().findViewById(id("rv"));
            rv.findViewHolderForAdapterPosition(0).itemView.performClick();
            driver.settle();
        });
        step("back", () -> driver.back());
        step("add area", () -> driver.click(id("ll_add_operation")));
        step("sensors tab", () -> { driver.current().findViewById(id("stv_switch")).performClick(); driver.settle(); });
        for (String s : driver.screens) p("screen " + s);
        CloudStandIn.stop();
    }
}
