/*
 * Starts CCTVMainActivity directly and checks which tab fragment is visible and which bottom menu
 * item is selected. shownTab returns the first visible fragment, or null, and the tests read it
 * after each tap; the Me tab's local_config and help rows are then tapped and the activity each
 * one opens is checked.
 */
package com.mm.android.phone.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.mm.android.direct.gdmssphone.AppDriver;
import com.mm.android.direct.noXtPlus.R;
import com.mm.android.phone.kotlin.UniHelpListActivity;
import com.mm.android.phone.kotlin.UniLocalSettingActivity;
import com.mm.android.phone.kotlin.UniSettingFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen's tabs, and Me's rows that open the settings and the help. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    private final AppDriver driver = new AppDriver();
    private CCTVMainActivity main;

    @Before
    public void openTheMainScreen() {
        main = (CCTVMainActivity) driver.start(new Intent(driver.app(), CCTVMainActivity.class), -1);
    }

    private Fragment shownTab() {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        // A null result fails the instanceof check and would throw at getView in the row taps.
        return null;
    }

    @Test
    public void theMeTabOpensTheLocalSettingsAndTheHelp() {
        assertTrue(main.findViewById(R.id.menu_index).isSelected());
        driver.click(R.id.menu_me);
        assertTrue(shownTab() instanceof UniSettingFragment);
        assertTrue(main.findViewById(R.id.menu_me).isSelected());

        shownTab().getView().findViewById(R.id.local_config).performClick();
        driver.settle();
        driver.current(UniLocalSettingActivity.class);
        // Back returns to the main screen, so shownTab reads the Me tab again before help is
        // tapped.
        driver.back();

        shownTab().getView().findViewById(R.id.help).performClick();
        driver.settle();
        driver.current(UniHelpListActivity.class);
    }

    @Test
    public void reTappingTheShownTabKeepsIt() {
        driver.click(R.id.menu_me);
        Fragment me = shownTab();
        driver.click(R.id.menu_me);
        // Fragment's equals is identity, so this checks that the second tap kept the very same
        // fragment instance.
        assertEquals(me, shownTab());
    }
}
