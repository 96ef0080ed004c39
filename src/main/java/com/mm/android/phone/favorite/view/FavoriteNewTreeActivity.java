/*
 * Reuses the channel picker for a group that was just created. A save that reports a nonzero
 * result does not finish here. It opens FavoriteNameActivity for the group's id, and this screen
 * then closes with that screen's outcome.
 */
package com.mm.android.phone.favorite.view;

import android.app.Activity;
import android.content.Intent;

/**
 * Creates a favourite group: the new group gets the checked channels, then its name on the name
 * screen; leaving the name screen removes the new group again.
 */
public class FavoriteNewTreeActivity extends FavoriteTreeActivity {

    private static final int REQUEST_NAME = 11;

    @Override
    public void onSaveResult(int result) {
        // A result of 0 goes to the base handling, which shows its tip and keeps the screen open.
        if (result == 0) {
            super.onSaveResult(result);
            return;
        }
        Intent intent = new Intent(this, FavoriteNameActivity.class);
        intent.putExtra("id", group.getGroupId());
        startActivityForResult(intent, REQUEST_NAME);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_NAME) {
            // Any code other than RESULT_OK, including a plain back press on the name screen, is
            // passed up as RESULT_CANCELED.
            setResult(resultCode == Activity.RESULT_OK ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
            finish();
        }
    }
}
