package com.mm.android.deviceaddphone;

import static com.mm.android.deviceaddphone.AddDeviceFlowTest.click;
import static com.mm.android.deviceaddphone.AddDeviceFlowTest.openAddPage;
import static com.mm.android.deviceaddphone.AddDeviceFlowTest.settle;
import static com.mm.android.deviceaddphone.AddDeviceFlowTest.step;
import static com.mm.android.deviceaddphone.AddDeviceFlowTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.AdapterView;
import android.widget.ListView;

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
import com.mm.android.sdk.ProviderRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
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
    public void startCloud() {
        ProviderRouter.getAppProvider().setHost("127.0.0.1:" + CloudStandIn.start());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void stopCloud() {
        CloudStandIn.stop();
    }

    private static void pickType(FragmentActivity add, String type) {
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
    private static AddDeviceActivity offlineDeviceOfType(String type) {
        AddDeviceActivity add = openAddPage(100);
        click(add, R.id.add_scan_input_sn);
        type(add, R.id.add_edit_sn, "6B0123ABCDEF");
        click(add, R.id.add_edit_next);
        pickType(add, type);
        assertTrue(step(add) instanceof OfflineTipFragment);
        return add;
    }

    /** The "more" sheet of the step: its row switches the set-up. */
    private static void chooseOption(FragmentActivity add, int row) {
        click(add, R.id.title_right_image);
        ListView options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.option_list);
        options.performItemClick(options.getAdapter().getView(row, null, options), row, row);
        settle();
    }

    @Test
    public void aRecorderAddedByTypeKeepsTheChosenAddMode() {
        AddDeviceActivity add = openAddPage(101);
        assertTrue(step(add) instanceof AddDeviceTypeSelectFragment);
        pickType(add, DeviceAddManager.IVSS);
        assertTrue(step(add) instanceof DeviceDetailFragment);

        click(add, R.id.device_detail_mode);
        DialogFragment modes = (DialogFragment) add.getSupportFragmentManager().findFragmentByTag("DeviceAddModeDialogFragment");
        modes.getDialog().findViewById(R.id.addmode_quick).performClick();
        settle();
        assertEquals(DeviceAddManager.MODE_QUICK, DeviceAddManager.getAddInfo().getAddMode());

        type(add, R.id.device_detail_sn, "192.0.2.40");
        type(add, R.id.device_detail_name, "Shop recorder");
        type(add, R.id.device_detail_pwd, "admin123");
        click(add, R.id.device_detail_add);
        assertTrue(DeviceManager.instance().isNameExist("Shop recorder", 0));
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
    }

    @Test
    public void anOfflineCameraIsSetUpOverItsHotSpot() {
        AddDeviceActivity add = offlineDeviceOfType(DeviceAddManager.WIRELESS_CAMERA);
        chooseOption(add, 2);
        assertTrue(step(add) instanceof SoftAPStep1GuideFragment);

        // the guide needs the location on
        click(add, R.id.deivce_soft_ap_step_prepare_next);
        assertEquals(add.getString(R.string.add_device_gps_tips), ShadowToast.getTextOfLatestToast());
        shadowOf((LocationManager) add.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        click(add, R.id.deivce_soft_ap_step_prepare_next);
        assertTrue(step(add) instanceof SoftAPStep2ManualWifiFragment);

        // the user joins the camera's hot spot in the Wi-Fi settings and comes back
        WifiInfo hotspot = ShadowWifiInfo.newInstance();
        shadowOf(hotspot).setSSID("Camera_6B0123ABCDEF");
        shadowOf((WifiManager) add.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(hotspot);
        click(add, R.id.deivce_soft_ap_step2_setwifi_go_wifi_config);
        ShadowActivity.IntentForResult settings = shadowOf(add).getNextStartedActivityForResult();
        shadowOf(add).receiveResult(settings.intent, Activity.RESULT_OK, null);
        settle();
        assertTrue(step(add) instanceof SoftAPStep3EditInfoFragment);

        type(add, R.id.deivce_soft_ap_step3_editinfo_edit_password, "admin123");
        click(add, R.id.deivce_soft_ap_step3_editinfo_next_btn);
        assertTrue(step(add) instanceof SoftAPStep4WifiConfigFragment);
        assertEquals("admin123", DeviceAddManager.getAddInfo().getPwd());
    }

    @Test
    public void anOfflineRecorderOnTheWireIsLookedForOnTheLan() {
        AddDeviceActivity add = offlineDeviceOfType(DeviceAddManager.NVR_DEVICES);
        chooseOption(add, 0);
        assertTrue(step(add) instanceof WiredStep1PowerTipFragment);
        click(add, R.id.wired_step1_next);
        assertTrue(step(add) instanceof WiredStep2SameNetTipFragment);
    }

    @Test
    public void theDdnsImportWantsAnAccount() {
        AddDeviceActivity add = openAddPage(103);
        assertTrue(step(add) instanceof CloudDeviceImportFragment);
        click(add, R.id.ddns_login);
        assertEquals(add.getString(R.string.cloud_disk_account_null), ShadowToast.getTextOfLatestToast());
    }
}
