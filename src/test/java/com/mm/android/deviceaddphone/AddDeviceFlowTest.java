/*
 * Drives the add-device screens end to end under Robolectric. Each test launches the app through
 * AppDriver and walks from the launcher to the main screen. It then opens the add page from the
 * title's pop-up and taps, types or scans through the fragment steps shown in
 * adddevice_framelayout. The static helpers share one driver field that openMain replaces. step
 * always reads the fragment now in that container, so each helper acts on whatever step the last
 * action led to. CloudStandIn is started in setup with the app's host pointed at it and stopped in
 * teardown. The signed-in cases seed an account and log in through the providers.
 */
package com.mm.android.deviceaddphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mm.android.base.devicemain.SplashGuideActivity;
import com.mm.android.base.views.SplashCountrySelectActivity;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.deviceaddphone.activity.AddDeviceActivity;
import com.mm.android.deviceaddphone.p_deivceType.AddDeviceTypeSelectFragment;
import com.mm.android.deviceaddphone.p_deviceDetail.DeviceDetailFragment;
import com.mm.android.deviceaddphone.p_scan.AddEditFragment;
import com.mm.android.deviceaddphone.p_scan.AddScanFragment;
import com.mm.android.deviceaddphone.p_scan.AppealCancelFragment;
import com.mm.android.deviceaddphone.p_scan.BindByOtherFragment;
import com.mm.android.deviceaddphone.p_scan.OfflineTipFragment;
import com.mm.android.dhqrscanner.DHScannerView;
import com.mm.android.devicemodule.devicemanager_base.views.CaptureActivityTest;
import com.mm.android.devicemodule.devicemanager_base.views.CaptureActivityTest.PathCursor;
import com.mm.android.direct.gdmssphone.AppDriver;
import com.mm.android.mobilecommon.cloud.commonmodule.DeviceLoginParams;
import com.mm.android.mobilecommon.cloud.commonmodule.LoginSAASModule;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.phone.main.CCTVMainActivity;
import com.mm.android.sdk.ProviderRouter;

import java.io.FileInputStream;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudStandIn;

