package com.mm.android.deviceaddphone;

import static com.mm.android.deviceaddphone.AddDeviceFlowTest.assertStep;
import static com.mm.android.deviceaddphone.AddDeviceFlowTest.click;
import static com.mm.android.deviceaddphone.AddDeviceFlowTest.openAddPage;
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.deviceaddphone.activity.AddDeviceActivity;
import com.mm.android.deviceaddphone.p_cloudImport.CloudDeviceImportFragment;
import com.mm.android.deviceaddphone.p_deivceType.AddDeviceTypeSelectFragment;
import com.mm.android.deviceaddphone.p_deviceDetail.DeviceDetailFragment;
import com.mm.android.deviceaddphone.p_scan.OfflineTipFragment;
import com.mm.android.deviceaddphone.p_softap.SoftAPStep1GuideFragment;
import com.mm.android.deviceaddphone.p_softap.SoftAPStep2ManualWifiFragment;
import com.mm.android.deviceaddphone.p_softap.SoftAPStep3EditInfoFragment;
import com.mm.android.deviceaddphone.p_softap.SoftAPStep4WifiConfigFragment;
import com.mm.android.deviceaddphone.p_wired.WiredStep1PowerTipFragment;
import com.mm.android.deviceaddphone.p_wired.WiredStep2SameNetTipFragment;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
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
 * hot spot or on the wire, and the import from a DDNS account.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceJobsTest {

    @Before
    public void startCloud() throws ReflectiveOperationException {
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

    @Test
    public void anOfflineRecorderOnTheWireIsLookedForOnTheLan() throws Exception {
        AddDeviceActivity add = offlineDeviceOfType(DeviceAddManager.NVR_DEVICES);
        chooseOption(add, 0);
        assertStep(add, WiredStep1PowerTipFragment.class);
        click(add, R.id.wired_step1_next);
        assertStep(add, WiredStep2SameNetTipFragment.class);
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
}
