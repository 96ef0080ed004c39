/*
 * Signs an old-platform account in before each test and drives the check tool's password reset
 * tool against the cloud's records for that account. relateCode builds the JSON that a device's QR
 * code carries. scanToRelate and scanToReset hand a code straight to the scanner view's decode
 * callback instead of using the camera. swipeAndTap sends a left swipe to reveal a row's hidden
 * button. Each test opens the tool first, and CloudStandIn.stop runs after each test.
 */
package com.mm.android.phone.me;

import static com.mm.android.usermodule.FromTheStart.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.android.devicemodule.devicemanager_base.views.CaptureActivity;
import com.mm.android.dhqrscanner.DHScannerView;
import com.mm.android.direct.gdmssphone.AppDriver;
import com.mm.android.direct.noXtPlus.R;
import com.mm.android.phone.main.CCTVMainActivity;
import com.mm.android.phone.me.checkTool.PwdResetToolActivity;
import com.mm.android.phone.me.checkTool.RelateDeviceActivity;
import com.mm.android.phone.me.checkTool.ResetPwdCodeActivity;
import com.mm.android.phone.me.checkTool.UnRelateDeviceActivity;
import com.mm.android.phone.more.RelateDeviceListActivity;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.usermodule.FromTheStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Collections;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import standin.cloud.CloudStandIn;

/**
 * An account of the old platform (its DCloud log in is refused, so the app signs it in on platform 100):
 * the check tool's password reset tool relates devices to it, unrelates them and gives reset codes for them.
 */
@RunWith(RobolectricTestRunner.class)
public class OldPlatformAccountTest {

    private final AppDriver driver = new AppDriver();

    @Before
    public void logInOnTheOldPlatform() {
        FromTheStart.openLogin(driver);
        // The account is added after the login screen opens and before the credentials are typed.
        CloudStandIn.get().addOldPlatformAccount("olga@example.com", "secret12");
        driver.type(com.mm.android.usermodule.R.id.login_username, "olga@example.com");
        driver.type(com.mm.android.usermodule.R.id.login_password, "secret12");
        driver.click(com.mm.android.usermodule.R.id.login_login);
        until(driver, CCTVMainActivity.class);
        // A platform of 100 confirms that the account was signed in on the old platform.
        assertEquals(100, ProviderRouter.getAppProvider().getPlatform());
        driver.click(R.id.menu_me);
    }

    @After
    public void stopCloud() {
        CloudStandIn.stop();
    }

    /** A device's relate code as the device shows it: its secret, encrypted with a key made from its user and password. */
    private static String relateCode(String sn, String user, String password) throws Exception {
        // The same random value is mixed into the key and written into KdInfo, so whoever reads
        // the code has it.
        String random = "4f1c";
        StringBuilder md5 = new StringBuilder();
        // Key derivation: MD5 of user, random and password as lowercase hex, then SHA-256 of the
        // random followed by that hex, giving a 32-byte AES-256 key.
        for (byte b : MessageDigest.getInstance("MD5").digest((user + random + password).getBytes(StandardCharsets.UTF_8))) {
            // b & 0xff makes each byte non-negative, so %02x prints exactly two hex digits; a byte
            // of -1 prints as ff.
            md5.append(String.format("%02x", b & 0xff));
        }
        byte[] key = MessageDigest.getInstance("SHA-256").digest((random + md5).getBytes(StandardCharsets.UTF_8));
        // The IV is also written Base64-encoded into CryptInfo, so decryption can use the same
        // one.
        byte[] iv = "0123456789abcdef".getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        // The encrypted payload is a small JSON object, Base64-encoded into RelInfo.
        String secret = Base64.getEncoder().encodeToString(cipher.doFinal("{\"SV\":\"sv-1\",\"Check\":\"1\"}".getBytes(StandardCharsets.UTF_8)));
        // Built by string concatenation, so a serial number holding a quote would break the JSON.
        return "{\"sn\":\"" + sn + "\",\"pswRst\":{\"KdInfo\":{\"Random\":\"" + random + "\"},\"CryptInfo\":{\"IV\":\""
                + Base64.getEncoder().encodeToString(iv) + "\"},\"RelInfo\":\"" + secret + "\"}}";
    }

    private void scanToRelate(int button, String code) {
        driver.click(button);
        ((DHScannerView) driver.current(CaptureActivity.class).findViewById(R.id.dh_scanview)).onFrameDecoded(code);
        driver.settle();
        driver.current(RelateDeviceActivity.class);
        // Only the user name is typed here; each test types the password itself, to try both wrong
        // and right ones.
        driver.type(R.id.cpet_edit_username, "admin");
    }

