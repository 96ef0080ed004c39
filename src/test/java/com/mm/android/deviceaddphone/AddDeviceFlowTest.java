package com.mm.android.deviceaddphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.deviceaddphone.activity.AddDeviceActivity;
import com.mm.android.deviceaddphone.p_deivceType.AddDeviceTypeSelectFragment;
import com.mm.android.deviceaddphone.p_scan.AddEditFragment;
import com.mm.android.deviceaddphone.p_scan.AddScanFragment;
import com.mm.android.deviceaddphone.p_scan.AppealCancelFragment;
import com.mm.android.deviceaddphone.p_scan.BindByOtherFragment;
import com.mm.android.dhqrscanner.DHScannerView;
import com.mm.android.sdk.ProviderRouter;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudStandIn;

/**
 * Adding a device by its serial number, from the main screen's add entry, against the cloud
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceFlowTest {

    private CloudStandIn cloud;

    @Before
    public void startCloud() {
        int port = CloudStandIn.start();
        cloud = CloudStandIn.get();
        cloud.addAccount("ann@example.com", "secret12");
        cloud.addAccount("bob@example.com", "secret34");
        ProviderRouter.getAppProvider().setHost("127.0.0.1:" + port);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void stopCloud() {
        CloudStandIn.stop();
    }

    static void settle() {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    static Fragment step(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.adddevice_framelayout);
    }

    static void click(FragmentActivity activity, int id) {
        step(activity).getView().findViewById(id).performClick();
        settle();
    }

    static void type(FragmentActivity activity, int id, String text) {
        ((EditText) step(activity).getView().findViewById(id)).setText(text);
    }

    /**
     * The add entry as the main screen's device list calls it (its add menu: scan 100, by type
     * 101, import 103): the add page opens.
     */
    static AddDeviceActivity openAddPage(int addWay) {
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProviderRouter.getDeviceAddProvider().openAddDevicePage(main, addWay);
        settle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddDeviceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(addWay, next.getIntExtra("addWay", 0));
        AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class, next).setup().get();
        settle();
        return add;
    }

    static void logIn(String account, String password) {
        ProviderRouter.getUserProvider().login(account, password, 0, 0, true);
    }

    @Test
    public void aTypedSerialNumberIsCheckedFirst() {
        AddDeviceActivity add = openAddPage(100);
        assertTrue(step(add) instanceof AddScanFragment);
        click(add, R.id.add_scan_input_sn);
        assertTrue(step(add) instanceof AddEditFragment);

        click(add, R.id.add_edit_next);
        assertEquals(add.getString(R.string.dev_msg_sn_null), ShadowToast.getTextOfLatestToast());
        type(add, R.id.add_edit_sn, "4K01");
        click(add, R.id.add_edit_next);
        assertEquals(add.getString(R.string.device_sn_not_exist), ShadowToast.getTextOfLatestToast());

        // unknown to this phone and without an account: its type is asked for
        type(add, R.id.add_edit_sn, "4K0123ABCDEF");
        click(add, R.id.add_edit_next);
        assertTrue(step(add) instanceof AddDeviceTypeSelectFragment);
        assertEquals("4K0123ABCDEF", DeviceAddManager.getAddInfo().getSn());
    }

    @Test
    public void aDeviceBoundByAnotherAccountNamesItAndLeadsToTheAppeal() {
        cloud.addDevice("5F0123ABCDEF", "IPC-HFW", 1).owner = "bob@example.com";
        logIn("ann@example.com", "secret12");
        AddDeviceActivity add = openAddPage(100);

        // the code on the device, read by the camera
        ((DHScannerView) step(add).getView().findViewById(R.id.add_scan_view)).onFrameDecoded("{SN:5F0123ABCDEF,DT:IPC-HFW}");
        settle();
        assertTrue(step(add) instanceof BindByOtherFragment);
        String tip = ((TextView) step(add).getView().findViewById(R.id.bind_text)).getText().toString();
        assertTrue(tip, tip.contains("bob@example.com"));

        click(add, R.id.appeal_cancel_btn);
        assertTrue(step(add) instanceof AppealCancelFragment);
    }
}
