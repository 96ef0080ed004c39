/*
 * Wraps one Intent for a module action. Extras are added with putExtras, and then start launches
 * it from the app context.
 */
package com.mm.android.playmodule.router;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mm.android.sdk.ProviderRouter;

/** Starts the screen that answers a module action, with the extras given. */
public class PlayActions {
    private final Intent intent;

    public PlayActions(String action) {
        intent = new Intent(action);
    }

    public void putExtras(Bundle bundle) {
        if (bundle != null) {
            intent.putExtras(bundle);
        }
    }

    /** Starts the screen of the app that answers the action; an action that no screen answers is dropped. */
    public void start() {
        Context context = ProviderRouter.getAppProvider().getAppContext();
        // The package limits the match to this app's own screens.
        intent.setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Without a match, startActivity would throw ActivityNotFoundException, so the intent is
        // dropped instead.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
