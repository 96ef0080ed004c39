/*
 * Drives the add-device screens end to end under Robolectric for the ways of adding other than the
 * plain scan: by type with an add mode, an offline camera over its hot spot, an offline recorder
 * on the wire, a new recorder's first password, a DDNS account import, and a detector paired with
 * an alarm hub. Each test opens AddDeviceActivity through the helpers of AddDeviceFlowTest and
 * prepares the CloudStandIn cloud and the INetSDK device records that the screens will query. It
 * then clicks through the steps and checks the current step fragment, the toasts and what was
 * stored. Before each test the app is started through AddDeviceFlowTest.startApp, and after it
 * CloudStandIn is stopped.
 */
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
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.deviceaddphone.activity.AddDeviceActivity;
import com.mm.android.deviceaddphone.p_cloudImport.CloudDeviceImportFragment;
import com.mm.android.deviceaddphone.p_deivceType.AddDeviceTypeSelectFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.android.deviceaddphone.p_detector.AddDetectorStep1GuideFragment;
import com.mm.android.deviceaddphone.p_detector.AddDetectorStep3UnPairFragment;
import com.mm.android.deviceaddphone.p_detector.AddDetectorStep5PairSuccessFragment;
import com.mm.android.deviceaddphone.p_deviceDetail.DeviceDetailFragment;
import com.mm.android.deviceaddphone.p_scan.OfflineTipFragment;
import com.mm.android.deviceaddphone.p_softap.SoftAPStep1GuideFragment;
import com.mm.android.deviceaddphone.p_softap.SoftAPStep2ManualWifiFragment;
import com.mm.android.deviceaddphone.p_softap.SoftAPStep3EditInfoFragment;
import com.mm.android.deviceaddphone.p_softap.SoftAPStep4WifiConfigFragment;
import com.mm.android.deviceaddphone.p_softap.SoftAPStep5ShowWifiListFragment;
import com.mm.android.deviceaddphone.p_softap.SoftAPStep6EditSSIDFragment;
import com.mm.android.deviceaddphone.p_softap.SoftAPStep7ConfirmNetFragment;
import com.mm.android.deviceaddphone.p_wired.WiredStep1PowerTipFragment;
import com.mm.android.deviceaddphone.p_wired.WiredStep2ErrorFragment;
import com.mm.android.deviceaddphone.p_wired.WiredStep2SameNetTipFragment;
import com.mm.android.deviceaddphone.p_init.InitCloudAccessFragment;
import com.mm.android.deviceaddphone.p_init.InitPwdFragment;
import com.company.NetSDK.DEVICE_NET_INFO_EX;
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_OUT_WLAN_ACCESSPOINT;
import com.company.NetSDK.NET_WLAN_ACCESSPOINT_INFO;
import com.company.NetSDK.NET_WLAN_CONNECT_INFO;
import com.mm.android.mobilecommon.cloud.commonmodule.DeviceLoginParams;
import com.mm.android.mobilecommon.cloud.commonmodule.LoginSAASModule;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.HubFromTheStart;
import com.mm.android.direct.gdmssphone.AppDriver;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.mm.db.ChannelManager;
import com.mm.easy4IpApi.Easy4IpComponentApi;
import com.mm.logic.utility.ConfigLoader;

