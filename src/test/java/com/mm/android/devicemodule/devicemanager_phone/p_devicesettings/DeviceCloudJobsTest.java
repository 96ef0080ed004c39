/*
 * Robolectric tests that drive the app's screens. Each test seeds CloudStandIn with devices
 * through TestDevices, logs in, opens a device's settings, performs one job, and then checks both
 * the screen (toasts, texts, selection) and the device record that CloudStandIn holds. The helpers
 * tap, until, confirm and choose each act on the screen showing at that moment and repeat their
 * check a fixed number of times, so asynchronous loads have time to finish. Each test stops the
 * cloud afterwards.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_devicesettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.messaging.RemoteMessage;
import com.lorreno.opensdk.LCOpenSDK_Crypter;
import com.mm.android.devicemodule.R;
import com.mm.android.devicemodule.TestDevices;
import com.mm.android.devicemodule.devicemanager_base.views.CaptureActivity;
import com.mm.android.devicemodule.devicemanager_base.views.VideoEncryDialogFragment;
import com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.bell.AboutDBConfig1x7Activity;
import com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.cloud.CloudDeviceEditActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.cloud.CloudUpgradeActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.cloud.CloudUpgradeLatestActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.remoteconfig.disk.DiskStateActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.videoencryption.EncryptionPasswordActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.videoencryption.VideoEncryptionActivity;
import com.mm.android.direct.commonmodule.c2dm.ReceivePushMsgService;
import com.mm.android.direct.gdmssphone.AppDriver;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.phone.main.CCTVMainActivity;
import com.mm.android.usermodule.FromTheStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudStandIn;

/**
 * The settings of a cloud device, each reached from the app's start: log in from Me, the home list
 * with the account's devices, the device's More, details, then the job, against the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceCloudJobsTest {

    /**
     * JUnit creates a new instance for each test method, so every test has its own driver.
     */
    private final AppDriver driver = new AppDriver();

    @Before
    public void freshEventBus() {
        driver.freshEventBus();
    }

    @After
    public void stopCloud() {
        // @After runs even when a test fails, so the cloud is stopped after every test.
        CloudStandIn.stop();
    }

    /** Logs in with the devices that the seeding made, then opens the named one's settings. */
    private void openSettings(String name) {
        TestDevices.logIn(driver);
        TestDevices.cloudRow(driver, name);
        TestDevices.openSettings(driver, name);
        // Used as the check that the settings screen is the one now showing.
        driver.current(DeviceFunctionCombineActivity.class);
    }

    private void tap(int id) {
        // The id is looked up in the activity showing at the moment of the call, so it must belong
        // to that screen.
        TestDevices.tap(driver, driver.current().findViewById(id));
        TestDevices.idle(1000);
    }

    private <A extends Activity> A until(Class<A> type) {
        // Polls at most 10 times, idling 500 and settling on each round. If the screen never
        // appears, the final driver.current(type) call decides the outcome.
        for (int i = 0; i < 10 && !type.isInstance(driver.current()); i++) {
            TestDevices.idle(500);
            driver.settle();
        }
        return driver.current(type);
    }

    /** Taps the confirm button of the alert that shows. */
    private void confirm() {
        // Every shown dialog is checked on each of 10 rounds, because dialogs that were dismissed
        // can stay in the list. The first dialog that is showing and has the confirm id is tapped.
        // After 10 rounds without one, the test fails with AssertionError.
        for (int i = 0; i < 10; i++) {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                View button = dialog.findViewById(R.id.common_alertdialog_confirm);
                if (dialog.isShowing() && button != null) {
                    TestDevices.tap(driver, button);
                    TestDevices.idle(1000);
                    return;
                }
            }
            driver.settle();
        }
        throw new AssertionError("no alert with a confirm button");
    }

    private String toast() {
        // Only the newest toast is read, so an action that shows no toast would be checked against
        // an older message.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theHomeListShowsTheAccountsCloudDevicesAndNotOthers() {
        FromTheStart.openLogin(driver);
        TestDevices.cloudDevice("4K1001", "Garden cam", "IPC");
        CloudStandIn.get().addAccount("bob@example.com", "secret34");
        // The owner is set to the second account after the device is created, so the signed-in
        // account must not see this device.
        TestDevices.cloudDevice("4K1002", "Bobs cam", "IPC").owner = "bob@example.com";

        TestDevices.logIn(driver);

        assertNotNull(TestDevices.cloudRow(driver, "Garden cam"));
        assertNull(TestDevices.row(driver, "Bobs cam"));
    }

    /** From the share list: the add screen, the account typed and submitted. */
    private void share(String account) {
        // Starts on the share list: opens the add screen, types the account and submits.
        tap(R.id.title_right_image);
        until(DeviceAddShareActivity.class);
        driver.type(R.id.add_share_account, account);
        tap(R.id.add_share_submit);
    }

    @Test
    public void sharesTheDeviceWithTwoAccountsNotWithOneselfNorTwiceAndUnsharesOne() {
        FromTheStart.openLogin(driver);
        CloudStandIn.get().addAccount("bob@example.com", "secret34");
        CloudStandIn.get().addAccount("cat@example.com", "secret56");
        CloudStandIn.Device cam = TestDevices.cloudDevice("4K1011", "Porch cam", "IPC");
        openSettings("Porch cam");

        tap(R.id.device_function_share);
        until(DeviceShareListActivity.class);
        // Sharing to the signed-in account itself is refused with a toast and the add screen stays
        // open, so the next line types into the same field.
        share("ann@example.com");
        assertEquals(driver.app().getString(R.string.device_function_add_share_not_to_self), toast());
        driver.type(R.id.add_share_account, "bob@example.com");
        tap(R.id.add_share_submit);
        confirm();
        until(DeviceShareListActivity.class);
        share("cat@example.com");
        confirm();
        until(DeviceShareListActivity.class);
        // A repeat share to an account that already has the device is refused. back then leaves
        // the add screen for the list.
        share("bob@example.com");
        assertEquals(driver.app().getString(R.string.device_function_add_shared_account), toast());
        driver.back();

        ListView list = until(DeviceShareListActivity.class).findViewById(R.id.share_list);
        // Two shares exist and row 0 is the first account. Cancelling it leaves one share, the
        // second account's, which the row shows in the masked form that is asserted.
        assertEquals(2, cam.shares.size());
        View row = list.getAdapter().getView(0, null, list);
        TestDevices.tap(driver, row.findViewById(R.id.share_list_item_rl_cancel));
        confirm();
        assertEquals(1, cam.shares.size());
        assertEquals("cat@example.com", cam.shares.get(0).account);
        assertEquals(1, list.getAdapter().getCount());
        row = list.getAdapter().getView(0, null, list);
        assertEquals("ca***t@example.com", ((TextView) row.findViewById(R.id.share_list_item_to_account)).getText().toString());
    }

    @Test
    public void refusesARenameToTheNameOfAnotherDeviceOfTheAccount() {
        FromTheStart.openLogin(driver);
        TestDevices.cloudDevice("4K1091", "Attic cam", "IPC");
        CloudStandIn.Device cam = TestDevices.cloudDevice("4K1092", "Garage cam", "IPC");
        TestDevices.logIn(driver);
        TestDevices.cloudRow(driver, "Attic cam");
        TestDevices.openSettings(driver, "Garage cam");

        tap(R.id.device_function_edit);
        until(CloudDeviceEditActivity.class);
        // Renaming to the other device's name is refused, and the device keeps its old name.
        driver.type(R.id.device_name_edit, "Attic cam");
        tap(R.id.device_name_save);

        assertEquals(driver.app().getString(R.string.device_module_name_exists), toast());
        assertEquals("Garage cam", cam.name);
    }

    @Test
    public void upgradesTheFirmwareFromTheCloudOnceANewerOneIsOffered() {
        FromTheStart.openLogin(driver);
        CloudStandIn.Device cam = TestDevices.cloudDevice("4K1021", "Drive cam", "IPC");
        openSettings("Drive cam");
        tap(R.id.device_function_cloud_upgrade);
        until(CloudUpgradeLatestActivity.class);
        // Before any upgrade is offered, the latest-version screen shows 1.0.0. The two backs
        // return to the home list, so the settings reopen after the offer.
        assertEquals("1.0.0", ((TextView) driver.current().findViewById(R.id.current_version)).getText().toString());
        driver.back();
        driver.back();

        CloudStandIn.get().offerUpgrade("4K1021", "2.0.0", "http://127.0.0.1/firmware.bin");
        TestDevices.openSettings(driver, "Drive cam");
        tap(R.id.device_function_cloud_upgrade);
        until(CloudUpgradeActivity.class);
        tap(R.id.upgrade);
        confirm();
        // The upgrade finishes asynchronously, so the loop polls up to 20 rounds, and the
        // assertion below reports the failure.
        for (int i = 0; i < 20 && !"2.0.0".equals(cam.version); i++) {
            TestDevices.idle(1000);
        }

        assertEquals("2.0.0", cam.version);
    }

    @Test
    public void unbindsTheDeviceAfterTheConfirmation() {
        FromTheStart.openLogin(driver);
        CloudStandIn.Device cam = TestDevices.cloudDevice("4K1031", "Shed cam", "IPC");
        openSettings("Shed cam");

        tap(R.id.device_function_delete);
        confirm();

        // After the confirmation, the app returns to the main screen, the owner is cleared and the
        // row disappears.
        until(CCTVMainActivity.class);
        assertNull(cam.owner);
        assertNull(TestDevices.row(driver, "Shed cam"));
    }

    @Test
    public void setsTheChimesRingVolume() {
        FromTheStart.openLogin(driver);
        CloudStandIn.Device chime = TestDevices.cloudDevice("DS1041", "Hall chime", "DS11");
        openSettings("Hall chime");

        tap(R.id.device_function_volume);
        until(DeviceRingVolumeConfigActivity.class);
        tap(R.id.device_function_ring_volume_high);
        tap(R.id.title_right_text);

        assertEquals(driver.app().getString(R.string.common_msg_save_cfg_success), toast());
        // Choosing the high level saves a ring volume of 100.
        assertEquals(100, chime.ringVolume);
    }

    @Test
    public void choosesTheChimesRingSound() {
        FromTheStart.openLogin(driver);
        CloudStandIn.Device chime = TestDevices.cloudDevice("DS1042", "Stair chime", "DS11");
        openSettings("Stair chime");

        tap(R.id.device_function_about_ringtone);
        until(DeviceAboutRingToneActivity.class);
        ListView rings = driver.current().findViewById(R.id.device_function_ring_config_list);
        // The list offers three sounds. Choosing the row at index 2 saves ringIndex 2, so the row
        // index is stored as is.
        assertEquals(3, rings.getAdapter().getCount());
        View row = rings.getAdapter().getView(2, null, rings);
        TestDevices.tap(driver, row.findViewById(R.id.rings_list_rl));
        tap(R.id.title_right_text);
        confirm();

        assertEquals(driver.app().getString(R.string.common_msg_save_cfg_success), toast());
        assertEquals(2, chime.ringIndex);
    }

    @Test
    public void setsTheDoorbellsChimeTypeAndLinksAChime() {
        FromTheStart.openLogin(driver);
        CloudStandIn.Device bell = TestDevices.cloudDevice("DB1051", "Front bell", "DB11");
        TestDevices.cloudDevice("DS1052", "Den chime", "DS11");
        openSettings("Front bell");

        tap(R.id.device_function_about_ring);
        until(AboutDBConfig1x7Activity.class);
        tap(R.id.electronic_chime_area);
        ListView chimes = driver.current().findViewById(R.id.ds_list);
        // Only the account's one chime is listed. After it is chosen and saved, the bell's
        // chimeType is 2 and its linked list holds that chime's serial.
        assertEquals(1, chimes.getAdapter().getCount());
        TestDevices.tap(driver, chimes.getAdapter().getView(0, null, chimes));
        tap(R.id.title_right_text);

        assertEquals(driver.app().getString(R.string.common_msg_save_cfg_success), toast());
        assertEquals(2, bell.chimeType);
        assertEquals("[DS1052]", bell.linkedChimes.toString());
    }

    /** Taps the row of the pop-up menu that shows. */
    private void choose(int row) {
        // The options list is the first child of the latest pop-up's content view.
        // performItemClick receives the row as both the position and the id.
        PopupWindow menu = shadowOf(driver.app()).getLatestPopupWindow();
        ListView options = (ListView) ((ViewGroup) menu.getContentView()).getChildAt(0);
        TestDevices.pause();
        options.performItemClick(options.getChildAt(row), row, row);
        TestDevices.idle(1000);
        driver.settle();
    }

    @Test
    public void depositsTheDeviceOnceWithAPeriodAndAPermissionAndCancelsTheDeposit() {
        FromTheStart.openLogin(driver);
        CloudStandIn.Device cam = TestDevices.cloudDevice("4K1071", "Shop cam", "IPC");
        cam.ability = "PTZ,DHPenetrate";
        CloudStandIn.get().companies.put("C77", "Acme Guard");
        // Granting the camera permission in advance lets the scan screen open without a permission
        // prompt.
        shadowOf(driver.app()).grantPermissions(Manifest.permission.CAMERA);
        openSettings("Shop cam");
        tap(R.id.device_function_share);
        until(DeviceShareListActivity.class);
        tap(R.id.title_right_image);
        choose(1);
        // the company's code as the scan screen ([add]'s) hands it back
        Activity scan = until(CaptureActivity.class);
        // The result is set before finish, so the share list receives the company as the scan
        // screen's activity result.
        scan.setResult(Activity.RESULT_OK, new Intent().putExtra("companyId", "C77").putExtra("companyName", "Acme Guard"));
        scan.finish();
        driver.settle();

        until(DeviceDepositActivity.class);
        View submit = driver.current().findViewById(R.id.title_right_text);
        tap(R.id.preview_check);
        // The preview permission alone leaves submit disabled; a period must also be chosen.
        assertFalse(submit.isEnabled());
        tap(R.id.end_time_area);
        DialogFragment picker = (DialogFragment) ((FragmentActivity) driver.current()).getSupportFragmentManager()
                .findFragmentByTag("SingleWheelPickerDialog");
        ViewGroup root = (ViewGroup) picker.getView();
        ((NumberPicker) root.getChildAt(root.getChildCount() - 2)).setValue(1);
        ViewGroup buttons = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
        TestDevices.tap(driver, buttons.getChildAt(buttons.getChildCount() - 1));
        assertTrue(submit.isEnabled());
        tap(R.id.title_right_text);

        until(DeviceShareListActivity.class);
        ListView companies = driver.current().findViewById(R.id.share_company_list);
        assertEquals(1, companies.getAdapter().getCount());
        tap(R.id.title_right_image);
        choose(1);
        // With one deposit in place, choosing the deposit option again is refused with a toast.
        assertEquals(driver.app().getString(R.string.deposit_only_one), toast());
        View row = companies.getAdapter().getView(0, null, companies);
        TestDevices.tap(driver, row.findViewById(R.id.share_more));
        // The row's more menu offers the cancel option at index 0, which leads to the reason
        // screen.
        choose(0);
        until(DeviceDepositCancelReasonActivity.class);
        driver.type(R.id.cancel_reason_edit, "Moved out");
        tap(R.id.title_right_text);

        assertEquals(driver.app().getString(R.string.deposit_cancel_success), toast());
        until(DeviceShareListActivity.class);
        // After the cancellation the company list is empty.
        assertEquals(0, ((ListView) driver.current().findViewById(R.id.share_company_list)).getAdapter().getCount());
    }

    /** Types the password into the video encryption check that shows and confirms it. */
    private void checkEncryptionPassword(String password) {
        // The dialog is found by a tag equal to its class name. The text is set on the field
        // directly rather than typed.
        Fragment check = ((FragmentActivity) driver.current()).getSupportFragmentManager()
                .findFragmentByTag(VideoEncryDialogFragment.class.getName());
        ((EditText) check.getView().findViewById(R.id.video_encry_password)).setText(password);
        TestDevices.tap(driver, check.getView().findViewById(R.id.video_encry_confirm));
        TestDevices.idle(1000);
    }

    /** The video key as the app seals it for the device with the signed-in account's key. */
    private static String sealed(String password, String sn) {
        // The call writes into the 64-byte buffer, and length[0] tells how many of those bytes
        // hold the result, so the string is built from only those bytes.
        byte[] out = new byte[64];
        int[] length = {0};
        LCOpenSDK_Crypter.encryptDeviceInfo(password.getBytes(), password.getBytes().length, sn,
                ProviderRouter.getAppProvider().getEncryptKey(), out, length);
        return new String(out, 0, length[0]);
    }

    @Test
    public void turnsVideoEncryptionOnChangesItsPasswordOnlyWithTheCurrentOneAndTurnsItOff() {
        FromTheStart.openLogin(driver);
        CloudStandIn.Device cam = TestDevices.cloudDevice("4K1061", "Office cam", "IPC");
        openSettings("Office cam");

        tap(R.id.device_custom_video_encryption);
        until(VideoEncryptionActivity.class);
        tap(R.id.device_custom_video_switch);
        confirm();
        until(EncryptionPasswordActivity.class);
        // A five-character password keeps save disabled. An eight-digit one enables save but is
        // refused by the rules, and no key is stored.
        driver.type(R.id.input_psw_et, "Ab1cd");
        assertFalse(driver.current().findViewById(R.id.title_right_text).isEnabled());
        driver.type(R.id.input_psw_et, "12345678");
        tap(R.id.title_right_text);
        assertEquals(driver.app().getString(R.string.common_password_inconformity_rules), toast());
        assertNull(cam.secretKey);
        driver.type(R.id.input_psw_et, "Abcd1234");
        tap(R.id.title_right_text);
        View encryption = until(VideoEncryptionActivity.class).findViewById(R.id.device_custom_video_switch);
        assertTrue(encryption.isSelected());
        assertEquals(sealed("Abcd1234", "4K1061"), cam.secretKey);
        // the list that the home reloads from the cloud keeps it on
        driver.back();
        driver.back();
        TestDevices.idle(1500);
        // Pulling down reloads the home list, and the reopened settings must still show encryption
        // as on.
        driver.pullDown(R.id.srl);
        TestDevices.idle(1500);
        TestDevices.openSettings(driver, "Office cam");
        tap(R.id.device_custom_video_encryption);
        encryption = until(VideoEncryptionActivity.class).findViewById(R.id.device_custom_video_switch);
        assertTrue(encryption.isSelected());

        tap(R.id.device_custom_video_encryption_modify);
        until(EncryptionPasswordActivity.class);
        // A wrong current password is refused and the stored key stays sealed from the first
        // password.
        driver.type(R.id.old_psw_et, "Wrong123");
        driver.type(R.id.new_psw_et, "Wxyz5678");
        tap(R.id.title_right_text);
        assertEquals(driver.app().getString(R.string.common_msg_pwd_modify_pwd_error), toast());
        assertEquals(sealed("Abcd1234", "4K1061"), cam.secretKey);
        driver.type(R.id.old_psw_et, "Abcd1234");
        tap(R.id.title_right_text);
        until(VideoEncryptionActivity.class);
        assertEquals(sealed("Wxyz5678", "4K1061"), cam.secretKey);

        tap(R.id.device_custom_video_switch);
        // Turning encryption off asks for the current password in VideoEncryDialogFragment. After
        // the check, the switch is deselected and the key is cleared.
        checkEncryptionPassword("Wxyz5678");
        assertFalse(encryption.isSelected());
        assertNull(cam.secretKey);
        // the settings row says so at once, without a reload of the home list
        driver.back();
        TextView row = until(DeviceFunctionCombineActivity.class).findViewById(R.id.device_function_encryption);
        // The settings row turns empty on return, without a home reload.
        assertEquals("", row.getText().toString());
    }

    @Test
    public void theVideoEncryptionCheckStillTurnsItOffAfterTheScreenIsRecreated() {
        FromTheStart.openLogin(driver);
        CloudStandIn.Device cam = TestDevices.cloudDevice("4K1064", "Attic cam", "IPC");
        openSettings("Attic cam");
        tap(R.id.device_custom_video_encryption);
        until(VideoEncryptionActivity.class);
        tap(R.id.device_custom_video_switch);
        confirm();
        until(EncryptionPasswordActivity.class);
        driver.type(R.id.input_psw_et, "Abcd1234");
        tap(R.id.title_right_text);
        // With encryption now on, this tap opens the password check dialog instead of the password
        // screen.
        tap(R.id.device_custom_video_switch);

        // the screen turns (the system makes it anew, the check dialog with it), then the password goes in
        until(VideoEncryptionActivity.class).recreate();
        driver.settle();
        checkEncryptionPassword("Abcd1234");
        assertNull(cam.secretKey);
        assertFalse(driver.current().findViewById(R.id.device_custom_video_switch).isSelected());
        // After a successful check the dialog is gone.
        assertNull(((FragmentActivity) driver.current()).getSupportFragmentManager()
                .findFragmentByTag(VideoEncryDialogFragment.class.getName()));
    }

    @Test
    public void theAlarmRowOfADeviceThatASyncRemovedDoesNotCrash() {
        FromTheStart.openLogin(driver);
        CloudStandIn.Device cam = TestDevices.cloudDevice("4K1065", "Gate cam", "IPC");
        cam.ability = "PTZ,AlarmMD";
        openSettings("Gate cam");

        // the owner takes the camera back; a personal push has the device list synced while its settings show
        cam.owner = "bob@example.com";
        Bundle data = new Bundle();
        // The notification body is handed to the push service the same way a received message
        // would be.
        data.putString("gcm.notification.body", "{\"type\":\"70\",\"msgType\":\"share\",\"msgId\":\"9\",\"alert\":{\"body\":\"Gate cam\"}}");
        Robolectric.buildService(ReceivePushMsgService.class).create().get().onMessageReceived(new RemoteMessage(data));
        TestDevices.idle(4000);
        // After the sync, the local store for the signed-in account no longer holds the device.
        assertNull(DeviceDao.getInstance(driver.app(), ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getDeviceBySN("4K1065"));

        // Tapping the alarm subscription row of a device that is no longer stored must leave the
        // settings screen showing.
        tap(R.id.device_function_subscribe);
        driver.current(DeviceFunctionCombineActivity.class);
    }

    @Test
    public void videoEncryptionTurnedOnReadsOnWhenTheSettingsOpenAgain() {
        FromTheStart.openLogin(driver);
        TestDevices.cloudDevice("4K1062", "Loft cam", "IPC");
        openSettings("Loft cam");

        tap(R.id.device_custom_video_encryption);
        until(VideoEncryptionActivity.class);
        tap(R.id.device_custom_video_switch);
        confirm();
        until(EncryptionPasswordActivity.class);
        driver.type(R.id.input_psw_et, "Abcd1234");
        tap(R.id.title_right_text);
        until(VideoEncryptionActivity.class);
        driver.back();
        driver.back();
        TestDevices.openSettings(driver, "Loft cam");

        TextView row = until(DeviceFunctionCombineActivity.class).findViewById(R.id.device_function_encryption);
        // On reopening, the row shows the "open" text, read from the saved state.
        assertEquals(driver.app().getString(R.string.common_button_open), row.getText().toString());
    }

    @Test
    public void turnsTheAudioRecordingSwitchOnAndReadsItBackWhenTheSettingsOpenAgain() {
        FromTheStart.openLogin(driver);
        // The ability string includes audio control, and the final assertions expect the switch
        // row to be visible.
        TestDevices.cloudDevice("4K1063", "Nursery cam", "IPC").ability = "PTZ,AudioEncodeControl";
        openSettings("Nursery cam");
        // The switch starts off.
        assertFalse(driver.current().findViewById(R.id.device_function_audio_recording_switch).isSelected());

        tap(R.id.device_function_audio_recording_switch);
        driver.back();
        TestDevices.openSettings(driver, "Nursery cam");
        TestDevices.idle(1000);

        View audio = until(DeviceFunctionCombineActivity.class).findViewById(R.id.device_function_audio_recording_switch);
        assertEquals(View.VISIBLE, audio.getVisibility());
        assertTrue(audio.isSelected());
    }

    @Test
    public void showsTheStorageCardOfACloudCameraAndFormatsItWithTheDevicePassword() {
        FromTheStart.openLogin(driver);
        CloudStandIn.Device cam = TestDevices.cloudDevice("4K1081", "Hall cam", "IPC-C26E");
        // 12L << 30 is 12 GiB used, so a card with a total of 32.00 G shows 20.00 G free.
        cam.usedBytes = 12L << 30;
        openSettings("Hall cam");

        tap(R.id.rl_special_device_storage);
        LinearLayout disks = until(DiskStateActivity.class).findViewById(R.id.disk_layout_parent);
        assertEquals(1, disks.getChildCount());
        assertEquals("32.00 G", ((TextView) disks.getChildAt(0).findViewById(R.id.disk_item_total_value)).getText().toString());
        assertEquals("20.00 G", ((TextView) disks.getChildAt(0).findViewById(R.id.disk_item_free_value)).getText().toString());

        tap(R.id.rtv_format);
        Dialog format = ShadowDialog.getLatestDialog();
        ((EditText) format.findViewById(R.id.disk_format_password)).setText("admin");
        TestDevices.tap(driver, format.findViewById(R.id.disk_format_confirm));
        TestDevices.idle(1000);
        assertEquals(driver.app().getString(R.string.dev_sdcard_format_success), toast());
        assertEquals(1, cam.formats);
        assertEquals("32.00 G", ((TextView) disks.getChildAt(0).findViewById(R.id.disk_item_free_value)).getText().toString());
    }
}
