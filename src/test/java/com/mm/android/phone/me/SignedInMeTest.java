/*
 * Checks the Me tab's rows for a signed-in account by tapping through the app with AppDriver while
 * CloudStandIn answers its cloud calls. logIn runs before every test and leaves the main screen on
 * its Me tab, so each test starts from there and reaches its row through MeJobsTest.row or
 * MeJobsTest.tool. stopCloud runs after every test so a server from one test never answers the
 * next. Results are read from what the app keeps (preferences, the latest toast, what a web view
 * loaded) rather than only from which screen is showing.
 */
package com.mm.android.phone.me;

import static com.mm.android.usermodule.FromTheStart.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.android.base.views.CommonWebViewActivity;
import com.mm.android.base.views.WebViewActivity;
import com.mm.android.devicemodule.devicemanager_base.views.CaptureActivity;
import com.mm.android.dhqrscanner.DHScannerView;
import com.mm.android.direct.gdmssphone.AppDriver;
import com.mm.android.direct.noXtPlus.R;
import com.mm.android.mobilecommon.utils.DssConfigPreferencesUtils;
import com.mm.android.phone.kotlin.StartDefaultViewSettingActivity;
import com.mm.android.phone.kotlin.UniGeneralSettingActivity;
import com.mm.android.phone.kotlin.UniNewHelperActivity;
import com.mm.android.phone.main.CCTVMainActivity;
import com.mm.android.phone.me.checkTool.CheckToolActivity;
import com.mm.android.usermodule.FromTheStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudStandIn;

/**
 * Me's rows for a signed-in account: the start view saved on the cloud, the cloud's help pages, feedback, the
 * check tool's password reset request.
 */
@RunWith(RobolectricTestRunner.class)
public class SignedInMeTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own driver and no
     * screen state carries over.
     */
    private final AppDriver driver = new AppDriver();

    @Before
    public void logIn() {
        // openLogin must come first because it brings up the screen that holds the login fields.
        // Their ids come from usermodule's R because that module owns the login layout.
        FromTheStart.openLogin(driver);
        driver.type(com.mm.android.usermodule.R.id.login_username, "ann@example.com");
        driver.type(com.mm.android.usermodule.R.id.login_password, "secret12");
        driver.click(com.mm.android.usermodule.R.id.login_login);
        // The log in finishes asynchronously, so this waits for CCTVMainActivity to be current.
        // Clicking menu_me any earlier would find no such view.
        until(driver, CCTVMainActivity.class);
        driver.click(R.id.menu_me);
    }

    @After
    public void stopCloud() {
        // Runs even when an assertion fails, so the server is always shut before the next test
        // starts its own.
        CloudStandIn.stop();
    }

    @Test
    public void theChosenStartViewIsSavedOnTheCloudThenKept() {
        MeJobsTest.row(driver, R.id.general_setting);
        driver.click(R.id.general_setting_default_view);
        // Passing a class to driver.current also asserts that screen, so a wrong navigation fails
        // here rather than at the final assertion.
        driver.current(StartDefaultViewSettingActivity.class);
        driver.click(R.id.defaultview_set_alarm_iv);
        // The title's right text saves the choice and returns to UniGeneralSettingActivity. The
        // stored preference is then read directly, which proves the save reached storage and not
        // just the screen.
        driver.click(R.id.common_title_right_text);
        driver.current(UniGeneralSettingActivity.class);
        assertEquals("default_view_alarm", DssConfigPreferencesUtils.getInstance(driver.app()).getStartDefaultViewSetting());
    }

    @Test
    public void theCheckToolSendsAScannedResetCodeToTheCloud() {
        // Granted before the tool opens, so CaptureActivity can show its scanner view without a
        // permission prompt.
        shadowOf(driver.app()).grantPermissions(Manifest.permission.CAMERA);
        // The device is added under the same serial and type that the scanned text carries, so the
        // cloud has a device for the reset request to match.
        CloudStandIn.get().addDevice("6G0123ABCDEF", "IPC", 1);
        MeJobsTest.tool(driver, "TOOL_PWD_RESET");
        // platform 101: the device's reset code is read with the camera
        ((DHScannerView) driver.current(CaptureActivity.class).findViewById(R.id.dh_scanview)).onFrameDecoded("{SN:6G0123ABCDEF,DT:IPC}");
        driver.settle();
        driver.current(CheckToolActivity.class);
        assertEquals("More reset request success", ShadowToast.getTextOfLatestToast());
    }

    private WebView openTopic(int position) {
        RecyclerView topics = driver.current(UniNewHelperActivity.class).findViewById(R.id.rv_help);
        // Nothing lays the RecyclerView out in the test, so it is measured and laid out at 480 by
        // 800 to create view holders. Without this, findViewHolderForAdapterPosition returns null
        // and the click throws.
        topics.measure(0, 0);
        topics.layout(0, 0, 480, 800);
        // settle lets the tap open WebViewActivity, whose web view is then returned for the
        // caller's checks.
        topics.findViewHolderForAdapterPosition(position).itemView.performClick();
        driver.settle();
        return driver.current(WebViewActivity.class).findViewById(R.id.myWebView);
    }

    @Test
    public void helpTopicsAreTheCloudsPagesAndFeedbackOpensItsPage() {
        CloudStandIn.get().addHelpPage("help_Preview", "<p>Live view shows the live picture.</p>");
        MeJobsTest.row(driver, R.id.help);
        WebView page = openTopic(2);
        // The help page is loaded as data with a base URL, not as a URL. So the shadow's last
        // loadDataWithBaseURL call holds the text that CloudStandIn gave for the topic at position
        // 2.
        assertEquals("<p>Live view shows the live picture.</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
        assertEquals(View.GONE, driver.current().findViewById(R.id.error_view).getVisibility());
        driver.back();

        // a topic that the cloud doesn't have shows the error view instead of the page
        openTopic(0);
        // No page was added for the topic at position 0, so the error view shows and the web view
        // is hidden.
        assertEquals(View.VISIBLE, driver.current().findViewById(R.id.error_view).getVisibility());
        assertEquals(View.GONE, driver.current().findViewById(R.id.myWebView).getVisibility());
        driver.back();

        // Back on the help list, its title's right text opens feedback in CommonWebViewActivity.
        // That screen loads a URL, so getLastLoadedUrl is checked instead of loaded data.
        driver.click(R.id.common_title_right_text);
        WebView feedback = driver.current(CommonWebViewActivity.class).findViewById(R.id.myWebView);
        assertEquals("https://app.example/feedback/feedback.jsp", shadowOf(feedback).getLastLoadedUrl());
    }
}
