package com.mm.android.devicemodule.devicemanager_phone.p_arc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mm.android.base.devicemain.SplashGuideActivity;
import com.mm.android.base.views.SplashCountrySelectActivity;
import com.mm.android.devicemodule.R;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.activity.AlarmBoxArcHomeActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.activity.ArcAreaDetailActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.activity.EditArcAreaActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.fragment.DeviceArcSensorFragment;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.part_detail.ArcPartActivity;
import com.mm.android.direct.gdmssphone.AppDriver;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.utils.AppConstant;
import com.mm.android.phone.main.CCTVMainActivity;
import com.mm.android.sdk.ProviderRouter;
import com.mm.easy4IpApi.Easy4IpComponentApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudStandIn;

/**
 * The alarm hub jobs from the app's start: the main screen, then the hub as the home list opens it
 * (its cloud device in a bundle, the class from the device module's route), against the cloud
 * stand-in's alarm hub with two areas and a door sensor in the first.
 */
@RunWith(RobolectricTestRunner.class)
public class ArcHubJobsTest {
    private final AppDriver driver = new AppDriver();
    private CloudStandIn cloud;

    @Before
    public void openTheHub() {
        int port = CloudStandIn.start();
        cloud = CloudStandIn.get();
        ProviderRouter.getAppProvider().setHost("127.0.0.1:" + port);
        cloud.addAccount("ann@example.com", "secret12");
        cloud.addHub("ARC0001", "Hall hub", "ann@example.com");
        cloud.addArea("ARC0001", "Living room");
        cloud.addArea("ARC0001", "Garage");
        cloud.addPart("ARC0001", "P0001", "Door sensor", "DoorContact", 1);
        shadowOf(driver.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        driver.launch();
        for (int step = 0; step < 5 && !(driver.current() instanceof CCTVMainActivity); step++) {
            Activity screen = driver.current();
            if (screen instanceof SplashGuideActivity) {
                driver.click(com.mm.android.direct.noXtPlus.R.id.click_into_btn);
            } else if (screen instanceof SplashCountrySelectActivity) {
                driver.clickItem(com.mm.android.direct.noXtPlus.R.id.country_select_list, 0);
            }
        }
        CCTVMainActivity main = driver.current(CCTVMainActivity.class);
        // the account logs in on the cloud; its hub is kept on the phone as the device list stores it
        com.mm.android.cloud.CloudClient.getInstance().setHost(ProviderRouter.getAppProvider().getHost(), 0);
        ProviderRouter.getAppProvider().setPlatformType(100);
        ProviderRouter.getUserProvider().login("ann@example.com", "secret12", 0, 0, true);
        ProviderRouter.getAppProvider().setPlatformType(101);
        String token = ProviderRouter.getUserProvider().getToken();
        DeviceEntity hub = new DeviceEntity();
        hub.setSN("ARC0001");
        hub.setDeviceName("Hall hub");
        hub.setUserName("admin");
        hub.setDeviceType(11);
        hub.setDecodeAes256Token(token);
        hub.setPassWord(Easy4IpComponentApi.instance().AesEncrypt256(token, "admin123"));
        DeviceDao store = DeviceDao.getInstance(driver.app(), ProviderRouter.getApiAccountCustomProvider().getUsername(3));
        store.add(hub);
        // what the home list does when the hub's row is tapped
        Bundle bundle = new Bundle();
        bundle.putBoolean("from_home_page", false);
        bundle.putSerializable(AppConstant.DEVICE, store.getDeviceBySN("ARC0001"));
        driver.start(new Intent(main, ProviderRouter.getDMSSDeviceCompatibleProvider().getArcHomeActivityClass())
                .putExtra(AppConstant.BUNDLE_KEY, bundle), -1);
        driver.current(AlarmBoxArcHomeActivity.class);
    }

    @After
    public void stopCloud() {
        for (String screen : driver.screens) {
            System.out.println("[hubs] " + screen);
        }
        CloudStandIn.stop();
    }

    private View row(int position) {
        RecyclerView list = driver.current().findViewById(R.id.rv);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private JsonObject area(int index) {
        return cloud.hub("ARC0001").areas.get(index).getAsJsonObject();
    }

    private void tap(View view) {
        view.performClick();
        driver.settle();
    }

    @Test
    public void hubHomeListsTheAreasAndArmsThemAllAway() {
        RecyclerView list = driver.current().findViewById(R.id.rv);
        assertEquals(2, list.getAdapter().getItemCount());
        driver.click(R.id.rtv_away_all);
        assertEquals("T", area(0).get("mode").getAsString());
        assertEquals("T", area(1).get("mode").getAsString());
        driver.click(R.id.rtv_disarm_all);
        assertEquals("D", area(1).get("mode").getAsString());
    }

    @Test
    public void anAreasModeDialogArmsThatAreaOnly() {
        tap(row(0).findViewById(R.id.rtv_area_status));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.rtv_home));
        assertEquals("p1", area(0).get("mode").getAsString());
        assertEquals("D", area(1).get("mode").getAsString());
    }

    @Test
    public void addAreaCreatesANewAreaOnTheHub() {
        driver.click(R.id.ll_add_operation);
        driver.current(EditArcAreaActivity.class);
        driver.type(R.id.tv_area_name, "Office");
        driver.click(R.id.common_title_right_text);
        assertEquals(3, cloud.hub("ARC0001").areas.size());
        assertEquals("Office", area(2).get("name").getAsString());
    }

    @Test
    public void editAreaRenamesItAndRefusesForbiddenCharacters() {
        tap(row(1).findViewById(R.id.rl_area_more));
        driver.current(EditArcAreaActivity.class);
        driver.type(R.id.tv_area_name, "Car/port");
        driver.click(R.id.common_title_right_text);
        driver.current(EditArcAreaActivity.class);
        assertEquals(driver.app().getString(R.string.common_name_invalid), ShadowToast.getTextOfLatestToast());
        assertEquals("Garage", area(1).get("name").getAsString());
        driver.type(R.id.tv_area_name, "Carport");
        driver.click(R.id.common_title_right_text);
        assertEquals("Carport", area(1).get("name").getAsString());
    }

    @Test
    public void areaDetailListsThePartsOfTheArea() {
        tap(row(0).findViewById(R.id.root_view));
        ArcAreaDetailActivity detail = driver.current(ArcAreaDetailActivity.class);
        RecyclerView parts = detail.findViewById(R.id.rv);
        assertEquals(1, parts.getAdapter().getItemCount());
    }

    @Test
    public void partsTabListsThePartsAndOpensOne() {
        tap(driver.current().findViewById(R.id.stv_switch));
        RecyclerView list = null;
        for (Fragment f : ((FragmentActivity) driver.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof DeviceArcSensorFragment) {
                list = f.getView().findViewById(R.id.rv);
            }
        }
        assertEquals(1, list.getAdapter().getItemCount());
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        driver.current(ArcPartActivity.class);
    }

    @Test
    public void addingADetectorIsRefusedWhileAnAreaIsArmed() {
        driver.click(R.id.rtv_home_all);
        tap(driver.current().findViewById(R.id.stv_switch));
        driver.click(R.id.ll_add_operation);
        driver.current(AlarmBoxArcHomeActivity.class);
        assertEquals(driver.app().getString(R.string.defence_is_setting_please_dis), ShadowToast.getTextOfLatestToast());
    }
}
