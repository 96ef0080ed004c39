/*
 * Runs the help search screen against CloudStandIn, which the app reaches once the host is set to
 * its local port. Two help pages are added before each test. Setup opens UniNewHelperActivity,
 * taps the search header and expects NewHelperSearchActivity. search() types a keyword, fires the
 * search editor action and settles. One test follows a hit into WebViewActivity and reads the HTML
 * loaded into its WebView. The other checks which views show for a blank keyword and for an
 * unmatched one.
 */
package com.mm.android.phone.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.android.base.views.WebViewActivity;
import com.mm.android.direct.gdmssphone.AppDriver;
import com.mm.android.direct.noXtPlus.R;
import com.mm.android.phone.kotlin.UniNewHelperActivity;
import com.mm.android.sdk.ProviderRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudStandIn;

/** The server's help topics: searching them by keyword and opening a hit with the keyword marked. */
@RunWith(RobolectricTestRunner.class)
public class HelpSearchTest {

    private final AppDriver driver = new AppDriver();

    @Before
    public void openTheSearch() {
        // start() returns the port the app host is built from. The After hook stops it after each
        // test.
        ProviderRouter.getAppProvider().setHost("127.0.0.1:" + CloudStandIn.start());
        CloudStandIn.get().addHelpPage("help_Preview", "<p>Live view shows the live picture.</p>");
        CloudStandIn.get().addHelpPage("help_Playback", "<p>Playback plays the records.</p>");
        driver.start(new Intent(driver.app(), UniNewHelperActivity.class), -1);
        driver.click(R.id.ll_search_head);
        driver.current(NewHelperSearchActivity.class);
    }

    @After
    public void stopCloud() {
        CloudStandIn.stop();
    }

    private void search(String keyword) {
        EditText edit = driver.current().findViewById(R.id.cpet_helper_search_search_edit);
        edit.setText(keyword);
        // The keyword is sent by the IME search action, and settle lets the results arrive before
        // any view is read.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        driver.settle();
    }

    @Test
    public void aKeywordListsTheTopicsHoldingItAndOpensOneWithTheKeywordMarked() {
        search("live");
        RecyclerView results = driver.current().findViewById(R.id.rv_search_result);
        // Only the preview page contains "live", matched regardless of case, so there is exactly
        // one result.
        assertEquals(1, results.getAdapter().getItemCount());
        results.measure(0, 0);
        results.layout(0, 0, 480, 800);
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        driver.settle();
        WebView page = driver.current(WebViewActivity.class).findViewById(R.id.myWebView);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        // Both the capitalised and the lower-case occurrence are wrapped in mark tags, each
        // keeping its own case.
        assertTrue(html, html.contains("<mark>Live</mark> view shows the <mark>live</mark> picture"));
    }

    @Test
    public void aBlankKeywordSendsNothingAndAnUnknownOneFindsNothing() {
        // A blank keyword leaves the default tip showing. An unknown one shows the no-result view
        // and hides the result list.
        search("   ");
        assertEquals(View.VISIBLE, driver.current().findViewById(R.id.ll_default_tip).getVisibility());
        search("zebra");
        assertEquals(View.VISIBLE, driver.current().findViewById(R.id.ll_no_search_result).getVisibility());
        assertEquals(View.GONE, driver.current().findViewById(R.id.rv_search_result).getVisibility());
    }
}