/**
 * Adding a device from the main screen's add entry, against the cloud stand-in: by a typed serial
 * number, by the code that the camera reads, and by the device card in a picture; signed in, the
 * bind to the account, and the appeal against another account's bind.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceFlowTest {

    @Before
    public void startCloud() {
        startApp();
    }

    /** The cloud stand-in on this machine, with the app's server setting pointed at it. */
    static void startApp() {
        // (the driver makes this test's application ARouter's, with the providers and the account anew)
        new AppDriver();
        // start returns the port. The stored host is what openMain later reads back through
        // getHost for the SaaS init.
        ProviderRouter.getAppProvider().setHost("127.0.0.1:" + CloudStandIn.start());
        // Camera, location and storage permissions are granted before any screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopCloud() {
        CloudStandIn.stop();
    }

    /**
     * Static so the static helpers can reach it. Each openMain replaces it with a fresh driver.
     */
    static AppDriver driver;

    static void settle() {
        driver.settle();
    }

    static Fragment step(FragmentActivity activity) {
        // Every step of the add flow is a fragment in this one container, so the step shown is
        // whatever occupies it now.
        return activity.getSupportFragmentManager().findFragmentById(R.id.adddevice_framelayout);
    }

    /** A tap on the shown step, after the half second in which the screens drop a second tap. */
    static void click(FragmentActivity activity, int id) throws InterruptedException {
        // 510 ms is just past that half second.
        Thread.sleep(510);
        step(activity).getView().findViewById(id).performClick();
        settle();
    }

    static void assertStep(FragmentActivity activity, Class<?> type) {
        // The failure message names the step actually shown and the latest toast, to show where
        // the flow went instead.
        assertTrue("the step is " + step(activity) + ", the last toast " + ShadowToast.getTextOfLatestToast(), type.isInstance(step(activity)));
    }

    static void type(FragmentActivity activity, int id, String text) {
        ((EditText) step(activity).getView().findViewById(id)).setText(text);
    }

    /**
     * From the launcher to the main screen, then the title's add button and a row of its pop-up
     * (scan 100, by type 101, import 103): the add page opens.
     */
    static AddDeviceActivity openAddPage(int addWay) throws InterruptedException {
        return openAddPage(addWay, false);
    }

    /** The same, signed in to the cloud as ann@example.com once the main screen shows. */
    static AddDeviceActivity openAddPage(int addWay, boolean signedIn) throws InterruptedException {
        openMain(signedIn);
        driver.click(R.id.common_title_right_image);
        // The add button opens a pop-up window, not an activity, so its rows are found through the
        // latest popup.
        View menu = shadowOf(driver.app()).getLatestPopupWindow().getContentView();
        // Waits longer than click's half second before tapping a row.
        Thread.sleep(600);
        // 101 picks the by-type row and 103 the import row. Any other value, such as 100, picks
        // the scan row.
        menu.findViewById(addWay == 101 ? R.id.device_manager_add_device_type_ip
                : addWay == 103 ? R.id.device_manager_add_device_type_import : R.id.device_manager_add_device_type_scan).performClick();
        settle();
        AddDeviceActivity add = driver.current(AddDeviceActivity.class);
        // The chosen row shows up in the add page's addWay extra, so a wrong row fails here.
        assertEquals(addWay, add.getIntent().getIntExtra("addWay", 0));
        return add;
    }

    /** From the launcher to the main screen, signed in or not. */
    static CCTVMainActivity openMain(boolean signedIn) {
        driver = new AppDriver();
        driver.launch();
        // At most five rounds. Each round passes one splash screen or settles, and the loop stops
        // as soon as the main screen is on top.
        for (int i = 0; i < 5 && !(driver.current() instanceof CCTVMainActivity); i++) {
            if (driver.current() instanceof SplashGuideActivity) {
                driver.click(R.id.click_into_btn);
            } else if (driver.current() instanceof SplashCountrySelectActivity) {
                // Picks the first country in the list.
                driver.clickItem(R.id.country_select_list, 0);
            } else {
                // the splash goes on once its device list has loaded
                driver.settle();
            }
        }
        if (signedIn) {
            // as the log in screen does: the cloud client is set to the server, then the account logs in
            CloudStandIn.get().addAccount("ann@example.com", "secret12");
            ProviderRouter.getSaasProvider().init(ProviderRouter.getAppProvider().getHost(), "phone", "", "", "", "1.0", 1);
            // A null login result fails the test before the main screen is returned.
            assertNotNull(ProviderRouter.getUserProvider().login("ann@example.com", "secret12", 0, 0, true));
        }
        return driver.current(CCTVMainActivity.class);
    }

    @Test
    public void aTypedSerialNumberIsCheckedFirst() throws Exception {
        AddDeviceActivity add = openAddPage(100);
        assertStep(add, AddScanFragment.class);
        // The scan step's manual entry leads to the edit step.
        click(add, R.id.add_scan_input_sn);
        assertStep(add, AddEditFragment.class);

        // An empty serial gives the missing-serial toast and the four-character 4K01 gives the
        // not-found toast. Only the twelve-character serial passes on.
        click(add, R.id.add_edit_next);
        assertEquals(add.getString(R.string.dev_msg_sn_null), ShadowToast.getTextOfLatestToast());
        type(add, R.id.add_edit_sn, "4K01");
        click(add, R.id.add_edit_next);
        assertEquals(add.getString(R.string.device_sn_not_exist), ShadowToast.getTextOfLatestToast());

        // unknown to this phone and without an account: its type is asked for
        type(add, R.id.add_edit_sn, "4K0123ABCDEF");
        click(add, R.id.add_edit_next);
        assertStep(add, AddDeviceTypeSelectFragment.class);
        // The serial is kept in DeviceAddManager's shared add info for the later steps.
        assertEquals("4K0123ABCDEF", DeviceAddManager.getAddInfo().getSn());
    }

    /**
     * Runs the main looper until the condition holds, at most ten seconds: the cloud checks run as
     * AsyncTasks, which may queue behind an earlier test's tasks.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms make the ten seconds. The condition is checked before each round, so
        // one that already holds returns at once.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Runs the main looper while background work finishes, leaving a closing page alive. */
    static void idle() throws InterruptedException {
        // 40 rounds of 50 ms, about two seconds, with no condition to stop early.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The album of the scan step: the QR code in a picture is a device card, whose devices are added. */
    @Test
    public void aDeviceCardInAPictureAddsItsDevices() throws Exception {
        AddDeviceActivity add = openAddPage(100);
        // The shadow resolver answers this URI with a cursor whose path is a picture holding the
        // given QR text.
        Uri picture = Uri.parse("content://org.example.gallery/pictures/1");
        // The QR text lists one device with a name, an address and a login.
        shadowOf(add.getContentResolver()).setCursor(picture, new PathCursor(CaptureActivityTest.picture(
                "{\"devices\":[{\"name\":\"Gate camera\",\"ip\":\"192.0.2.7\",\"username\":\"admin\",\"password\":\"admin123\"}]}").getPath()));
        click(add, R.id.add_scan_album);
        // The album's result is delivered by hand, and the intent given must match the one the
        // step started for the result to reach it.
        shadowOf(add).receiveResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), Activity.RESULT_OK, new Intent().setData(picture));
        idle();
        // The card's device is saved on the phone under its name, and the add page closes on
        // success.
        assertTrue(DeviceManager.instance().isNameExist("Gate camera", 0));
        assertTrue(add.isFinishing());
    }

    @Test
    public void aPictureWithoutACodeOrWithAnotherCodeIsRefused() throws Exception {
        AddDeviceActivity add = openAddPage(100);
        Uri picture = Uri.parse("content://org.example.gallery/pictures/2");
        // picture(null) makes a picture with no code in it, so decoding fails.
        PathCursor file = new PathCursor(CaptureActivityTest.picture(null).getPath());
        shadowOf(add.getContentResolver()).setCursor(picture, file);
        click(add, R.id.add_scan_album);
        shadowOf(add).receiveResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), Activity.RESULT_OK, new Intent().setData(picture));
        idle();
        assertEquals(add.getString(R.string.decode_qr_error), ShadowToast.getTextOfLatestToast());

        // a device's own code is no card
        shadowOf(add.getContentResolver()).setCursor(picture, new PathCursor(CaptureActivityTest.picture("{SN:4K0123ABCDEF,DT:IPC}").getPath()));
        click(add, R.id.add_scan_album);
        shadowOf(add).receiveResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), Activity.RESULT_OK, new Intent().setData(picture));
        idle();
        // A readable code that is not a device list gets dev_qrcode_wrong_list instead.
        assertEquals(add.getString(R.string.dev_qrcode_wrong_list), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Hands the text straight to the scanner view as a decoded frame, so no image is involved.
     */
    static void scan(AddDeviceActivity add, String code) {
        ((DHScannerView) step(add).getView().findViewById(R.id.add_scan_view)).onFrameDecoded(code);
        settle();
    }

    /**
     * The camera reads a device's code in its forms: braces with SN, DT and SC; "type,serial";
     * "serial:type". Without an account the check is local: an offline camera gets the offline
     * tip, a type that the app does not know is asked for.
     */
    @Test
    public void aScannedCodeGivesTheDevicesSerialAndType() throws Exception {
        // Each row holds the raw code, the expected serial and the expected type. XYZ is an
        // unknown type and leads to type selection. Without an account the other two reach the
        // offline tip.
        String[][] codes = {{"{SN:7C0123ABCDEF,DT:IPC-HFW,SC:k3y}", "7C0123ABCDEF", "IPC-HFW"},
                {"IPC-HFW,8D0123ABCDEF", "8D0123ABCDEF", "IPC-HFW"}, {"9E0123ABCDEF:XYZ", "9E0123ABCDEF", "XYZ"}};
        AddDeviceActivity add = openAddPage(100);
        for (String[] code : codes) {
            scan(add, code[0]);
            assertStep(add, code[2].equals("XYZ") ? AddDeviceTypeSelectFragment.class : OfflineTipFragment.class);
            assertEquals(code[1], DeviceAddManager.getAddInfo().getSn());
            assertEquals(code[2], DeviceAddManager.getAddInfo().getDeviceType());
            // back to the scan step
            add.onBackPressed();
            settle();
            // Each round starts again from the scan step, so one code's state cannot leak into the
            // next step check.
            assertStep(add, AddScanFragment.class);
        }
    }

    /**
     * Signed in, the scanned device is looked up in the cloud: one bound by another account names
     * that account and leads to the appeal, which goes to the cloud with a picture of the device.
     */
    @Test
    public void aDeviceBoundByAnotherAccountNamesItAndLeadsToTheAppeal() throws Exception {
        CloudStandIn.get().addAccount("bob@example.com", "secret34");
        CloudStandIn.Device device = CloudStandIn.get().addDevice("5F0123ABCDEF", "IPC-HFW", 1);
        // Setting the owner on the server record makes the device bound by the second account.
        device.owner = "bob@example.com";
        AddDeviceActivity add = openAddPage(100, true);
        scan(add, "{SN:5F0123ABCDEF,DT:IPC-HFW}");
        assertStep(add, BindByOtherFragment.class);
        String tip = ((TextView) step(add).getView().findViewById(R.id.bind_text)).getText().toString();
        // The tip must name the owning account, and on failure the message shows the tip's text.
        assertTrue(tip, tip.contains("bob@example.com"));

        click(add, R.id.appeal_cancel_btn);
        assertStep(add, AppealCancelFragment.class);

        // without a picture the cloud refuses it
        click(add, R.id.appeal_commit_btn);
        idle();
        // No appeal reached the server.
        assertNull(device.appeal);

        // the device's picture, chosen from the album
        Uri picture = Uri.parse("content://org.example.gallery/pictures/3");
        // The resolver serves this picture's bytes when the page opens the URI.
        shadowOf(add.getContentResolver()).registerInputStream(picture, new FileInputStream(CaptureActivityTest.picture(null)));
        click(add, R.id.add_device_cover_add);
        ListView options = (ListView) ((ViewGroup) shadowOf(driver.app()).getLatestPopupWindow().getContentView()).getChildAt(0);
        // Row 1 of the picture-source list starts an album pick, whose result is delivered below.
        options.performItemClick(null, 1, 1);
        settle();
        shadowOf(add).receiveResult(new Intent(Intent.ACTION_PICK).setType("image/*"), Activity.RESULT_OK, new Intent().setData(picture));
        idle();
        click(add, R.id.appeal_commit_btn);
        idle();
        assertEquals(add.getString(R.string.commit_success), ShadowToast.getTextOfLatestToast());
        // The appeal record carries the signed-in account, not the owner.
        assertEquals("ann@example.com", device.appeal.get("account").getAsString());
    }

    /**
     * Signed in, an unbound device that the cloud knows, online: its details are asked for, then
     * the cloud checks and binds it to the account; one bound to the account already is refused.
     */
    @Test
    public void aScannedDeviceIsBoundToTheAccount() throws Exception {
        CloudStandIn.Device device = CloudStandIn.get().addDevice("6A0123ABCDEF", "IPC-HFW", 1);
        // online: the P2P module reaches it
        LoginSAASModule.instance().addP2PDevices(Collections.singletonList(new DeviceLoginParams("6A0123ABCDEF", 0, 37777, "admin", "")));
        // A second device already owned by the signed-in account, for the refused case below.
        CloudStandIn.get().addDevice("6D0123ABCDEF", "IPC-HFW", 1).owner = "ann@example.com";
        AddDeviceActivity add = openAddPage(100, true);
        // one that the account has bound already is refused
        scan(add, "{SN:6D0123ABCDEF,DT:IPC-HFW}");
        // A device the account owns already gets this toast, and the flow stays on the scan step.
        assertEquals(add.getString(R.string.add_device_bound_by_self), ShadowToast.getTextOfLatestToast());
        assertStep(add, AddScanFragment.class);

        scan(add, "{SN:6A0123ABCDEF,DT:IPC-HFW}");
        // Online and unbound, so the detail step asks for a name and password.
        assertStep(add, DeviceDetailFragment.class);

        type(add, R.id.device_detail_name, "Porch camera");
        type(add, R.id.device_detail_pwd, "admin123");
        click(add, R.id.device_detail_add);
        // Waits until the page starts finishing, then idles on so that the success toast and the
        // server's changes land.
        idleUntil(add::isFinishing);
        idle();
        assertEquals(add.getString(R.string.add_device_success), ShadowToast.getTextOfLatestToast());
        // The server record now has the signed-in account as owner and the typed name.
        assertEquals("ann@example.com", device.owner);
        assertEquals("Porch camera", device.name);
        assertTrue(add.isFinishing());
    }
}