    /** Swipes the row to the left and taps the button that shows behind it. */
    private void swipeAndTap(View row) {
        long start = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        // the finger leaves the row on the left, so the row takes it for no tap
        float[] xs = {row.getRight() - 5, row.getRight() / 2f, -50, -150};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < xs.length; i++) {
            // Events are 10 ms apart from one down time, and each is sent to the row's parent, so
            // the gesture passes through the parent's touch handling like a real touch.
            MotionEvent event = MotionEvent.obtain(start, start + 10 * i, actions[i], xs[i], y, 0);
            ((View) row.getParent()).dispatchTouchEvent(event);
            // Each event from MotionEvent.obtain is recycled after dispatch.
            event.recycle();
        }
        ((ViewGroup) shadowOf(driver.app()).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
        driver.settle();
    }

    /** Me, the check tool, its password reset tool (for an account of platform 100). */
    private void openResetTool() {
        // Camera permission is granted first, since the tool's scans open CaptureActivity.
        shadowOf(driver.app()).grantPermissions(Manifest.permission.CAMERA);
        MeJobsTest.tool(driver, "TOOL_PWD_RESET");
        driver.current(PwdResetToolActivity.class);
    }

    private void scanToReset(String sn) {
        driver.click(R.id.rtv_reset_pwd);
        ((DHScannerView) driver.current(CaptureActivity.class).findViewById(R.id.dh_scanview)).onFrameDecoded("{SN:" + sn + ",DT:IPC}");
        driver.settle();
    }

    @Test
    public void aResetCodeIsGivenOnlyForADeviceRelatedToTheAccount() throws Exception {
        openResetTool();
        scanToReset("6G0123ABCDEF");
        // A device that is not related to the account gets this toast instead of a reset code.
        assertEquals("Text unbind platform", ShadowToast.getTextOfLatestToast());
        // the screen that it opens relates the device first
        driver.current(UnRelateDeviceActivity.class);
        scanToRelate(R.id.rtv_relate_platform, relateCode("6G0123ABCDEF", "admin", "admin123"));
        driver.type(R.id.cpet_edit_password, "admin123");
        driver.click(R.id.rtv_next);
        driver.current(RelateDeviceListActivity.class);
        // Back from the related list to the tool; after a second scan, the cloud's reset code for
        // the device must show.
        driver.back();
        scanToReset("6G0123ABCDEF");
        assertEquals(CloudStandIn.get().resetCode("6G0123ABCDEF"),
                driver.current(ResetPwdCodeActivity.class).<TextView>findViewById(R.id.tv_reset_code).getText().toString());
    }

    @Test
    public void aDeviceIsRelatedWithItsUserAndPasswordOnceAndUnrelatedFromTheList() throws Exception {
        openResetTool();
        scanToRelate(R.id.rtv_goto_bind_platform, relateCode("6G0123ABCDEF", "admin", "admin123"));
        driver.type(R.id.cpet_edit_password, "wrong");
        driver.click(R.id.rtv_next);
        // A wrong password is refused; the code's key was built from admin123.
        assertEquals("User pwd login incorrect username or password", ShadowToast.getTextOfLatestToast());
        driver.type(R.id.cpet_edit_password, "admin123");
        driver.click(R.id.rtv_next);
        RelateDeviceListActivity<?> list = driver.current(RelateDeviceListActivity.class);
        // The cloud now lists exactly one device for the account.
        assertEquals(Collections.singletonList("6G0123ABCDEF"), CloudStandIn.get().relatedDevices("olga@example.com"));
        RecyclerView rows = list.findViewById(R.id.rv);
        assertEquals("6G0123ABCDEF", ((TextView) rows.getChildAt(0).findViewById(R.id.relate_device_sn)).getText().toString());

        // a device related already is refused; the list is the reset tool's "more"
        driver.back();
        scanToRelate(R.id.rtv_goto_bind_platform, relateCode("6G0123ABCDEF", "admin", "admin123"));
        driver.type(R.id.cpet_edit_password, "admin123");
        driver.click(R.id.rtv_next);
        // A second relate of the same device is refused with this toast.
        assertEquals("Text repeat relate device", ShadowToast.getTextOfLatestToast());
        driver.back();
        // The title's right image opens the related device list.
        driver.click(com.mm.android.mobilecommon.R.id.common_title_right_image);

        swipeAndTap(driver.current(RelateDeviceListActivity.class).<RecyclerView>findViewById(R.id.rv).getChildAt(0));
        // After unrelating, both the cloud's list and the list's adapter are empty.
        assertTrue(CloudStandIn.get().relatedDevices("olga@example.com").isEmpty());
        assertEquals(0, driver.current(RelateDeviceListActivity.class).<RecyclerView>findViewById(R.id.rv).getAdapter().getItemCount());
    }
}
