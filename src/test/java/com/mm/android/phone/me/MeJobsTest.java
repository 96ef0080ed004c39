/*
 * Runs Me's rows from a fresh launch: each test passes the splash screens, opens Me and drives one
 * row to its screen, then checks saved preferences, toasts, started activities or the address a
 * web view was given. row clicks a view in each visible fragment of the main activity and then
 * settles the driver; tool builds on it to open the check tool and click a tool by name. Both are
 * package-level statics, so the other Me tests reuse them. loaded reads the last address given to
 * a screen's web view, and shipped reads the asset behind such an address after checking that no
 * error view shows.
 */
package com.mm.android.phone.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mm.android.base.devicemain.SplashActivity;
import com.mm.android.base.devicemain.SplashGuideActivity;
import com.mm.android.base.views.CommonWebViewActivity;
import com.mm.android.base.views.PwdDialogActivity;
import com.mm.android.base.views.SplashCountrySelectActivity;
import com.mm.android.base.views.WebViewActivity;
import com.mm.android.direct.gdmssphone.AppDriver;
import com.mm.android.direct.noXtPlus.R;
import com.mm.android.mobilecommon.utils.DrakThemeUtils;
import com.mm.android.mobilecommon.utils.DssConfigPreferencesUtils;
import com.mm.android.phone.kotlin.DarkThemeActivity;
import com.mm.android.phone.kotlin.StartDefaultViewSettingActivity;
import com.mm.android.phone.kotlin.UniAboutActivity;
import com.mm.android.phone.kotlin.UniGeneralSettingActivity;
import com.mm.android.phone.kotlin.UniHelpListActivity;
import com.mm.android.phone.kotlin.UniLocalSettingActivity;
import com.mm.android.phone.main.CCTVMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Me's rows from the app's start: general settings (dark theme, start view), help, about, more functions. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    private final AppDriver driver = new AppDriver();

    @Before
    public void openMe() {
        // Same start as CheckToolTest: the permission is granted first, then at most five splash
        // or country screens are passed before Me opens.
        shadowOf(driver.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        driver.launch();
        for (int i = 0; i < 5 && !(driver.current() instanceof CCTVMainActivity); i++) {
            if (driver.current() instanceof SplashGuideActivity) {
                driver.click(R.id.click_into_btn);
            } else if (driver.current() instanceof SplashCountrySelectActivity) {
                driver.clickItem(R.id.country_select_list, 0);
            }
        }
        driver.click(R.id.menu_me);
    }

    /** Taps a row of the Me tab. */
    static void row(AppDriver driver, int id) {
        // Clicks the id in each visible fragment in turn, and settles once after the loop.
        for (Fragment fragment : driver.current(CCTVMainActivity.class).getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                fragment.getView().findViewById(id).performClick();
            }
        }
        driver.settle();
    }

    /** Opens the check tool from Me and taps one of its tools. */
    static void tool(AppDriver driver, String name) {
        row(driver, R.id.check_tool);
        // Compares the wanted name with each adapter item using equals, and clicks the position of
        // each match.
        android.widget.Adapter tools = driver.current().<android.widget.GridView>findViewById(R.id.tool_grid).getAdapter();
        for (int i = 0; i < tools.getCount(); i++) {
            if (name.equals(tools.getItem(i))) {
                driver.clickItem(R.id.tool_grid, i);
            }
        }
    }

    /** The address that the web view screen showing now was given to load. */
    private String loaded(Class<? extends android.app.Activity> screen) {
        // Robolectric's shadow WebView records the last address passed to it for loading and
        // renders nothing, so only the address is checked.
        return shadowOf(driver.current(screen).<android.webkit.WebView>findViewById(R.id.myWebView)).getLastLoadedUrl();
    }

    /** The page that the app ships at an android_asset address, as the web view reads it; no error shows. */
    private String shipped(String url) throws java.io.IOException {
        assertEquals(View.GONE, driver.current(WebViewActivity.class).findViewById(R.id.error_view).getVisibility());
        // Strips the asset prefix to get the path relative to assets; open throws an IOException
        // when no asset has that path.
        try (java.io.InputStream in = driver.app().getAssets().open(url.substring("file:///android_asset/".length()))) {
            // readAllBytes needs Java 9 or later on the test JVM; the page is decoded as UTF-8.
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    @Test
    public void theStartViewCanBeSavedOnlyAfterAChangeAndStaysWhenTheCloudRefusesIt() {
        row(driver, R.id.general_setting);
        driver.click(R.id.general_setting_default_view);
        StartDefaultViewSettingActivity<?> screen = driver.current(StartDefaultViewSettingActivity.class);
        // Save starts disabled and turns on only after a choice changes.
        assertFalse(screen.findViewById(R.id.common_title_right_text).isEnabled());
        driver.click(R.id.defaultview_set_alarm_iv);
        assertTrue(screen.findViewById(R.id.common_title_right_text).isEnabled());
        // signed out, the cloud refuses the phone's settings
        driver.click(R.id.common_title_right_text);
        // The screen is still current after the refused save.
        driver.current(StartDefaultViewSettingActivity.class);
        assertEquals("Save failed", ShadowToast.getTextOfLatestToast());
        // The stored start view is not the alarm view, so the refused save left the local setting
        // unchanged too.
        assertNotEquals("default_view_alarm", DssConfigPreferencesUtils.getInstance(driver.app()).getStartDefaultViewSetting());
    }

    @Test
    public void theDarkThemeIsStoredAfterTheRestartIsConfirmed() {
        row(driver, R.id.general_setting);
        driver.click(R.id.general_setting_dark_theme);
        DarkThemeActivity screen = driver.current(DarkThemeActivity.class);
        // Follow system is clicked only when it is selected, because a click while it is off would
        // turn it on.
        if (screen.findViewById(R.id.follow_system_switch).isSelected()) {
            driver.click(R.id.follow_system_switch);
        }
        driver.click(R.id.dark_theme_dark_iv);
        // The title's right text applies the choice, and the confirmation dialog read next must
        // come from it.
        driver.click(R.id.title_right_text);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.common_alertdialog_confirm).performClick();
        // the app restarts from its launcher
        assertEquals(SplashActivity.class.getName(), shadowOf(driver.app()).getNextStartedActivity().getComponent().getClassName());
        // The stored mode is night, and it no longer follows the system.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, DrakThemeUtils.getLocalNightMode(driver.app()));
        assertFalse(DrakThemeUtils.isNightModeFollowingSystem(driver.app()));
    }

    @Test
    public void aHelpTopicOpensItsPage() throws Exception {
        row(driver, R.id.help);
        driver.current(UniHelpListActivity.class);
        // Opens the first help topic in the list.
        driver.clickItem(R.id.list, 0);
        assertEquals("file:///android_asset/help_easyview/html-en/help_Start.html", loaded(WebViewActivity.class));
        assertTrue(shipped(loaded(WebViewActivity.class)).contains("Getting started"));
    }

    @Test
    public void aboutOpensTheDeclarationAndFiveLogoTapsShowTheDebugPanel() throws Exception {
        row(driver, R.id.about);
        UniAboutActivity about = driver.current(UniAboutActivity.class);
        // Four taps on log_enter leave the debug panel hidden and the fifth shows it, so the count
        // is exact.
        for (int i = 0; i < 4; i++) {
            driver.click(R.id.log_enter);
        }
        assertEquals(View.GONE, about.findViewById(R.id.debug_container).getVisibility());
        driver.click(R.id.log_enter);
        assertEquals(View.VISIBLE, about.findViewById(R.id.debug_container).getVisibility());
        driver.click(R.id.declare);
        assertEquals("file:///android_asset/help/html-en/help_declare.html", loaded(WebViewActivity.class));
        assertTrue(shipped(loaded(WebViewActivity.class)).contains("Declaration"));
        // Back returns to the about screen before privacy_policy, which opens a different web view
        // activity.
        driver.back();
        driver.click(R.id.privacy_policy);
        // Only checks that the address contains "privacy".
        assertTrue(loaded(CommonWebViewActivity.class).contains("privacy"));
    }

    @Test
    public void moreFunctionsOpenTheVoiceAssistantGuides() {
        row(driver, R.id.more_func);
        driver.click(R.id.alexa);
        assertTrue(loaded(WebViewActivity.class).endsWith("/guide_alexa.html"));
        driver.back();
        driver.click(R.id.google_home);
        assertTrue(loaded(WebViewActivity.class).endsWith("/guide_google.html"));
    }

    @Test
    public void aStepChosenInTheLocalSettingsIsKept() {
        row(driver, R.id.local_config);
        driver.click(R.id.setting_ptz);
        // Item 7 of the zero-based list is step 8, which is shown as the text "8" and stored as
        // the number 8.
        driver.clickItem(R.id.list, 7);
        UniLocalSettingActivity settings = driver.current(UniLocalSettingActivity.class);
        assertEquals("8", ((TextView) settings.findViewById(R.id.setting_ptz_value)).getText().toString());
        assertEquals(8, DssConfigPreferencesUtils.getInstance(driver.app()).getPTZConfig());
    }

    @Test
    public void theAppPasswordSetInTheLocalSettingsLocksTheNextStart() {
        row(driver, R.id.local_config);
        driver.click(R.id.protect_passwd_switch);
        // Two characters are refused as too short; next, 2580 and 2581 are refused as different;
        // the matching pair is then saved and turns the switch on.
        driver.type(R.id.pwd_confirm_new, "25");
        driver.click(R.id.pwd_confirm_save);
        assertEquals("Use at least 4 characters", ShadowToast.getTextOfLatestToast());
        driver.type(R.id.pwd_confirm_new, "2580");
        driver.type(R.id.pwd_confirm_again, "2581");
        driver.click(R.id.pwd_confirm_save);
        assertEquals("The passwords differ", ShadowToast.getTextOfLatestToast());
        driver.type(R.id.pwd_confirm_again, "2580");
        driver.click(R.id.pwd_confirm_save);
        assertTrue(driver.current(UniLocalSettingActivity.class).findViewById(R.id.protect_passwd_switch).isSelected());

        // A second driver launches the app again as the next start; the password dialog must show
        // first, and the right password must get past it.
        AppDriver next = new AppDriver();
        next.launch();
        next.current(PwdDialogActivity.class);
        next.type(R.id.pwd_dialog_edit, "2580");
        next.click(R.id.pwd_dialog_confirm);
        assertFalse(next.current() instanceof PwdDialogActivity);
    }
}
