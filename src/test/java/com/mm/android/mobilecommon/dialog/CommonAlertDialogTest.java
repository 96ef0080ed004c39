/*
 * Shows the alert dialog in a Robolectric activity. One test opens it with a message and two
 * buttons, then clicks confirm. The other builds it with only a positive button and checks which
 * button views are visible. Both tests share one listener, which stores the dialog and the button
 * id it was called with in single-element arrays, so the assertions read what the last click
 * reported.
 */
package com.mm.android.mobilecommon.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.mm.android.mobilecommon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The common alert that screens use to confirm an action.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonAlertDialogTest {

    /**
     * Holds the which value of the last click, starting at -1 until the listener has run.
     */
    private final int[] clicked = {-1};
    /**
     * Holds the dialog that the listener was called with, so the test can check it is the one it
     * built.
     */
    private final CommonAlertDialog[] from = new CommonAlertDialog[1];

    private final CommonAlertDialog.OnClickListener listener = new CommonAlertDialog.OnClickListener() {
        @Override
        public void onClick(CommonAlertDialog dialog, int which) {
            from[0] = dialog;
            clicked[0] = which;
        }
    };

    @Test
    public void confirmClosesTheDialogAndTellsTheScreen() {
        // setup() moves the activity through create, start and resume, so the dialog has a resumed
        // window to attach to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonAlertDialog dialog = new CommonAlertDialog.Builder(activity)
                .setMessage("Delete the device?")
                .setNegativeButton(R.string.mobile_common_cancel, listener)
                .setPositiveButton(R.string.mobile_common_confirm, listener)
                .show();
        assertTrue(dialog.isShowing());
        assertEquals("Delete the device?", ((TextView) dialog.findViewById(R.id.common_alertdialog_msg)).getText().toString());

        // One click must do two things: dismiss the dialog, and call the listener with that same
        // dialog and CONFIRM_BUTTON.
        dialog.findViewById(R.id.common_alertdialog_confirm).performClick();

        assertFalse(dialog.isShowing());
        assertSame(dialog, from[0]);
        assertEquals(CommonAlertDialog.CONFIRM_BUTTON, clicked[0]);
    }

    @Test
    public void aButtonWithoutLabelIsHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonAlertDialog dialog = new CommonAlertDialog.Builder(activity)
                .setMessage(R.string.mobile_common_confirm)
                .setPositiveButton(R.string.mobile_common_confirm, listener)
                .create();
        // With no setNegativeButton call, the cancel button and the divider line are both GONE and
        // only confirm stays visible. create() builds the dialog without showing it, so only the
        // views are checked here.
        assertEquals(View.GONE, dialog.findViewById(R.id.common_alertdialog_cancel).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.common_alertdialog_line).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.common_alertdialog_confirm).getVisibility());
    }
}
