/*
 * Singleton whose reload records the requested flag in DeviceListHelper, then starts a
 * DeviceListTask with the user's token and username.
 */
package com.mm.android.base.devicemain;

import android.content.Context;
import android.text.TextUtils;

import com.cloud.buss.task.DeviceListTask;
import com.mm.android.sdk.ProviderRouter;

/** Reloads the cloud device list of the main screen, for instance after the service address changed. */
public class DeviceMainManager {

    private static final DeviceMainManager instance = new DeviceMainManager();

    public static DeviceMainManager getInstance() {
        return instance;
    }

    public void reload(Context context, boolean requested) {
        // Runs before the token check, so the flag is updated even when no reload starts.
        DeviceListHelper.getInstance().init(context, requested);
        String token = ProviderRouter.getUserProvider().getToken();
        if (TextUtils.isEmpty(token)) {
            // A null or empty token ends the reload without starting a task.
            return;
        }
        String username = ProviderRouter.getApiAccountCustomProvider().getUsername(3);
        new DeviceListTask(context, username, token, null).execute(new String[]{""});
    }
}