import java.time.Duration;
import java.util.Collections;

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

    /**
     * Walks the type grid's adapter and clicks the first cell whose item equals type. The cell
     * view is built by the adapter, with position and id both i, so the grid need not be laid out.
     * settle then lets the next step come up. If no item matches, the test fails with the type
     * named instead of going on from the wrong step.
     */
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
        return offlineDeviceOfType("6B0123ABCDEF", type, false);
    }

    /**
     * Opens the add page in way 100, signed in or not, and enters sn by hand instead of scanning.
     * The type is then picked from the grid. The assert makes every caller start from
     * OfflineTipFragment, whose "more" sheet chooseOption works on.
     */
    private static AddDeviceActivity offlineDeviceOfType(String sn, String type, boolean signedIn) throws Exception {
        AddDeviceActivity add = openAddPage(100, signedIn);
        click(add, R.id.add_scan_input_sn);
        type(add, R.id.add_edit_sn, sn);
        click(add, R.id.add_edit_next);
        pickType(add, type);
        assertStep(add, OfflineTipFragment.class);
        return add;
    }

    /** The "more" sheet of the step: its row switches the set-up. */
    private static void chooseOption(FragmentActivity add, int row) throws InterruptedException {
        click(add, R.id.title_right_image);
        // The sheet is a popup window, so it is reached through the application shadow's latest
        // popup and not through the activity's views. row is the list index: the tests below use 0
        // for the wired set-up and 2 for the hot-spot set-up.
        ListView options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.option_list);
        options.performItemClick(options.getAdapter().getView(row, null, options), row, row);
        settle();
    }

    @Test
    public void aRecorderAddedByTypeKeepsTheChosenAddMode() throws Exception {
        AddDeviceActivity add = openAddPage(101);
        assertStep(add, AddDeviceTypeSelectFragment.class);
        // Way 101 opens on the type grid rather than the scan, and picking IVSS leads straight to
        // the detail form.
        pickType(add, DeviceAddManager.IVSS);
        assertStep(add, DeviceDetailFragment.class);

        click(add, R.id.device_detail_mode);
        // The mode chooser is a dialog fragment found by its tag. The quick-mode button inside its
        // dialog is clicked directly.
        DialogFragment modes = (DialogFragment) add.getSupportFragmentManager().findFragmentByTag("DeviceAddModeDialogFragment");
        modes.getDialog().findViewById(R.id.addmode_quick).performClick();
        settle();
        // The chosen mode is read back from the add info that DeviceAddManager holds, before the
        // form is sent.
        assertEquals(DeviceAddManager.MODE_QUICK, DeviceAddManager.getAddInfo().getAddMode());

        type(add, R.id.device_detail_sn, "192.0.2.40");
        type(add, R.id.device_detail_name, "Shop recorder");
        type(add, R.id.device_detail_pwd, "admin123");
        // (the add closes the page; the driver's settle would destroy it, see the report on BaseFragment)
        step(add).getView().findViewById(R.id.device_detail_add).performClick();
        // The device is stored on the phone under the typed name, and the page finishes with
        // RESULT_OK for its caller.
        assertTrue(DeviceManager.instance().isNameExist("Shop recorder", 0));
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
    }

    /** The user joins the camera's hot spot in the Wi-Fi settings and comes back. */
    private static void joinHotSpot(AddDeviceActivity add, String ssid) throws InterruptedException {
        // The Wi-Fi shadow is made to report a connection to ssid and a fixed DHCP gateway before
        // the settings result comes back. The step that reads them on return then sees the phone
        // on the camera's hot spot. The click opens the Wi-Fi settings, and receiveResult acts as
        // the user coming back from them.
        WifiInfo hotspot = ShadowWifiInfo.newInstance();
        shadowOf(hotspot).setSSID(ssid);
        WifiManager wifi = (WifiManager) add.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(hotspot);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x010200C0;
        shadowOf(wifi).setDhcpInfo(dhcp);
        click(add, R.id.deivce_soft_ap_step2_setwifi_go_wifi_config);
        shadowOf(add).receiveResult(new Intent("android.settings.WIFI_SETTINGS"), Activity.RESULT_OK, null);
        settle();
    }

    private static NET_WLAN_ACCESSPOINT_INFO accessPoint(String ssid) {
        NET_WLAN_ACCESSPOINT_INFO info = new NET_WLAN_ACCESSPOINT_INFO();
        // Only ssid.length() bytes are copied into the fixed szSSID array. This equals the byte
        // count for the ASCII names used here.
        System.arraycopy(ssid.getBytes(), 0, info.szSSID, 0, ssid.length());
        return info;
    }

    /**
     * Signed in, an offline camera set up over its hot spot: the phone joins it, logs in to the
     * camera there, lists the Wi-Fi networks that the camera sees and hands it the chosen one with
     * its password; once online the camera is bound to the account.
     */
    @Test
    public void anOfflineCameraIsSetUpOverItsHotSpot() throws Exception {
        // The cloud record is kept so that the bind at the end can be checked on its owner and
        // name.
        CloudStandIn.Device device = CloudStandIn.get().addDevice("6C0123ABCDEF", "IPC-HFW", 1);
        // the camera at the phone's gateway on its hot spot, with its default account
        INetSDK.Device camera = INetSDK.device("192.0.2.1", 37777);
        camera.user = "admin";
        camera.password = "admin123";
        // The camera's answer to the access-point query has two networks: Neighbour at index 0 and
        // Home at index 1. It is stored in the camera's state under the key for that query.
        NET_OUT_WLAN_ACCESSPOINT seen = new NET_OUT_WLAN_ACCESSPOINT();
        seen.stuInfo = new NET_WLAN_ACCESSPOINT_INFO[]{accessPoint("Neighbour"), accessPoint("Home")};
        seen.nCount = 2;
        camera.state.put("QueryDevInfo:" + DeviceAddManager.QUERY_WLAN_ACCESSPOINT, seen);

        AddDeviceActivity add = offlineDeviceOfType("6C0123ABCDEF", DeviceAddManager.WIRELESS_CAMERA, true);
        // Row 2 of the more sheet switches the offline tip to the hot-spot set-up.
        chooseOption(add, 2);
        assertStep(add, SoftAPStep1GuideFragment.class);

        // the guide needs the location on
        LocationManager location = (LocationManager) add.getSystemService(Context.LOCATION_SERVICE);
        // With location off, the next button only shows the GPS toast and the guide stays. Once
        // location is on, the same click moves on.
        shadowOf(location).setLocationEnabled(false);
        click(add, R.id.deivce_soft_ap_step_prepare_next);
        assertEquals(add.getString(R.string.add_device_gps_tips), ShadowToast.getTextOfLatestToast());
        shadowOf(location).setLocationEnabled(true);
        click(add, R.id.deivce_soft_ap_step_prepare_next);
        assertStep(add, SoftAPStep2ManualWifiFragment.class);

        // the user joins the camera's hot spot in the Wi-Fi settings and comes back
        joinHotSpot(add, "Camera_6C0123ABCDEF");
        assertStep(add, SoftAPStep3EditInfoFragment.class);

        // a wrong password: the camera refuses the login and lists nothing
        type(add, R.id.deivce_soft_ap_step3_editinfo_edit_password, "admin999");
        click(add, R.id.deivce_soft_ap_step3_editinfo_next_btn);
        // The tip step after the edit step is passed. The list step then opens empty, with the
        // config-failed toast.
        click(add, R.id.step_tip_next);
        assertStep(add, SoftAPStep5ShowWifiListFragment.class);
        assertEquals(add.getString(R.string.common_msg_get_cfg_failed), ShadowToast.getTextOfLatestToast());
        // Two backs return from the list step over the Wi-Fi config tip to the edit step, where
        // the password is typed again.
        add.onBackPressed();
        add.onBackPressed();
        settle();

        type(add, R.id.deivce_soft_ap_step3_editinfo_edit_password, "admin123");
        click(add, R.id.deivce_soft_ap_step3_editinfo_next_btn);
        assertStep(add, SoftAPStep4WifiConfigFragment.class);
        click(add, R.id.step_tip_next);
        ListView networks = step(add).getView().findViewById(R.id.softap_wifi_list);
        assertEquals(2, networks.getAdapter().getCount());
        // The click is made by position, with no view; position 1 is Home, the second access point
        // given to the camera.
        networks.performItemClick(null, 1, 1);
        settle();
        assertStep(add, SoftAPStep6EditSSIDFragment.class);
        assertEquals("Home", ((TextView) step(add).getView().findViewById(R.id.wifi_form_ssid)).getText().toString());
        type(add, R.id.wifi_form_pwd, "homepass1");
        step(add).getView().findViewById(R.id.wifi_form_next).performClick();
        // The network is handed to the camera off the main thread. The test therefore polls the
        // camera's state for the WLan setting up to 100 times 50 ms, about five seconds. If it
        // never comes, joined is null and the reads below fail.
        for (int i = 0; i < 100 && camera.state.get("new:WLan:-1") == null; i++) {
            Thread.sleep(50);
        }
        NET_WLAN_CONNECT_INFO joined = (NET_WLAN_CONNECT_INFO) camera.state.get("new:WLan:-1");
        // The SSID and password arrays are fixed-size, so the strings are trimmed of their padding
        // before comparing.
        assertEquals("Home", new String(joined.szSSID).trim());
        assertEquals("homepass1", new String(joined.szPassword).trim());

        // on the home Wi-Fi the camera is reached again
        LoginSAASModule.instance().addP2PDevices(Collections.singletonList(new DeviceLoginParams("6C0123ABCDEF", 0, 37777, "admin", "")));
        settle();
        assertStep(add, SoftAPStep7ConfirmNetFragment.class);
        // The confirm step moves on by itself after showing the success. settle is repeated up to
        // 20 times until the detail form is current.
        for (int i = 0; i < 20 && !(step(add) instanceof DeviceDetailFragment); i++) {
            settle();
        }
        assertStep(add, DeviceDetailFragment.class);
        type(add, R.id.device_detail_name, "Garden camera");
        type(add, R.id.device_detail_pwd, "admin123");
        click(add, R.id.device_detail_add);
        // The test waits until the page finishes, then idles so the bind reaches the cloud before
        // its owner and name are read.
        idleUntil(add::isFinishing);
        idle();
        assertEquals("ann@example.com", device.owner);
        assertEquals("Garden camera", device.name);
    }

    /**
     * The camera comes online on the home Wi-Fi and the user goes back from the confirm step
     * within the two seconds that it shows the success: the step, closed, does not move on. (Add
     * way 100, from the scan; another serial than the case above, whose P2P device the SDK keeps.)
     */
    @Test
    public void leavingTheHotSpotConfirmStepAsItSucceeds() throws Exception {
        CloudStandIn.get().addDevice("6C0123ABCDE2", "IPC-HFW", 1);
        INetSDK.Device camera = INetSDK.device("192.0.2.1", 37777);
        camera.user = "admin";
        camera.password = "admin123";
        NET_OUT_WLAN_ACCESSPOINT seen = new NET_OUT_WLAN_ACCESSPOINT();
        seen.stuInfo = new NET_WLAN_ACCESSPOINT_INFO[]{accessPoint("Home")};
        seen.nCount = 1;
        camera.state.put("QueryDevInfo:" + DeviceAddManager.QUERY_WLAN_ACCESSPOINT, seen);

        AddDeviceActivity add = offlineDeviceOfType("6C0123ABCDE2", DeviceAddManager.WIRELESS_CAMERA, true);
        chooseOption(add, 2);
        // Location is turned on at once, so the guide's next button goes straight to the manual
        // Wi-Fi step.
        shadowOf((LocationManager) add.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        click(add, R.id.deivce_soft_ap_step_prepare_next);
        joinHotSpot(add, "Camera_6C0123ABCDE2");
        type(add, R.id.deivce_soft_ap_step3_editinfo_edit_password, "admin123");
        click(add, R.id.deivce_soft_ap_step3_editinfo_next_btn);
        click(add, R.id.step_tip_next);
        ((ListView) step(add).getView().findViewById(R.id.softap_wifi_list)).performItemClick(null, 0, 0);
        settle();
        type(add, R.id.wifi_form_pwd, "homepass1");
        step(add).getView().findViewById(R.id.wifi_form_next).performClick();
        LoginSAASModule.instance().addP2PDevices(Collections.singletonList(new DeviceLoginParams("6C0123ABCDE2", 0, 37777, "admin", "")));
        // (the main looper only, its clock standing: the success shows, the two seconds not yet past)
        idleUntil(() -> step(add) instanceof SoftAPStep7ConfirmNetFragment
                && step(add).getView().findViewById(R.id.connect_net_success_tip).isShown());
        assertStep(add, SoftAPStep7ConfirmNetFragment.class);
        assertTrue(step(add).getView().findViewById(R.id.connect_net_success_tip).isShown());

        add.onBackPressed();
        // After back, three seconds of the main looper's clock pass, more than the two seconds the
        // success is shown. The edit-SSID step must still be current, so the closed confirm step
        // did not move the flow on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertStep(add, SoftAPStep6EditSSIDFragment.class);
    }

    /** Not on the phone's LAN, the wired recorder gets the error step. */
    @Test
    public void anOfflineRecorderOnTheWireIsLookedForOnTheLan() throws Exception {
        // Uses the default serial, typed in way 100 while not signed in.
        AddDeviceActivity add = offlineDeviceOfType(DeviceAddManager.NVR_DEVICES);
        // Row 0 of the more sheet switches the offline tip to the wired set-up.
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
        // A LAN search answer for the serial with byInitStatus set to 1 is added to the INetSDK
        // LAN list. With it, the wired search leads to the password step asserted below instead of
        // the error step.
        DEVICE_NET_INFO_EX onLan = new DEVICE_NET_INFO_EX();
        // Exactly 12 bytes, the serial's length, are copied into szSerialNo.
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

        // Enabling cloud access ends the initialisation. The toast shows this, as do the
        // Easy4IpComponentApi device info for the serial carrying userName admin and the add
        // info's password.
        click(add, R.id.init_cloud_enable);
        idleUntil(() -> step(add) instanceof DeviceDetailFragment);
        assertEquals(add.getString(R.string.device_init_succeed), ShadowToast.getTextOfLatestToast());
        assertStep(add, DeviceDetailFragment.class);
        assertTrue(Easy4IpComponentApi.instance().deviceInfo.get("7E0123ABCDEF").contains("\"userName\":\"admin\""));
        assertEquals("admin123", DeviceAddManager.getAddInfo().getPwd());
    }

    /** The DDNS import: it wants an account; a wrong password is refused; the account's devices are stored. */
    @Test
    public void aDdnsImportStoresTheAccountsDevices() throws Exception {
        // the DDNS service's address, as the app's configuration gives it
        LoginModule.DAHUAURL = "http://127.0.0.1:" + CloudStandIn.get().port() + "/ddns";
        // The account shop, with password admin123 and type 1, holds one NVR of four channels,
        // given as the JSON the service lists.
        CloudStandIn.get().addDdnsAccount("shop", "admin123", 1).devices.add(JsonParser.parseString(
                "{\"name\":\"Shop NVR\",\"address\":\"shop.ddns.example\",\"port\":\"37777\",\"userName\":\"admin\","
                        + "\"password\":\"nvr12345\",\"channels\":4}"));
        AddDeviceActivity add = openAddPage(103);
        assertStep(add, CloudDeviceImportFragment.class);
        click(add, R.id.ddns_login);
        // With the fields empty, the login is refused with a toast.
        assertEquals(add.getString(R.string.cloud_disk_account_null), ShadowToast.getTextOfLatestToast());

        // The import writes its result to the dss_config preferences. The test waits on
        // ddnsLogined there because the login finishes in the background.
        SharedPreferences config = add.getSharedPreferences("dss_config", Context.MODE_PRIVATE);
        type(add, R.id.ddns_account, "shop");
        type(add, R.id.ddns_password, "admin124");
        ((RadioGroup) step(add).getView().findViewById(R.id.ddns_type_group)).check(R.id.ddns_type_1);
        click(add, R.id.ddns_login);
        // The test waits for the key to exist rather than for a value, because a refusal writes
        // false.
        idleUntil(() -> config.contains("ddnsLogined"));
        assertFalse(config.getBoolean("ddnsLogined", true));
        assertFalse(DeviceManager.instance().isNameExist("Shop NVR", 0));
        // a refused password sets the type back
        assertEquals(R.id.ddns_type_4, ((RadioGroup) step(add).getView().findViewById(R.id.ddns_type_group)).getCheckedRadioButtonId());

        // the account is kept, its password as MD5 for type 1
        type(add, R.id.ddns_password, "admin123");
        ((RadioGroup) step(add).getView().findViewById(R.id.ddns_type_group)).check(R.id.ddns_type_1);
        click(add, R.id.ddns_login);
        idleUntil(() -> config.getBoolean("ddnsLogined", false));
        assertEquals("shop", config.getString("ddnsName", ""));
        // The stored password is compared with ConfigLoader.md5Hex of the typed one, not with the
        // plain text.
        assertEquals(ConfigLoader.md5Hex("admin123"), config.getString("ddnsPassword", ""));
        // The stored NVR is found by name among the type-0 devices. Its address and four channels
        // come from the account's JSON.
        var nvr = DeviceManager.instance().getAllDevice(0).stream().filter(d -> "Shop NVR".equals(d.getDeviceName())).findFirst().get();
        assertEquals("shop.ddns.example", nvr.getIp());
        assertEquals(4, ChannelManager.instance().getChannelCountByDid(nvr.getId()));
    }

    /** The hub opened from the start as the hub tests open it; its parts tab's add button opens the add page. */
    private static AddDeviceActivity openHubAdd() {
        // Puts a new AppDriver into AddDeviceFlowTest.driver, so the shared click, type and step
        // helpers act on the hub's screens. The switch shows the parts tab, and its add button
        // opens the add page, which is returned as the current activity.
        AppDriver driver = AddDeviceFlowTest.driver = new AppDriver();
        HubFromTheStart.open(driver);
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
        AddDeviceActivity add = openHubAdd();
        CloudStandIn cloud = CloudStandIn.get();
        // The area is the JSON the cloud serves for hub ARC0001, so changing its mode below
        // changes what the hub reports.
        JsonObject area = cloud.hub("ARC0001").areas.get(0).getAsJsonObject();
        // The scanned code carries the detector's serial and model, and it leads to the detector
        // guide.
        scan(add, "{SN:7D0123ABCDEF,DT:ARD323}");
        assertStep(add, AddDetectorStep1GuideFragment.class);

        // armed meanwhile
        area.addProperty("mode", "T");
        // With the area's mode T, next is refused with the toast. After the mode is set to D, the
        // same click moves on to the unpair step.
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
        // The new part is the hub's second part, at index 1, and the first area's zone list then
        // has 1 at index 1.
        JsonObject part = cloud.hub("ARC0001").parts.get(1).getAsJsonObject();
        assertEquals("7D0123ABCDEF", part.get("sn").getAsString());
        assertEquals("Back door", part.get("name").getAsString());
        assertEquals(1, area.getAsJsonArray("zone").get(1).getAsInt());
    }

    /**
     * The new detector deleted from the hub (by another phone) while it is being named: the hub
     * refuses the name, the part is not added and the naming step stays.
     */
    @Test
    public void aDetectorDeletedWhileItIsNamedIsNotAdded() throws Exception {
        AddDeviceActivity add = openHubAdd();
        CloudStandIn cloud = CloudStandIn.get();
        scan(add, "{SN:7D0123ABCDEF,DT:ARD323}");
        click(add, R.id.add_detector_step1_next);
        idle();
        click(add, R.id.add_detector_step3_unpair_next);
        idle();
        assertStep(add, AddDetectorStep5PairSuccessFragment.class);
        // another phone deletes it from the hub
        assertEquals("7D0123ABCDEF", cloud.hub("ARC0001").parts.remove(1).getAsJsonObject().get("sn").getAsString());
        type(add, R.id.part_name_edit, "Back door");
        click(add, R.id.add_detector_step5_done);
        idle();
        // Neither the completion toast nor a close follows, so the naming step stays current.
        assertFalse(ShadowToast.showedToast(add.getString(R.string.part_add_complete)));
        assertFalse(add.isFinishing());
    }
}
