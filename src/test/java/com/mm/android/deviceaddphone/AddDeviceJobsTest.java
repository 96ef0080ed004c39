package com.mm.android.deviceaddphone;

import static com.mm.android.deviceaddphone.AddDeviceFlowTest.assertStep;
import static com.mm.android.deviceaddphone.AddDeviceFlowTest.click;
import static com.mm.android.deviceaddphone.AddDeviceFlowTest.idle;
import static com.mm.android.deviceaddphone.AddDeviceFlowTest.idleUntil;
import static com.mm.android.deviceaddphone.AddDeviceFlowTest.openAddPage;
import static com.mm.android.deviceaddphone.AddDeviceFlowTest.scan;
import static com.mm.android.deviceaddphone.AddDeviceFlowTest.settle;
import static com.mm.android.deviceaddphone.AddDeviceFlowTest.step;
import static com.mm.android.deviceaddphone.AddDeviceFlowTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.deviceaddphone.activity.AddDeviceActivity;
import com.mm.android.deviceaddphone.p_cloudImport.CloudDeviceImportFragment;
import com.mm.android.deviceaddphone.p_deivceType.AddDeviceTypeSelectFragment;
import com.google.gson.JsonObject;
import com.mm.android.deviceaddphone.p_detector.AddDetectorStep1GuideFragment;
import com.mm.android.deviceaddphone.p_detector.AddDetectorStep3UnPairFragment;
import com.mm.android.deviceaddphone.p_detector.AddDetectorStep5PairSuccessFragment;
import com.mm.android.deviceaddphone.p_deviceDetail.DeviceDetailFragment;
import com.mm.android.deviceaddphone.p_scan.OfflineTipFragment;
import com.mm.android.deviceaddphone.p_softap.SoftAPStep1GuideFragment;
import com.mm.android.deviceaddphone.p_softap.SoftAPStep2ManualWifiFragment;
import com.mm.android.deviceaddphone.p_softap.SoftAPStep3EditInfoFragment;
import com.mm.android.deviceaddphone.p_softap.SoftAPStep4WifiConfigFragment;
import com.mm.android.deviceaddphone.p_wired.WiredStep1PowerTipFragment;
import com.mm.android.deviceaddphone.p_wired.WiredStep2ErrorFragment;
import com.mm.android.deviceaddphone.p_wired.WiredStep2SameNetTipFragment;
import com.mm.android.deviceaddphone.p_init.InitCloudAccessFragment;
import com.mm.android.deviceaddphone.p_init.InitPwdFragment;
import com.company.NetSDK.DEVICE_NET_INFO_EX;
import com.company.NetSDK.INetSDK;
import com.mm.android.direct.gdmssphone.AppDriver;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.utils.AppConstant;
import com.mm.android.sdk.ProviderRouter;
import com.mm.easy4IpApi.Easy4IpComponentApi;
import com.mm.logic.utility.ConfigLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.cloud.CloudStandIn;

/**
 * The other ways of adding: by device type with the add mode, an offline device set up over its
 * hot spot or on the wire, a new device's password, a detector for an alarm hub, and the import
 * from a DDNS account.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceJobsTest {

    @Before
    public void startCloud() {
        AddDeviceFlowTest.startApp();
    }

    @After
    public void stopCloud() {
        CloudStandIn.stop();
    }

    private static void pickType(FragmentActivity add, String type) throws InterruptedException {
        AdapterView<?> grid = step(add).getView().findViewById(R.id.add_select_type_grid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (type.equals(grid.getAdapter().getItem(i))) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                settle();
                return;
            }
        }
        throw new AssertionError(type + " is not offered");
    }

    /** A serial number that the phone does not know, typed on the scan step; the type is asked. */
    private static AddDeviceActivity offlineDeviceOfType(String type) throws Exception {
        AddDeviceActivity add = openAddPage(100);
        click(add, R.id.add_scan_input_sn);
        type(add, R.id.add_edit_sn, "6B0123ABCDEF");
        click(add, R.id.add_edit_next);
        pickType(add, type);
        assertStep(add, OfflineTipFragment.class);
        return add;
    }

    /** The "more" sheet of the step: its row switches the set-up. */
    private static void chooseOption(FragmentActivity add, int row) throws InterruptedException {
        click(add, R.id.title_right_image);
        ListView options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.option_list);
        options.performItemClick(options.getAdapter().getView(row, null, options), row, row);
        settle();
    }

    @Test
    public void aRecorderAddedByTypeKeepsTheChosenAddMode() throws Exception {
        AddDeviceActivity add = openAddPage(101);
        assertStep(add, AddDeviceTypeSelectFragment.class);
        pickType(add, DeviceAddManager.IVSS);
        assertStep(add, DeviceDetailFragment.class);

        click(add, R.id.device_detail_mode);
        DialogFragment modes = (DialogFragment) add.getSupportFragmentManager().findFragmentByTag("DeviceAddModeDialogFragment");
        modes.getDialog().findViewById(R.id.addmode_quick).performClick();
        settle();
        assertEquals(DeviceAddManager.MODE_QUICK, DeviceAddManager.getAddInfo().getAddMode());

        type(add, R.id.device_detail_sn, "192.0.2.40");
        type(add, R.id.device_detail_name, "Shop recorder");
        type(add, R.id.device_detail_pwd, "admin123");
        // (the add closes the page; the driver's settle would destroy it, see the report on BaseFragment)
        step(add).getView().findViewById(R.id.device_detail_add).performClick();
        assertTrue(DeviceManager.instance().isNameExist("Shop recorder", 0));
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
    }

    @Test
    public void anOfflineCameraIsSetUpOverItsHotSpot() throws Exception {
        AddDeviceActivity add = offlineDeviceOfType(DeviceAddManager.WIRELESS_CAMERA);
        chooseOption(add, 2);
        assertStep(add, SoftAPStep1GuideFragment.class);

        // the guide needs the location on
        LocationManager location = (LocationManager) add.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(false);
        click(add, R.id.deivce_soft_ap_step_prepare_next);
        assertEquals(add.getString(R.string.add_device_gps_tips), ShadowToast.getTextOfLatestToast());
        shadowOf(location).setLocationEnabled(true);
        click(add, R.id.deivce_soft_ap_step_prepare_next);
        assertStep(add, SoftAPStep2ManualWifiFragment.class);

        // the user joins the camera's hot spot in the Wi-Fi settings and comes back
        WifiInfo hotspot = ShadowWifiInfo.newInstance();
        shadowOf(hotspot).setSSID("Camera_6B0123ABCDEF");
        shadowOf((WifiManager) add.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(hotspot);
        click(add, R.id.deivce_soft_ap_step2_setwifi_go_wifi_config);
        shadowOf(add).receiveResult(new Intent("android.settings.WIFI_SETTINGS"), Activity.RESULT_OK, null);
        settle();
        assertStep(add, SoftAPStep3EditInfoFragment.class);

        type(add, R.id.deivce_soft_ap_step3_editinfo_edit_password, "admin123");
        click(add, R.id.deivce_soft_ap_step3_editinfo_next_btn);
        assertStep(add, SoftAPStep4WifiConfigFragment.class);
        assertEquals("admin123", DeviceAddManager.getAddInfo().getPwd());
    }

    /** Not on the phone's LAN, the wired recorder gets the error step. */
    @Test
    public void anOfflineRecorderOnTheWireIsLookedForOnTheLan() throws Exception {
        AddDeviceActivity add = offlineDeviceOfType(DeviceAddManager.NVR_DEVICES);
        chooseOption(add, 0);
        assertStep(add, WiredStep1PowerTipFragment.class);
        click(add, R.id.wired_step1_next);
        assertStep(add, WiredStep2SameNetTipFragment.class);
        click(add, R.id.wired_step2_next);
        // (the search waits three seconds for an answer)
        idleUntil(() -> step(add) instanceof WiredStep2ErrorFragment);
        assertStep(add, WiredStep2ErrorFragment.class);
    }

    /**
     * Found on the LAN without an account yet, the recorder takes the password typed twice and
     * opens its cloud access; its details follow.
     */
    @Test
    public void aNewRecorderOnTheWireIsInitialisedWithItsPassword() throws Exception {
        DEVICE_NET_INFO_EX onLan = new DEVICE_NET_INFO_EX();
        System.arraycopy("7E0123ABCDEF".getBytes(), 0, onLan.szSerialNo, 0, 12);
        onLan.byInitStatus = 1;
        INetSDK.lan.add(onLan);
        AddDeviceActivity add = openAddPage(100);
        click(add, R.id.add_scan_input_sn);
        type(add, R.id.add_edit_sn, "7E0123ABCDEF");
        click(add, R.id.add_edit_next);
        pickType(add, DeviceAddManager.NVR_DEVICES);
        chooseOption(add, 0);
        click(add, R.id.wired_step1_next);
        click(add, R.id.wired_step2_next);
        idleUntil(() -> step(add) instanceof InitPwdFragment);
        assertStep(add, InitPwdFragment.class);

        // the two passwords differ
        type(add, R.id.wifi_form_ssid, "admin123");
        type(add, R.id.wifi_form_pwd, "admin124");
        click(add, R.id.wifi_form_next);
        assertStep(add, InitPwdFragment.class);
        type(add, R.id.wifi_form_pwd, "admin123");
        click(add, R.id.wifi_form_next);
        assertStep(add, InitCloudAccessFragment.class);

        click(add, R.id.init_cloud_enable);
        idleUntil(() -> step(add) instanceof DeviceDetailFragment);
        assertEquals(add.getString(R.string.device_init_succeed), ShadowToast.getTextOfLatestToast());
        assertStep(add, DeviceDetailFragment.class);
        assertTrue(Easy4IpComponentApi.instance().deviceInfo.get("7E0123ABCDEF").contains("\"userName\":\"admin\""));
        assertEquals("admin123", DeviceAddManager.getAddInfo().getPwd());
    }

    @Test
    public void theDdnsImportWantsAnAccount() throws Exception {
        AddDeviceActivity add = openAddPage(103);
        assertStep(add, CloudDeviceImportFragment.class);
        click(add, R.id.ddns_login);
        assertEquals(add.getString(R.string.cloud_disk_account_null), ShadowToast.getTextOfLatestToast());

        // no DDNS server answers here: the login fails, the account is kept, its password as MD5 for type 1
        type(add, R.id.ddns_account, "shop");
        type(add, R.id.ddns_password, "admin123");
        ((RadioGroup) step(add).getView().findViewById(R.id.ddns_type_group)).check(R.id.ddns_type_1);
        click(add, R.id.ddns_login);
        assertEquals(add.getString(R.string.common_msg_request_timeout), ShadowToast.getTextOfLatestToast());
        SharedPreferences config = add.getSharedPreferences("dss_config", Context.MODE_PRIVATE);
        assertEquals("shop", config.getString("ddnsName", ""));
        assertEquals(ConfigLoader.md5Hex("admin123"), config.getString("ddnsPassword", ""));
        assertFalse(config.getBoolean("ddnsLogined", true));
    }

    /**
     * Signed in, the alarm hub kept on the phone as the device list stores it, opened as the home
     * list opens it; its parts tab's add button opens the add page for a detector of the hub.
     */
    private static AddDeviceActivity openHubAdd(String hubSn) throws Exception {
        AddDeviceFlowTest.openMain(true);
        AppDriver driver = AddDeviceFlowTest.driver;
        String token = ProviderRouter.getUserProvider().getToken();
        DeviceEntity hub = new DeviceEntity();
        hub.setSN(hubSn);
        hub.setDeviceName(hubSn);
        hub.setUserName("admin");
        hub.setDeviceType(11);
        hub.setAbility("SIMCA");
        hub.setDecodeAes256Token(token);
        hub.setPassWord(Easy4IpComponentApi.instance().AesEncrypt256(token, "admin123"));
        DeviceDao store = DeviceDao.getInstance(driver.app(), ProviderRouter.getApiAccountCustomProvider().getUsername(3));
        store.add(hub);
        Bundle bundle = new Bundle();
        bundle.putSerializable(AppConstant.DEVICE, store.getDeviceBySN(hubSn));
        driver.start(new Intent(driver.app(), ProviderRouter.getDMSSDeviceCompatibleProvider().getArcHomeActivityClass())
                .putExtra(AppConstant.BUNDLE_KEY, bundle), -1);
        driver.current().findViewById(com.mm.android.devicemodule.R.id.stv_switch).performClick();
        settle();
        driver.click(com.mm.android.devicemodule.R.id.ll_add_operation);
        return driver.current(AddDeviceActivity.class);
    }

    /**
     * A detector's code scanned for a hub: the hub pairs it, it joins the hub's first area under
     * the name typed; while an area is armed the pairing is refused.
     */
    @Test
    public void aDetectorIsPairedWithAnAlarmHub() throws Exception {
        CloudStandIn cloud = CloudStandIn.get();
        cloud.addHub("ARC0009", "Shop hub", "ann@example.com");
        JsonObject area = cloud.addArea("ARC0009", "Front");
        AddDeviceActivity add = openHubAdd("ARC0009");
        scan(add, "{SN:7D0123ABCDEF,DT:ARD323}");
        assertStep(add, AddDetectorStep1GuideFragment.class);

        // armed meanwhile
        area.addProperty("mode", "T");
        click(add, R.id.add_detector_step1_next);
        idle();
        assertEquals(add.getString(R.string.defence_is_setting_please_dis), ShadowToast.getTextOfLatestToast());
        area.addProperty("mode", "D");
        click(add, R.id.add_detector_step1_next);
        idle();
        assertStep(add, AddDetectorStep3UnPairFragment.class);

        click(add, R.id.add_detector_step3_unpair_next);
        idle();
        assertStep(add, AddDetectorStep5PairSuccessFragment.class);
        type(add, R.id.part_name_edit, "Back door");
        click(add, R.id.add_detector_step5_done);
        idle();
        assertEquals(add.getString(R.string.part_add_complete), ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        JsonObject part = cloud.hub("ARC0009").parts.get(0).getAsJsonObject();
        assertEquals("7D0123ABCDEF", part.get("sn").getAsString());
        assertEquals("Back door", part.get("name").getAsString());
        assertEquals(0, area.getAsJsonArray("zone").get(0).getAsInt());
    }
}
